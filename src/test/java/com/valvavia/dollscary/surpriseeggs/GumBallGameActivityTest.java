/*
 * Runs the gumball game round by round: pressing the machine drops an egg, four taps crack it, its
 * object shows with its sound and then flies into a five-slot collection. The test fixes each
 * round's object by swapping the activity's random for one that returns queued values for
 * nextInt(20). EndlessRepeats keeps infinite repeats running so looped animations stay alive while
 * run(ms) advances the clock. A fifth collected object claps, empties the collection and reopens
 * the machine.
 */
package com.valvavia.dollscary.surpriseeggs;

import android.animation.ValueAnimator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.valvavia.dollscary.Frames;
import com.valvavia.dollscary.R;
import com.valvavia.dollscary.Sounds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowValueAnimator;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Queue;
import java.util.Random;

import static com.valvavia.dollscary.Frames.run;
import static com.valvavia.dollscary.Sounds.played;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GumBallGameActivityTest.EndlessRepeats.class)
public class GumBallGameActivityTest {

    /** Keeps INFINITE repeats endless, as on a device (Robolectric ends them after one repeat). */
    @Implements(ValueAnimator.class)
    public static class EndlessRepeats extends ShadowValueAnimator {
        @RealObject
        private ValueAnimator real;

        @Implementation
        @Override
        protected void setRepeatCount(int count) {
            super.setRepeatCount(count);
            // Writes the count into the real animator's mRepeatCount field after the shadow's own
            // handling, so the animator itself sees e.g. INFINITE (-1); this depends on that field
            // name.
            ReflectionHelpers.setField(real, "mRepeatCount", count);
        }
    }

    /** The objects the eggs hold, as getRandomObject's nextInt(20) cases; other draws give 0. */
    private final Queue<Integer> objects = new ArrayDeque<>();

    @Before
    public void setUp() {
        Sounds.record();
        Frames.pause();
        Frames.parseLottieOnMainLooper();
    }

    private GumBallGameActivity start(Integer... picks) {
        objects.addAll(Arrays.asList(picks));
        GumBallGameActivity activity = Robolectric.buildActivity(GumBallGameActivity.class).setup().get();
        // Replaced only after setup, so the queue governs draws from here on, not any made while
        // the activity was created.
        activity.random = new Random() {
            @Override
            public int nextInt(int bound) {
                // For start(0, 14): the first egg gets case 0, the second case 14, and every later
                // draw, or any other bound, gives 0.
                return bound == 20 && !objects.isEmpty() ? objects.poll() : 0;
            }
        };
        run(200);
        return activity;
    }

    /** Presses the machine, waits for the grown egg, cracks it with four taps and clears played. */
    private void dropAndCrack(GumBallGameActivity activity) {
        activity.findViewById(R.id.machineBtn).performClick();
        assertTrue(played(R.raw.box_shake));
        run(4500);
        assertEquals(View.VISIBLE, activity.egg.getVisibility());
        for (int tap = 1; tap <= 4; tap++) {
            assertTrue(activity.eggCrack.isEnabled());
            if (tap == 4) {
                // Cleared before the last tap so played(...) afterwards covers only what the crack
                // itself starts.
                Sounds.clear();
            }
            activity.eggCrack.performClick();
            run(800);
        }
    }

    @Test
    public void gumball_eggDropsCracksAndItsObjectFliesIntoTheCollection() {
        GumBallGameActivity activity = start(0);
        dropAndCrack(activity);
        assertEquals(View.VISIBLE, activity.eggObject.getVisibility());
        // The sparkle starts beside the object's sound, which goes on playing.
        assertTrue(Sounds.playing(R.raw.m1));
        assertTrue(Sounds.playing(R.raw.random_effect_sparkle));

        run(2200);
        LottieAnimationView slot = (LottieAnimationView) activity.collection.getChildAt(0);
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertNotNull(slot.getComposition());
        assertTrue(played(R.raw.drag_right));
        assertEquals(1, activity.objCount);
        // The next round is ready.
        assertEquals(View.INVISIBLE, activity.egg.getVisibility());
        assertTrue(activity.machineBtn.isEnabled());
    }

    @Test
    public void gumball_eachRoundPlaysItsOwnObjectSound() {
        GumBallGameActivity activity = start(0, 14);
        dropAndCrack(activity);
        run(2200);
        dropAndCrack(activity);
        // The second object's case 14 plays smile8, and m1 from the first round was cleared inside
        // dropAndCrack.
        assertTrue(played(R.raw.smile8));
        assertFalse(played(R.raw.m1));
    }

    @Test
    public void gumball_fiveCollectedEmptyTheCollectionAndRestart() {
        GumBallGameActivity activity = start();
        // Starting at 4 makes this round's object the fifth, so it lands in slot index 4 and
        // triggers the full-collection reset.
        activity.objCount = 4;
        dropAndCrack(activity);
        run(2200);
        assertEquals(View.VISIBLE, activity.collection.getChildAt(4).getVisibility());
        assertTrue(played(R.raw.clap));
        assertEquals(0, activity.objCount);
        assertFalse(activity.machineBtn.isEnabled());

        // Another 2200 ms lets the reset hide every slot and enable the machine again.
        run(2200);
        for (int i = 0; i < activity.collection.getChildCount(); i++) {
            assertEquals(View.INVISIBLE, activity.collection.getChildAt(i).getVisibility());
        }
        assertTrue(activity.machineBtn.isEnabled());
    }
}
