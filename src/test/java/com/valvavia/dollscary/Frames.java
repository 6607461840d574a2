/*
 * Helpers for screens whose animations never stop. Pausing the Choreographer makes frames fire
 * only when the test moves the main looper's clock, and run moves that clock in 50 ms frames.
 * Lottie parsing is either moved onto the main looper with parseLottieOnMainLooper, or awaited by
 * polling with awaitClip. pause must come before the activity is built, so its animations never
 * run on their own.
 */
package com.valvavia.dollscary;

import android.os.Handler;
import android.os.Looper;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieTask;

import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

/** Screens that animate without end: frames come only as the test moves the clock. */
public final class Frames {

    /** Frames wait for the test's clock, 50 ms each. */
    public static void pause() {
        // While frames are paused, each 50 ms of idled time delivers one frame, which run depends
        // on.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(50));
    }

    /** Lottie parses on the main looper, as the clock moves, not on a background thread. */
    public static void parseLottieOnMainLooper() {
        // Replaces Lottie's static executor for the whole JVM: each parse task is posted to the
        // main looper and runs only when the test idles it.
        LottieTask.EXECUTOR = task -> new Handler(Looper.getMainLooper()).post(task);
    }

    /** Moves the clock ms on, a frame at a time. */
    public static void run(long ms) {
        // Idles one frame at a time so each frame's callbacks run in turn; ms rounds up to whole
        // frames, so 120 runs three steps, 150 ms.
        for (long t = 0; t < ms; t += 50) ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    /** Lottie parses on a background thread: waits until the view holds the asset's clip. */
    public static void awaitClip(LottieAnimationView view, String asset) throws InterruptedException {
        // Each placeholder clip is a square in its own colour, which the composition's text names.
        String clip = LottieCompositionFactory.fromAssetSync(view.getContext(), asset).getValue().toString();
        // Polls up to 1000 times with a 10 ms sleep, about ten seconds, idling the looper each
        // time so the background result is delivered; the compositions are compared by their text.
        for (int i = 0; i < 1000 && !clip.equals(String.valueOf(view.getComposition())); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // The asset name is the failure message, and the expected text is compared with the
        // view's.
        assertEquals(asset, clip, String.valueOf(view.getComposition()));
    }
}
