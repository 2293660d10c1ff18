/*
 * Banner item for XBanner. Its image field is used as the banner URL, and its banner title is
 * always empty.
 */
package com.mirolor.petstracebackto.bean

import com.stx.xhb.androidx.entity.BaseBannerInfo

class ImagesListBean(val image:String,val name:String) : BaseBannerInfo {



    override fun toString(): String {
        return "ImagesListBean(image='$image', name='$name')"
    }

    override fun getXBannerUrl(): String {
        return image
    }

    override fun getXBannerTitle(): String {
        return ""
    }
}
