/*
 * Wraps the ads library's two formats behind plain calls. The static refreshAd needs no instance:
 * it loads one native ad and, once the ad arrives, puts it into the given frame. FullscreenAd
 * loads an interstitial and shows it as soon as it arrives. Each call builds a fresh request from
 * an ad unit id held in string resources, so every call is a new load, and nothing carries over
 * from one call to the next.
 */
package com.valvavia.dollscary;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAdView;

/** Native ads shown in a frame of the screen, and full-screen (interstitial) ads. */
public class Ad_class {

    private final Activity activity;

    public Ad_class(Activity activity) {
        this.activity = activity;
    }

    /** Loads a native ad and, when one loads, shows it in the frame. */
    public static void refreshAd(FrameLayout frameLayout, Activity activity) {
        // The loader calls the forNativeAd lambda when an ad arrives and the listener when loading
        // fails; exactly one of them runs per request.
        AdLoader adLoader = new AdLoader.Builder(activity, activity.getString(R.string.g_native))
                .forNativeAd(nativeAd -> {
                    // The ad can arrive after the screen has begun closing; destroying it here
                    // frees it rather than inflating a view into a finishing activity.
                    if (activity.isFinishing()) {
                        nativeAd.destroy();
                        return;
                    }
                    // Inflated with attachToRoot false, so the frame's old content stays until it
                    // is swapped out below.
                    NativeAdView adView = (NativeAdView) LayoutInflater.from(activity)
                            .inflate(R.layout.ad_unified, frameLayout, false);
                    TextView headline = adView.findViewById(R.id.ad_headline);
                    headline.setText(nativeAd.getHeadline());
                    adView.setHeadlineView(headline);
                    // The headline view is registered before the ad is bound, so the bound ad
                    // finds its asset view.
                    adView.setNativeAd(nativeAd);
                    // Clearing first keeps exactly one ad in the frame when refreshAd runs again
                    // on the same frame.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failure is only logged; the frame keeps whatever it already showed.
                        Log.d("NATIVE_AD", "onAdFailedToLoad: " + loadAdError);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /** Loads an interstitial ad and shows it when it has loaded. */
    public void FullscreenAd(Activity activity) {
        // The callback shows the ad on the activity passed in here. A failed load does nothing, so
        // no ad appears and nothing retries.
        InterstitialAd.load(activity, activity.getString(R.string.g_inr), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        interstitialAd.show(activity);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                });
    }
}
