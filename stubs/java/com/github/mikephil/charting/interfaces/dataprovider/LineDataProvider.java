// Stand-in for the MPAndroidChart chart library's line data provider: the chart, as seen by a
// fill formatter.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.LineData;

public interface LineDataProvider {

    LineData getLineData();
}
