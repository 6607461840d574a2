/*
 * Constant tables for the balloon game: five colour names and fourteen animal drawables, read by
 * index as BubbleGameKeys.colors and BubbleGameKeys.animals, so an index must stay below 5 or 14.
 */
package com.valvavia.dollscary.bubblegame;

import com.valvavia.dollscary.R;

/** The balloon colours and the animals that float in the balloons. */
public interface BubbleGameKeys {
    public static final String[] colors = new String[]{"red", "green", "yellow", "pink", "sky"};
    public static final int[] animals = new int[]{R.drawable.sc1, R.drawable.sc2, R.drawable.sc3, R.drawable.sc4,
            R.drawable.sc5, R.drawable.sc6, R.drawable.sc7, R.drawable.sc8, R.drawable.sc9, R.drawable.sc10,
            R.drawable.sc11, R.drawable.sc12, R.drawable.sc13, R.drawable.sc14};
}
