// Stand-in for Audience Network (an ad service, not rebuilt): why no ad was served.
package com.facebook.ads;

public class AdError {
    private final String message;

    AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
