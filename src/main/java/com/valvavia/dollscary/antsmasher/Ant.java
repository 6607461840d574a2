/*
 * One bug sprite. It enters from a random screen edge, moves in a straight line at a random speed
 * and switches between two crawl frames; once killed, it shows a smash frame for a while and then
 * respawns. update advances the position or counts down the smash, draw renders the current frame
 * rotated to the heading, and isSomeBugKilled drives the bug away from a touch point. Leaving the
 * screen and finishing the smash both run checkDeadStatus, which recycles the bitmaps and calls
 * reset, so the bug comes back alive. Sizes and speeds come from the static TempData screen
 * fields, which must be set before any Ant is built.
 */
package com.valvavia.dollscary.antsmasher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.Random;

public class Ant {
    /**
     * TEMP_DEAD is the smash display period, timed by deadTime; checkDeadStatus ends it by
     * resetting the state to ALIVE.
     */
    public static final int STATE_ALIVE = 0;
    public static final int STATE_DEAD = 1;
    public static final int STATE_TEMP_DEAD = 2;
    private Bitmap antBitmapOne;
    private Bitmap antBitmapThree;
    private Bitmap antBitmapTwo;
    private int antNo = 0;
    private Bitmap bmpOriginal;
    Context context;
    private int color;
    private int crawlSpeed = 0;
    private float currentDegree = 0.0f;
    /**
     * Number of update calls the smash image stays before respawn; restored to 50 on each reset.
     */
    int deadTime = 50;
    /**
     * Crawl-cycle counter: it rises toward crawlSpeed while frame one shows, then falls below zero
     * while frame two shows.
     */
    int frameNo = 0;
    private int height;
    /**
     * True when the bug starts at the bottom edge and moves up; rotateAnt makes yv negative in
     * that case.
     */
    private boolean isDownUp = true;
    private boolean isFrameOne = true;
    /**
     * True when the bug starts off the left edge and moves right.
     */
    private boolean isLeftRight = true;
    Matrix matrix;
    private int maxSpeed = 0;
    /**
     * Static, so each new Ant overwrites them; reset and setCrawlSpeed read whatever value the
     * last constructed ant stored.
     */
    public static int maxxSpeed = 10;
    public static int maxySpeed = 10;
    private Paint paint;
    Random rand;
    private int size = 0;
    private int state;
    TempData tempData;
    /**
     * Vertical position; draw centres the bitmap on (x, topHeight).
     */
    private float topHeight;
    private int width;
    private float x;
    private float xv;
    private float yv;

    public Ant(Context context, int antSize) {
        this.context = context;
        this.rand = new Random();
        // At width 1080, maxxSpeed comes out as 1080/(70..89), from 12 to 15, and maxySpeed as
        // 1080/(120..179), from 6 to 9.
        maxxSpeed = TempData.gwindowWidth / (this.rand.nextInt(20) + 70);
        maxySpeed = TempData.gwindowWidth / (this.rand.nextInt(60) + 120);
        this.isDownUp = this.rand.nextBoolean();
        this.isLeftRight = this.rand.nextBoolean();
        if (this.isDownUp) {
            this.topHeight = (float) TempData.gwindowHeight;
        } else {
            this.topHeight = 0.0f;
        }
        this.state = STATE_ALIVE;
        // One bug in three is smaller: antSize minus a half, third or quarter of itself, so 270
        // gives 135, 180 or 203. Width and height always stay equal.
        if (this.rand.nextInt(3) == 0) {
            this.size = TempData.antSize - (TempData.antSize / (this.rand.nextInt(3) + 2));
            this.width = this.size;
            this.height = this.size;
        } else {
            this.width = TempData.antSize;
            this.height = TempData.antSize;
        }
        // Starts just off the left or right edge, by a 20th to a 27th of the screen width.
        if (this.isLeftRight) {
            this.x = (float) (-(TempData.gwindowWidth / (this.rand.nextInt(8) + 20)));
        } else {
            this.x = (float) (TempData.gwindowWidth + (TempData.gwindowWidth / (this.rand.nextInt(8) + 20)));
        }
        // Base speeds run from 3 to max+2; rotateAnt then divides them and gives them their signs.
        this.xv = (float) (this.rand.nextInt(maxxSpeed) + 3);
        this.yv = (float) (this.rand.nextInt(maxySpeed) + 3);
        this.maxSpeed = maxySpeed + 2;
        this.color = Color.argb(255, this.rand.nextInt(255), this.rand.nextInt(255), this.rand.nextInt(255));
        this.paint = new Paint();
        this.antNo = this.rand.nextInt(6);
        this.tempData = new TempData();
        // setCrawlSpeed reads the raw speeds before rotateAnt scales and signs them, and rotateAnt
        // also loads the bitmaps that draw needs.
        setCrawlSpeed();
        rotateAnt();
    }

