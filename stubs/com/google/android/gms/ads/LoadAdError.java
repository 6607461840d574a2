/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad service that never
 * fills. Every load ends, on the main looper, in the failure method with a no-fill error.
 */
package com.google.android.gms.ads;

/**
 * Unlike the SDK's LoadAdError, this has no getCode or getMessage; only toString exposes them.
 */
public class LoadAdError {

    private final int code;
    private final String message;

    LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.");
    }

    @Override
    public String toString() {
        return "{ Code: " + code + ", Message: " + message + " }";
    }
}
