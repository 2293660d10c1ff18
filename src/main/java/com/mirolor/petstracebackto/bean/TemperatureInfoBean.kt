/*
 * Pairs a total string with a mutable list of TempsBean rows, each holding a Double temperature.
 */
package com.mirolor.petstracebackto.bean

import java.util.ArrayList

data class TemperatureInfoBean(val total: String, var rows: ArrayList<TempsBean>) : BaseDataBean() {
    data class TempsBean(var id: String, var petId: String, var temperature: Double, var createTime: String)
}
