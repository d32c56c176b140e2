package com.gelitenight.waveview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for gelitenight's WaveView (not served): water filled up to a level, its top a sine wave that the shift
 * ratio moves along, in a circle or a square.
 */
public class WaveView extends View {
    public enum ShapeType {
        CIRCLE, SQUARE
    }

    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint behindPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private ShapeType shapeType = ShapeType.CIRCLE;
    private float waterLevelRatio = 0.5f;
    private float waveShiftRatio;
    private boolean showWave;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWaveColor(0x8828AAFF, 0x4428AAFF);
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        behindPaint.setColor(behindWaveColor);
        frontPaint.setColor(frontWaveColor);
        invalidate();
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        this.waterLevelRatio = waterLevelRatio;
        invalidate();
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!showWave) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        if (shapeType == ShapeType.CIRCLE) {
            Path clip = new Path();
            clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        drawWave(canvas, behindPaint, w, h, waveShiftRatio + 0.25f);
        drawWave(canvas, frontPaint, w, h, waveShiftRatio);
    }

    /**
     * The amplitude is fixed at 5% of the height and one wave spans the width; the library lets
     * both be set.
     */
    private void drawWave(Canvas canvas, Paint paint, int w, int h, float shift) {
        float top = h * (1 - waterLevelRatio);
        float amplitude = h * 0.05f;
        path.reset();
        path.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            path.lineTo(x, top + amplitude * (float) Math.sin(2 * Math.PI * (x / (float) w + shift)));
        }
        path.lineTo(w, h);
        path.close();
        canvas.drawPath(path, paint);
    }
}
