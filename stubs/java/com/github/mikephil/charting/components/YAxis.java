// Stand-in for the MPAndroidChart chart library's Y axis, with its limit lines. Its labels are
// drawn outside the chart on the left; the label position, offset and zero line are not kept.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class YAxis extends AxisBase {

    public enum AxisDependency { LEFT }

    public enum YAxisLabelPosition { OUTSIDE_CHART }

    private final List<LimitLine> limitLines = new ArrayList<>();

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    public void setPosition(YAxisLabelPosition position) {
    }

    public void setXOffset(float xOffset) {
    }

    public void setZeroLineColor(int color) {
    }
}
