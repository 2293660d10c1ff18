// Stand-in for the MPAndroidChart chart library's X axis renderer: draws the X axis labels under
// the view port, each through drawLabel so that subclasses can change how a label is drawn.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer {

    protected Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final ViewPortHandler viewPortHandler;
    private final XAxis xAxis;
    private final Transformer transformer;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        this.viewPortHandler = viewPortHandler;
        this.xAxis = xAxis;
        this.transformer = trans;
    }

    /** Draws each label centred under its value, its top a little below the view port. */
    public void renderAxisLabels(Canvas c) {
        mAxisLabelPaint.setTextSize(xAxis.getTextSize());
        mAxisLabelPaint.setColor(xAxis.getTextColor());
        float y = viewPortHandler.getContentRect().bottom + Utils.convertDpToPixel(4f);
        MPPointF anchor = new MPPointF(0.5f, 0f);
        for (float value : xAxis.computeLabelValues()) {
            MPPointD p = transformer.getPixelForValues(value, 0f);
            drawLabel(c, xAxis.getValueFormatter().getAxisLabel(value, xAxis), (float) p.x, y, anchor, 0f);
        }
    }

    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        Utils.drawXAxisValue(c, formattedLabel, x, y, mAxisLabelPaint, anchor, angleDegrees);
    }
}
