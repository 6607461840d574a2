/*
 * Screen size in pixels from the default display's metrics. Each call fills a new DisplayMetrics,
 * so the result reflects the display at that moment.
 */
package com.valvavia.dollscary.tool;

import android.app.Activity;
import android.util.DisplayMetrics;

public class DisplayManager {

    private static DisplayMetrics metrics(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    public static int getScreenWidth(Activity activity) {
        return metrics(activity).widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return metrics(activity).heightPixels;
    }
}
