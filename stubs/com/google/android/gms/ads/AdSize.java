/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad service that never
 * fills. Every load ends, on the main looper, in the failure method with a no-fill error.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    /** An adaptive banner size; the stand-in keeps no numbers, since nothing reads them. */
    public static AdSize getPortraitAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
