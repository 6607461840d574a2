/*
 * Plays the window game, where tapping an animal window lifts its curtain over a Lottie clip with
 * its sound, then lowers it and keeps the window locked until the cycle ends. tap dispatches a raw
 * down and up, so the window's touch handling runs rather than a click. One cycle takes about 1100
 * ms to open, 1000 ms shown and 1100 ms more before the window takes taps again.
 */
package com.valvavia.dollscary.windowgame;

import static com.valvavia.dollscary.Frames.awaitClip;
import static com.valvavia.dollscary.Frames.run;
import static com.valvavia.dollscary.Sounds.played;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.airbnb.lottie.LottieCompositionFactory;
import com.valvavia.dollscary.Frames;
import com.valvavia.dollscary.R;
import com.valvavia.dollscary.Sounds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WindowGameActivityTest {
    @Before
    public void setUp() {
        Sounds.record();
        Frames.pause();
    }

    private static void tap(View window) {
        // Both events sit at (1, 1) with time 0, inside the view's bounds.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Hands whose endless zoom runs: a parent draws such a child even while it is INVISIBLE. */
    private static int handsPointing(WindowGameActivity a) {
        int pointing = 0;
        for (int id : new int[]{R.id.hintHand1, R.id.hintHand2, R.id.hintHand3}) {
            Animation zoom = a.findViewById(id).getAnimation();
            // A hand counts while its zoom is set and not ended; a hand with no animation is not
            // pointing.
            if (zoom != null && !zoom.hasEnded()) pointing++;
        }
        return pointing;
    }

    @Test
    public void windows_tapRaisesTheCurtainOverAClipWithItsSoundThenItComesDown() throws Exception {
        WindowGameActivity a = Robolectric.buildActivity(WindowGameActivity.class).setup().get();
        run(100);
        for (AnimalLottie clip : a.animalLottieList)
            assertNotNull(clip.getImgAni(), LottieCompositionFactory.fromAssetSync(a, clip.getImgAni()).getValue());
        for (ImageView curtain : a.curtainView) assertTrue(curtain.isShown());
        assertEquals("one hint hand", 1, handsPointing(a));

        tap(a.animal4);
        // The first window opened shows the first entry of animalLottieList.
        AnimalLottie behind = a.animalLottieList.get(0);
        awaitClip(a.animal4, behind.getImgAni());
        assertEquals(0, handsPointing(a));
        run(1100);
        assertFalse("the curtain is up", a.curtain4.isShown());
        assertFalse(a.animal4.isEnabled());
        assertTrue(a.curtain3.isShown() && a.curtain5.isShown());
        assertTrue(a.animal4.isAnimating());
        assertTrue(played(behind.getImgSound()));

        run(1000);
        assertTrue("the curtain comes down", a.curtain4.isShown());
        assertFalse(a.animal4.isEnabled());
        run(1100);
        assertTrue(a.animal4.isEnabled());
    }

    @Test
    public void windows_eachTapLiftsItsOwnCurtain_andAClosedWindowOpensAgain() throws Exception {
        WindowGameActivity a = Robolectric.buildActivity(WindowGameActivity.class).setup().get();
        run(100);
        for (int i = 0; i < 6; i++) {
            tap(a.animalView[i]);
            awaitClip(a.animalView[i], a.animalLottieList.get(0).getImgAni());
            run(1100);
            // Checks only window i and those after it: the one just tapped is open and the later
            // ones still closed, e.g. for i = 2 curtain 3 is up and curtains 4 to 6 are down.
            for (int j = i; j < 6; j++) assertEquals("window " + (i + 1), j != i, a.curtainView[j].isShown());
        }
        // 2200 ms more lets every cycle close, so all six curtains are down again.
        run(2200);
        for (ImageView curtain : a.curtainView) assertTrue(curtain.isShown());
        tap(a.animal1);
        awaitClip(a.animal1, a.animalLottieList.get(0).getImgAni());
        run(1100);
        assertFalse("opens again", a.curtain1.isShown());
    }
}
