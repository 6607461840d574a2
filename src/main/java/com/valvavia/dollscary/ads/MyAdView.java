/*
 * Places an adaptive banner ad into a given layout. setAD builds an AdView with the unit id from
 * the google_baner string resource, swaps it into the container, sizes it with getAdSize, loads a
 * default request and logs load success or failure.
 */
package com.valvavia.dollscary.ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.valvavia.dollscary.R;

public class MyAdView {

    private Activity activity;

    public MyAdView(Activity activity ) {
        this.activity = activity;
    }


    public void setAD(LinearLayout adView_linearLayout){
        AdView adView=new AdView(activity);
        adView.setAdUnitId(activity.getString(R.string.google_baner));
        // Clearing the container first keeps repeated calls from stacking banners.
        adView_linearLayout.removeAllViews();
        adView_linearLayout.addView(adView);

       AdRequest adRequest=new AdRequest.Builder().build();
        // Unit id and ad size are both set before loadAd, which the Mobile Ads SDK needs.
        adView.setAdSize(getAdSize());
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.d("BANNER_TEST", "onAdFailedToLoad: "+loadAdError);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d("BANNER_TEST", "onAdLoaded: ");
            }
        });


    }


    /**
     * Computes the display width in density-independent pixels for the adaptive banner.
     */
    private AdSize getAdSize() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Example: 1080 px at density 2.75 gives 392.7, truncated to 392 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getPortraitAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }











}
