// Stand-in for Audience Network (an ad service, not rebuilt): what an AdListener is told about.
package com.facebook.ads;

public interface Ad {
}
