/*
 * Shows a bundled HTML agreement page from assets in a WebView, picked by the "name" extra that
 * initView reads.
 */
package com.mirolor.petstracebackto.ui.activity

import android.webkit.WebView

import com.hjq.bar.TitleBar
import com.mirolor.petstracebackto.R
import com.mirolor.petstracebackto.base.MyActivity

class AgreementWebActivity: MyActivity() {
    var name = ""

    override fun getLayoutId()= R.layout.activity_agreement_web

    override fun getTitleId() = R.id.tb_agreement_web_title

    override fun initView() {
        if(intent != null){
            // A missing extra yields the text "null" after toString, which initData treats like
            // any value other than "1".
            name =  intent.getStringExtra("name").toString()
        }
    }

    override fun initData() {
       // Only "1" loads the privacy policy; every other value loads the protection agreement.
       if (name == "1"){
           findViewById<TitleBar>(R.id.tb_agreement_web_title).setTitle("隐私政策")
           findViewById<WebView>(R.id.web_view).loadUrl("file:///android_asset/yszc.html")
       }else{
           findViewById<TitleBar>(R.id.tb_agreement_web_title).setTitle("保护协议")
           findViewById<WebView>(R.id.web_view).loadUrl("file:///android_asset/yhxy.html")
       }
    }


}
