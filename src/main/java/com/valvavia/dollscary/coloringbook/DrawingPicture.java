/*
 * A coloring-page view that records finger strokes in a Path and commits each stroke to an
 * offscreen bitmap when the finger lifts. Each frame paints white, then the stroke bitmap
 * stretched to the whole view, then the outline picture on top, so colour always stays under the
 * lines. onSizeChanged must run before any draw or touch-up, because it creates the bitmap and
 * canvas those paths write to. Choosing white while touching shows an eraser ring and periodic
 * eraser sound, and each lift fires particle bursts and a random sound.
 */
package com.valvavia.dollscary.coloringbook;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valvavia.dollscary.R;
import com.plattysoft.leonids.ParticleSystem;

public class DrawingPicture extends View {

    private Path drawPath;

    private Paint drawPaint;

    private Paint canvasPaint;
    private Paint circlePaint;
    private Bitmap picture;

    private Canvas drawCanvas;

    /**
     * Committed strokes live here; it is created once, at the first layout size, and drawn scaled
     * to the current view rectangle.
     */
    public Bitmap canvasBitmap;

    private int color;

    /**
     * True only between ACTION_DOWN and ACTION_UP; together with a white colour it turns on the
     * eraser ring in onDraw.
     */
    private boolean erase;

    /**
     * With 30, the inner white disc has radius 27, so the black rim is 3 px wide.
     */
    private int eraseR;
    private int drawWidth;
    private int drawHeight;

    /**
     * Last touch point, used as the next quadTo control point and as the eraser ring centre.
     */
    private float mX, mY;

    /**
     * Counts redraws from 1 to 99 and then back to 0, so while erasing the sound fires on 0, 30,
     * 60 and 90, four times per hundred frames.
     */
    public int gapPlaySound = 0;

    /**
     * Both rectangles are reused on every frame rather than allocated in onDraw.
     */
    RectF imgRect = new RectF();
    RectF rectF = new RectF();

    ColorBookActivity activity;

    public DrawingPicture(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view only works inside ColorBookActivity; any other host context makes this cast
        // throw ClassCastException.
        activity = (ColorBookActivity) context;
        erase = false;
        eraseR = 30;
        setUpTools();
    }

    private void setUpTools() {
        drawPath = new Path();

        // paint style
        drawPaint = new Paint();
        drawPaint.setAntiAlias(true);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        drawPaint.setPathEffect(new CornerPathEffect(10));
        float penSize = 30;
        drawPaint.setStrokeWidth(penSize);

        // canvas style
        canvasPaint = new Paint(Paint.DITHER_FLAG);
        canvasPaint.setAntiAlias(true);

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(Color.BLACK);
    }

    @Override
    public void onDraw(Canvas canvas) {

        gapPlaySound++;
        if (gapPlaySound == 100) {
            gapPlaySound = 0;
        }

        rectF.set(0, 0, drawWidth, drawHeight);
        // The picture is squeezed into the view height minus 100, leaving a bottom strip where
        // only strokes show.
        imgRect.set(0, 0, drawWidth, drawHeight - 100);

        canvas.drawColor(Color.WHITE);
        // draw original canvas
        drawCanvas.drawPath(drawPath, drawPaint);
        canvas.drawBitmap(canvasBitmap, null, rectF, canvasPaint);

        if (picture != null) {
            // draw picture
            canvas.drawBitmap(picture, null, imgRect, canvasPaint);
        }

        // erasing
        if (color == Color.WHITE && erase) {
            if (gapPlaySound % 30 == 0) {
                activity.myMediaPlayer.playSound(R.raw.eraser);
            }
            drawPaint.setShader(null);
            circlePaint.setColor(Color.BLACK);
            canvas.drawCircle(mX, mY, eraseR, circlePaint);
            circlePaint.setColor(Color.WHITE);
            canvas.drawCircle(mX, mY, (float) (eraseR * 0.9), circlePaint);
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float touchX = event.getX();
        float touchY = event.getY();

        activity.ivSpark.setX(touchX);
        activity.ivSpark.setY(touchY);

        // respond to movements of the user's finger
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mX = event.getX();
                mY = event.getY();
                drawPath.moveTo(touchX, touchY);
                // A zero-length segment lets a tap with no movement still leave a round-capped
                // dot.
                drawPath.lineTo(touchX, touchY);
                erase = true;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(touchX - mX);
                float dy = Math.abs(touchY - mY);
                if (dx >= 0 || dy >= 0) {
                    // Smooths the stroke by using the previous point as control and the midpoint
                    // as end, so previous (100,100) and touch (120,110) give a curve ending at
                    // (110,105).
                    drawPath.quadTo(mX, mY, (touchX + mX) / 2, (touchY + mY) / 2);
                    mX = touchX;
                    mY = touchY;
                }
                break;
            case MotionEvent.ACTION_UP:
                drawPath.lineTo(mX, mY);
                // The path is committed and reset so the next stroke starts empty instead of
                // redrawing old segments.
                drawCanvas.drawPath(drawPath, drawPaint);
                drawPath.reset();
                erase = false;
                startOneShotParticle(activity.ivSpark);
                activity.myMediaPlayer.playRandomSound();
                break;
            default:
                // Other actions, such as extra pointers, are not consumed and skip the invalidate
                // below.
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        // Later size changes keep the existing bitmap, and onDraw stretches it to the new size.
        if (canvasBitmap == null || drawCanvas == null) {
            canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            drawCanvas = new Canvas(canvasBitmap);
            drawCanvas.drawColor(Color.WHITE);
        }

        drawHeight = h;
        drawWidth = w;

    }

    /**
     * Fires five bursts at the anchor with different drawables, lifetimes and speeds, emitting
     * 4+3+2+4+3 = 16 particles in all.
     */
    public void startOneShotParticle(View anchorView) {

        new ParticleSystem(activity, 5, R.drawable.spark_bluedot, 200)
                .setSpeedRange(0.45f, .75f)
                .oneShot(anchorView, 4);

        new ParticleSystem(activity, 5, R.drawable.effect_star1, 300)
                .setSpeedRange(0.35f, .7f)
                .oneShot(anchorView, 3);

        new ParticleSystem(activity, 5, R.drawable.effect_star2, 400)
                .setSpeedRange(0.3f, .68f)
                .oneShot(anchorView, 2);

        new ParticleSystem(activity, 5, R.drawable.effect_star3, 250)
                .setSpeedRange(0.42f, .6f)
                .oneShot(anchorView, 4);

        new ParticleSystem(activity, 5, R.drawable.spark_yellowdot, 350)
                .setSpeedRange(0.37f, .65f)
                .oneShot(anchorView, 3);

    }


    public void setColor(int newColor) {
        // The colour is kept so onDraw can tell eraser mode, which is simply painting white.
        color = newColor;
        drawPaint.setColor(newColor); // for painting
    }


    public void setPicture(Bitmap newPicture) {

        picture = newPicture;

        if (drawCanvas != null) {
            // CLEAR leaves the stroke bitmap transparent, and the white background drawn under it
            // in onDraw shows through.
            drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }

        invalidate();
        // redraw the canvas
    }
}