    /**
     * Faster bugs switch frames sooner: the threshold is maxxSpeed+3 minus the larger speed, so
     * maxxSpeed 14 with xv 10 gives 7.
     */
    public void setCrawlSpeed() {
        if (this.xv > this.yv) {
            this.crawlSpeed = (maxxSpeed + 3) - ((int) this.xv);
        } else {
            this.crawlSpeed = (maxxSpeed + 3) - ((int) this.yv);
        }
    }

    /**
     * An upward bug is finished once topHeight is above -height, a downward one once it passes
     * gwindowHeight+height; isLeftRight picks which side counts as the horizontal exit. Crossing
     * either edge alone triggers checkDeadStatus.
     */
    public void update() {
        // A killed bug stays where it is while its smash timer runs.
        if (this.state == STATE_TEMP_DEAD) {
            showDeadAnt();
        } else if (this.state == STATE_ALIVE) {
            if (this.isDownUp) {
                this.topHeight += this.yv;
                if (this.isLeftRight) {
                    this.x += this.xv;
                    if (this.topHeight < ((float) (-this.height)) || this.x > ((float) (TempData.gwindowWidth + this.width))) {
                        checkDeadStatus();
                        return;
                    } else {
                        return;
                    }
                }
                this.x += this.xv;
                if (this.topHeight < ((float) (-this.height)) || this.x < ((float) (-this.width))) {
                    checkDeadStatus();
                    return;
                } else {
                    return;
                }
            }
            this.topHeight += this.yv;
            if (this.isLeftRight) {
                this.x += this.xv;
                if (this.topHeight > ((float) (TempData.gwindowHeight + this.height)) || this.x > ((float) (TempData.gwindowWidth + this.width))) {
                    checkDeadStatus();
                    return;
                } else {
                    return;
                }
            }
            this.x += this.xv;
            if (this.topHeight > ((float) (TempData.gwindowHeight + this.height)) || this.x < ((float) (-this.width))) {
                checkDeadStatus();
            }
        }
    }

    /**
     * One step per update: starting from 50, the 51st call respawns the bug.
     */
    public void showDeadAnt() {
        if (this.deadTime < 1) {
            checkDeadStatus();
            return;
        }
        this.deadTime--;
    }

    /**
     * Switches between two crawl frames: frame one while frameNo climbs to crawlSpeed, one
     * frame-two draw that flips the phase, frame two while frameNo drops below zero, then one
     * frame-one draw that flips back. Each image is translated so its centre sits at (x,
     * topHeight) and rotated about that point.
     */
    public void draw(Canvas canvas) {
        this.paint.setColor(this.color);
        if (this.state != STATE_ALIVE) {
            if (this.state != STATE_TEMP_DEAD) {
                checkDeadStatus();
            } else if (this.antBitmapThree != null) {
                this.matrix = new Matrix();
                this.matrix.setTranslate(this.x - ((float) (this.width / 2)), this.topHeight - ((float) (this.height / 2)));
                this.matrix.postRotate(this.currentDegree, this.x, this.topHeight);
                canvas.drawBitmap(this.antBitmapThree, this.matrix, this.paint);
            }
        } else if (this.isFrameOne) {
            if (this.frameNo <= this.crawlSpeed) {
                if (this.antBitmapOne != null) {
                    this.matrix = new Matrix();
                    this.matrix.setTranslate(this.x - ((float) (this.width / 2)), this.topHeight - ((float) (this.height / 2)));
                    this.matrix.postRotate(this.currentDegree, this.x, this.topHeight);
                    canvas.drawBitmap(this.antBitmapOne, this.matrix, this.paint);
                }
                this.frameNo++;
                return;
            }
            if (this.antBitmapTwo != null) {
                this.matrix = new Matrix();
                this.matrix.setTranslate(this.x - ((float) (this.width / 2)), this.topHeight - ((float) (this.height / 2)));
                this.matrix.postRotate(this.currentDegree, this.x, this.topHeight);
                canvas.drawBitmap(this.antBitmapTwo, this.matrix, this.paint);
            }
            this.isFrameOne = false;
        } else if (this.frameNo >= 0) {
            if (this.antBitmapTwo != null) {
                this.matrix = new Matrix();
                this.matrix.setTranslate(this.x - ((float) (this.width / 2)), this.topHeight - ((float) (this.height / 2)));
                this.matrix.postRotate(this.currentDegree, this.x, this.topHeight);
                canvas.drawBitmap(this.antBitmapTwo, this.matrix, this.paint);
            }
            this.frameNo--;
        } else {
            if (this.antBitmapOne != null) {
                this.matrix = new Matrix();
                this.matrix.setTranslate(this.x - ((float) (this.width / 2)), this.topHeight - ((float) (this.height / 2)));
                this.matrix.postRotate(this.currentDegree, this.x, this.topHeight);
                canvas.drawBitmap(this.antBitmapOne, this.matrix, this.paint);
            }
            this.isFrameOne = true;
        }
    }

