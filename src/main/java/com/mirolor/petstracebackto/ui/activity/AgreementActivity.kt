/*
 * About screen that shows the app's version name and links to the two agreement pages and a phone
 * dialer. Each agreement link opens AgreementWebActivity with a "name" extra of "1" or "2", which
 * that screen uses to pick the page.
 */
package com.mirolor.petstracebackto.ui.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView

import com.mirolor.petstracebackto.R
import com.mirolor.petstracebackto.base.MyActivity

class AgreementActivity: MyActivity() ,View.OnClickListener {
    override fun initView() {
        findViewById<TextView>(R.id.tv_agreement_01).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_agreement_02).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_tal_phone).setOnClickListener(this)
    }

    override fun initData() {
        try{
            // versionName comes from PackageManager, so "1.2.0" shows as "版本号 V1.2.0"; any
            // exception, such as the package not being found, leaves the label empty.
            var name = packageManager.getPackageInfo(packageName,0).versionName
            findViewById<TextView>(R.id.tv_about_versonCode).text = "版本号 V${name}"
        }catch (e: Exception){
            e.printStackTrace()
            findViewById<TextView>(R.id.tv_about_versonCode).text  = ""
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            // ACTION_DIAL only opens the dialer with the number filled in and does not place the
            // call.
            R.id.tv_tal_phone -> startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000")))

            R.id.tv_agreement_01 ->{
                var intent = Intent(this,AgreementWebActivity::class.java)
                intent.putExtra("name","1")
                startActivity(intent)
            }
            R.id.tv_agreement_02 ->{
                var intent = Intent(this,AgreementWebActivity::class.java)
                intent.putExtra("name","2")
                startActivity(intent)
            }
        }
    }


    override fun getLayoutId() = R.layout.activity_agreement

    override fun getTitleId() = R.id.tb_agreement_title
}
