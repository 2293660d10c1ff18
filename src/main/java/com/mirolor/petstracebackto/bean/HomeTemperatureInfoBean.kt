/*
 * Response listing temperature readings; as a data class, its equality compares only data.
 */
package com.mirolor.petstracebackto.bean

data class HomeTemperatureInfoBean(
    var data: ArrayList<DataBean>

) :BaseDataBean(){
    data class DataBean(
        var temp: String,
        var createTime: String
    )
}
