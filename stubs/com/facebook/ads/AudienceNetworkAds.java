// Stand-in for Audience Network (an ad service, not rebuilt): there is no SDK to initialize.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * This does nothing, unlike the SDK.
     */
    public static void initialize(Context context) {
    }
}
