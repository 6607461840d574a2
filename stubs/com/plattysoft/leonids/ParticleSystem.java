/*
 * Stand-in for the Leonids particle library (com.plattysoft.leonids), which no registry here
 * serves: a small emitter with the members the games call. A one-shot burst shows copies of a
 * drawable leaving the emitter's centre in random directions, fading out over their time to live,
 * on an overlay in the activity's content view, and removes them at the end.
 */
package com.plattysoft.leonids;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Random;

public class ParticleSystem {

    private static final Random random = new Random();

    private final Activity activity;
    private final int maxParticles;
    private final int drawableResId;
    private final long timeToLive;
    private float speedMin;
    private float speedMax;

    public ParticleSystem(Activity activity, int maxParticles, int drawableResId, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawableResId = drawableResId;
        this.timeToLive = timeToLive;
    }

    /** Speeds in px per ms. */
    public ParticleSystem setSpeedRange(float speedMin, float speedMax) {
        // Speeds are taken as px per ms with no density scaling, whereas Leonids reads dips per ms
        // and converts them to pixels.
        this.speedMin = speedMin;
        this.speedMax = speedMax;
        return this;
    }

    /** Emits count particles (at most maxParticles) from the centre of the emitter at once. */
    public void oneShot(View emitter, int count) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout overlay = new FrameLayout(activity);
        content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        int[] origin = new int[2];
        int[] from = new int[2];
        content.getLocationInWindow(origin);
        emitter.getLocationInWindow(from);
        float centreX = from[0] - origin[0] + emitter.getWidth() / 2f;
        float centreY = from[1] - origin[1] + emitter.getHeight() / 2f;

        int n = Math.min(count, maxParticles);
        ImageView[] particles = new ImageView[n];
        float[] vx = new float[n];
        float[] vy = new float[n];
        for (int i = 0; i < n; i++) {
            particles[i] = new ImageView(activity);
            particles[i].setImageResource(drawableResId);
            overlay.addView(particles[i], new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            double angle = random.nextDouble() * 2 * Math.PI;
            float speed = speedMin + random.nextFloat() * (speedMax - speedMin);
            vx[i] = (float) (Math.cos(angle) * speed);
            vy[i] = (float) (Math.sin(angle) * speed);
        }

        ValueAnimator animator = ValueAnimator.ofFloat(0f, timeToLive);
        animator.setDuration(timeToLive);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            float t = (float) animation.getAnimatedValue();
            for (int i = 0; i < n; i++) {
                ImageView p = particles[i];
                p.setX(centreX - p.getWidth() / 2f + vx[i] * t);
                p.setY(centreY - p.getHeight() / 2f + vy[i] * t);
                // Particles always fade here, whereas Leonids keeps them opaque unless a fade-out
                // is set.
                p.setAlpha(1f - t / timeToLive);
            }
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                content.removeView(overlay);
            }
        });
        animator.start();
    }
}
