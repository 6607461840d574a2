/*
 * Models one balloon carrying an animal that rises from below the screen and, once popped, lets
 * the animal flee off an edge before recycling itself. The state field drives everything: 0 floats
 * upward, 2 moves only the animal, and 1 shows nothing. MovingBubbles calls draw, which sets
 * bounds from x and topHeight, and then update, which moves the bubble. kill moves the bubble to
 * state 2, and reset, reached from the flee edge, the lifetime end or checkDeadStatus, puts a
 * fresh bubble back in state 0. Sizes come from TempData static fields, and the static speed caps
 * are shared by every instance.
 */
package com.valvavia.dollscary.bubblegame;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.valvavia.dollscary.R;
import com.valvavia.dollscary.jason.MyMediaPlayer;

import java.util.Random;

public class Bubble {

    private double xv, yv;
    private int lifetime;
    private int age;
    private int width, height;
    private int color;
    private Paint paint;
    Random random;
    Random rand;
    private double topHeight;

    // 0: floating, 1: dead, 2: popped, animal runs off
    private int state;
    private int fleeDirection = 0;
    /**
     * Static, so each new Bubble overwrites both caps for every instance; inCreaseSpeed and reset
     * read whatever the latest constructor stored.
     */
    public static int maxxSpeed = 10;
    public static int maxySpeed = 10;

    public static final int DEFAULT_LIFETIME = TempData.bubbleAge;   // Higher is longer

    private Rect gBallonRect;
    private Drawable gBallon;
    private LayerDrawable mergeDrawable;

    Context context;

    String balloonColor;

    private Drawable animal;
    private float x;
    private int randPos = 0;

    MyMediaPlayer myMediaPlayer ;

    public Bubble(Context context, int Topheight) {

        if(context != null){
            this.context = context;
        }
        rand = new Random();
        fleeDirection = rand.nextInt(3);
        myMediaPlayer = new MyMediaPlayer(context);
        // Divisors run from 70 to 89 and from 120 to 179. With screenWidth 1080 that gives x caps
        // of 12 to 15 and y caps of 6 to 9; a cap of 0 would make nextInt(0) throw at the speed
        // draws below.
        maxxSpeed = (int)TempData.screenWidth/(rand.nextInt(20) + 70);
        maxySpeed = (int)TempData.screenWidth/(rand.nextInt(60) + 120);

        // Starts below Topheight by screenWidth divided by 6 to 13, for example 180 down to 83
        // pixels when screenWidth is 1080.
        topHeight = Topheight + (int)TempData.screenWidth/(rand.nextInt(8)+ 6);
        random = new Random();
        state = 0;

        width = (int)TempData.bubbleWidth;
        height = (int)TempData.bubbleHeight;

        // Chooses one of three lanes: 1 puts the left edge right of center by an offset, 2 centers
        // the bubble, and 0 mirrors lane 1 so the right edge sits left of center.
        randPos = rand.nextInt(3);
        if(randPos == 1){
            x = TempData.screenWidth/2 + (int)TempData.screenWidth/(rand.nextInt(8)+ 6);
        }
        else if(randPos == 2)
        x = TempData.screenWidth/2 - width/2;
        else
            x = TempData.screenWidth/2 - ((int)TempData.screenWidth/(rand.nextInt(8)+ 6) + width);

        lifetime = DEFAULT_LIFETIME;

        age = 0;

        // Each speed is at least 3 and at most its cap plus 2.
        xv = random.nextInt(maxxSpeed) + 3;
        yv = random.nextInt(maxySpeed) + 3;

            color = Color.argb(255, random.nextInt(255), random.nextInt(255), random.nextInt(255));
            paint = new Paint();
        balloonColor = BubbleGameKeys.colors[rand.nextInt(5)];
        // LayerDrawable draws layers in array order, so the balloon image covers the animal;
        // gBallon is loaded once and reused by every later merge.
        gBallon = ContextCompat.getDrawable(context, R.drawable.bubble_img);

        // Requires at least 14 animals and 5 colors in BubbleGameKeys.
        animal = ContextCompat.getDrawable(context, BubbleGameKeys.animals[rand.nextInt(14)]);
        mergeDrawable = new LayerDrawable(new Drawable[]{animal, gBallon});
        gBallonRect = new Rect();
    }

