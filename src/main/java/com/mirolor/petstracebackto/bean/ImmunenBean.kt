package com.mirolor.petstracebackto.bean

import java.util.ArrayList

/**
 * A pet's immunity records: item, vaccine maker/lot, time and vet of each.
 */
class ImmunenBean(val rows: ArrayList<RowsBean>) : BaseDataBean() {
    data class RowsBean(
        val veterinaryName: String,
        val vaccFactory: String,
        val createTime: String,
        val name: String
    )
}
