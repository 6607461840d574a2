/*
 * Applies the app's saved language to a context's resources. The constructor reads the "Language"
 * key from the private "CommonPrefs" preferences and uses "en" when the key is missing or empty.
 * setLanguage can be called later to switch to another language.
 */
package com.valvavia.dollscary.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Locale;

public class LocaleSetUp {
    private Locale myLocale;

    public LocaleSetUp(Context context) {
        SharedPreferences sh = context.getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE);
        String lang = sh.getString("Language", "");
        if (lang.equals("")) {
            lang = "en";
        }
        setLanguage(lang, context);
    }

    public void setLanguage(String lang, Context context) {
        myLocale = new Locale(lang);
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        conf.setLocale(myLocale);
        // Writes the changed configuration back, so later resource lookups through this Resources
        // object use the new locale.
        res.updateConfiguration(conf, dm);
    }
}
