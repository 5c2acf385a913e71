// Stand-in for Audience Network's banner view (an ad service, not rebuilt): it serves no ad, takes
// no room on screen and tells a listener so through onError.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A real Audience Network banner takes its banner height, but this one always measures
        // zero by zero.
        setMeasuredDimension(0, 0);
    }

    public void loadAd() {
    }

    public void loadAd(AdViewLoadConfig config) {
        if (config.listener != null) {
            // Every load here fails at once, before loadAd returns, and no ad is ever served.
            config.listener.onError(this, new AdError("No ad is served here"));
        }
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void destroy() {
    }

    public static class AdViewLoadConfig {
        private final AdListener listener;

        AdViewLoadConfig(AdListener listener) {
            this.listener = listener;
        }
    }

    public static class AdViewLoadConfigBuilder {
        private AdListener listener;

        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(listener);
        }
    }
}
