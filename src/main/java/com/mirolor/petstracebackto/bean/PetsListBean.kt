/*
 * Carries a mutable ArrayList of pet entries in data, as a subclass of BaseDataBean.
 */
package com.mirolor.petstracebackto.bean

import java.util.ArrayList

class PetsListBean(val data: ArrayList<DataBean>) : BaseDataBean() {
    /**
     * Dates, sex and the default flag are plain non-null strings, not parsed types.
     */
    data class DataBean(val uid: String, val name: String, val image: String, val petType: String, val birthday: String, val toHomeDay: String, val ifDefault: String, val sex: String)
}
