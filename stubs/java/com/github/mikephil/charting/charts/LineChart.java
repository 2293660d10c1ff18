// Stand-in for the MPAndroidChart chart library's line chart view. It keeps the data, axes,
// legend, description and marker the app sets, and draws each data set as a plain polyline
// inside room left for the axis labels (on the right, half the widest X label): left Y axis
// labels and limit lines, X axis labels through its XAxisRenderer, the description in the lower
// right corner, and, for the value picked by a touch, a highlight line with the marker. No
// zooming, scrolling, filling or animation.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Keeps one Transformer for both Y axes and fits the right axis to the data but never draws it,
 * and it never draws a legend. MPAndroidChart keeps a transformer for each axis and draws the
 * right axis and the legend when they are enabled, as they are by default.
 */
public class LineChart extends View implements LineDataProvider {

    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Transformer transformer = new Transformer(viewPortHandler, xAxis, axisLeft);
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private XAxisRenderer xAxisRenderer = new XAxisRenderer(viewPortHandler, xAxis, transformer);
    private Description description;
    private LineData data;
    private MarkerView marker;
    private Highlight highlight;
    private Entry highlightedEntry;
    private boolean drawGridBackground;
    private int borderColor = Color.BLACK;
    private boolean drawBorders;
    private boolean touchEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private boolean highlightPerDragEnabled = true;
    private float extraBottomOffset;
    private float extraRightOffset;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    /**
     * Returns the same transformer whatever axis is asked for, whereas the library returns the
     * transformer of the given axis.
     */
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return transformer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        xAxisRenderer = renderer;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        highlightedEntry = null;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    @Override
    public LineData getLineData() {
        return data;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    /**
     * The flag is ignored here, as it is in setScaleYEnabled, so pinch scaling never happens; in
     * the library these turn scaling along that axis on or off.
     */
    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDragEnabled = enabled;
    }

