/*
 * Receives the results of the file upload and the new-diary post. A failure message of "0" means
 * the upload reply held no files.
 */
package com.mirolor.petstracebackto.ui.listener

import com.mirolor.petstracebackto.bean.BaseDataBean
import com.mirolor.petstracebackto.bean.FileListBean

interface DiaryWriteOnListener {
    fun postPhoneFilesSuccess(data : FileListBean)
    fun postPhoneFilesFail(message : String)

    fun postDiaryNewSuccess(data : BaseDataBean)
    fun postDiaryNewFail(message : String)

}
