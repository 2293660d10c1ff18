/*
 * Draws X-axis labels that contain line breaks as several stacked text lines. It replaces the base
 * renderer's single-line label drawing and draws each piece at the same x with a growing y.
 */
package com.mirolor.petstracebackto.helper.MyAndroidChart;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class CustomXAxisRenderer extends XAxisRenderer {

    public CustomXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    /**
     * 按换行符拆分标签，逐行向下绘制
     */
    @Override
    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        // A label with no newline yields one piece, so it draws exactly as the base renderer
        // would.
        String[] labelStrings = formattedLabel.split("\n");

    for (int i = 0; i < labelStrings.length; i++) {
        // Each line moves down by the paint's text size, so the third line (i = 2) sits at y + 2 ×
        // text size. The chart needs extra bottom offset to fit these lines.
        float labelY = y + (i * mAxisLabelPaint.getTextSize());

        Utils.drawXAxisValue(c, labelStrings[i], x, labelY, mAxisLabelPaint, anchor, angleDegrees);
    }
    }
}
