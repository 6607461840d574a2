/*
 * Owns a fixed array of Bubble objects built together, plus a set-level alive or dead state. Each
 * frame, startMovingBalloons draws bubbles not in the dead state and then updates them.
 * stopMovingBalloons recycles the floating bubbles and marks the set dead, which BubbleCanvas
 * reads to stop redrawing; reset restores only the set state.
 */
package com.valvavia.dollscary.bubblegame;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;

import java.util.Random;

public class MovingBubbles {

    public static final int STATE_ALIVE = 0;
    public static final int STATE_DEAD = 1;

    private int x;
    private int size;
    private Bubble[] bubbles;
    private int state;
    private int counter = 0;
    Random rand;


    public MovingBubbles(Context context, int Topheight, int size) {
        Log.d("dsds", "Explosion created at " + x);
        rand = new Random();
        state = STATE_ALIVE;

        bubbles = new Bubble[size];
        for(int i = 0; i < bubbles.length; i++) {
            bubbles[i] = new Bubble(context, Topheight);
        }
        this.size = size;
    }

    public void startMovingBalloons(Canvas canvas) {
        for(int i = 0; i < bubbles.length; i++) {
            if(bubbles[i] != null && !bubbles[i].isDead()){
                bubbles[i].draw(canvas);
            }
        }
        updateMovingBalloons();
    }

    public void updateMovingBalloons() {
        for(int i = 0; i < bubbles.length; i++) {
            if(bubbles[i] != null && !bubbles[i].isDead())
                bubbles[i].update();
        }
    }

    public BubbleStatus isBallonHit(float x, float y){
        // Scans from the last index down, so the bubble drawn on top wins, and a miss returns
        // index -1.
        for(int i = bubbles.length - 1; i >= 0; i--) {
            if(bubbles[i] != null && bubbles[i].isAlive()){
                if(bubbles[i].isBallonTouched(x, y, 0)){
                    return new BubbleStatus(i, true);
                }
            }
        }
        return new BubbleStatus(-1, false);
    }

    public boolean isAlive() {
        return state ==  STATE_ALIVE;
    }

    public boolean isDead() {
        return state ==  STATE_DEAD;
    }

    public void reset() {
        state = STATE_ALIVE;
    }

    public void stopMovingBalloons(){
        for(int i = bubbles.length - 1; i >= 0; i--) {
            if(bubbles[i] != null){
                // Only floating bubbles are recycled; fleeing animals keep running.
                if(bubbles[i].isAlive())
                    bubbles[i].checkDeadStatus();
            }
        }
        state = STATE_DEAD;
    }

    /**
     * No bounds check: i must be a valid index, such as one isBallonHit returned.
     */
    public void removeBallon(int i){
        if(bubbles[i] != null){
            bubbles[i].kill();
        }
    }
}
