/*
 * Callback contract for loading and deleting a diary: DiaryInfoModel calls one success or one
 * failure method per request.
 */
package com.mirolor.petstracebackto.ui.listener

import com.mirolor.petstracebackto.bean.BaseDataBean
import com.mirolor.petstracebackto.bean.DiaryInfoBean

interface DiaryInfoOnListener {
    fun getDiaryInfoSuccess(data : DiaryInfoBean)
    fun getDiaryInfoFail(msg : String)
    fun deleteDiarySuccess(data : BaseDataBean)
    fun deleteDiaryFail(msg : String)
}
