/*
 * Checks the in-call screen. For a caller index within the current category it checks the name,
 * the picture or Lottie clip and the voice, then checks how the call ends and which screen it goes
 * back to. call starts MainActivity with a category, which fills the static MainActivity.aList the
 * call reads. It then sets MyStatic.randomPersonCallingIndex and builds CallingActivity with an
 * "activity" extra that picks the screen to return to. Time only moves through
 * ShadowLooper.idleMainLooper.
 */
package com.valvavia.dollscary.jason;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.valvavia.dollscary.R;
import com.valvavia.dollscary.Sounds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import static com.valvavia.dollscary.Sounds.lastPlayed;
import static com.valvavia.dollscary.Sounds.played;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallingActivityTest {
    @Before
    public void setUp() {
        Sounds.record();
    }

    /** Starts a call from caller index of a category's list; from "1" the phone, "0" the list. */
    private static CallingActivity call(String category, int index, String from) {
        // MainActivity has to run first because it fills the caller list, and index must fall
        // inside that list.
        MainActivityTest.start(MainActivityTest.category(category));
        MyStatic.randomPersonCallingIndex = index;
        return Robolectric.buildActivity(CallingActivity.class, new Intent().putExtra("activity", from)).setup().get();
    }

    private static void assertLeftTo(CallingActivity c, Class<?> screen) {
        // getNextStartedActivity takes the intent off the queue, so each started screen can be
        // checked only once.
        Intent next = shadowOf(c).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The screen left to must be started with FLAG_ACTIVITY_CLEAR_TOP, and the call screen
        // itself must be finishing.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(c.isFinishing());
    }

    @Test
    public void callFromPhonePlaysTheCallersOwnVoiceAndEndsBackAtThePhone() {
        CallingActivity c = call("category2", 0, "1");
        assertEquals("Sam Calling", ((TextView) c.findViewById(R.id.calling_person_name)).getText().toString());
        assertEquals(R.drawable.kid1, shadowOf(((ImageView) c.findViewById(R.id.btnCallingPerson)).getDrawable()).getCreatedFromResId());
        assertEquals(R.raw.boy_hello, c.soundResId);
        // 6 s is enough for the dial, pickup and caller's voice to play, with no screen started
        // yet.
        ShadowLooper.idleMainLooper(6000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(played().containsAll(Arrays.asList(R.raw.dial, R.raw.pickup, R.raw.boy_hello)));
        assertNull(shadowOf(c).getNextStartedActivity());
        // With the call loop off (the default) the call ends by itself after 12 s.
        ShadowLooper.idleMainLooper(6500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertLeftTo(c, MainActivity.class);
        assertEquals(R.raw.hangup, lastPlayed());
    }

    @Test
    public void callLeftByHomeStopsTheCallersVoice() {
        MainActivityTest.start(MainActivityTest.category("category2"));
        MyStatic.randomPersonCallingIndex = 0;
        // Built without an "activity" extra, since only the stopping of the voice on pause is
        // checked here.
        ActivityController<CallingActivity> c = Robolectric.buildActivity(CallingActivity.class).setup();
        ShadowLooper.idleMainLooper(4500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(Sounds.playing(R.raw.boy_hello));
        c.pause();
        assertFalse(Sounds.playing(R.raw.boy_hello));
    }

    @Test
    public void callFromListHangsUpToTheList() {
        CallingActivity c = call("category3", 1, "0");
        assertEquals("Zuzu Calling", ((TextView) c.findViewById(R.id.calling_person_name)).getText().toString());
        // A caller with no sound of its own keeps the default.
        assertEquals(R.raw.m8, c.soundResId);
        c.findViewById(R.id.btnCallCut).performClick();
        assertLeftTo(c, ContactListActivity.class);
        assertTrue(played(R.raw.hangup));
    }

    @Test
    public void callLoopKeepsTheCallOpenUntilHangUp() {
        // The call-loop setting is written before the call is built, so the activity reads it as
        // on when it starts.
        new SharedPreference("pref_name", "pref_key").setCallLoop(
                org.robolectric.RuntimeEnvironment.getApplication(), true);
        CallingActivity c = call("category2", 4, "1");
        assertEquals(R.raw.girl_yay, c.soundResId);
        // 15 s runs well past the 12 s point at which a call without the loop would have left.
        ShadowLooper.idleMainLooper(15000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNull(shadowOf(c).getNextStartedActivity());
        assertFalse(c.isFinishing());
        c.onBackPressed();
        assertLeftTo(c, MainActivity.class);
    }

    @Test
    public void lottieCallerPlaysItsClipAndSound() throws InterruptedException {
        // Indexes 0 and 9 of category1 are both Lottie callers. The loop polls for up to 300 × 10
        // ms = 3 s, because the composition loads off the main thread. Each idleMainLooper
        // delivers any result that has been posted back.
        for (int index : new int[]{0, 9}) {
            CallingActivity c = call("category1", index, "0");
            LottieAnimationView clip = c.findViewById(R.id.btnCallingAnimal);
            for (int i = 0; i < 300 && clip.getComposition() == null; i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            assertNotNull(clip.getComposition());
            // A Lottie caller shows its clip in place of a picture, so the picture view stays
            // empty.
            assertNull(((ImageView) c.findViewById(R.id.btnCallingPerson)).getDrawable());
        }
        assertEquals("Stary calling", MainActivity.aList.get(9).getPersonName());
        CallingActivity frog = call("category1", 0, "0");
        assertEquals(R.raw.anim_frog, frog.soundResId);
    }
}
