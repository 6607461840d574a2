/*
 * Keeps a fixed array of Ant objects, all built in the constructor, plus a set-level alive or dead
 * state. Each frame, startMovingAnts draws every ant not reporting dead and then advances them
 * through updateMovingAnts. A touch goes to isAntHit, whose AntStatus index can be handed to
 * removeAnt, while warnBugs tests a point against every ant to trigger a random sound.
 * stopMovingAnts runs checkDeadStatus on every non-null ant and marks the set dead; reset restores
 * only the set state.
 */
package com.valvavia.dollscary.antsmasher;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;

import com.valvavia.dollscary.R;
import com.valvavia.dollscary.jason.MyMediaPlayer;

import java.util.Random;

public class MovingAnts {

    public static final int STATE_ALIVE = 0;
    public static final int STATE_DEAD = 1;

    private int x;
    private int size;
    private Ant[] ants;
    private int state;
    Random rand;
    /**
     * Set by playRandomRunnningSound and cleared at the end of warnBugs, so at most one sound
     * starts per warnBugs call.
     */
    boolean isBugSoundOn = false;

    //sound
    MyMediaPlayer mediaPlayer ;


    public MovingAnts(Context context, int Topheight, int size) {
        Log.d("dsds", "Explosion created at " + x);
        rand = new Random();
        state = STATE_ALIVE;
        ants = new Ant[size];
        for(int i = 0; i < ants.length; i++) {
            ants[i] = new Ant(context, Topheight);
        }
        this.size = size;
        mediaPlayer = new MyMediaPlayer(context);

    }

    public void startMovingAnts(Canvas canvas) {
        for(int i = 0; i < ants.length; i++) {
            if(ants[i] != null && !ants[i].isDead()){
                ants[i].draw(canvas);
            }
        }
        updateMovingAnts();
    }

    /**
     * Returns false in every case. The first ant whose isSomeBugKilled is true for the point
     * starts a sound, and further matches in the same call are skipped.
     */
    public boolean warnBugs(float x, float y){
        for(int i = 0; i < ants.length; i++) {
            if(ants[i] != null && !ants[i].isDead()){
                if(ants[i].isSomeBugKilled(x, y)){
                    if(! isBugSoundOn){ playRandomRunnningSound(); }
                }
            }
        }
        isBugSoundOn = false;
        return false;
    }

    public void playRandomRunnningSound(){
        isBugSoundOn = true;
        int randMNo = rand.nextInt(3);
        if(randMNo == 0){
            mediaPlayer.playSound(R.raw.smile2);
        }
        else
        if(randMNo == 1){
            mediaPlayer.playSound(R.raw.smile3);
        }
        else if(randMNo == 2){
            mediaPlayer.playSound(R.raw.smile6);
        }
    }

    public void updateMovingAnts() {
        for(int i = 0; i < ants.length; i++) {
            if(ants[i] != null && !ants[i].isDead())
                ants[i].update();
        }
    }

    public AntStatus isAntHit(float x, float y){
        // Scans from the last index down, so of overlapping ants the one drawn last wins; a miss
        // gives index -1 with false.
        for(int i = ants.length - 1; i >= 0; i--) {
            if(ants[i] != null && ants[i].isAlive()){
                if(ants[i].isAntTouched(x, y, 0)){
                    return new AntStatus(i, true);
                }
            }
        }
        return new AntStatus(-1, false);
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

    public void stopMovingAnts(){
        for(int i = ants.length - 1; i >= 0; i--) {
            if(ants[i] != null){
                ants[i].checkDeadStatus();
            }
        }
        state = STATE_DEAD;
    }

    /**
     * There is no bounds check, so i must be a valid index, such as one returned by isAntHit.
     */
    public void removeAnt(int i){
        if(ants[i] != null){
            ants[i].kill();
        }
    }

    /**
     * Picks one slot without retrying, so it returns false when that ant is null or not alive; an
     * empty array makes nextInt(0) throw IllegalArgumentException.
     */
    public boolean killAntRandomly(){
        int i = rand.nextInt(ants.length);
        Ant ant = ants[i];
        if(ant != null && ant.isAlive()){
            ant.kill();
            return true;
        }
        return false;
    }
}