    /**
     * State 1 shrinks the bounds to an empty rectangle, so a stray draw shows nothing.
     */
    public void update() {
        if(state == 2){
            translateAnimal();
        }
        else
        if(state == 0){
            topHeight -= yv;
            // Pre-increment recycles on the lifetime-th floating update; with a lifetime of 300,
            // the bubble resets on update 300.
            if(++age >= lifetime) {
                checkDeadStatus();
            }
        } else {
            gBallonRect.set(0, 0, 0, 0);
            mergeDrawable.setBounds(gBallonRect);
        }
    }

    /**
     * Moves the animal in fleeDirection. Once it is fully past the edge, reset turns it
     * into a new floating bubble, and this frame's step then applies to the new start position.
     */
    public void translateAnimal(){
        // fleeDirection 0 flees up, 1 left and 2 right; the sideways exit tests add width, so the
        // animal is fully off screen before reset.
        if(fleeDirection == 0){
            if(topHeight < -height){
                reset();
            }
            topHeight -= yv;
        }
        else if(fleeDirection == 1){
            if(x < -width){
                reset();
            }
            x -= xv;
        }
        else if(fleeDirection == 2){
            if(x > width + TempData.screenWidth){
                reset();
            }
            x += xv;
        }
    }

    /**
     * Uses the shared caps, not this bubble's own speed: with maxySpeed 8 an upward flight runs at
     * 24 per frame, and with maxxSpeed 12 sideways flight runs at 18.
     */
    public void inCreaseSpeed(){
        if(fleeDirection == 0){
            yv = maxySpeed * 3;
        }
        else if(fleeDirection == 1){
            xv = maxxSpeed * 1.5;
        }
        else if(fleeDirection == 2){
            xv = maxxSpeed * 1.5;
        }
    }

    public void draw(Canvas canvas) {
        paint.setColor(color);
        if (state == 0) {
            floatBubbles();
            mergeDrawable.draw(canvas);
        }else if (state == 2) {
            translateBubbles();
            animal.draw(canvas);
        }
        else {
            Log.d("dsds", balloonColor + " closed");
        }
    }

    public void floatBubbles(){
        // topHeight at or below -height means the bottom edge has left the top of the screen, so
        // the bubble is recycled instead of positioned.
        if(!(topHeight > -height)){
            checkDeadStatus();
        }else {
            gBallonRect.left = (int)x;
            gBallonRect.top = (int)topHeight;
            gBallonRect.right = (int)x + width;
            gBallonRect.bottom = (int)topHeight + height;
            mergeDrawable.setBounds(gBallonRect);
        }
    }

    public void translateBubbles(){
        // Same exit check for the fleeing animal; in sideways flight topHeight no longer changes,
        // so only translateAnimal's edge tests recycle it.
        if(!(topHeight > -height)){
            checkDeadStatus();
        }else {
            gBallonRect.left = (int)x;
            gBallonRect.top = (int)topHeight;
            gBallonRect.right = (int)x + width;
            gBallonRect.bottom = (int)topHeight + height;
            animal.setBounds(gBallonRect);
        }
    }

    /**
     * The radius argument is not used, and the point must lie strictly inside the rectangle. A hit
     * also sets TempData.isExplosionDead and clears TempData.isItHit.
     */
    public boolean isBallonTouched(float x, float y, float radius){
        float wWidth = (float) width;
        float hHeight = (float) height;
        double top = topHeight;
        if(x > this.x && x < this.x + wWidth){
            if(y > top && y < top + hHeight){
                Log.d("dsds", "it got called " + balloonColor);
                TempData.isExplosionDead = true;
                TempData.isItHit = false;
                return true;
            }else {
                return false;
            }
        }
        else {
            return false;
        }
    }

    public boolean isAlive() {
        return state == 0;
    }

    public boolean isDead() {
        return state == 1;
    }

    /**
     * Order matters: inCreaseSpeed reads the current fleeDirection, and state 2 makes the next update
     * start fleeing.
     */
    public void kill() {
        playSound();
        inCreaseSpeed();
        state = 2;
    }

