/*
 * Plays the shadow-matching game: the animal on show is dragged onto one of four grey shadows, and
 * only the shadow with the same tag accepts it. The drag helper feeds Robolectric DragEvents
 * straight to the shadows in the order a real drag sends them, and run(ms) advances the game
 * between steps. A match hides the animal and its shadow, plays that slot's Lottie clip and, after
 * the clip, brings the next animal and raises count; a wrong drop or a release elsewhere puts the
 * animal back. Native graphics mode lets shadows be drawn into real bitmaps and their pixels
 * compared.
 */
package com.valvavia.dollscary.matchingshadow;

import static com.valvavia.dollscary.Frames.awaitClip;
import static com.valvavia.dollscary.Frames.run;
import static com.valvavia.dollscary.Sounds.played;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.DragEvent;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.valvavia.dollscary.Frames;
import com.valvavia.dollscary.R;
import com.valvavia.dollscary.Sounds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.DragEventBuilder;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MatchingShadowGameActivityTest {
    @Before
    public void setUp() {
        Sounds.record();
        Frames.pause();
    }

    /**
     * Sends one event to each target with the item as local state; result is what DRAG_ENDED
     * reports, true whenever a drop was made, even a wrong one.
     */
    private static void drag(int action, View item, boolean result, View... targets) {
        for (View target : targets)
            target.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action)
                    .setLocalState(item).setResult(result).build());
    }

    /** Starts a round and runs it until the first animal can be dragged. */
    private static MatchingShadowGameActivity startRound() {
        MatchingShadowGameActivity a = Robolectric.buildActivity(MatchingShadowGameActivity.class).setup().get();
        run(4000);
        return a;
    }

    @Test
    public void shadowMatching_dropOnItsShadowPlaysTheClipAndBringsTheNextAnimal() throws Exception {
        MatchingShadowGameActivity a = startRound();
        for (FishList fish : a.fishLists)
            assertNotNull(fish.getImgLottAni(), LottieCompositionFactory.fromAssetSync(a, fish.getImgLottAni()).getValue());
        for (ImageView shadow : a.shadows) assertTrue(shadow.isShown());
        // A shadow is the animal's picture in opaque grey, in that animal's own outline.
        Set<String> outlines = new HashSet<>();
        for (ImageView shadow : a.shadows) {
            Bitmap bitmap = Bitmap.createBitmap(shadow.getWidth(), shadow.getHeight(), Bitmap.Config.ARGB_8888);
            shadow.draw(new Canvas(bitmap));
            // The centre pixel must lie inside the animal's outline for this to read grey.
            assertEquals(a.getColor(R.color.grey), bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            outlines.add(Arrays.toString(pixels));
        }
        // Equal pixel arrays collapse in the set, so four entries mean four different outlines.
        assertEquals(4, outlines.size());
        ImageView item = a.dragItem;
        assertTrue(item.isShown() && item.isEnabled() && a.hintHand.isShown());

        // If no shadow shared the item's tag the index would run past the array and fail with
        // ArrayIndexOutOfBoundsException.
        int slot = 0;
        while (!a.shadows[slot].getTag().equals(item.getTag())) slot++;
        ImageView home = a.shadows[slot];
        Object first = item.getTag();
        LottieAnimationView clip = new LottieAnimationView[]{a.anim1Lottie, a.anim2Lottie, a.anim3Lottie, a.anim4Lottie}[slot];
        // The item's tag is a fish image id as a string, which picks the fish whose animation the
        // matching slot's clip should load.
        for (FishList fish : a.fishLists)
            if (String.valueOf(fish.getImg()).equals(first)) awaitClip(clip, fish.getImgLottAni());
        drag(DragEvent.ACTION_DRAG_STARTED, item, false, a.shadows);
        drag(DragEvent.ACTION_DRAG_ENTERED, item, false, home);
        drag(DragEvent.ACTION_DRAG_LOCATION, item, false, home);
        run(100);
        assertEquals("hidden while it hovers", View.INVISIBLE, item.getVisibility());
        drag(DragEvent.ACTION_DROP, item, false, home);
        drag(DragEvent.ACTION_DRAG_ENDED, item, true, a.shadows);
        run(100);
        assertTrue(played(R.raw.fishappear));
        assertEquals("gone after the match", View.INVISIBLE, item.getVisibility());
        assertEquals(View.INVISIBLE, home.getVisibility());
        assertTrue(clip.isShown() && clip.isAnimating());

        run(2500);
        assertEquals(1, a.count);
        assertTrue(item.isShown() && item.isEnabled());
        assertNotEquals(first, item.getTag());
    }

    @Test
    public void shadowMatching_wrongDropOrNoDropReturnsTheAnimal() {
        MatchingShadowGameActivity a = startRound();
        ImageView item = a.dragItem;
        // Any shadow other than the match: shadow 1 if shadow 0 matches, otherwise shadow 0.
        ImageView wrong = a.shadows[a.shadows[0].getTag().equals(item.getTag()) ? 1 : 0];

        drag(DragEvent.ACTION_DRAG_STARTED, item, false, a.shadows);
        assertEquals(View.INVISIBLE, item.getVisibility());
        drag(DragEvent.ACTION_DROP, item, false, wrong);
        drag(DragEvent.ACTION_DRAG_ENDED, item, true, a.shadows);
        run(100);
        assertTrue(played(R.raw.drag_wrong));
        assertEquals(0, a.count);
        assertTrue(item.isShown() && wrong.isShown());

        // Let go away from every shadow.
        drag(DragEvent.ACTION_DRAG_STARTED, item, false, a.shadows);
        run(100);
        assertEquals(View.INVISIBLE, item.getVisibility());
        drag(DragEvent.ACTION_DRAG_ENDED, item, false, a.shadows);
        run(100);
        assertTrue(item.isShown());
        assertEquals(0, a.count);
    }
}
