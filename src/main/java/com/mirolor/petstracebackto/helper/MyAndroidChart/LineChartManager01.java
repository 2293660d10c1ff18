/*
 * Wraps one LineChart and sets it up as a filled, smoothed line chart with a touch marker, then
 * loads either one series or several. The constructors cache the chart's left, right and X axes,
 * so the setters change the same axis objects the chart draws. Both show methods call
 * initLineChart first, which installs the multi-line label renderer and the marker. They then
 * build data sets styled by initLineDataSet and hand them to the chart. setXAxis, setYAxis and the
 * limit-line methods adjust the axes separately and redraw. Code that reads resources or builds
 * the marker needs the context, which only the Activity constructor sets.
 */
package com.mirolor.petstracebackto.helper.MyAndroidChart;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.mirolor.petstracebackto.R;

import java.util.ArrayList;
import java.util.List;

public class LineChartManager01 {

    private LineChart lineChart;
    private YAxis leftAxis;
    private YAxis rightAxis;
    private XAxis xAxis;
    /**
     * Null when built with the first constructor; marker creation and resource lookups below
     * depend on it.
     */
    private Context context;
    private int numbers;

    public LineChartManager01(LineChart lineChart) {
        this.lineChart = lineChart;
        leftAxis = lineChart.getAxisLeft();
        rightAxis = lineChart.getAxisRight();
        xAxis = lineChart.getXAxis();
    }

    public LineChartManager01(Activity context, LineChart lineChart, int num) {
        this.lineChart = lineChart;
        this.context = context;
        leftAxis = lineChart.getAxisLeft();
        rightAxis = lineChart.getAxisRight();
        xAxis = lineChart.getXAxis();
        this.numbers = num;
    }