    /**
     * Adding half the size to the touch point makes this a box centred on (x, topHeight); because
     * width equals height, it is the square that draw covers.
     */
    public boolean isAntTouched(float x, float y, float radius) {
        if (((float) (this.width / 2)) + x <= this.x || ((float) (this.width / 2)) + x >= this.x + ((float) this.width) || ((double) (((float) (this.height / 2)) + y)) <= ((double) this.topHeight) || ((double) (((float) (this.height / 2)) + y)) >= ((double) this.topHeight) + ((double) this.width)) {
            return false;
        }
        // Static TempData flags: ASCanvas.isAntSmashed reads isExplosionDead before it runs a hit
        // test.
        TempData.isExplosionDead = true;
        TempData.isItHit = false;
        return true;
    }

    /**
     * Any bug whose position plus half its size lies strictly inside a square of half-side
     * gwindowWidth/3 around the touch is sent directly away from it. At width 1080, 10 to 15 is
     * added to the horizontal speed and 6 to 12 to the vertical one.
     */
    public boolean isSomeBugKilled(float x, float y) {
        float radius = (float) (TempData.gwindowWidth / 3);
        float centerX = this.x + ((float) (this.width / 2));
        float centerY = this.topHeight + ((float) (this.height / 2));
        if (centerX <= x - radius || centerX >= x + radius || centerY <= y - radius || centerY >= radius + y) {
            return false;
        }
        // The direction flags are flipped along with the signs so that update tests for the exit
        // on the edge the bug now heads toward.
        if (this.x < x) {
            this.xv = -(Math.abs(this.xv) + ((float) (TempData.gwindowWidth / (this.rand.nextInt(30) + 70))));
            this.isLeftRight = false;
        } else {
            this.xv = Math.abs(this.xv) + ((float) (TempData.gwindowWidth / (this.rand.nextInt(30) + 70)));
            this.isLeftRight = true;
        }
        if (this.topHeight < y) {
            this.yv = -(Math.abs(this.yv) + ((float) (TempData.gwindowWidth / (this.rand.nextInt(80) + 90))));
            this.isDownUp = true;
        } else {
            this.yv = Math.abs(this.yv) + ((float) (TempData.gwindowWidth / (this.rand.nextInt(80) + 90)));
            this.isDownUp = false;
        }
        // A smashed bug gets a new velocity but returns false; it does not move while smashed, and
        // reset overwrites the velocity on respawn.
        if (this.state == STATE_TEMP_DEAD) {
            return false;
        }
        this.crawlSpeed = 2;
        // (x+xv)-x is just xv, so the heading is atan2 of the velocity.
        this.currentDegree = getAngle((this.x + this.xv) - this.x, (this.topHeight + this.yv) - this.topHeight);
        // Adding 360 to a tiny negative angle can round to 360.0f, which the modulo folds back to
        // 0.
        if (this.currentDegree >= 360.0f) {
            this.currentDegree %= 360.0f;
        }
        return true;
    }

    public boolean isAlive() {
        if (this.state == STATE_ALIVE) {
            return true;
        }
        return false;
    }

    public boolean isDead() {
        if (this.state == STATE_DEAD) {
            return true;
        }
        return false;
    }

    /**
     * Starts the smash phase; update then counts deadTime down before the bug respawns.
     */
    public void kill() {
        playSound();
        this.state = STATE_TEMP_DEAD;
    }

    public void playSound() {
    }

