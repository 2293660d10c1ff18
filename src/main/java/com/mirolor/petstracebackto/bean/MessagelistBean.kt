/*
 * Carries a notice list: a total count, set apart from the rows, so nothing here ties it to
 * rows.size.
 */
package com.mirolor.petstracebackto.bean

class MessagelistBean(
        val total: Int,
        val rows: ArrayList<RowsBean>) : BaseDataBean() {
    /**
     * Ids and createTime are kept as Strings, and nothing here parses them.
     */
    data class RowsBean(
            val noticeId: String,
            val userId: String,
            val noticeTitle: String,
            val noticeType: String,
            val noticeContent: String,
            val createTime: String) {
    }
}
