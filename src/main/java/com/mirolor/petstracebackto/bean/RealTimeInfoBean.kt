/*
 * Carries a list of article summaries in rows, each a RowsBean.
 */
package com.mirolor.petstracebackto.bean

import java.util.ArrayList

class RealTimeInfoBean(val rows: ArrayList<RowsBean>) : BaseDataBean() {
    /**
     * Unlike RealInfoBean.DataBean, each row adds id and omits linkUrl, content and delFlag.
     */
    data class RowsBean(val id: String, val title: String, val banner: String, val source: String,val clickCount: String, val createTime: String)
}
