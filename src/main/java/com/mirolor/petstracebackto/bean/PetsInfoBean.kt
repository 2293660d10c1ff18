/*
 * Models a response that carries one pet record: the outer class adds a single data property to
 * what BaseDataBean supplies, and the nested record holds the pet, owner, chip, card and park
 * details.
 */
package com.mirolor.petstracebackto.bean

import java.io.Serializable

class PetsInfoBean(val data: DataBean) : BaseDataBean() {
    /**
     * Implements Serializable so a record can be passed through Java serialization; each property
     * is a String, so dates, flags and numbers must be parsed by whoever reads them.
     */
    data class DataBean(
        val uid: String,
        val name: String,
        val image: String,
        val petType: String,
        val type: String,
        val birthday: String,
        val toHomeDay: String,
        val chipNum: String,
        val chipSn: String,
        val parentUser: String,
        val sex: String,
        val sterilization: String,
        val createTime: String,
        val createBy: String,
        val updateTime: String,
        val updateBy: String,
        val delFlag: String,
        val ifDefault: String,
        val color: String,
        val petHomeAddr: String,
        val cardId: String,
        val cardDepartment: String,
        val cardDate: String,
        val drugsHistory: String,
        val parkName: String,
        val parkPhone: String,
        val parkAddr: String,
        val phonenumber: String,
        val temp: String
    ) : Serializable
}
