/*
 * Draws sectorCount pie slices from WheelConfig on a canvas rotated by angle, with each slice's
 * icon or text placed at 65% of the radius along the slice's middle. startRotate animates angle
 * from its current position modulo 360 to an absolute target that puts the chosen sector's middle
 * at the top, then tells the RotateListener. setConfig must come before startRotate, which reads
 * the sweep and timing from the config; onDraw draws nothing until a config is set.
 */
package com.talrarel.earnmoney.view.lottery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * The lucky turntable's wheel: coloured sectors, each with an icon (type 1) or a text, turned so
 * that a chosen sector stops under the pointer at the top.
 */
public class WheelSurfView extends View {

    /**
     * colors and texts need at least sectorCount entries, indexed by sector; icons are read only
     * when type is 1, and texts are read otherwise.
     */
    public static final class WheelConfig {
        public Integer[] colors;
        public String[] texts;
        public List<Bitmap> icons;
        /**
         * 0 keeps the view's current background.
         */
        public int backgroundRes;
        public int type;
        public int sectorCount;
        /** Whole turns before the wheel settles. */
        public int minTurns;
        /** Milliseconds per sector passed, so a spin lasts minTurns * sectorCount * spinTime. */
        public int spinTime;
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF wheelRect = new RectF();
    private WheelConfig config;
    private RotateListener rotateListener;
    /**
     * Current rotation in degrees, clockwise; it ends a spin well past 360, so startRotate starts
     * the next spin from angle % 360.
     */
    private float angle;

    public WheelSurfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setConfig(WheelConfig config) {
        this.config = config;
        if (config.backgroundRes != 0) {
            setBackgroundResource(config.backgroundRes);
        }
        invalidate();
    }

    public void setRotateListener(RotateListener rotateListener) {
        this.rotateListener = rotateListener;
    }

    /** Turns the wheel until sector {@code position} (1 is the first) stops at the top. */
    public void startRotate(int position) {
        float sweep = 360f / config.sectorCount;
        // Worked example: 8 sectors, sweep 45, minTurns 3 and position 2 give 1080 + 360 - (45 +
        // 22.5) = 1372.5, which is 292.5 mod 360. Sector 2's middle, drawn at 67.5 degrees
        // clockwise from the top, then lands at 360, the top. The target is absolute, so it does
        // not depend on the start angle.
        float target = 360f * config.minTurns + 360f - ((position - 1) * sweep + sweep / 2);
        // With minTurns of at least 1 the target exceeds 360 while the start is below 360, so the
        // wheel always turns forward from where it stands.
        ValueAnimator animator = ValueAnimator.ofFloat(angle % 360f, target);
        animator.setDuration((long) config.minTurns * config.sectorCount * config.spinTime);
        // Decelerate eases the wheel to a stop instead of halting it abruptly.
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            angle = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (rotateListener != null) {
                    rotateListener.onStop();
                }
            }
        });
        animator.start();
    }

    /** Turns icon i to the middle of sector i, so that each faces outwards from the hub. */
    public static List<Bitmap> rotateBitmaps(List<Bitmap> icons) {
        List<Bitmap> rotated = new ArrayList<>();
        for (int i = 0; i < icons.size(); i++) {
            Bitmap icon = icons.get(i);
            Matrix matrix = new Matrix();
            // The angle of sector i's middle, clockwise from the top: with 8 icons, icon 0 turns
            // 22.5 degrees and icon 1 turns 67.5. The rotated bitmap grows to its bounding box,
            // but onDraw centres it on its point, so the placement holds.
            matrix.postRotate(i * 360f / icons.size() + 180f / icons.size());
            rotated.add(Bitmap.createBitmap(icon, 0, 0, icon.getWidth(), icon.getHeight(), matrix, true));
        }
        return rotated;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (config == null) {
            return;
        }
        // Nine tenths of half the shorter side, leaving a margin inside the view.
        float radius = Math.min(getWidth(), getHeight()) / 2f * 0.9f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        wheelRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float sweep = 360f / config.sectorCount;
        // save and restore confine the rotation to the wheel drawing.
        canvas.save();
        canvas.rotate(angle, cx, cy);
        for (int i = 0; i < config.sectorCount; i++) {
            paint.setColor(config.colors[i]);
            // -90 starts sector 0 at the top, since arc angles count clockwise from three o'clock.
            canvas.drawArc(wheelRect, -90 + i * sweep, sweep, true, paint);
            double middle = Math.toRadians(-90 + i * sweep + sweep / 2);
            float x = cx + (float) (Math.cos(middle) * radius * 0.65);
            float y = cy + (float) (Math.sin(middle) * radius * 0.65);
            if (config.type == 1) {
                Bitmap icon = config.icons.get(i);
                canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight() / 2f, null);
            } else {
                // The text colour overwrites the sector colour, which the next loop pass sets
                // again before filling.
                paint.setColor(Color.DKGRAY);
                paint.setTextSize(radius / 8);
                // y is the text baseline, so the label sits just above the sector's label point,
                // centred horizontally by the paint's alignment.
                canvas.drawText(config.texts[i], x, y, paint);
            }
        }
        canvas.restore();
    }
}
