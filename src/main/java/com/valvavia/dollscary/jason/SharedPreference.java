/*
 * Reads and writes small settings in SharedPreferences. The static getBuyChoice and the call-loop
 * and day methods all use one common file under their own keys. getValue alone reads the name and
 * key given to the constructor, so those two fields affect nothing else.
 */
package com.valvavia.dollscary.jason;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One preferences file and key. The purchase choice, the call-loop setting and the first day of
 * use are kept in the same file, under keys of their own.
 */
public class SharedPreference {

    private static final String COMMON_PREFS = "pref_name";
    private static final String BUY_CHOICE = "buy_choice";
    private static final String CALL_LOOP = "call_loop";
    private static final String FIRST_DAY = "first_day";
    /**
     * One day in milliseconds: 86,400,000.
     */
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private final String prefName;
    private final String prefKey;

    public SharedPreference(String prefName, String prefKey) {
        this.prefName = prefName;
        this.prefKey = prefKey;
    }

    private static SharedPreferences common(Context context) {
        return context.getSharedPreferences(COMMON_PREFS, Context.MODE_PRIVATE);
    }

    /** The stored purchase choice: 0, the default, means nothing was bought. */
    public static int getBuyChoice(Context context) {
        return common(context).getInt(BUY_CHOICE, 0);
    }

    /**
     * Returns 0 when the key has never been written.
     */
    public int getValue(Context context) {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getInt(prefKey, 0);
    }

    public boolean getCallLoop(Context context) {
        return common(context).getBoolean(CALL_LOOP, false);
    }

    public void setCallLoop(Context context, boolean loop) {
        common(context).edit().putBoolean(CALL_LOOP, loop).apply();
    }

    /** The day of use: 1 on the day of the first call, 2 the day after, and so on. */
    public int getDayCount(Context context) {
        // The first call stores the current time and so counts as day 1; after that, whole days
        // since then are added. For example, 30 hours later gives 30/24 = 1 full day, so day 2.
        SharedPreferences prefs = common(context);
        long now = System.currentTimeMillis();
        long first = prefs.getLong(FIRST_DAY, 0);
        // 0 means the start was never stored, so this call records it.
        if (first == 0) {
            first = now;
            prefs.edit().putLong(FIRST_DAY, first).apply();
        }
        return (int) ((now - first) / DAY_MS) + 1;
    }
}