    /**
     * Does not enter state 1: after stopping the sound it recycles the bubble, so it floats again.
     */
    public void checkDeadStatus() {
        if(myMediaPlayer != null){
            myMediaPlayer.StopMp();
        }
        reset();
    }

    public void reset() {
        randPos = rand.nextInt(3);
        if(randPos == 1){
            x = TempData.screenWidth/2 + (int)TempData.screenWidth/(rand.nextInt(8)+ 6);
        }
        else if(randPos == 2)
            x = TempData.screenWidth/2 - width/2;
        else
            x = TempData.screenWidth/2 - ((int)TempData.screenWidth/(rand.nextInt(8)+ 6) + width);
        // Restarts below the bottom edge by screenWidth divided by 6 to 13.
        topHeight = TempData.screenHeight + (int)TempData.screenWidth/(rand.nextInt(8)+ 6) ;
        fleeDirection = rand.nextInt(3);
        state = 0;
        lifetime = DEFAULT_LIFETIME;
        age = 0;
        xv = random.nextInt(maxxSpeed) + 3;
        yv = random.nextInt(maxySpeed) + 3;

            color = Color.argb(255, random.nextInt(255), random.nextInt(255), random.nextInt(255));
        balloonColor = BubbleGameKeys.colors[rand.nextInt(5)];
        // A fresh animal and merged drawable are built only when a context exists, and the shared
        // balloon layer is set back to full alpha.
        if(context != null){
        animal = null;
        animal = ContextCompat.getDrawable(context, BubbleGameKeys.animals[rand.nextInt(14)]);
        mergeDrawable = new LayerDrawable(new Drawable[]{animal, gBallon});
        mergeDrawable.getDrawable(1).setAlpha(255);
        }
    }

    /**
     * Values outside 0 to 5 play nothing; the two methods below use the same mapping for their own
     * clip sets.
     */
    public void catOneSmileySound(int a) {
        if(a == 0){
            myMediaPlayer.playSound(R.raw.smile1);
        }
        else if(a == 1){
            myMediaPlayer.playSound(R.raw.smile2);
        }
        else if(a == 2){
            myMediaPlayer.playSound(R.raw.smile3);
        }
        else if(a == 3){
            myMediaPlayer.playSound(R.raw.smile4);
        }
        else if(a == 4){
            myMediaPlayer.playSound(R.raw.smile5);
        }
        else if(a == 5){
            myMediaPlayer.playSound(R.raw.smile6);
        }
    }

    public void catTwoSmileySound(int a) {
        if(a == 0){
            myMediaPlayer.playSound(R.raw.smile7);
        }
        else if(a == 1){
            myMediaPlayer.playSound(R.raw.smile8);
        }
        else if(a == 2){
            myMediaPlayer.playSound(R.raw.smile9);
        }
        else if(a == 3){
            myMediaPlayer.playSound(R.raw.smile10);
        }
        else if(a == 4){
            myMediaPlayer.playSound(R.raw.smile11);
        }
        else if(a == 5){
            myMediaPlayer.playSound(R.raw.smile12);
        }
    }

    public void catFiveSmileySound(int a) {
        if(a == 0){
            myMediaPlayer.playSound(R.raw.m1);
        }
        else if(a == 1){
            myMediaPlayer.playSound(R.raw.m2);
        }
        else if(a == 2){
            myMediaPlayer.playSound(R.raw.m3);
        }
        else if(a == 3){
            myMediaPlayer.playSound(R.raw.m4);
        }
        else if(a == 4){
            myMediaPlayer.playSound(R.raw.m5);
        }
        else if(a == 5){
            myMediaPlayer.playSound(R.raw.m6);
        }
    }

    /**
     * Half the time this plays one fixed clip; otherwise it picks one of three sets, then one of
     * six clips in it.
     */
    public void playSound(){
        int inc = rand.nextInt(2);
        if(inc == 1){
            myMediaPlayer.playSound(R.raw.fishappear);
        }
        else {
                int num = rand.nextInt(3);
                 if(num == 0){
                     catOneSmileySound(rand.nextInt(6));
                 }
                 else
                 if(num == 1){
                     catTwoSmileySound(rand.nextInt(6));
                 } else
                 if(num == 2){
                     catFiveSmileySound(rand.nextInt(6));
                 }

        }
        }

}
