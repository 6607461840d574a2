/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad service that never
 * fills. Every load ends, on the main looper, in the failure method with a no-fill error.
 */
package com.google.android.gms.ads.nativead;

/** A loaded native ad; the stand-in never loads one. */
public abstract class NativeAd {

    public abstract String getHeadline();

    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
