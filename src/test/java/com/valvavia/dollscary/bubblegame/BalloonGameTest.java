/*
 * Tests the balloon game through MainActivity with the category4 extra, which puts a BubbleCanvas
 * first in the container. It checks the TempData sizes taken from the container, draws frames, and
 * taps on a 6-pixel grid until the pop sound is recorded. It then checks the shared hit flag, and
 * that pausing finishes the game and stops its animator.
 */
package com.valvavia.dollscary.bubblegame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.valvavia.dollscary.R;
import com.valvavia.dollscary.Sounds;
import com.valvavia.dollscary.jason.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import android.content.Intent;

import static com.valvavia.dollscary.Sounds.played;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BalloonGameTest {

    @Test
    public void balloonPopsWhereItIsTapped() {
        Sounds.record();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("category", "category4")).setup();
        // Runs posted work so the container has its size before TempData is compared.
        ShadowLooper.idleMainLooper();
        FrameLayout container = controller.get().findViewById(R.id.container);
        BubbleCanvas game = (BubbleCanvas) container.getChildAt(0);
        assertEquals(container.getWidth(), TempData.screenWidth);
        // bubbleWidth is a quarter of the container width; with integer division, a 1080-pixel
        // container gives 270.
        assertEquals(container.getWidth() / 4, TempData.bubbleWidth);

        Canvas canvas = new Canvas(Bitmap.createBitmap(game.getWidth(), game.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) game.draw(canvas);
        // Clears the record so that only a pop caused by a tap counts; the scan stops at the first
        // tap that plays balloon_pop1.
        Sounds.clear();
        boolean popped = false;
        for (int y = 0; y < game.getHeight() && !popped; y += 6) {
            for (int x = 0; x < game.getWidth() && !popped; x += 6) {
                game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
                popped = played(R.raw.balloon_pop1);
            }
        }
        assertTrue(popped);
        assertTrue(TempData.isItHit);
        for (int i = 0; i < 30; i++) game.draw(canvas);

        controller.pause();
        assertTrue(game.isGameFinished());
        // The animator field must have stopped once the game is paused.
        assertFalse(game.animator.isRunning());
    }
}
