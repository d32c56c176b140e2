package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Stand-in for MPAndroidChart's combined chart (not served), drawing bar data only: bars between the x axis'
 * minimum and maximum, their labels under them, the left axis' top value, grid lines and values where switched on.
 * Touch, zoom and drag are not offered, so their switches do nothing. clear() drops the data,
 * notifyDataSetChanged() redraws it.
 */
public class CombinedChart extends View {
    private final ComponentBase description = new ComponentBase();
    private final ComponentBase legend = new ComponentBase();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CombinedData data;
    private boolean drawGridBackground = true;
    private boolean drawBorders;

    public CombinedChart(Context context) {
        super(context);
    }

    public ComponentBase getDescription() {
        return description;
    }

    public ComponentBase getLegend() {
        return legend;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    /**
     * Settings on this axis are kept but never drawn, while the library draws the right axis too.
     */
    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setData(CombinedData data) {
        this.data = data;
        invalidate();
    }

    public CombinedData getData() {
        return data;
    }

    public void clear() {
        data = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float textSize = 10 * getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(textSize);
        float left = axisLeft.enabled ? textSize * 3 : 0;
        float bottom = getHeight() - (xAxis.enabled ? textSize * 1.5f : 0);
        float width = getWidth() - left;
        if (drawGridBackground) {
            paint.setColor(Color.LTGRAY);
            canvas.drawRect(left, 0, getWidth(), bottom, paint);
        }
        BarData bars = data == null ? null : data.getBarData();
        float maxY = 0;
        float minX = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        if (bars != null) {
            for (IBarDataSet set : bars.getDataSets()) {
                for (BarEntry e : set.getEntries()) {
                    maxY = Math.max(maxY, e.getY());
                    minX = Math.min(minX, e.getX());
                    maxX = Math.max(maxX, e.getX());
                }
            }
        }
        if (!Float.isNaN(axisLeft.maximum)) {
            maxY = axisLeft.maximum;
        }
        if (maxY <= 0) {
            maxY = 1;
        }
        float fromX = !Float.isNaN(xAxis.minimum) ? xAxis.minimum : minX - 0.5f;
        float toX = !Float.isNaN(xAxis.maximum) ? xAxis.maximum : maxX + 0.5f;
        if (toX <= fromX) {
            return;
        }
        float unit = width / (toX - fromX);
        // Only one grid line, at the top, and only the top value as a label are drawn for the left
        // axis; the library draws one at each label step.
        if (axisLeft.gridLines) {
            paint.setColor(Color.GRAY);
            canvas.drawLine(left, 0, getWidth(), 0, paint);
        }
        if (axisLeft.enabled) {
            paint.setColor(axisLeft.textColor);
            canvas.drawText(axisLeft.label(maxY), 0, textSize, paint);
        }
        if (drawBorders || xAxis.axisLine) {
            paint.setColor(Color.GRAY);
            canvas.drawLine(left, bottom, getWidth(), bottom, paint);
        }
        if (bars != null) {
            for (IBarDataSet set : bars.getDataSets()) {
                paint.setColor(set.getColor());
                for (BarEntry e : set.getEntries()) {
                    float cx = left + (e.getX() - fromX) * unit;
                    // Bars always start from zero; the left axis minimum is never read.
                    float top = bottom - bottom * Math.min(e.getY(), maxY) / maxY;
                    canvas.drawRect(cx - bars.getBarWidth() * unit / 2, top, cx + bars.getBarWidth() * unit / 2, bottom, paint);
                    if (set.isDrawValues()) {
                        canvas.drawText(String.valueOf((int) e.getY()), cx, top, paint);
                    }
                }
            }
        }
        // Labels always go under the bars, since the x axis position is never read.
        if (xAxis.enabled) {
            paint.setColor(xAxis.textColor);
            float step = xAxis.granularityEnabled ? Math.max(xAxis.granularity, (float) Math.floor((toX - fromX) / xAxis.labelCount)) : 1;
            for (float x = (float) Math.ceil(fromX); x <= toX; x += step) {
                canvas.drawText(xAxis.label(x), left + (x - fromX) * unit - textSize / 2, getHeight() - textSize / 3, paint);
            }
        }
    }
}
