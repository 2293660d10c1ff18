/*
 * Reports the results of a user-info change and an image upload; a successful upload delivers only
 * a url string.
 */
package com.mirolor.petstracebackto.ui.listener

import com.mirolor.petstracebackto.bean.BaseDataBean

interface MyInfoModifyOnListener {
    fun userInfoModifySuccess(data : BaseDataBean)
    fun userInfoModifyFail(message: String)

    fun postImageFail(msg: String)
    fun postImageSuccess(url: String)
}
