/*
 * Keeps an off-screen cover bitmap, filled grey and overlaid with the watermark, and draws it over
 * the view; touches erase strokes from that bitmap with a clearing paint. Alongside, wipeAlong
 * marks cells of a 20x20 raster that the eraser circle reaches, and checkFinished counts them
 * after each touch event. The cover is built once the view has a size and again whenever the size
 * or watermark changes. Once finished is set, touches are refused, nothing is drawn and the cover
 * is never rebuilt.
 */
package com.talrarel.earnmoney.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A scratch-off cover: the watermark hides what lies beneath until a finger wipes it away. Once
 * maxPercent of the area is wiped, the whole cover goes and the listener hears onScratchFinish.
 */
public class ScratchView extends View {

    /**
     * onScratchStart fires on the first touch-down only; onScratchFinish fires once, since touches
     * are refused after finishing.
     */
    public interface EraseStatusListener {
        void onScratchStart();

        void onScratchFinish();
    }

    /** The wiped share is counted on a GRID x GRID raster of the view. */
    private static final int GRID = 20;

    /**
     * Row-major, index row * GRID + col; never reset, so a rebuilt cover keeps the wiped share
     * already counted.
     */
    private final boolean[] wiped = new boolean[GRID * GRID];
    private final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Bitmap cover;
    private Canvas coverCanvas;
    private int watermarkRes;
    /**
     * A percentage of raster cells, not of pixels.
     */
    private int maxPercent = 70;
    /**
     * The previous touch point, where the next wipeAlong segment starts.
     */
    private float lastX;
    private float lastY;
    private boolean started;
    private boolean finished;
    private EraseStatusListener eraseStatusListener;

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // CLEAR makes the stroked pixels of the cover transparent, so whatever lies under the view
        // shows through.
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraser.setStyle(Paint.Style.STROKE);
        eraser.setStrokeCap(Paint.Cap.ROUND);
        eraser.setStrokeJoin(Paint.Join.ROUND);
        // Default width in pixels; half of it is also the radius used when marking raster cells.
        eraser.setStrokeWidth(60f);
    }

    public void setEraseStatusListener(EraseStatusListener eraseStatusListener) {
        this.eraseStatusListener = eraseStatusListener;
    }

    /**
     * Builds the cover at once if the view already has a size; otherwise onSizeChanged builds it.
     */
    public void setWatermark(int drawableRes) {
        watermarkRes = drawableRes;
        buildCover();
    }

    /**
     * Changes both the drawn stroke and the marking radius in wipeAlong.
     */
    public void setEraserSize(float size) {
        eraser.setStrokeWidth(size);
    }

    public void setMaxPercent(int maxPercent) {
        this.maxPercent = maxPercent;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size discards the old cover along with its erased strokes.
        buildCover();
    }

    private void buildCover() {
        // Zero size means the view is not yet laid out, and Bitmap.createBitmap rejects a zero
        // width or height.
        if (getWidth() == 0 || getHeight() == 0 || finished) {
            return;
        }
        cover = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        coverCanvas = new Canvas(cover);
        // A grey base so transparent parts of the watermark still hide what lies beneath.
        coverCanvas.drawColor(0xFFB0B0B0);
        if (watermarkRes != 0) {
            Drawable watermark = ContextCompat.getDrawable(getContext(), watermarkRes);
            watermark.setBounds(0, 0, getWidth(), getHeight());
            watermark.draw(coverCanvas);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // After finishing nothing is drawn, so the whole cover vanishes at once.
        if (!finished && cover != null) {
            canvas.drawBitmap(cover, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the events go to other views.
        if (finished || cover == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Each stroke starts a fresh path; during moves the whole path so far is redrawn,
            // which only clears pixels that are already clear.
            path.reset();
            path.moveTo(x, y);
            lastX = x;
            lastY = y;
            if (!started) {
                started = true;
                if (eraseStatusListener != null) {
                    eraseStatusListener.onScratchStart();
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            path.lineTo(x, y);
        } else {
            // Other actions, such as up, are consumed without drawing or counting.
            return true;
        }
        coverCanvas.drawPath(path, eraser);
        // Clears a dot under the finger, so a tap with no movement still erases a round spot.
        coverCanvas.drawPoint(x, y, eraser);
        // On touch-down lastX equals x, so this marks only the cells around that one point.
        wipeAlong(lastX, lastY, x, y);
        lastX = x;
        lastY = y;
        invalidate();
        checkFinished();
        return true;
    }

    /** Marks the raster cells the eraser passes over between two touch points. */
    private void wipeAlong(float fromX, float fromY, float toX, float toY) {
        float cellWidth = getWidth() / (float) GRID;
        float cellHeight = getHeight() / (float) GRID;
        float radius = eraser.getStrokeWidth() / 2;
        // Spaces the samples at most about one cell apart, and the +1 keeps steps at least 1, so
        // the division below never divides by zero. For example, cells of 20 px and a 50 px move
        // give 50 / 20 = 2, plus 1 makes 3 steps, sampling at 0, 1/3, 2/3 and the end.
        int steps = (int) (Math.hypot(toX - fromX, toY - fromY) / Math.min(cellWidth, cellHeight)) + 1;
        for (int step = 0; step <= steps; step++) {
            float x = fromX + (toX - fromX) * step / steps;
            float y = fromY + (toY - fromY) * step / steps;
            for (int row = 0; row < GRID; row++) {
                for (int col = 0; col < GRID; col++) {
                    float centerX = (col + 0.5f) * cellWidth;
                    float centerY = (row + 0.5f) * cellHeight;
                    // A cell counts only when its centre lies within the eraser radius of a sample
                    // point; every sample checks all 400 cells.
                    if (Math.hypot(centerX - x, centerY - y) <= radius) {
                        wiped[row * GRID + col] = true;
                    }
                }
            }
        }
    }

    private void checkFinished() {
        int count = 0;
        for (boolean cell : wiped) {
            if (cell) {
                count++;
            }
        }
        // The integer form of count / cells >= maxPercent / 100, with no rounding: 400 cells at 70
        // need count * 100 >= 28000, which is 280 cells.
        if (count * 100 >= maxPercent * wiped.length) {
            finished = true;
            invalidate();
            if (eraseStatusListener != null) {
                eraseStatusListener.onScratchFinish();
            }
        }
    }
}
