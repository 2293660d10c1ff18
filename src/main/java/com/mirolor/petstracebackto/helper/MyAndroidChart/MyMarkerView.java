/*
 * Shows a bubble over the highlighted chart point with its value followed by ℃ and a time string.
 * The time comes from the list given to the constructor, at the entry's X truncated to an int. The
 * bubble is offset to sit centered above the point.
 */
package com.mirolor.petstracebackto.helper.MyAndroidChart;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.mirolor.petstracebackto.R;

import java.util.ArrayList;

/**
 * Desc : 自定义 MarkerView
 */

public class MyMarkerView extends MarkerView {

    private final TextView tvContent;
    private final RelativeLayout content_layout;
    private final RelativeLayout rl_content_layout;
    int number = 0;
    int numbers = 0;
    private LineChart lineCharts;
    private final TextView tv_time;
    private ArrayList<String> time_c = new ArrayList<String>();
    ArrayList<String> list = new ArrayList<String>();
    /**
     * @param context
     * @param layoutResource the layout resource to use for the MarkerView
     */
    public MyMarkerView(Context context, int layoutResource,LineChart lineCharts,ArrayList<String> time_y) {
        super(context, layoutResource);
        this.lineCharts = lineCharts;
        // The list is kept by reference, so later changes made by the caller show up in the
        // marker.
        this.time_c = time_y;
        // find your layout components
        tvContent = findViewById(R.id.tvContent);
        content_layout = findViewById(R.id.rl_content_layout);
        rl_content_layout = findViewById(R.id.rl_content_layout);

        tv_time = findViewById(R.id.tv_custom_marker_time);

    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Candle entries show their high formatted with no decimals. Other entries show the raw Y,
        // so 36.5 becomes "36.5 ℃".
        if(e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;
            int i = (int)ce.getX();

            String s = Utils.formatNumber(ce.getHigh(), 0, true);
            tvContent.setText(s+" ℃");
            // An X at or past the end of the time list throws IndexOutOfBoundsException, as does
            // the branch below.
            tv_time.setText(time_c.get(i));
        } else {
            tvContent.setText(e.getY()+" ℃");
            int i = (int)e.getX();
            tv_time.setText(time_c.get(i));
        }

        // Called after the text changes so the base class measures and lays out the view at its
        // new size.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Puts the bubble's bottom center on the point. A marker 120 wide and 60 high gets an
        // offset of (-60, -60).
        return new MPPointF(-(getWidth() / 2), -getHeight() );
    }
}