    /**
     * 初始化LineChart
     */
    private void initLineChart(boolean isscalewithX, ArrayList<String> time_y) {
        lineChart.setBackgroundColor(Color.WHITE);
        lineChart.setDrawGridBackground(false);//不绘制网格背景
        lineChart.setBorderColor(Color.RED);
        lineChart.setDrawBorders(false);//是否显示边界
        lineChart.setScaleYEnabled(false);//是否可以缩放 仅y轴
        // isscalewithX turns horizontal pinch zoom on or off; vertical zoom is always off here.
        if (isscalewithX) {
            lineChart.setScaleXEnabled(true);
        } else {
            lineChart.setScaleXEnabled(false);//是否可以缩放 仅x轴;
        }
        // Taps do not highlight. Highlighting comes from dragging, which is what brings up the
        // marker.
        lineChart.setHighlightPerTapEnabled(false);


        lineChart.setHighlightPerDragEnabled(true);//能否拖动高亮线(拖动哪里显示那哪里的坐标轴)
        lineChart.animateY(1000, Easing.Linear);//如果设置了该值，在绘制图表时，就不必再调用invalidate()方法了。
        lineChart.animateX(1000, Easing.Linear);
        // Room under the chart for the extra X-label lines drawn by CustomXAxisRenderer. The
        // multi-series show method later lowers this to 10.
        lineChart.setExtraBottomOffset(18);
        xAxis.setTextSize(9f);
        //x轴下显示时间
        lineChart.setXAxisRenderer(new CustomXAxisRenderer(lineChart.getViewPortHandler(), lineChart.getXAxis(),
                lineChart.getTransformer(YAxis.AxisDependency.LEFT)));

        //自定义Marker 显示气泡
        MyMarkerView mv = new MyMarkerView(context, R.layout.view_custom_marker, lineChart, time_y);
        // The marker looks up time_y by each touched entry's X truncated to an int, so time_y
        // needs one string per integer X position.
        lineChart.setMarker(mv);
        mv.setChartView(lineChart); // For bounds control
        lineChart.setTouchEnabled(true);
        //图例
        Legend l = lineChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setTextSize(11f);

        //显示位置
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);

        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);

        //设置显示的位置
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        //是否绘制在图表里面
        l.setDrawInside(false);


        /** 设置X轴 */
        //轴的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置X轴显示值的最小值
        xAxis.setAxisMinimum(0);
        //设置X轴显示的间隔
        xAxis.setGranularity(1f);

        /**--------设置X轴结束--------*/
        //保证Y轴从0开始
        leftAxis.setAxisMinimum(0);
        // Both Y axes start at 0 here. setYAxis can later replace the left minimum, which also
        // moves the fill baseline below.
        rightAxis.setAxisMinimum(0);


        lineChart.invalidate();

    }


    /**
     * 初始化曲线
     */
    private void initLineDataSet(LineDataSet lineDataSet, int color, boolean isshow, float flmax) {
        lineDataSet.setColor(color);
        lineDataSet.setLineWidth(0.7f);//设置线宽
        lineDataSet.setCircleRadius(3.0f);//设置焦点圆心的大小，默认是4.0.
        lineDataSet.setDrawCircles(false);//不在点上绘制圆
        lineDataSet.setDrawCircleHole(true);//在点上画一个洞
        lineDataSet.setValueTextSize(9f);//设置字体
        lineDataSet.setDrawValues(false);//隐藏数值
        lineDataSet.setHighlightEnabled(true);//设置是否可以高亮

        // Reads a resource color through context, so this fails without the Activity constructor.
        lineDataSet.setHighLightColor(context.getResources().getColor(R.color.line_08));//选中的效果
        /**
         * 填充区域的下边界为左侧Y轴最小值
         */
        lineDataSet.setFillFormatter(new IFillFormatter() {

            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                // The fill closes at the left axis minimum read when the chart draws. Changing
                // that minimum with setYAxis moves the bottom edge of the filled area.
                return leftAxis.getAxisMinimum();
            }
        });

        //自定义的文件来设置阴影
        if (Utils.getSDKInt() >= 18) {

            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.chart_pie_background);

            lineDataSet.setFillDrawable(drawable);
        } else {

            lineDataSet.setFillColor(color);
        }
        lineDataSet.setDrawFilled(true);

        lineDataSet.setFormLineWidth(1.0F);
        lineDataSet.setFormSize(15.0F);

        // Smooths the line between points; the fill follows the same curve.
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
    }


    /**
     * 单条曲线
     * description 曲线描述
     */
    public void showLineChart(ArrayList<String> allTemperature, ArrayList<Float> xAxisValues, ArrayList<Float> yAxisValues, String description, int color, boolean isshow, float flmax, ArrayList<String> time_y) {
        /**
         * 根据计量的单位等进行初始化
         */

        initLineChart(isshow, allTemperature);

        Log.e("emperatureListssss", "" + allTemperature.size());
        ArrayList<Entry> values = new ArrayList<Entry>();

        ArrayList<Entry> entries = new ArrayList<>();

        for (int i = 0; i < xAxisValues.size(); i++) {
            Float iFloat = xAxisValues.get(i);
            Entry entry = new Entry(iFloat, yAxisValues.get(i));
            entries.add(entry);
        }
        Log.e("emperatureListssss", "" + entries.size());

        // Each Y value is plotted at its list position, so X runs 0, 1, 2 and so on. This matches
        // the index lookups of CustomXValueFormatter and the marker, which both use allTemperature
        // in this method.
        for (int i = 0; i < yAxisValues.size(); i++) {
            float y = yAxisValues.get(i);
            Entry entry = new Entry(i, y);
            values.add(entry);
        }
        Log.e("emperatureListssss", "" + values.size());

        // One label per point is requested without forcing. The library clamps the count to at
        // most 25, so 30 values ask for 25 labels.
        lineChart.getXAxis().setLabelCount(yAxisValues.size(), false);

        LineDataSet lineDataSet;
        //创建一个数据集,并给它一个类型
        //判断图表中原来是否有数据
        if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {
            //移除原有数据
            lineChart.getData().removeDataSet(0);

            lineDataSet = new LineDataSet(values, description);

        } else {
            //设置参数1：一个LineDataSet就是一条线
            lineDataSet = new LineDataSet(values, description);

        }

        lineDataSet.setDrawIcons(true);
        //设置一个空心的圆
        lineDataSet.setDrawCircleHole(false);
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(lineDataSet);
        //创建LineData对象 属于LineChart折线图的数据集合
        LineData data = new LineData(dataSets);
        // An empty list is skipped because CustomXValueFormatter would divide by zero. Any earlier
        // formatter then stays in place.
        if (allTemperature.size() != 0) {
            xAxis.setValueFormatter(new CustomXValueFormatter(allTemperature));
        }
        initLineDataSet(lineDataSet, color, true, flmax);
        lineChart.setData(data);
    }

    /**
     * 多条曲线
     */
    public void showLineChart(List<String> xLabels, ArrayList<String> timeList, List<Float> xAxisValues, List<List<Float>> yAxisValues, List<String> labels, List<Integer> colors, boolean isscalewithX, float flmax, ArrayList<String> time_y) {
        // time_y feeds the marker, so the truncated X of every entry must index into it.
        initLineChart(isscalewithX, time_y);
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        for (int i = 0; i < yAxisValues.size(); i++) {
            ArrayList<Entry> entries = new ArrayList<>();
            for (int j = 0; j < yAxisValues.get(i).size(); j++) {
                //x值不足时使用最后一个x值
                int xIndex = j;
                // With 3 X values and a series of 5, points j = 3 and 4 both reuse X index 2 and
                // stack at the last X.
                if (xIndex >= xAxisValues.size()) {
                    xIndex = xAxisValues.size() - 1;
                }
                entries.add(new Entry(xAxisValues.get(xIndex), yAxisValues.get(i).get(j)));
            }
            // labels and colors are read per series and need at least as many items as
            // yAxisValues.
            LineDataSet lineDataSet = new LineDataSet(entries, labels.get(i));
            initLineDataSet(lineDataSet, colors.get(i), false, flmax);
            dataSets.add(lineDataSet);
        }
        LineData data = new LineData(dataSets);
        // These run after initLineChart, so they override its bottom offset of 18 with 10 and add
        // 20 on the right.
        lineChart.setExtraRightOffset(20f);
        lineChart.setExtraBottomOffset(10f);
        lineChart.setData(data);
    }

    /**
     * 寻找最大最小的位置
     *
     * @param newMPointValuesList
     */
    public void getMaxAndMin(List<Float> newMPointValuesList) {
        // Reads only the first data set. newMPointValuesList is compared item by item with its
        // entries, so it needs at least as many elements as that set has entries.
        LineDataSet mLineDataSet = (LineDataSet) lineChart.getLineData().getDataSetByIndex(0);
        List<Entry> tEntry = mLineDataSet.getValues();
        // Starting from the first value, a later value must be strictly larger or smaller to
        // replace it, so ties keep the earlier position.
        float maxY = newMPointValuesList.get(0);
        float minY = newMPointValuesList.get(0);
        float maxX = 0;
        float minX = 0;
        float maxYY = 0;
        float minYY = 0;
        for (int i = 0; i < tEntry.size(); i++) {
            if (newMPointValuesList.get(i) > maxY) {
                maxY = newMPointValuesList.get(i);
                maxX = tEntry.get(i).getX();
                maxYY = tEntry.get(i).getY();
            }
            if (newMPointValuesList.get(i) < minY) {
                minY = newMPointValuesList.get(i);
                minX = tEntry.get(i).getX();
                minYY = tEntry.get(i).getY();
            }
        }
        // Converts the chosen values to screen pixels through the transformer of the axis the data
        // set depends on.
        Transformer mTransformer = lineChart.getTransformer(mLineDataSet.getAxisDependency());
        MPPointD mPointD_max = mTransformer.getPixelForValues(maxX, maxYY);
        MPPointD mPointD_min = mTransformer.getPixelForValues(minX, minYY);

        //绘制最大最小值label
        setPaintData(maxY, mPointD_max, minY, mPointD_min);
    }


    /**
     * 最大值,最大值坐标,最小值,最小值坐标
     *
     * @param maxY
     * @param mPointD_max
     * @param minY
     * @param mPointD_min
     */
    public void setPaintData(float maxY, MPPointD mPointD_max, float minY, MPPointD mPointD_min) {
        // Draws onto a new 100 × 100 bitmap of its own, not onto the chart: a white circle of
        // radius 6 at the max pixel position. It then measures the max label text, for example
        // "36.5℃" for 36.5.
        Bitmap newBit = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(newBit);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.FILL);
        p.setColor(Color.WHITE);
        mCanvas.drawCircle((float) mPointD_max.x, (float) mPointD_max.y, 6f, p);

        String maxY_s = maxY + "℃";
        //画笔图标值
        Paint pt = new Paint(Paint.ANTI_ALIAS_FLAG);
        pt.setTextSize(12f);
        pt.setColor(Color.RED);
        Rect rect = new Rect();
        //测量文字边界
        pt.getTextBounds(maxY_s, 0, maxY_s.length(), rect);
    }

    /**
     * 设置Y轴值
     *
     * @param max
     * @param min
     * @param labelCount
     */
    public void setYAxis(float max, float min, int labelCount, boolean istem) {

        // An inverted range is ignored and nothing changes.
        if (max < min) {
            return;
        }
        // istem picks 6-size text in text_07; otherwise the fixed color set below applies.
        if (istem) {
            leftAxis.setTextSize(6f);
            leftAxis.setTextColor(ContextCompat.getColor(context, R.color.text_07));
        }
        leftAxis.setAxisMaximum(max);
        leftAxis.setAxisMinimum((min));
        leftAxis.setDrawAxisLine(false);
        // Without forcing, labelCount is only a target and the library may space labels
        // differently.
        leftAxis.setLabelCount(labelCount, false);
        //Y轴字体颜色
        if (!istem) {
            leftAxis.setTextColor(Color.parseColor("#d5d5d5"));
        }
        // 网格线颜色 虚线
        leftAxis.enableGridDashedLine(8f, 8f, 0f);
        leftAxis.setGridColor(Color.parseColor("#DEE3FF"));
        //右侧Y轴
        rightAxis.setDrawGridLines(false); //是否绘制网格线
        rightAxis.setTextColor(Color.TRANSPARENT);
        rightAxis.setDrawAxisLine(false);//不显示右Y轴的轴线
        rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        rightAxis.setXOffset(5f);
        rightAxis.setZeroLineColor(Color.TRANSPARENT);//右Y轴的0刻度线透明

        lineChart.invalidate();
    }

    /**
     * 设置X轴的值(最大值,最小值,标签个数)
     */
    public void setXAxis(float max, float min, int labelCount, boolean isxanpic) {

        // The top is one below max, so max = 24 and min = 0 give an axis from 0 to 23, which fits
        // 24 points indexed from 0.
        xAxis.setAxisMaximum(max - 1);
        xAxis.setAxisMinimum((min));
        xAxis.setDrawGridLines(false);
        xAxis.setLabelCount(labelCount, false);            //设置X轴上显示的标签个数
        // The default color is set first so that isxanpic can overwrite it with text_07 and a
        // smaller font.
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.text_14));
        if (isxanpic) {
            xAxis.setTextSize(6f);
            xAxis.setTextColor(ContextCompat.getColor(context, R.color.text_07));
        }
        lineChart.invalidate();
    }

    /**
     * 设置高限制线
     *
     * @param high
     * @param name
     */
    public void setHighLimitLine(float high, String name, int color) {
        // A null name gets a default label.
        if (name == null) {
            name = "高限制线";
        }
        // Placed on the left Y axis at value high and drawn dashed with equal 13-unit dashes and
        // gaps.
        LimitLine highLimit = new LimitLine(high, name);  //实例化限制线
        highLimit.setLineWidth(0.5f);//设置限制线的宽度。
        highLimit.setTextSize(10f);//设置限制线Label的文字大小
        highLimit.enableDashedLine(13f, 13f, 0f);//设置线段式样
        highLimit.setLineColor(color);//设置限制线的颜色。
        highLimit.setTextColor(color);//设置限制线标签的文字颜色。
        leftAxis.addLimitLine(highLimit);//这时就可以在y轴中看到了
        lineChart.invalidate();
    }

    /**
     * Works like setHighLimitLine but takes an int value and draws a solid line of width 1.
     */
    public void setLowLimitLine(int low, String name, int color) {

        if (name == null) {
            name = "低限制线";
        }
        LimitLine lowLimit = new LimitLine(low, name);  //实例化限制线
        lowLimit.setLineWidth(1f);//设置限制线的宽度。
        lowLimit.setTextSize(10f);//设置限制线Label的文字大小
        lowLimit.setLineColor(color);//设置限制线的颜色。
        lowLimit.setTextColor(color);//设置限制线标签的文字颜色。
        leftAxis.addLimitLine(lowLimit);//这时就可以在y轴中看到了

        lineChart.invalidate();
    }


    /**
     * 新增描述
     */
    public void setDescription(String Description) {
        Description description = new Description();
        description.setText(Description);
        lineChart.setDescription(description);
        lineChart.invalidate();
        // The legend loses its form and its text turns white, the same as the chart background set
        // in initLineChart, so it no longer stands out.
        Legend legend = lineChart.getLegend();
        legend.setForm(Legend.LegendForm.NONE); //自定义图例的形状
        legend.setTextColor(Color.WHITE);
    }
}
