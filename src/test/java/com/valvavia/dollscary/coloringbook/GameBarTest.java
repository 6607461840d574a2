/*
 * Checks the game bar shared by seven game activities. Each of six category buttons starts
 * MainActivity with clear-top and the extra category1 to category6, in button order. A short click
 * on settings only shows a toast, a long click opens SettingActivity, and the battery and network
 * buttons play their clips. Frames are paused before each activity is built.
 */
package com.valvavia.dollscary.coloringbook;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.valvavia.dollscary.Frames;
import com.valvavia.dollscary.R;
import com.valvavia.dollscary.Sounds;
import com.valvavia.dollscary.drumpadgame.DrumPadGameActivity;
import com.valvavia.dollscary.hiddengame.FindHiddenEggActivity;
import com.valvavia.dollscary.jason.MainActivity;
import com.valvavia.dollscary.jason.SettingActivity;
import com.valvavia.dollscary.matchingshadow.MatchingShadowGameActivity;
import com.valvavia.dollscary.surpriseeggs.GumBallGameActivity;
import com.valvavia.dollscary.vehiclesgame.VehiclesGameActivity;
import com.valvavia.dollscary.windowgame.WindowGameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameBarTest {

    /**
     * The order is the mapping: position i sends "category" + (i + 1), so animGame at index 3
     * sends category4.
     */
    private static final int[] CATEGORIES = {R.id.btnCat1, R.id.btnCat2, R.id.btnCat3, R.id.animGame,
            R.id.animGameTwo, R.id.newGameAdd};

    @Before
    public void setUp() {
        Sounds.record();
        // The menu buttons bounce endlessly; frames must wait for the test's clock.
        Frames.pause();
    }

    /**
     * Requires both the target class and FLAG_ACTIVITY_CLEAR_TOP.
     */
    private static void assertOpens(Intent intent, Class<?> target) {
        assertEquals(target.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void gameBar_opensMenuCategoriesAndSettingsFromEveryGame() {
        List<Class<? extends Activity>> games = Arrays.asList(ColorBookActivity.class,
                DrumPadGameActivity.class, FindHiddenEggActivity.class, GumBallGameActivity.class,
                MatchingShadowGameActivity.class, VehiclesGameActivity.class, WindowGameActivity.class);
        for (Class<? extends Activity> game : games) {
            Activity activity = Robolectric.buildActivity(game).setup().get();
            // All six clicks hit one instance; getNextStartedActivity consumes the queue, so
            // reading it after each click keeps each intent matched to its button.
            for (int i = 0; i < CATEGORIES.length; i++) {
                activity.findViewById(CATEGORIES[i]).performClick();
                Intent intent = shadowOf(activity).getNextStartedActivity();
                assertOpens(intent, MainActivity.class);
                assertEquals("category" + (i + 1), intent.getStringExtra("category"));
            }
            // The category clicks leave the game finishing.
            assertTrue(activity.isFinishing());

            // A fresh instance, since the first is already finishing.
            activity = Robolectric.buildActivity(game).setup().get();
            activity.findViewById(R.id.btnSetting).performClick();
            // A short click starts nothing and shows a toast whose custom view is a TextView
            // holding long_press.
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertEquals(activity.getString(R.string.long_press),
                    ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
            activity.findViewById(R.id.btnBattery).performClick();
            assertEquals(R.raw.battery1, Sounds.lastPlayed());
            activity.findViewById(R.id.btnNetwork).performClick();
            assertEquals(R.raw.network, Sounds.lastPlayed());
            // A long click opens settings with clear-top and finishes the game.
            activity.findViewById(R.id.btnSetting).performLongClick();
            assertOpens(shadowOf(activity).getNextStartedActivity(), SettingActivity.class);
            assertTrue(activity.isFinishing());
        }
    }
}
