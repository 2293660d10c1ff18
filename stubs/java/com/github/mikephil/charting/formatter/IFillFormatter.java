// Stand-in for the MPAndroidChart chart library's fill formatter: where a filled line's area
// ends. The stand-in chart does not fill; the formatter is kept on the data set.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public interface IFillFormatter {

    float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider);
}