    /**
     * Frees the three scaled frames before reset, whose rotateAnt decodes new ones for the new
     * size and bug type.
     */
    public void checkDeadStatus() {
        if (this.antBitmapOne != null) {
            this.antBitmapOne.recycle();
            this.antBitmapOne = null;
        }
        if (this.antBitmapTwo != null) {
            this.antBitmapTwo.recycle();
            this.antBitmapTwo = null;
        }
        if (this.antBitmapThree != null) {
            this.antBitmapThree.recycle();
            this.antBitmapThree = null;
        }
        reset();
    }

    /**
     * Rerolls the same random start as the constructor but keeps maxxSpeed and maxySpeed as the
     * last constructed ant left them.
     */
    public void reset() {
        this.isDownUp = this.rand.nextBoolean();
        this.isLeftRight = this.rand.nextBoolean();
        this.deadTime = 50;
        if (this.isDownUp) {
            this.topHeight = (float) TempData.gwindowHeight;
        } else {
            this.topHeight = 0.0f;
        }
        if (this.rand.nextInt(3) == 0) {
            this.size = TempData.antSize - (TempData.antSize / (this.rand.nextInt(3) + 2));
            this.width = this.size;
            this.height = this.size;
        } else {
            this.width = TempData.antSize;
            this.height = TempData.antSize;
        }
        if (this.isLeftRight) {
            this.x = (float) (-(TempData.gwindowWidth / (this.rand.nextInt(8) + 20)));
        } else {
            this.x = (float) (TempData.gwindowWidth + (TempData.gwindowWidth / (this.rand.nextInt(8) + 20)));
        }
        this.state = STATE_ALIVE;
        this.xv = (float) (this.rand.nextInt(maxxSpeed) + 3);
        this.yv = (float) (this.rand.nextInt(maxySpeed) + 3);
        this.color = Color.argb(255, this.rand.nextInt(255), this.rand.nextInt(255), this.rand.nextInt(255));
        this.antNo = this.rand.nextInt(6);
        setCrawlSpeed();
        rotateAnt();
    }

    /**
     * Divides both speeds by the same factor, 6 or 2, and signs them by direction (up is negative
     * y, left is negative x): yv 8 halves to 4 and becomes -4 for an upward bug. It then points
     * the sprite along the velocity and loads the three frames for antNo at width by height.
     */
    public void rotateAnt() {
        int s = this.rand.nextInt(2);
        if (this.isDownUp) {
            if (s == 0) {
                this.yv /= 6.0f;
            } else {
                this.yv /= 2.0f;
            }
            this.yv = -this.yv;
        } else if (s == 0) {
            this.yv /= 6.0f;
        } else {
            this.yv /= 2.0f;
        }
        if (!this.isLeftRight) {
            if (s == 0) {
                this.xv /= 6.0f;
            } else {
                this.xv /= 2.0f;
            }
            this.xv = -this.xv;
        } else if (s == 0) {
            this.xv /= 6.0f;
        } else {
            this.xv /= 2.0f;
        }
        this.currentDegree = getAngle((this.x + this.xv) - this.x, (this.topHeight + this.yv) - this.topHeight);
        if (this.currentDegree >= 360.0f) {
            this.currentDegree %= 360.0f;
        }
        this.bmpOriginal = BitmapFactory.decodeResource(this.context.getResources(), AntGameKeys.bugsFrameOne[this.antNo]);
        this.antBitmapOne = Bitmap.createScaledBitmap(this.bmpOriginal, this.width, this.height, false);
        this.bmpOriginal.recycle();
        this.bmpOriginal = null;
        this.bmpOriginal = BitmapFactory.decodeResource(this.context.getResources(), AntGameKeys.bugsFrameTwo[this.antNo]);
        this.antBitmapTwo = Bitmap.createScaledBitmap(this.bmpOriginal, this.width, this.height, false);
        this.bmpOriginal.recycle();
        this.bmpOriginal = null;
        this.bmpOriginal = BitmapFactory.decodeResource(this.context.getResources(), AntGameKeys.bugsFrameThree[this.antNo]);
        this.antBitmapThree = Bitmap.createScaledBitmap(this.bmpOriginal, this.width, this.height, false);
        this.bmpOriginal.recycle();
        this.bmpOriginal = null;
    }

    /**
     * Maps the atan2 result from -180..180 to 0..360 degrees: dx 0 with dy -1 gives -90, which
     * becomes 270.
     */
    public float getAngle(float dx, float dy) {
        float angle = (float) Math.toDegrees(Math.atan2((double) dy, (double) dx));
        if (angle < 0.0f) {
            return angle + 360.0f;
        }
        return angle;
    }
}
