/*
 * Static helpers shared between screens: the clock text for the status bar, a random background
 * number, and the index of the current caller in MainActivity.aList, which the call buttons set
 * through getRandomNo.
 */
package com.valvavia.dollscary.jason;

import com.valvavia.dollscary.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class MyStatic {

    private static final Random random = new Random();

    /** Index into MainActivity.aList of the caller on screen. */
    public static int randomPersonCallingIndex = 0;

    public static int[] background = {R.drawable.bg1_farm, R.drawable.bg2_forest, R.drawable.bg3_green_land,
            R.drawable.bg4_night_sky, R.drawable.bg5_autumn, R.drawable.bg6_sky, R.drawable.bg7_snow,
            R.drawable.bg8_underwater};

    public static String getCurrentTime() {
        // 24-hour hours and minutes in the default locale, such as "14:05".
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }

    /** A background number from 1 to background.length. */
    public static int getRandomBackground() {
        // With 8 backgrounds this returns 1 to 8, which is one more than an index into background.
        return random.nextInt(background.length) + 1;
    }

    /** Picks a random caller of MainActivity.aList. */
    public static void getRandomNo() {
        // nextInt needs a size above zero, so aList must have been filled by a phone category
        // before this runs.
        randomPersonCallingIndex = random.nextInt(MainActivity.aList.size());
    }
}
