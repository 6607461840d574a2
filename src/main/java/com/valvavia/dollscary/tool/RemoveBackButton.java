/*
 * One static helper that puts an activity's window into full screen.
 */
package com.valvavia.dollscary.tool;

import android.app.Activity;
import android.view.View;

public class RemoveBackButton {

    /** Hides the navigation bar; a swipe shows it for a moment (immersive sticky). */
    public static void hideBackButtonBar(Activity activity) {
        // Activities here call this from onResume, so the flags are applied again each time they
        // come back.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
