/*
 * Holds a fixed array of Particle objects that all start at one point. Each frame, startExplosion
 * draws the particles that report alive and then updates every non-null one. reset reuses the same
 * particles for a new pop instead of creating new ones.
 */
package com.valvavia.dollscary.bubblegame;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;

public class Explosion {

    public static final int STATE_ALIVE = 0;
    public static final int STATE_DEAD = 1;

    private int x, y;
    private int size;
    private Particle[] particles;
    private int state;

    public Explosion(Context context, int size, int x, int y) {
        Log.d("dsds", "Explosion created at " + x + "," + y);
        state = STATE_ALIVE;

        particles = new Particle[size];
        for(int i = 0; i < particles.length; i++) {
            particles[i] = new Particle(context, x, y);
        }
        this.size = size;
    }

    public void startExplosion(Canvas canvas) {
        for(int i = 0; i < particles.length; i++) {
            if(particles[i] != null && particles[i].isAlive()){
                particles[i].draw(canvas);
            }
        }
        updateExplosion();
    }

    public void updateExplosion() {
        // Updates run even for particles that are not alive, unlike drawing.
        for(int i = 0; i < particles.length; i++) {
            if(particles[i] != null)
                particles[i].update();
        }
    }

    public boolean isAlive() {
        return state ==  STATE_ALIVE;
    }

    public boolean isDead() {
        return state ==  STATE_DEAD;
    }

    /**
     * Each particle is killed before being reset to the new point, and the set returns to
     * STATE_ALIVE.
     */
    public void reset(float x, float y) {
        state = STATE_ALIVE;
        for(int i = 0; i < particles.length; i++) {
            if(particles[i] != null){
                particles[i].killParticle();
                particles[i].reset(x, y);
            }
        }
    }
}
