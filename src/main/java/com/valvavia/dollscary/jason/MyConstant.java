/*
 * Static tables shared across screens: kid pictures with a gender for each, the coloring-page
 * drawables, and a mutable flag.
 */
package com.valvavia.dollscary.jason;

import com.valvavia.dollscary.R;

public class MyConstant {

    public static final String NEW_RECEIVER_ICON = "new_receiver_icon";

    /**
     * Read together with gender by the same index, so both arrays must keep the same length, nine.
     */
    public static int[] kidsImages = {R.drawable.kid1, R.drawable.kid2, R.drawable.kid3, R.drawable.kid4,
            R.drawable.kid5, R.drawable.kid6, R.drawable.kid7, R.drawable.kid8, R.drawable.kid9};

    /** One per kid: "m" a boy, "f" a girl. */
    public static String[] gender = {"m", "f", "f", "m", "f", "m", "f", "m", "f"};

    /** Index 0 is the blank page. */
    public static int[] coloringPages = {0, R.drawable.coloring1, R.drawable.coloring2, R.drawable.coloring3,
            R.drawable.coloring4, R.drawable.coloring5, R.drawable.coloring6, R.drawable.coloring7,
            R.drawable.coloring8, R.drawable.coloring9, R.drawable.coloring10, R.drawable.coloring11,
            R.drawable.coloring12};

    /**
     * A mutable static that starts false and is shared by everything in the process.
     */
    public static boolean showNewApp = false;
}
