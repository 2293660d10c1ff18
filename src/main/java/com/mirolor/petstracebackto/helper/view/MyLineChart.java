package com.mirolor.petstracebackto.helper.view;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;

/**
 * The temperature chart of the health screen (pdf_line_chart), a plain LineChart inflated from XML.
 */
public class MyLineChart extends LineChart {

    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
