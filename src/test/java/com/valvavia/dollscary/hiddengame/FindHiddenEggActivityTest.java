/*
 * Drives the hidden-egg game under Robolectric and checks four things: the opening reveal of the
 * hens and basket, the reward for tapping the right hen, the angry reaction to a wrong hen, and
 * the emptying of a full basket. Each test builds the activity, moves time forward with run, taps
 * hens with performClick and then reads the activity's own fields directly. eggPos counts hens
 * from 1, while lottieView and the egg views count from 0, so the hen hiding the egg is always
 * eggPos - 1.
 */
package com.valvavia.dollscary.hiddengame;

import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.valvavia.dollscary.Frames;
import com.valvavia.dollscary.R;
import com.valvavia.dollscary.Sounds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Random;

import static com.valvavia.dollscary.Frames.run;
import static com.valvavia.dollscary.Sounds.played;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FindHiddenEggActivityTest {

    @Before
    public void setUp() {
        // Recording starts before any activity is built, so played can see every sound the test
        // causes, and time then moves only through run.
        Sounds.record();
        Frames.pause();
        Frames.parseLottieOnMainLooper();
    }

    /** Starts the game and waits until the basket is in and the hens take taps. */
    private FindHiddenEggActivity start() {
        FindHiddenEggActivity activity = Robolectric.buildActivity(FindHiddenEggActivity.class).setup().get();
        // 5.5 s covers the whole opening. start then asserts the ready state, so a change to the
        // intro timing fails here and not later inside a test.
        run(5500);
        for (LottieAnimationView hen : activity.lottieView) {
            assertEquals(View.VISIBLE, hen.getVisibility());
            assertTrue(hen.isEnabled());
        }
        assertEquals(View.VISIBLE, activity.basket.getVisibility());
        return activity;
    }

    @Test
    public void hiddenEgg_leftDuringTheHenRevealGoesOnWhenBack() {
        // The game is stopped 1 s into the hen reveal and restarted after another 1 s. Then 5.5 s,
        // the same wait as a fresh start, must still end with every hen enabled. The reveal
        // therefore has to carry on after the restart, not stall or skip.
        ActivityController<FindHiddenEggActivity> controller = Robolectric.buildActivity(FindHiddenEggActivity.class).setup();
        run(1000);
        controller.pause().stop();
        run(1000);
        controller.restart().resume();
        run(5500);
        FindHiddenEggActivity activity = controller.get();
        for (LottieAnimationView hen : activity.lottieView) {
            assertEquals(View.VISIBLE, hen.getVisibility());
            assertTrue(hen.isEnabled());
        }
        assertEquals(View.VISIBLE, activity.basket.getVisibility());
    }

    private static ImageView eggUnder(FindHiddenEggActivity activity, int hen) {
        // Maps a 0-based hen index to the egg view under that hen. An index outside 0..4 throws
        // ArrayIndexOutOfBoundsException.
        return new ImageView[]{activity.egg1, activity.egg2, activity.egg3, activity.egg4, activity.egg5}[hen];
    }

    @Test
    public void hiddenEgg_rightHenGivesAnEggForTheBasketWithClapsAndConfetti() {
        FindHiddenEggActivity activity = start();
        // hen is the 0-based index of the right hen. wrong is the hen after it, wrapping round:
        // eggPos 2 gives hen 1 and wrong 2, and eggPos 5 gives hen 4 and wrong 0. The two never
        // match.
        int hen = activity.eggPos - 1;
        int wrong = activity.eggPos % 5;
        activity.lottieView[wrong].performClick();
        // Swaps in a Random that returns wrong for any bound. The next egg is then placed under
        // the hen tapped wrongly, which is why eggPos is expected to become wrong + 1.
        activity.random = new Random() {
            @Override
            public int nextInt(int bound) {
                return wrong;
            }
        };
        activity.lottieView[hen].performClick();
        assertEquals(View.VISIBLE, eggUnder(activity, hen).getVisibility());
        assertFalse(activity.lottieView[hen].isEnabled());

        // 2.5 s into the reward the clap has played, the confetti is running and the rays show
        // around the egg.
        run(2500);
        assertTrue(played(R.raw.clap));
        assertTrue(activity.confettiLottie.isAnimating());
        assertEquals(View.VISIBLE, activity.eggRaysLayout.getVisibility());

        // At 4 s in total the egg has reached the basket: one egg is counted, and only the first
        // basket slot is shown.
        run(1500);
        assertEquals(1, activity.eggCollected);
        assertEquals(View.VISIBLE, activity.basketEggs.getChildAt(0).getVisibility());
        assertEquals(View.INVISIBLE, activity.basketEggs.getChildAt(1).getVisibility());

        // The next egg goes to the hen tapped wrongly: it stays disabled through its reward, and
        // the basket gains one egg.
        run(1100);
        assertEquals(wrong + 1, activity.eggPos);
        activity.lottieView[wrong].performClick();
        // Checks every 500 ms for 4 s, so the hen must stay disabled through the whole reward and
        // not be enabled again partway.
        for (int ms = 0; ms < 4000; ms += 500) {
            run(500);
            assertFalse(activity.lottieView[wrong].isEnabled());
        }
        assertEquals(2, activity.eggCollected);
    }

    @Test
    public void hiddenEgg_wrongHenClucksAngrilyAndAFullBasketEmptiesForMoreRounds() {
        FindHiddenEggActivity activity = start();
        int wrong = activity.eggPos % 5;
        // A wrong tap plays drag_wrong at once and angry_chicken within 1.5 s. It shows no egg,
        // counts nothing and leaves that hen tappable.
        activity.lottieView[wrong].performClick();
        assertTrue(played(R.raw.drag_wrong));
        run(1500);
        assertTrue(played(R.raw.angry_chicken));
        assertEquals(View.INVISIBLE, eggUnder(activity, wrong).getVisibility());
        assertEquals(0, activity.eggCollected);
        assertTrue(activity.lottieView[wrong].isEnabled());

        // Setting the count to 4 directly means one right tap fills all five slots, without
        // playing four whole rounds first.
        activity.eggCollected = 4;
        activity.lottieView[activity.eggPos - 1].performClick();
        run(4100);
        assertEquals(5, activity.eggCollected);
        assertEquals(View.VISIBLE, activity.basketEggs.getChildAt(4).getVisibility());

        // 4.2 s after the fifth egg lands, the basket is emptied and the count is back to 0. A new
        // round then starts with eggPos in 1..5 and its hen enabled.
        run(4200);
        assertEquals(0, activity.eggCollected);
        for (int i = 0; i < activity.basketEggs.getChildCount(); i++) {
            assertEquals(View.INVISIBLE, activity.basketEggs.getChildAt(i).getVisibility());
        }
        assertTrue(activity.eggPos >= 1 && activity.eggPos <= 5);
        assertTrue(activity.lottieView[activity.eggPos - 1].isEnabled());
    }
}
