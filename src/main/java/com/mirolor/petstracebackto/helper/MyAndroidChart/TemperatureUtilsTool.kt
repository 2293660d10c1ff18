/*
 * Turns temperature rows into line-chart series. getTimeList clears and refills the shared
 * companion lists with "time\ndate" labels, row-index x values and temperature y values, then
 * formatData hands them to LineChartManager01 with fixed axes. Because the lists are shared, each
 * call replaces the previous data.
 */
package com.mirolor.petstracebackto.helper.MyAndroidChart

import android.app.Activity
import android.util.Log
import com.mirolor.petstracebackto.R
import com.mirolor.petstracebackto.bean.TemperatureInfoBean
import com.mirolor.petstracebackto.helper.view.MyLineChart
import java.util.regex.Pattern

class TemperatureUtilsTool {
    companion object {
        /**
         * This is a running maximum temperature: getTimeList only ever raises it and never resets
         * it between calls.
         */
        var max = 0.0f
        var data_list = ArrayList<String>()
        val data_time = ArrayList<String>()
        val xValues = ArrayList<Float>()    // 随意填写横坐标的值

        val yValue = ArrayList<Float>()


        fun formatData(data: TemperatureInfoBean, activity: Activity, line_char: MyLineChart) {
            getTimeList(data)


            Log.e("data_list", data_list.toString())


            val lineChartColor = activity.resources.getColor(R.color.line_03)

            val lineChartManager = LineChartManager01(activity, line_char, 2)
            lineChartManager.showLineChart(
                data_list,
                xValues,
                yValue,
                "折线图",
                lineChartColor,
                true,
                20f,data_time
            )
            // Y轴的数据
            lineChartManager.setYAxis(60f, -20f, 8, false)
            // The X range runs from 0 to the number of points, shown with 4 labels.
            lineChartManager.setXAxis(data_list.size.toFloat(), 0.0f, 4, false)
            lineChartManager.setDescription("时间")
        }

        private fun getTimeList(data: TemperatureInfoBean) {
            data_list.clear()
            yValue.clear()
            xValues.clear()
            data_time.clear()
            // The date pattern needs exactly two digits before the first dash, so a four-digit
            // year keeps only its last two digits.
            val regexDATE = Pattern.compile("[0-9]{2}[-][0-9]{1,2}[-][0-9]{1,2}")//正则表达式
            // Only the first match is taken, so "14:30:05" yields "14:30", and seconds are
            // dropped.
            val regexTIME = Pattern.compile("[0-9]{1,2}[:][0-9]{1,2}")//正则表达式
            // These values carry over between rows, so a row without a match reuses the previous
            // row's date or time.
            var date = ""
            var time = ""

            for ((i, tempItem) in data.rows.withIndex()) {
                if (max < tempItem.temperature.toFloat()) {
                    max = tempItem.temperature.toFloat()
                }
                val matcherDATE = regexDATE.matcher(tempItem.createTime)
                val matcherTIME = regexTIME.matcher(tempItem.createTime)
                if (matcherDATE.find()){
                    date = matcherDATE.group(0)
                }
                if (matcherTIME.find()){
                    time = matcherTIME.group(0)
                }

                data_list.add(time + "\n" + date)
                yValue.add(tempItem.temperature.toFloat())
                // X is the row index, so points are evenly spaced whatever the gaps between their
                // times.
                xValues.add(i.toFloat())
            }


        }
    }
}
