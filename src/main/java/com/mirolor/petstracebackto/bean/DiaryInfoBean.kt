/*
 * Response carrying one diary entry in data, with its pet id, parent id and image list.
 */
package com.mirolor.petstracebackto.bean

class DiaryInfoBean(val data: DataBean) : BaseDataBean() {
    data class DataBean(
        val id: String,
        val title: String,
        val content: String,
        val parentId: String,
        val petId: String,
        val createTime: String,
        val images: ArrayList<String>
    )

}
