package com.valvavia.dollscary.bubblegame;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.valvavia.dollscary.R;

import java.util.Random;

public class Particle {
    private static final int STATE_DEAD= 1;
    /**
     * Alive state; isAlive() tests for this value, so any other state counts as dead.
     */
    private static final int STATE_ALIVE = 0;
    private float x, y;
    private double xv, yv; // velocity
    private int width;// width and height
    // lifetime, age, and state of the particle
    public static int DEFAULT_LIFETIME = TempData.screenWidth/10;
    private int lifetime, age;
    private int state = STATE_ALIVE;
    private int color;// color of the particle
    /**
     * These statics read TempData.screenWidth once, at class load. It must be set before Particle
     * is first used, and be at least 80 so nextInt gets a positive bound. For example, 1080 gives
     * size 45 and speed 13.
     */
    public static final int MAX_DIMENSION = TempData.screenWidth/24;// how large the particle can be
    public static final int MAX_SPEED = TempData.screenWidth/80;// how fast the particle can go
    private Drawable bubbleImg;
    private Random random;

    private Context context;

    // constructor
    public Particle(Context context, float x, float y)
    {
        this.context = context;
        initialize(x, y);
    }

    private void initialize(float x, float y)
    {
        // assign values
        this.x = x;
        this.y = y;

        random = new Random();
        width = random.nextInt(MAX_DIMENSION);
        // The divisor runs 6..25, so at width 1080 the lifetime is 43..180 updates. This also
        // overwrites the shared DEFAULT_LIFETIME with the latest particle's value.
        lifetime = DEFAULT_LIFETIME = TempData.screenWidth/(random.nextInt(20) + 6);
        age = 0;

        // pick a random velocity and slow it down once if it is faster than the limit
        xv = random.nextInt(MAX_SPEED * 2) - MAX_SPEED;
        yv = random.nextInt(MAX_SPEED * 2) - MAX_SPEED;
        // Each component lies in -MAX_SPEED..MAX_SPEED-1. One 0.7 scaling is enough: the worst
        // diagonal, √2 × MAX_SPEED × 0.7 ≈ 0.99 × MAX_SPEED, ends under the limit.
        if (xv * xv + yv * yv > MAX_SPEED * MAX_SPEED)
        {
            this.xv *= 0.7;
            this.yv *= 0.7;
        }

        // select a random color, fully opaque
        color = Color.argb(255, random.nextInt(255), random.nextInt(255), random.nextInt(255));

        bubbleImg = ContextCompat.getDrawable(context, R.drawable.bubble_img);
    }

    public void update ()
    {
        if (state != STATE_DEAD)
        {
            // increment location
            x = (float) (x + xv);
            y = (float) (y + yv);

            // get alpha value
            int alpha = color >>> 24;

            // fade out; once fully transparent, kill the particle
            alpha -= 2;
            // Alpha starts at 255 and drops 2 per update, so the fade kills the particle on update
            // 128 unless age reaches lifetime first.
            if (alpha <= 0)
            {
                killParticle();
            }
            else
            {
                // Rebuilds the color from the new top byte and the original RGB. The >>> above
                // keeps alpha unsigned.
                color = (alpha << 24) + (color & 0x00FFFFFF);
                age++;
            }

            if (age >= lifetime)
            {
                killParticle();
            }
        }
    }

    public void draw (Canvas canvas)
    {
        if(state != STATE_DEAD)
        {
            bubbleImg.setBounds((int) x, (int) y, (int) x + width, (int) y + width);
            bubbleImg.draw(canvas);
        }
        else
        {
            // A dead particle gets zero-size bounds, so drawing it paints nothing.
            bubbleImg.setBounds(0,0,0,0);
            bubbleImg.draw(canvas);
        }
    }

    public boolean isAlive(){
        return state == STATE_ALIVE;
    }

    public void reset (float x, float y)
    {
        this.x = x;
        this.y = y;
        // Revives in place, reusing the Random, drawable and Context from initialize().
        state = STATE_ALIVE;
        // randomly pick a width
        width = random.nextInt(MAX_DIMENSION);
        // randomly pick a lifetime
        lifetime = DEFAULT_LIFETIME = TempData.screenWidth/(random.nextInt(20) + 6);
        // reset age
        age = 0;

        // pick a random velocity and slow it down once if it is faster than the limit
        xv = random.nextInt(MAX_SPEED * 2) - MAX_SPEED;
        yv = random.nextInt(MAX_SPEED * 2) - MAX_SPEED;
        if (xv * xv + yv * yv > MAX_SPEED * MAX_SPEED)
        {
            this.xv *= 0.7;
            this.yv *= 0.7;
        }

        // select a random color, fully opaque
        color = Color.argb(255, random.nextInt(255), random.nextInt(255), random.nextInt(255));
    }

    public void killParticle ()
    {
        state = STATE_DEAD;
    }
}
