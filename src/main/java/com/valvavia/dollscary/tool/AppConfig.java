/*
 * Puts an activity's window into sticky immersive mode with the navigation bar hidden, and keeps
 * it hidden. It also holds fixed resource URI strings and a name string as constants. mainStyle
 * changes the flags and decor view of the activity's current window.
 */
package com.valvavia.dollscary.tool;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

public class AppConfig {
    public static void mainStyle(Activity activity) {
        // Lets the window draw past the screen edges, under the system bars.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        final View decorView = activity.getWindow().getDecorView();

        int immersiveFlags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        int layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;


        decorView.setSystemUiVisibility(immersiveFlags);

        // Hide the navigation bar again whenever the system bars become visible
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
            // Zero means no visibility flags are set, so the bars are showing. The value applied
            // again here also adds the stable and hide-navigation layout flags, which the first
            // call leaves out.
            if (visibility == 0)
                decorView.setSystemUiVisibility(immersiveFlags | layoutFlags);
        });
    }

    /**
     * These are fixed android.resource URIs, each made from a package name and a numeric resource
     * id.
     */
    public static final String const_photo = "android.resource://com.valvavia.dollscary.tool/2131165669";
    public static final String const_video = "android.resource://com.valvavia.dollscary.tool/2131820701";
    public static final String const_voice = "android.resource://com.valvavia.dollscary.tool/2131820702";
    public static final String const_name = "dollscary encanto";
}
