/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad service that never
 * fills. Every load ends, on the main looper, in the failure method with a no-fill error.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {

    private final AdListener adListener;

    private AdLoader(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Ignores the request and never loads, unlike the SDK, which passes loaded ads to the
     * forNativeAd listener.
     */
    public void loadAd(AdRequest adRequest) {
        AdRequest.failLater(adListener);
    }

    public static class Builder {
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adListener);
        }
    }
}
