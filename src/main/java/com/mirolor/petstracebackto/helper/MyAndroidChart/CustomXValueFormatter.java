/*
 * Maps an X-axis value to a label from a fixed list, treating the value as a list index.
 */
package com.mirolor.petstracebackto.helper.MyAndroidChart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class CustomXValueFormatter extends ValueFormatter {
 
    private List<String> labels;
    
 
    public CustomXValueFormatter(List<String> labels) {
        this.labels = labels;
    }
 
    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        int index = (int) value;
        // Holds when the truncated index is already below the list size. With size 3, value 2.7
        // gives index 2 and the third label, while 4 gives 4 % 3 = 1, which is not 4, so the last
        // label is shown. An empty list makes the modulo throw, so callers must pass at least one
        // label.
        if (index == index % labels.size()){

        return labels.get(index % labels.size());
        }
        else {
        //超出范围时显示最后一个标签
        return labels.get(labels.size()-1);
        }
    }
}
