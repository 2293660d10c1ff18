// Stand-in for the MPAndroidChart chart library's Y axis, with its limit lines.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class YAxis extends AxisBase {

    public enum AxisDependency { LEFT }

    public enum YAxisLabelPosition { OUTSIDE_CHART }

    private final List<LimitLine> limitLines = new ArrayList<>();
    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    private float xOffset;
    private int zeroLineColor;

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public void setZeroLineColor(int color) {
        zeroLineColor = color;
    }
}
