// Stand-in for the Facebook Audience Network SDK: a plain ad network that always fills with a blank ad.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Loading shared by NativeAd and NativeBannerAd: every load succeeds on the main thread.
 */
public class NativeAdBase implements Ad {
    final String placementId;

    NativeAdBase(String placementId) {
        this.placementId = placementId;
    }

    public LoadConfig buildLoadAdConfig() {
        return new LoadConfig();
    }

    public void loadAd(final LoadConfig config) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (config.listener != null) {
                    config.listener.onAdLoaded(NativeAdBase.this);
                }
            }
        });
    }

    /**
     * Both the builder and the built config.
     */
    public static class LoadConfig {
        NativeAdListener listener;

        public LoadConfig withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return this;
        }
    }
}
