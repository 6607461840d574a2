/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad service that never
 * fills. Every load ends, on the main looper, in the failure method with a no-fill error.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    /** Posts a no-fill failure to the listener on the main looper. */
    static void failLater(AdListener listener) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }
}
