// Stand-in for the MPAndroidChart chart library's axis base: keeps an axis's label style, its
// range (set by the app, or taken from the data) and its label formatter, and works out where the
// labels go. The stand-in chart draws no grid or axis line, so their settings are not kept.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase {

    private float textSize = Utils.convertDpToPixel(10f);
    private int textColor = Color.BLACK;
    private int labelCount = 6;
    private boolean forceLabels;
    private float granularity;
    private float axisMinimum;
    private float axisMaximum;
    private boolean customMinimum;
    private boolean customMaximum;
    private ValueFormatter valueFormatter;

    /** Size in dp, kept in pixels. */
    public void setTextSize(float size) {
        textSize = Utils.convertDpToPixel(size);
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setGridColor(int color) {
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
        customMinimum = true;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
        customMaximum = true;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        if (valueFormatter == null) {
            valueFormatter = new ValueFormatter() { };
        }
        return valueFormatter;
    }

    /** Takes the data's range for each end the app did not fix. */
    public void calculate(float dataMin, float dataMax) {
        if (!customMinimum) {
            axisMinimum = dataMin;
        }
        if (!customMaximum) {
            axisMaximum = dataMax;
        }
    }

    /**
     * The values that get a label: with a forced count exactly that many, evenly spaced; otherwise
     * about that many, at a round step (1, 2 or 5 times a power of ten) no finer than the
     * granularity.
     */
    public List<Float> computeLabelValues() {
        List<Float> values = new ArrayList<>();
        float range = axisMaximum - axisMinimum;
        int count = Math.max(labelCount, 2);
        if (range <= 0) {
            values.add(axisMinimum);
            return values;
        }
        if (forceLabels) {
            for (int i = 0; i < count; i++) {
                values.add(axisMinimum + range * i / (count - 1));
            }
            return values;
        }
        double raw = range / (count - 1);
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double normal = raw / magnitude;
        double step = (normal <= 1 ? 1 : normal <= 2 ? 2 : normal <= 5 ? 5 : 10) * magnitude;
        if (step < granularity) {
            step = granularity;
        }
        for (double v = Math.ceil(axisMinimum / step) * step; v <= axisMaximum + step * 1e-4; v += step) {
            values.add((float) v);
        }
        return values;
    }
}
