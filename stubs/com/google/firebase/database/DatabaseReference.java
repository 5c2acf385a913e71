// Stand-in for Firebase Realtime Database: a path in the JSON tree of the file that the system
// property "firebase.database" names. Listeners are answered once, on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.json.JSONObject;

public class DatabaseReference {
    private final String[] path;

    DatabaseReference(String[] path) {
        this.path = path;
    }

    public DatabaseReference child(String name) {
        String[] childPath = Arrays.copyOf(path, path.length + 1);
        childPath[path.length] = name;
        return new DatabaseReference(childPath);
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        Object value;
        try {
            String file = System.getProperty("firebase.database", "stubs/firebase-database.json");
            // The whole file is read again on every request, so edits between calls show, where
            // Firebase answers from its server.
            value = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        } catch (Exception e) {
            final DatabaseError error = new DatabaseError(e.toString());
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onCancelled(error);
                }
            });
            return;
        }
        DataSnapshot snapshot = new DataSnapshot(value);
        for (String name : path) {
            snapshot = snapshot.child(name);
        }
        final DataSnapshot answer = snapshot;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(answer);
            }
        });
    }

    /** The file is not watched, so this answers once, like addListenerForSingleValueEvent. */
    public void addValueEventListener(ValueEventListener listener) {
        addListenerForSingleValueEvent(listener);
    }
}
