/*
 * Callbacks that HomeFragmentModel calls, with a success and a fail method for each home request:
 * pets info, real-time info, diary list, user info, user-info change and banner upload.
 */
package com.mirolor.petstracebackto.ui.listener

import com.mirolor.petstracebackto.bean.BaseDataBean
import com.mirolor.petstracebackto.bean.DiaryListBean
import com.mirolor.petstracebackto.bean.PetsInfoBean
import com.mirolor.petstracebackto.bean.RealTimeInfoBean
import com.mirolor.petstracebackto.bean.UserInfoBean

interface HomeFragmentOnListener{
    fun postPetsInfoSuccess(data : PetsInfoBean)
    fun postPetsInfoFail(message : String)
    fun postRealTimeInfoSuccess(data : RealTimeInfoBean)
    /**
     * Receives "0" when a code-200 reply has no rows; otherwise it gets the server or network
     * message.
     */
    fun postRealTimeInfoFail(message : String)
    fun postDiaryListSuccess(data : DiaryListBean)
    /**
     * As with real-time info, "0" here means a code-200 reply with an empty diary list.
     */
    fun postDiaryListFail(message : String)

    fun getUserInfoSuccess(data: UserInfoBean)
    fun getUserInfoFail(msg: String)

    //用户信息修改是否成功
    fun userInfoModifySuccess(data : BaseDataBean)
    fun userInfoModifyFail(message: String)

    fun bannerModifySuccess(data : BaseDataBean)
    fun bannerModifyFail(msg: String)
}