    /** Offset in dp, kept in pixels. */
    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = Utils.convertDpToPixel(offset);
    }

    /** Offset in dp, kept in pixels. */
    public void setExtraRightOffset(float offset) {
        extraRightOffset = Utils.convertDpToPixel(offset);
    }

    /** The stand-in draws at once: the chart is redrawn. */
    public void animateX(int durationMillis, Easing.EasingFunction easing) {
        invalidate();
    }

    /** The stand-in draws at once: the chart is redrawn. */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        invalidate();
    }

    /**
     * A press or a drag picks the entry nearest the finger when highlight per drag is on; the
     * release of a touch picks it when highlight per tap is on.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }
        int action = event.getActionMasked();
        boolean press = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        // Unlike the library, a touch here never drags or zooms the chart, and tapping the value
        // that is already highlighted picks it again instead of clearing the highlight.
        if (data != null && (press && highlightPerDragEnabled || action == MotionEvent.ACTION_UP && highlightPerTapEnabled)) {
            highlightNearest(event.getX(), event.getY());
        }
        return true;
    }

    private void highlightNearest(float touchX, float touchY) {
        prepare();
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            LineDataSet set = (LineDataSet) data.getDataSetByIndex(i);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (Entry e : set.getValues()) {
                MPPointD p = transformer.getPixelForValues(e.getX(), e.getY());
                float dx = Math.abs((float) p.x - touchX);
                float dy = Math.abs((float) p.y - touchY);
                if (dx < bestDx || dx == bestDx && dy < bestDy) {
                    bestDx = dx;
                    bestDy = dy;
                    highlightedEntry = e;
                    highlight = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        invalidate();
    }

    /** Fits the axes to the data and leaves room for the labels around the view port. */
    private void prepare() {
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            for (Entry e : ((LineDataSet) data.getDataSetByIndex(i)).getValues()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (minX > maxX) {
            minX = maxX = minY = maxY = 0f;
        }
        xAxis.calculate(minX, maxX);
        axisLeft.calculate(minY, maxY);
        axisRight.calculate(minY, maxY);

        paint.setTextSize(axisLeft.getTextSize());
        float labelWidth = 0f;
        for (float value : axisLeft.computeLabelValues()) {
            labelWidth = Math.max(labelWidth, paint.measureText(axisLeft.getValueFormatter().getAxisLabel(value, axisLeft)));
        }
        paint.setTextSize(xAxis.getTextSize());
        float xLabelWidth = 0f;
        for (float value : xAxis.computeLabelValues()) {
            for (String line : xAxis.getValueFormatter().getAxisLabel(value, xAxis).split("\n")) {
                xLabelWidth = Math.max(xLabelWidth, paint.measureText(line));
            }
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        float margin = Utils.convertDpToPixel(8f);
        float right = Math.max(margin, xLabelWidth / 2 + Utils.convertDpToPixel(2f));
        viewPortHandler.setContentRect(labelWidth + margin, margin, getWidth() - right - extraRightOffset,
                getHeight() - margin - extraBottomOffset - (fm.descent - fm.ascent) - Utils.convertDpToPixel(4f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data nothing is drawn, where the library writes its no-data text in the view.
        if (data == null) {
            return;
        }
        prepare();
        RectF content = viewPortHandler.getContentRect();
        paint.setStyle(Paint.Style.FILL);
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawYAxis(canvas, content);
        xAxisRenderer.renderAxisLabels(canvas);
        drawDataSets(canvas);
        drawHighlight(canvas, content);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1f);
            paint.setColor(borderColor);
            canvas.drawRect(content, paint);
        }
        // The description stays null until the app sets one, so by default nothing is written
        // here, while the library starts with a Description that holds a default label text.
        if (description != null && description.getText() != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLACK);
            paint.setTextSize(Utils.convertDpToPixel(8f));
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - Utils.convertDpToPixel(4f), getHeight() - Utils.convertDpToPixel(4f), paint);
            paint.setTextAlign(Paint.Align.LEFT);
        }
    }

    private void drawYAxis(Canvas canvas, RectF content) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(axisLeft.getTextSize());
        paint.setColor(axisLeft.getTextColor());
        paint.setTextAlign(Paint.Align.RIGHT);
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (float value : axisLeft.computeLabelValues()) {
            float y = (float) transformer.getPixelForValues(0f, value).y;
            canvas.drawText(axisLeft.getValueFormatter().getAxisLabel(value, axisLeft),
                    content.left - Utils.convertDpToPixel(4f), y - (fm.ascent + fm.descent) / 2, paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);

        for (LimitLine line : axisLeft.getLimitLines()) {
            float y = (float) transformer.getPixelForValues(0f, line.getLimit()).y;
            float[] dash = line.getDash();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(line.getLineColor());
            paint.setStrokeWidth(line.getLineWidth());
            paint.setPathEffect(dash == null ? null : new DashPathEffect(new float[]{dash[0], dash[1]}, dash[2]));
            canvas.drawLine(content.left, y, content.right, y, paint);
            paint.setPathEffect(null);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(line.getTextColor());
            paint.setTextSize(line.getTextSize());
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(line.getLabel(), content.right, y - line.getLineWidth() - Utils.convertDpToPixel(2f), paint);
            paint.setTextAlign(Paint.Align.LEFT);
        }
    }

    private void drawDataSets(Canvas canvas) {
        for (int i = 0; i < data.getDataSetCount(); i++) {
            LineDataSet set = (LineDataSet) data.getDataSetByIndex(i);
            Path path = new Path();
            for (Entry e : set.getValues()) {
                MPPointD p = transformer.getPixelForValues(e.getX(), e.getY());
                if (path.isEmpty()) {
                    path.moveTo((float) p.x, (float) p.y);
                } else {
                    path.lineTo((float) p.x, (float) p.y);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth());
            canvas.drawPath(path, paint);
            // Circles are filled in the line color and have no hole, where the library paints them
            // in the set's circle colors with a hole by default.
            if (set.isDrawCirclesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                for (Entry e : set.getValues()) {
                    MPPointD p = transformer.getPixelForValues(e.getX(), e.getY());
                    canvas.drawCircle((float) p.x, (float) p.y, set.getCircleRadius(), paint);
                }
            }
        }
    }

    private void drawHighlight(Canvas canvas, RectF content) {
        if (highlight == null) {
            return;
        }
        MPPointD p = transformer.getPixelForValues(highlightedEntry.getX(), highlightedEntry.getY());
        LineDataSet set = (LineDataSet) data.getDataSetByIndex(highlight.getDataSetIndex());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Utils.convertDpToPixel(1f));
        paint.setColor(set.getHighLightColor());
        // Only the vertical highlight line is drawn; line data sets in the library also draw a
        // horizontal one by default.
        canvas.drawLine((float) p.x, content.top, (float) p.x, content.bottom, paint);
        if (marker != null) {
            marker.refreshContent(highlightedEntry, highlight);
            marker.draw(canvas, (float) p.x, (float) p.y);
        }
    }
}
