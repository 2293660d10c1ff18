/*
 * Wraps one read-only DataBean for a user, where appBanners is a list of strings and every other
 * field is a plain string.
 */
package com.mirolor.petstracebackto.bean

import java.util.ArrayList

class UserInfoBean (val data: DataBean) : BaseDataBean() {
    data class DataBean(val userName: String,
                        val nickName: String,
                        val phonenumber: String,
                        val userId: String,
                        val appBanners: ArrayList<String>,
                        val avatar: String)
}
