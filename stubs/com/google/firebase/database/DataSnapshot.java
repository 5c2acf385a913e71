// Stand-in for Firebase Realtime Database: the value at one path of the JSON tree.
package com.google.firebase.database;

import org.json.JSONObject;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public DataSnapshot child(String name) {
        return new DataSnapshot(value instanceof JSONObject ? ((JSONObject) value).opt(name) : null);
    }

    /** The string, number or boolean at this path, a JSONObject for a subtree, or null. */
    public Object getValue() {
        // A subtree comes as a JSONObject here, where Firebase gives a Map.
        return value;
    }
}
