/*
 * Tests the bug game through MainActivity with the category5 extra, which puts an ASCanvas first
 * in the container. The first test draws frames, taps on a 6-pixel grid until one kill registers,
 * and checks that pausing the activity finishes the game. The second test builds Ant objects
 * directly on a fixed 800 by 1200 window and startles each one from four diagonal sides. It reads
 * private fields by reflection to check that the flight velocity and the exit flags agree.
 */
package com.valvavia.dollscary.antsmasher;

import android.content.Intent;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.getField;

@RunWith(RobolectricTestRunner.class)
public class BugSmasherTest {

    @Test
    public void bugSmashedWhereItIsTapped() {
        Sounds.record();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("category", "category5")).setup();
        FrameLayout container = controller.get().findViewById(R.id.container);
        ASCanvas game = (ASCanvas) container.getChildAt(0);
        // Draws go to an offscreen bitmap of the view's size, so frames can be drawn without a
        // window.
        Canvas canvas = new Canvas(Bitmap.createBitmap(game.getWidth(), game.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) game.draw(canvas);
        // Scans every sixth pixel, row by row, and stops at the first kill; the assertion then
        // requires exactly one.
        for (int y = 0; y < game.getHeight() && game.getKills() == 0; y += 6) {
            for (int x = 0; x < game.getWidth() && game.getKills() == 0; x += 6) {
                game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            }
        }
        assertEquals(1, game.getKills());
        for (int i = 0; i < 60; i++) game.draw(canvas);

        // Pausing through the lifecycle must leave the game finished.
        controller.pause();
        assertTrue(game.isGameFinished());
    }

    /** Startles the ant from just beside its centre: dx, dy = +1 from its right/bottom, -1 from its left/top. */
    private static void startle(Ant ant, int dx, int dy) {
        // Reads the private fields x, topHeight and width by reflection; renaming any of them
        // breaks the test.
        float x = getField(ant, "x"), y = getField(ant, "topHeight");
        int size = getField(ant, "width");
        // Picks a point one pixel outside the ant's box: with x = 100 and size 200, dx = +1 gives
        // 300 and dx = -1 gives 99, and y works the same way.
        ant.isSomeBugKilled(dx > 0 ? x + size : x - 1, dy > 0 ? y + size : y - 1);
    }

    @Test
    public void startledBugFleesTheWayItsExitIsChecked() {
        TempData.gwindowWidth = 800;
        TempData.gwindowHeight = 1200;
        TempData.antSize = 200;
        // Each of 30 ants is new, and each takes four startles in a row, so every turn starts from
        // the state the previous one left.
        for (int i = 0; i < 30; i++) {
            Ant ant = new Ant(RuntimeEnvironment.getApplication(), 200);
            for (int turn = 0; turn < 4; turn++) {
                // Turns 0 to 3 give (dx, dy) = (1, 1), (-1, 1), (1, -1), (-1, -1): from the bottom
                // right, bottom left, top right and top left.
                int dx = (turn % 2 == 0) ? 1 : -1, dy = (turn / 2 == 0) ? 1 : -1;
                startle(ant, dx, dy);
                float xv = getField(ant, "xv"), yv = getField(ant, "yv");
                // Fleeing left clears isLeftRight, fleeing up sets isDownUp; update() leaves by those.
                assertEquals((boolean) getField(ant, "isLeftRight"), xv > 0);
                assertEquals((boolean) getField(ant, "isDownUp"), yv < 0);
                // Startled from the left (dx < 0), the ant must move right (xv > 0); startled from
                // below (dy > 0), it must move up (yv < 0).
                assertEquals(dx < 0, xv > 0);
                assertEquals(dy > 0, yv < 0);
            }
        }
    }
}
