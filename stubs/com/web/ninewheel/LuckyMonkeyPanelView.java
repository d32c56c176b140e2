/*
 * A posted Runnable moves the highlight one cell every 60 ms, or every 200 ms once decelerating is
 * set, and stops only when it reaches targetIndex. onDraw draws at most the first eight items,
 * each in one third of the shorter side.
 */
package com.web.ninewheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the nine-wheel library's lottery panel (no registry serves it): eight prize cells
 * round a 3 x 3 board, clockwise from the top left. startSpin moves the highlight from cell to
 * cell; once the host sets targetIndex and decelerating, it slows down and stops on that cell.
 */
public class LuckyMonkeyPanelView extends View {
    private static final int[][] CELLS = {{0, 0}, {1, 0}, {2, 0}, {2, 1}, {2, 2}, {1, 2}, {0, 2}, {0, 1}};

    public boolean running;
    public boolean decelerating;
    public int targetIndex = -1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<ItemData> items = new ArrayList<>();
    private int current;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            current = (current + 1) % CELLS.length;
            invalidate();
            if (decelerating && current == targetIndex) {
                running = false;
                decelerating = false;
                return;
            }
            postDelayed(this, decelerating ? 200 : 60);
        }
    };

    public LuckyMonkeyPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<ItemData> items) {
        this.items = items;
        invalidate();
    }

    public void startSpin() {
        if (running) {
            return;
        }
        running = true;
        decelerating = false;
        targetIndex = -1;
        postDelayed(step, 60);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = Math.min(getWidth(), getHeight()) / 3f;
        paint.setTextSize(cell / 6);
        for (int i = 0; i < CELLS.length && i < items.size(); i++) {
            float left = CELLS[i][0] * cell;
            float top = CELLS[i][1] * cell;
            paint.setColor(i == current ? Color.rgb(0xFF, 0x93, 0x4E) : Color.rgb(0xFF, 0xF2, 0xD5));
            canvas.drawRect(left + 4, top + 4, left + cell - 4, top + cell - 4, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(items.get(i).name, left + cell / 2, top + cell / 2, paint);
        }
    }
}
