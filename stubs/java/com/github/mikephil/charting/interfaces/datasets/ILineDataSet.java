// Stand-in for the MPAndroidChart chart library's line data set interface. The app uses it only
// as a type; its one implementation is LineDataSet, which the stand-in chart reads.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
