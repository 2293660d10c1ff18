/*
 * Holds one visit record: the outer class extends BaseDataBean and carries a single DataBean,
 * whose detailList holds the DetailListBean entries. All values are kept as strings, including
 * times and ids.
 */
package com.mirolor.petstracebackto.bean

import java.util.ArrayList

class SeeDoctorListBean (val data: DataBean) : BaseDataBean() {
    /**
     * Every field here is a var, so the record can be changed after it is built, and detailList is
     * a mutable ArrayList that may be empty.
     */
    data class DataBean(var id: String,
                        var createTime: String,
                        var type: String,
                        var petId: String,
                        var veterinaryHospitalUid: String,
                        var veterinaryHospitalName: String,
                        var doctorId: String,
                        var doctorName: String,
                        var detailList: ArrayList<DetailListBean>)

    /**
     * Detail entries use read-only vals, unlike DataBean, and as data classes both compare by
     * value.
     */
    data class DetailListBean(val uid: String,
                              val seeDoctorUid: String,
                              val itemName: String,
                              val reason: String,
                              val result: String,
                              val createTime: String)
}
