/*
 * Lists the two agreements as rows, and tapping one opens AgreementWebActivity with a "name" extra
 * of "1" or "2". Nothing is loaded here, so initData is empty.
 */
package com.mirolor.petstracebackto.ui.activity

import android.content.Intent
import android.view.View
import android.widget.LinearLayout

import com.mirolor.petstracebackto.R
import com.mirolor.petstracebackto.base.MyActivity

class AgreementListActivity: MyActivity() ,View.OnClickListener {
    override fun initView() {
        findViewById<LinearLayout>(R.id.ll_al_bar_01).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_al_bar_02).setOnClickListener(this)
    }

    override fun initData() {


    }

    override fun onClick(v: View?) {
        // Row 01 maps to "1", the privacy policy page, and row 02 maps to "2";
        // AgreementWebActivity shows the second page for any value other than "1".
        when(v?.id){
            R.id.ll_al_bar_01 ->{
                var intent = Intent(this,AgreementWebActivity::class.java)
                intent.putExtra("name","1")
                startActivity(intent)
            }
            R.id.ll_al_bar_02 ->{
                var intent = Intent(this,AgreementWebActivity::class.java)
                intent.putExtra("name","2")
                startActivity(intent)
            }

        }
    }


    override fun getLayoutId() = R.layout.activity_agreement_list

    override fun getTitleId() = R.id.tb_al_title
}
