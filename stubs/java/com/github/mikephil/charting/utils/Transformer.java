// Stand-in for the MPAndroidChart chart library's value-to-pixel transformer: maps chart values
// onto the view port, linearly between an X axis's and a Y axis's current minimum and maximum.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

import com.github.mikephil.charting.components.AxisBase;

public class Transformer {

    private final ViewPortHandler viewPortHandler;
    private final AxisBase xAxis;
    private final AxisBase yAxis;

    public Transformer(ViewPortHandler viewPortHandler, AxisBase xAxis, AxisBase yAxis) {
        this.viewPortHandler = viewPortHandler;
        this.xAxis = xAxis;
        this.yAxis = yAxis;
    }

    public MPPointD getPixelForValues(float x, float y) {
        RectF rect = viewPortHandler.getContentRect();
        float xRange = xAxis.getAxisMaximum() - xAxis.getAxisMinimum();
        float yRange = yAxis.getAxisMaximum() - yAxis.getAxisMinimum();
        double px = rect.left + (xRange == 0 ? 0 : (x - xAxis.getAxisMinimum()) / xRange * rect.width());
        double py = rect.bottom - (yRange == 0 ? 0 : (y - yAxis.getAxisMinimum()) / yRange * rect.height());
        return new MPPointD(px, py);
    }
}
