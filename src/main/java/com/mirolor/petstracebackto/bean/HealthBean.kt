package com.mirolor.petstracebackto.bean

import java.util.ArrayList

/**
 * A pet's vet visits from pets/seeDoctor/pageTemperature, one row per visit. temperature is kept as
 * text, so a JSON number or string both read; a missing field is null despite the declared types.
 */
class HealthBean(val rows: ArrayList<RowsBean>) : BaseDataBean() {
    data class RowsBean(
        val id: String,
        val veterinaryHospitalName: String,
        val doctorName: String,
        val temperature: String,
        val createTime: String
    )
}
