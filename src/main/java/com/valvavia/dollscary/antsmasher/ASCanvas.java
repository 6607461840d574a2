/*
 * Custom view that runs the bug-smashing game. A ten-second, endlessly repeating ValueAnimator
 * invalidates the view on every update, and each onDraw lets MovingAnts move and draw the bugs,
 * then may draw a kill count that grows and shrinks over them. Touches go through isAntSmashed,
 * which raises the shared hit flag, removes the bug that was hit, counts the kill and calls
 * onKill, which notifies the registered listener. Screen sizes are written into the static
 * TempData fields both when the view is built and in onSizeChanged, so bugs created later read
 * those values. startCrawlAnimation starts play: the first call sets isFirstTime, and the next
 * onDraw creates the MovingAnts.
 */
package com.valvavia.dollscary.antsmasher;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class ASCanvas extends View {
    /**
     * Set once startAnimation has created the ants; until then onDraw runs no game logic.
     */
    public boolean begin = false;
    int border = 0;
    private Context context;
    /**
     * bugKills counts every kill and drives the milestone text, and restart does not clear it,
     * unlike kills; currentKills is the number the text animation shows.
     */
    private int bugKills = 0, currentKills = 0, topHeight, topWidth;
    ValueAnimator animator;
    public boolean isCPURunning = false;
    /**
     * Set by startCrawlAnimation when no ants exist yet; the next onDraw calls startAnimation,
     * which clears it.
     */
    public boolean isFirstTime = false;
    /**
     * isTextAnimOn is true while the milestone text is showing; isTextIncreasing is true while
     * that text grows toward textLimit.
     */
    boolean isTextAnimOn = false, isTextIncreasing = false;
    private int kills = 0;
    private MovingAnts movingAnts;
    Paint paint;
    /**
     * Size ceiling and current size of the milestone text font, both set by calculateSize from the
     * screen width.
     */
    int textLimit = 0;
    int textSize = 0;
    int totalAnts;

    private antEventChangeListener eventChangeListener;

    public interface antEventChangeListener {
        void onKill();
    }

    public ASCanvas(Context context, int totalAnts) {
        super(context);
        this.context = context;
        this.totalAnts = totalAnts;
        this.movingAnts = null;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(Color.WHITE);
        this.paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/ARLRDBD.TTF"));
        // calculateSize has to run before the text size is set, because it is what fills
        // TempData.gwindowWidth.
        calculateSize(context);
        this.paint.setTextSize((float) (TempData.gwindowWidth / 4));
        this.paint.setTextAlign(Paint.Align.CENTER);
        setAnimator();
    }

    /**
     * The animator runs from 0 to 10, so the value check always passes and every update frame
     * invalidates the view; the animator works as a repaint clock, not as a source of values.
     */
    private void setAnimator() {
        if (this.animator == null) {
            this.animator = ValueAnimator.ofInt(new int[]{0, 10});
            this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (((Integer) animation.getAnimatedValue()).intValue() <= 10) {
                        ASCanvas.this.invalidate();
                    }
                }
            });
            this.animator.setDuration(10000);
            this.animator.setRepeatCount(ValueAnimator.INFINITE);
        }
    }

    /**
     * Replaces the display-metric sizes from calculateSize with the real size of the view and
     * derives antSize as a quarter of the width, e.g. a width of 1080 gives 270.
     */
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        TempData.gwindowWidth = w;
        TempData.gwindowHeight = h;
        TempData.antSize = TempData.gwindowWidth / 4;
        this.topHeight = h;
        this.topWidth = w;
    }

    /**
     * One frame: start the game if it was requested, stop the repaint clock and clear the hit flag
     * once all ants are dead, then move and draw the living ants with the milestone text over
     * them.
     */
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.isFirstTime) {
            startAnimation();
        }
        if (this.begin) {
            // Cancelling the animator stops its invalidate calls, so once the game is over no more
            // frames are requested.
            if (this.movingAnts.isDead()) {
                if (this.animator != null) {
                    this.animator.removeAllListeners();
                    this.animator.cancel();
                }
                TempData.isItHit = false;
            }
            if (this.movingAnts != null && this.movingAnts.isAlive()) {
                this.movingAnts.startMovingAnts(canvas);
                // The text grows by border each frame up to textLimit, then shrinks by border to
                // zero and resets. At width 800 (border 10, start 80, limit 200) that gives 12
                // growing frames, one frame with no text, and 20 shrinking frames.
                if (this.isTextAnimOn) {
                    if (this.isTextIncreasing) {
                        if (this.textSize < this.textLimit) {
                            this.textSize += this.border;
                            this.paint.setTextSize((float) this.textSize);
                            drawTextCentered(this.currentKills + "", TempData.gwindowWidth / 2, TempData.gwindowHeight / 2, this.paint, canvas);
                            return;
                        }
                        this.isTextIncreasing = false;
                    } else if (this.textSize > 0) {
                        this.textSize -= this.border;
                        this.paint.setTextSize((float) this.textSize);
                        drawTextCentered(this.currentKills + "", TempData.gwindowWidth / 2, TempData.gwindowHeight / 2, this.paint, canvas);
                    } else {
                        this.isTextAnimOn = false;
                        this.isTextIncreasing = false;
                        this.textSize = TempData.gwindowWidth / 10;
                    }
                }
            }
        }
    }

    /**
     * Builds a new MovingAnts when there is none or the last game ended, otherwise resets the
     * current one; in both cases the repaint clock starts.
     */
    public void startAnimation() {
        if (this.movingAnts == null || this.movingAnts.isDead()) {
            this.movingAnts = new MovingAnts(this.context, this.topHeight, this.totalAnts);
            this.begin = true;
        } else {
            this.movingAnts.reset();
        }
        this.isFirstTime = false;
        this.animator.start();
    }

    /**
     * Raises the shared hit flag, which Ant.isAntTouched and the game-over branch of onDraw clear.
     */
    public void smashIt() {
        TempData.isItHit = true;
    }

    public void killAnt(int id) {
        if (this.movingAnts != null) {
            this.movingAnts.removeAnt(id);
        }
    }

    /**
     * A kill with no touch: it is counted and reported only when MovingAnts confirms that a bug
     * was killed.
     */
    public void killRandomly() {
        if (this.movingAnts != null && this.movingAnts.killAntRandomly()) {
            smashIt();
            this.kills++;
            onKill();
        }
    }

    /**
     * Hit tests run only while TempData.isExplosionDead is set and ants are alive. On a hit, the
     * bug at the returned index is removed, the kill is counted and reported, and warnBugs
     * receives the touch point. The method returns true for a hit even when context is null, but
     * then nothing is counted.
     */
    public boolean isAntSmashed(float x, float y) {
        if (TempData.isExplosionDead && this.movingAnts != null && this.movingAnts.isAlive()) {
            AntStatus status = this.movingAnts.isAntHit(x, y);
            if (!status.isItHit()) {
                return false;
            }
            if (this.context != null) {
                smashIt();
                this.kills++;
                killAnt(status.getIndexNo());
                onKill();
                this.movingAnts.warnBugs(x, y);
            }
            return true;
        }
        return false;
    }

    /**
     * onDraw runs after layout, so by the time it creates MovingAnts, topHeight holds the view
     * height from onSizeChanged. Later calls go to restart instead.
     */
    public void startCrawlAnimation() {
        if (this.movingAnts == null) {
            this.isFirstTime = true;
            invalidate();
            return;
        }
        restart();
    }

    /**
     * Clears the per-game kill count but not bugKills, resets the existing ants, creates the
     * repaint clock if it is missing and starts it. movingAnts must already exist.
     */
    public void restart() {
        this.kills = 0;
        this.movingAnts.reset();
        if (this.animator == null) {
            this.animator = ValueAnimator.ofInt(new int[]{0, 10});
            this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (((Integer) animation.getAnimatedValue()).intValue() <= 10) {
                        ASCanvas.this.invalidate();
                    }
                }
            });
            this.animator.setDuration(10000);
            this.animator.setRepeatCount(ValueAnimator.INFINITE);
        }
        this.animator.start();
    }

    public boolean isGameFinished() {
        return this.movingAnts.isDead();
    }

    /**
     * Only ACTION_DOWN and ACTION_POINTER_DOWN test for a hit. Moves and releases are
     * consumed, and while isCPURunning every touch is swallowed.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (this.isCPURunning) {
            return true;
        }
        // ACTION_DOWN always carries pointer index 0, so the unmasked comparison matches it; later
        // fingers arrive as ACTION_POINTER_DOWN, which needs the masked action.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isAntSmashed(event.getX(), event.getY());
            return true;
        } else if (event.getActionMasked() != MotionEvent.ACTION_POINTER_DOWN) {
            return true;
        } else {
            // getActionIndex picks the finger that just went down, not the first pointer.
            isAntSmashed(event.getX(event.getActionIndex()), event.getY(event.getActionIndex()));
            return true;
        }
    }

    /**
     * Stops the ants moving and cancels the repaint clock; startAnimation and restart start the
     * clock again.
     */
    public void stopAnimation() {
        if (this.movingAnts != null) {
            this.movingAnts.stopMovingAnts();
        }
        if (this.animator != null) {
            this.animator.removeAllListeners();
            this.animator.cancel();
        }
    }

    public int getKills() {
        return this.kills;
    }

    public void addAntEventChangeListener(antEventChangeListener listener) {
        this.eventChangeListener = listener;
    }

    /**
     * The listener fires on every kill. A milestone reached while the text is still animating is
     * skipped, not queued.
     */
    public void onKill() {
        this.bugKills++;
        // Every 20th kill starts the growing kill-count text in the middle of the screen
        if (!this.isTextAnimOn && this.bugKills % 20 == 0) {
            this.currentKills = this.bugKills;
            this.isTextAnimOn = true;
            this.isTextIncreasing = true;
        }
        if (this.eventChangeListener != null) {
            this.eventChangeListener.onKill();
        }
    }

    /**
     * Stops the ants moving only; unlike stopAnimation, it leaves the repaint clock running.
     */
    public void killAnts() {
        if (this.movingAnts != null) {
            this.movingAnts.stopMovingAnts();
        }
    }

    /**
     * Reads the full display size, which onSizeChanged later replaces with the view size. At width
     * 1080: antSize 270, border 13, textSize 108, textLimit 270. A null context leaves every value
     * unchanged.
     */
    public void calculateSize(Context context) {
        if (context != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
            TempData.gwindowWidth = displayMetrics.widthPixels;
            TempData.gwindowHeight = displayMetrics.heightPixels;
            TempData.antSize = TempData.gwindowWidth / 4;
            this.topHeight = TempData.gwindowHeight;
            this.topWidth = TempData.gwindowWidth;
            this.border = TempData.gwindowWidth / 80;
            this.textSize = TempData.gwindowWidth / 10;
            this.textLimit = TempData.gwindowWidth / 4;
        }
    }

    /**
     * The baseline moves by half of descent plus ascent, so the glyphs centre vertically on y:
     * ascent -80 and descent 20 put the baseline 30 below y. Horizontal centring comes from
     * Paint.Align.CENTER, set in the constructor.
     */
    private void drawTextCentered(String text, int x, int y, Paint paint, Canvas canvas) {
        canvas.drawText(text, (float) x, (float) ((int) (((float) y) - ((paint.descent() + paint.ascent()) / 2.0f))), paint);
    }
}
