/*
 * Response whose data holds app version details, plus the code and msg it inherits.
 */
package com.mirolor.petstracebackto.bean

class AppVersionInfoBean(val data: DataBean) : BaseDataBean() {

    data class DataBean(
        val id:String,
        val name:String,
        val anNum:String,
        val anVersion:String,
        val anUrl:String,
        val appid:String
    )


}
