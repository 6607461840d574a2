/*
 * Tests DrumPadGameActivity with frames paused and Lottie parsing moved onto the main looper, so
 * the animal clips load only as the test clock moves. start runs 1100 ms of frames so the first
 * clip is loaded before anything is touched. One test presses a pad and checks its sound, its
 * upper highlight and the wave of white-tinted pads. It then taps the animal and the two disco
 * lights that switch the pad set. The other test swaps in a counting Random to fix the wave's
 * path.
 */
package com.valvavia.dollscary.drumpadgame;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.valvavia.dollscary.Frames;
import com.valvavia.dollscary.R;
import com.valvavia.dollscary.Sounds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Random;

import static com.valvavia.dollscary.Frames.run;
import static com.valvavia.dollscary.Sounds.played;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrumPadGameActivityTest {

    @Before
    public void setUp() {
        Sounds.record();
        Frames.pause();
        Frames.parseLottieOnMainLooper();
    }

    private DrumPadGameActivity start() {
        DrumPadGameActivity activity = Robolectric.buildActivity(DrumPadGameActivity.class).setup().get();
        // 1100 ms is 22 frames of 50 ms, enough for the clip posted to the main looper to parse
        // and load.
        run(1100);
        return activity;
    }

    private static void touch(View view, int action) {
        // Touches at (5, 5), inside the pad's own bounds.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 5, 5, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The pad the wave lights white, or -1. */
    private static int lit(DrumPadGameActivity activity) {
        // PorterDuffColorFilter compares colour and mode in equals, so this finds the first pad
        // tinted with white SRC_ATOP, or returns -1.
        PorterDuffColorFilter white = new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        for (int i = 0; i < activity.imgList.length; i++) {
            if (white.equals(activity.imgList[i].getColorFilter())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void drumPad_padsPlayAndLightAWaveAnimalPlaysDiscoSwitchesToDrums() {
        DrumPadGameActivity activity = start();
        ImageView pad = activity.findViewById(R.id.imgb11);
        // Pressing plays xylo1 and shows the upper image, lifting clears that image, and one frame
        // later the wave has lit a pad.
        touch(pad, MotionEvent.ACTION_DOWN);
        assertTrue(played(R.raw.xylo1));
        assertNotNull(activity.imgBUpper1.getDrawable());
        touch(pad, MotionEvent.ACTION_UP);
        assertNull(activity.imgBUpper1.getDrawable());
        run(50);
        assertTrue(lit(activity) >= 0);

        assertNotNull(activity.animalLottie.getComposition());
        activity.animalLottie.performClick();
        assertTrue(played(activity.animalAnimationList.get(0).getAnimalSound()));
        assertTrue(activity.animalLottie.isAnimating());

        // The second disco light switches to drums: imgView13 shows the heart and the same pad now
        // plays drum1.
        activity.discoLight2.performClick();
        assertTrue(played(R.raw.colortouchsound));
        assertEquals(R.drawable.drumpad_heart, shadowOf(activity.imgView13.getDrawable()).getCreatedFromResId());
        touch(pad, MotionEvent.ACTION_DOWN);
        assertTrue(played(R.raw.drum1));

        // The first disco light plays the boing, and after one frame a composition is loaded
        // again.
        activity.discoLight1.performClick();
        assertTrue(played(R.raw.random_anim_boing));
        run(50);
        assertNotNull(activity.animalLottie.getComposition());
    }

    @Test
    public void drumPad_waveFollowsThePatternItStarted() {
        DrumPadGameActivity activity = start();
        // Each call to nextInt(bound) returns a shared counter modulo bound (0, 1, 2 and so on),
        // making the wave's choices predictable.
        activity.random = new Random() {
            int next;

            @Override
            public int nextInt(int bound) {
                return next++ % bound;
            }
        };
        // Started after the swap, so the wave takes its pattern from the counting Random.
        activity.startWave();
        int[] steps = new int[6];
        for (int i = 0; i < steps.length; i++) {
            run(50);
            steps[i] = lit(activity);
        }
        // One reading per 50 ms frame: pads 0, 1, 2, 5 and 8 light in turn, and none is lit on the
        // sixth frame.
        assertArrayEquals(new int[]{0, 1, 2, 5, 8, -1}, steps);
    }
}
