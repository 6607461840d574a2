/*
 * Custom View that runs the bubble game: a ValueAnimator repeating forever invalidates the view on
 * every update, so onDraw runs once per frame and draws and advances the MovingBubbles and, after
 * a pop, the Explosion. startBubbleAnimation first sets isFirstTime and invalidates, and the next
 * onDraw builds the bubble set; later calls go through restart. Touch downs and extra-finger downs
 * reach isBalloonHit, which pops the topmost bubble. The static TempData.isItHit and
 * TempData.isExplosionDead flags gate hits and explosions.
 */
package com.valvavia.dollscary.bubblegame;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.valvavia.dollscary.R;
import com.valvavia.dollscary.jason.MyMediaPlayer;

public class BubbleCanvas extends View {

    MovingBubbles movingBubbles;
    ValueAnimator animator;
    Explosion explosions;

    MyMediaPlayer mediaPlayer;

    public boolean begin = false;
    public boolean isFirstTime = false;

    Context context;

    public BubbleCanvas(Context context) {
        super(context);
        this.context = context;
        mediaPlayer = new MyMediaPlayer(context);
        movingBubbles = null;
        explosions = null;
        // Animated values run from 0 to 10, so the check always passes and every update triggers a
        // redraw until the animator is cancelled.
        animator = ValueAnimator.ofInt(0, 10);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                if(value <= 10){
                    invalidate();
                }
            }
        });
        animator.setDuration(10000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bubbles start below this height, beneath the bottom edge of the view.
        topHeight = h;
        topWidth = w;
    }
    int topHeight;
    int topWidth;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // By the time onDraw runs, onSizeChanged has stored the view height, so the set is built
        // with a real topHeight.
        if(isFirstTime)startAnimation();
        if(begin){
            // begin is only set together with a new movingBubbles, so it is non-null here. Once
            // the set is dead, the update listener is removed. restart must add it back.
            if(movingBubbles.isDead()){
                Log.d("dsds", "bows reset");
                if(animator != null){
                    animator.removeAllUpdateListeners();
                    animator.cancel();
                }
                TempData.isItHit = false;
            }
            if(movingBubbles != null && movingBubbles.isAlive())
                movingBubbles.startMovingBalloons(canvas);
        }
        // isBallonTouched clears isItHit and startExploding sets it again on the same hit, so the
        // explosion keeps drawing until the set dies or another hit restarts it.
        if(TempData.isItHit){
            if(explosions != null && explosions.isAlive())
                explosions.startExplosion(canvas);
        }
    }

    /**
     * Each call builds a new set of five bubbles; begin becomes true unless a live set is being
     * replaced, in which case begin keeps its value.
     */
    public void startAnimation(){
        if(movingBubbles != null){
            if(movingBubbles.isDead()) {
                movingBubbles = new MovingBubbles(context, topHeight, 5);
                begin = true;
            }
            else {
                movingBubbles = new MovingBubbles(context, topHeight, 5);
            }
        }else {
        movingBubbles = new MovingBubbles(context, topHeight, 5);
        begin = true;
        }

        isFirstTime = false;
        animator.start();
    }

    public void startExploding() {
        TempData.isItHit = true;
    }

    public void killBalloon(int i) {
        if(movingBubbles != null)
            movingBubbles.removeBallon(i);
    }

    public boolean isBalloonHit(float x, float y) {
        // Hits count only while TempData.isExplosionDead is true.
        if(TempData.isExplosionDead){
            if(movingBubbles != null && movingBubbles.isAlive()){
                BubbleStatus destroyStatus = movingBubbles.isBallonHit(x, y);
                if(destroyStatus.isItHit()){
                    if(context == null)return true;
                    // One 40-particle Explosion is created on the first pop and reset to each
                    // later pop point.
                    if(explosions == null){
                        explosions = new Explosion(context, 40, (int)x, (int)y);
                    }
                    else
                        explosions.reset((int)x, (int)y);
                    startExploding();
                    mediaPlayer.playSound(R.raw.balloon_pop1);
                    killBalloon(destroyStatus.getIndexNo());
                    return true;
                }else {
                    return false;
                }
            }
        }
        return false;
    }

    public void startBubbleAnimation(){
        if(movingBubbles == null){
            isFirstTime = true;
            invalidate();
        }
        else
            restart();
    }

    /**
     * onDraw removes all listeners once the set is dead, so this adds a listener back before
     * restarting the animator; movingBubbles must already exist.
     */
    public void restart(){
        movingBubbles.reset();
        if(animator == null)
            animator = ValueAnimator.ofInt(0, 10);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                if(value <= 10){
                    invalidate();
                }
            }
        });
        animator.setDuration(10000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    /**
     * Requires movingBubbles to exist, which first happens in onDraw after startBubbleAnimation.
     */
    public boolean isGameFinished(){
        return movingBubbles.isDead();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        final int action = event.getAction();
        // ACTION_MASK strips the pointer index, so a second finger matches ACTION_POINTER_DOWN.
        // Other actions are ignored, and returning true keeps the gesture coming to this view.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                final float x = event.getX();
                final float y = event.getY();
                isBalloonHit(x, y);
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = event.getActionIndex();
                final float x = event.getX(index);
                final float y = event.getY(index);
                isBalloonHit(x, y);
                break;
            }
        }
        return true;
    }

    /**
     * Also cancels the redraw animator, since a stopped canvas may not draw again to cancel it.
     */
    public void stopAnimation() {
        if(movingBubbles != null)
            movingBubbles.stopMovingBalloons();
        animator.cancel();
    }
}
