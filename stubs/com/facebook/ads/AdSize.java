// Stand-in for Audience Network (an ad service, not rebuilt): the banner sizes that are asked for.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
