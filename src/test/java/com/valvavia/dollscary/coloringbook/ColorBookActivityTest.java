/*
 * Tests ColorBookActivity under native graphics, with frames paused so the bouncing menu buttons
 * advance only on the test's clock. start builds the activity and runs 100 ms of frames. The tests
 * pick swatches, drag on the DrawingPicture and read its pixels, count the overlay views a lift
 * adds, and check recorded sounds. They also step through pages with prev and next, and check that
 * the swatch voice follows the stored language.
 */
package com.valvavia.dollscary.coloringbook;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valvavia.dollscary.R;
import com.valvavia.dollscary.Frames;
import com.valvavia.dollscary.Sounds;
import com.valvavia.dollscary.jason.MyConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.valvavia.dollscary.Frames.run;
import static com.valvavia.dollscary.Sounds.played;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorBookActivityTest {

    @Before
    public void setUp() {
        Sounds.record();
        // The menu buttons bounce endlessly; frames must wait for the test's clock.
        Frames.pause();
    }

    private ColorBookActivity start() {
        ColorBookActivity activity = Robolectric.buildActivity(ColorBookActivity.class).setup().get();
        run(100);
        return activity;
    }

    /**
     * Sends one event with a single pointer at x, y, then recycles it, since obtain takes events
     * from a shared pool.
     */
    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * A swatch's marker is the second child of its FrameLayout: VISIBLE on the chosen swatch,
     * INVISIBLE on the others.
     */
    private static int marker(ColorBookActivity activity, int swatch) {
        return ((FrameLayout) activity.findViewById(swatch)).getChildAt(1).getVisibility();
    }

    @Test
    public void coloringBook_paintsInChosenColourAndBurstsOnLift() {
        ColorBookActivity activity = start();
        // Green is the chosen colour when the screen opens.
        assertEquals(View.VISIBLE, marker(activity, R.id.colorGreen));

        activity.findViewById(R.id.colorRed).performClick();
        assertEquals(View.VISIBLE, marker(activity, R.id.colorRed));
        assertEquals(View.INVISIBLE, marker(activity, R.id.colorGreen));
        assertTrue(played(R.raw.color_red));

        DrawingPicture canvas = activity.findViewById(R.id.canvas);
        ViewGroup content = activity.findViewById(android.R.id.content);
        int layers = content.getChildCount();
        // The stroke runs along a quarter of the height from x = 20 to 100; pixel (40, y) lies on
        // its first segment, between 20 and 60.
        float y = canvas.getHeight() / 4f;
        touch(canvas, MotionEvent.ACTION_DOWN, 20, y);
        touch(canvas, MotionEvent.ACTION_MOVE, 60, y);
        // Cleared before the lift, so only sounds the lift plays are checked.
        Sounds.clear();
        touch(canvas, MotionEvent.ACTION_UP, 100, y);

        assertEquals(activity.getResources().getColor(R.color.colRed), canvas.canvasBitmap.getPixel(40, (int) y));
        // Lifting adds five views to the content root, counted against the number before the
        // stroke.
        assertEquals(layers + 5, content.getChildCount());
        boolean effect = false;
        // Any of colortouch1 to colortouch15 counts, each looked up by name in the raw resources.
        for (int i = 1; i <= 15; i++) {
            effect |= played(activity.getResources().getIdentifier("colortouch" + i, "raw", activity.getPackageName()));
        }
        assertTrue(effect);
    }

    @Test
    public void coloringBook_prevAndNextWrapAroundThePages() {
        ColorBookActivity activity = start();
        // Sets the index directly; prev from 0 wraps to the last page and next from the last wraps
        // to 0, so with 10 pages the index goes 0, 9, 0, 1.
        activity.index = 0;
        activity.findViewById(R.id.prev).performClick();
        assertEquals(MyConstant.coloringPages.length - 1, activity.index);
        activity.findViewById(R.id.next).performClick();
        assertEquals(0, activity.index);
        activity.findViewById(R.id.next).performClick();
        assertEquals(1, activity.index);
    }

    @Test
    public void coloringBook_swatchSpeaksStoredLanguageElseEnglish() {
        // commit writes at once, before start reads the language: "fr" has its own clip, while
        // "it" falls back to the English color_blue.
        getApplication().getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE).edit()
                .putString("Language", "fr").commit();
        start().findViewById(R.id.colorBlue).performClick();
        assertTrue(played(R.raw.fr_blue));

        // Cleared so that fr_blue from the first activity cannot fail the assertFalse below.
        Sounds.clear();
        getApplication().getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE).edit()
                .putString("Language", "it").commit();
        start().findViewById(R.id.colorBlue).performClick();
        assertTrue(played(R.raw.color_blue));
        assertFalse(played(R.raw.fr_blue));
    }
}
