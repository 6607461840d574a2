/*
 * Checks the settings screen against what it stores: a language tap writes the code under Language
 * in CommonPrefs and switches the resource locale, which the main menu then uses for its day
 * badges and toast. The call-loop switch writes through SharedPreference and is read back by a
 * second, freshly built settings activity. Back reopens the main menu and finishes settings.
 */
package com.valvavia.dollscary.jason;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.valvavia.dollscary.R;
import com.valvavia.dollscary.Sounds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() {
        Sounds.record();
    }

    @Test
    public void settingsStoreLanguageAndCallLoopAndGoBack() {
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        s.findViewById(R.id.tv_es).performClick();
        assertEquals("es", s.getSharedPreferences("CommonPrefs", 0).getString("Language", ""));
        assertEquals("es", s.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // The menu's day badges follow the stored language.
        MainActivity main = MainActivityTest.start(MainActivityTest.key(4));
        assertEquals(R.drawable.es_day1, shadowOf(MainActivityTest.tile(main, 4).itemView
                .findViewById(R.id.day_count).getBackground()).getCreatedFromResId());
        // A plain click only shows a toast asking for a long press, and its Spanish text shows the
        // stored language reached this activity too.
        main.findViewById(R.id.btnSetting).performClick();
        assertEquals("Mantén pulsado para abrir los ajustes",
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        s.findViewById(R.id.tv_pt).performClick();
        assertEquals("pt", s.getSharedPreferences("CommonPrefs", 0).getString("Language", ""));
        s.findViewById(R.id.tv_en).performClick();
        assertEquals("en", s.getResources().getConfiguration().getLocales().get(0).getLanguage());

        // Opened with the names the switch's store uses, so getCallLoop sees what the click wrote.
        SharedPreference prefs = new SharedPreference("pref_name", "pref_key");
        SwitchCompat loop = s.findViewById(R.id.sw_call);
        assertFalse(loop.isChecked());
        loop.performClick();
        assertTrue(prefs.getCallLoop(s));
        // A new activity must read the stored value to show the switch on, so this proves the
        // setting persists and is not just view state.
        s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        loop = s.findViewById(R.id.sw_call);
        assertTrue(loop.isChecked());
        loop.performClick();
        assertFalse(prefs.getCallLoop(s));

        s.findViewById(R.id.btnBack).performClick();
        Intent back = shadowOf(s).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // An empty category, not a missing one: getStringExtra would give null if the extra were
        // absent.
        assertEquals("", back.getStringExtra("category"));
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(s.isFinishing());
    }
}
