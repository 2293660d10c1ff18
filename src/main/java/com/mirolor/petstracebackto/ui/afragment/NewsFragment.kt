/*
 * Messages tab fragment with two entry rows, system and official, that each open
 * MessagesListActivity with a matching "type" extra. Every tap first checks the stored USER_TOKEN,
 * and an empty token sends the user to LoginActivity instead. initData and the user-info callbacks
 * are empty, so the presenter created here changes nothing on screen.
 */
package com.mirolor.petstracebackto.ui.afragment

import android.content.Intent
import android.view.View

import com.mirolor.petstracebackto.R
import com.mirolor.petstracebackto.bean.UserInfoBean
import com.mirolor.petstracebackto.helper.SPUtils
import com.mirolor.petstracebackto.mvp.MvpLazyFragment
import com.mirolor.petstracebackto.ui.activity.LoginActivity
import com.mirolor.petstracebackto.ui.activity.MainActivity
import com.mirolor.petstracebackto.ui.activity.MessagesListActivity
import com.mirolor.petstracebackto.ui.contract.NewsFragmentContract
import com.mirolor.petstracebackto.ui.presenter.NewsFragmentPressnter

import kotlinx.android.synthetic.main.fragment_news.*

class NewsFragment: MvpLazyFragment<NewsFragmentPressnter>(), NewsFragmentContract.View,
    View.OnClickListener {
    // Host cast to MainActivity; requireActivity throws when the fragment is detached.
    val activity get() = requireActivity() as MainActivity
    override fun getLayoutId(): Int {
        return R.layout.fragment_news
    }

    override fun getTitleId(): Int {
        return R.id.tb_news
    }

    override fun createPresenter(): NewsFragmentPressnter {
        return NewsFragmentPressnter()
    }

    override fun initView() {
        ll_news_system.setOnClickListener(this)
        ll_news_official.setOnClickListener(this)
    }

    override fun initData() {

    }

    override fun getUserInfoSuccess(data: UserInfoBean) {

    }

    override fun getUserInfoError(msg: String) {
    }

    // Returns the opposite of whatever the base class answers.
    override fun isStatusBarEnabled(): Boolean {
        return !super.isStatusBarEnabled()
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.ll_news_system->{
                // Both rows use the same login gate: with an empty token no list screen opens.
                if(SPUtils.get("USER_TOKEN","") == ""){
                    startActivity(Intent(activity, LoginActivity::class.java))
                }else{
                    val intent = Intent(activity, MessagesListActivity::class.java)
                    // The "type" extra is the only difference between the two rows: "system" here,
                    // "official" below.
                    intent.putExtra("type","system")
                    activity.startActivity(intent)
                }

            }
            R.id.ll_news_official->{
                if(SPUtils.get("USER_TOKEN","") == ""){
                    startActivity(Intent(activity, LoginActivity::class.java))
                }else{
                    val intent = Intent(activity, MessagesListActivity::class.java)
                    intent.putExtra("type","official")
                    activity.startActivity(intent)
                }
            }
        }
    }


}
