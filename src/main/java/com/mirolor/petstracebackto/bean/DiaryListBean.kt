/*
 * Response carrying a page of diary rows plus a total count, each row with its images and banners.
 */
package com.mirolor.petstracebackto.bean

class DiaryListBean(val rows: ArrayList<RowBean>, val total: Int) : BaseDataBean() {
    data class RowBean(
        val id: String,
        val title: String,
        val content: String,
        val createTime: String,
        val banners: String,
        val images: ArrayList<String>
    )
}
