/*
 * Carries one article's details as a single DataBean, not a list.
 */
package com.mirolor.petstracebackto.bean

class RealInfoBean (val data: DataBean ) : BaseDataBean() {

    /**
     * The click count, creation time and delete flag are kept as strings.
     */
    data class DataBean(val title:String,val banner:String,val source:String,val linkUrl:String,
                        val content:String,val clickCount:String,val createTime:String,val delFlag:String)
}
