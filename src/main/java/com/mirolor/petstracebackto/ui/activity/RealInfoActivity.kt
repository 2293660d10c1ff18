package com.mirolor.petstracebackto.ui.activity

import android.view.View
import androidx.core.text.HtmlCompat
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.mirolor.petstracebackto.R
import com.mirolor.petstracebackto.bean.RealInfoBean
import com.mirolor.petstracebackto.helper.ToastUtil
import com.mirolor.petstracebackto.mvp.MvpActivity
import com.mirolor.petstracebackto.ui.contract.RealInfoContract
import com.mirolor.petstracebackto.ui.presenter.RealInfoPresenter
import kotlinx.android.synthetic.main.activity_real_info.*

/**
 * Shows one news article by the "id" extra. The content is HTML text and is shown as styled text.
 */
class RealInfoActivity : MvpActivity<RealInfoPresenter>(), RealInfoContract.View {
    var id: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_real_info
    }

    override fun createPresenter(): RealInfoPresenter {
        return RealInfoPresenter()
    }

    override fun getTitleId(): Int {
        return R.id.tb_real_info_title
    }

    override fun initView() {
        if (intent != null) {
            // A missing extra becomes the text "null", which is still sent as the keyword.
            id = intent.getStringExtra("id") ?: "null"
        }
    }

    override fun initData() {
        // The request body is {"keyword": id}.
        val map = HashMap<String, String>()
        map["keyword"] = id
        presenter.postRealInfo(Gson().toJson(map))
    }

    override fun postRealInfoSuccess(data: RealInfoBean) {
        tv_real_info_title.text = data.data.title ?: "N/A"
        tv_real_info_source.text = "来源：" + (data.data.source ?: "")
        tv_real_info_time.text = data.data.createTime ?: ""
        tv_real_info_number.text = (data.data.clickCount ?: "0") + "阅读"
        // A missing banner hides the image view.
        val banner = data.data.banner ?: ""
        if (banner == "") {
            iv_real_info_banner.visibility = View.GONE
        } else {
            iv_real_info_banner.visibility = View.VISIBLE
            Glide.with(this).load(banner).into(iv_real_info_banner)
        }
        tv_real_info_content.text = HtmlCompat.fromHtml(data.data.content ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    override fun postRealInfoFail(message: String?) {
        ToastUtil.showToast(this, message ?: "资讯获取失败")
    }
}
