/*
 * Profile tab fragment: shows the signed-in user's avatar, nickname and ID, plus the app version
 * and cache size, and sends row taps to settings screens. initView asks the presenter for user
 * info. The answer comes back through getUserInfoSuccess or getUserInfoError, which also end any
 * pull-to-refresh in progress. onResume repeats that request whenever a token is stored, and
 * otherwise resets the header to a logged-out look. user_info works as the login flag:
 * startLoginActivity opens the edit screen only when it is set and goes to LoginActivity when it
 * is null. initData must run getAppVersion before any version check, since getVersionInfoSuccess
 * treats version_code 0 as a failed lookup.
 */
package com.mirolor.petstracebackto.ui.afragment

import android.content.Intent
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.hjq.bar.OnTitleBarListener
import com.scwang.smart.refresh.header.ClassicsHeader
import com.mirolor.petstracebackto.R
import com.mirolor.petstracebackto.bean.AppVersionInfoBean
import com.mirolor.petstracebackto.bean.UserInfoBean
import com.mirolor.petstracebackto.helper.DataCleanManager
import com.mirolor.petstracebackto.helper.SPUtils
import com.mirolor.petstracebackto.helper.ToastUtil
import com.mirolor.petstracebackto.helper.view.RoundCorner
import com.mirolor.petstracebackto.mvp.MvpLazyFragment
import com.mirolor.petstracebackto.ui.activity.AgreementActivity
import com.mirolor.petstracebackto.ui.activity.AgreementListActivity
import com.mirolor.petstracebackto.ui.activity.FeedbackActivity
import com.mirolor.petstracebackto.ui.activity.LoginActivity
import com.mirolor.petstracebackto.ui.activity.MainActivity
import com.mirolor.petstracebackto.ui.activity.MyInfoModifyActivity
import com.mirolor.petstracebackto.ui.activity.PassWordModify
import com.mirolor.petstracebackto.ui.contract.MyInfoFragmentContract
import com.mirolor.petstracebackto.ui.presenter.MyInfoFragmentPressnter

import kotlinx.android.synthetic.main.fragment_my_info.*

import listener.OnInitUiListener

import model.UiConfig
import model.UpdateConfig

import update.UpdateAppUtils

class MyInfoFragment:MvpLazyFragment<MyInfoFragmentPressnter>(), MyInfoFragmentContract.View,
    View.OnClickListener {
    /**
     * Casts the host to MainActivity on every access; requireActivity throws when the fragment is
     * not attached, so this only works between attach and detach.
     */
    val activity get() = requireActivity() as MainActivity
    /**
     * Last user info from the presenter; it is null before the first successful load and after
     * logout, and startLoginActivity reads null as not logged in.
     */
    var user_info:UserInfoBean? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_my_info
    }

    override fun getTitleId(): Int {
        return R.id.tb_my_title
    }

    override fun createPresenter(): MyInfoFragmentPressnter {
        return MyInfoFragmentPressnter()
    }

    override fun initView() {
        // Starts the first profile load at once; the result arrives in getUserInfoSuccess or
        // getUserInfoError.
        getPresenter().getUserInfo()
        sr_my_refresh_layout.setRefreshHeader(ClassicsHeader(activity))
        ll_bar_00.setOnClickListener(this)
        ll_bar_01.setOnClickListener(this)
        ll_bar_02.setOnClickListener(this)
        ll_bar_03.setOnClickListener(this)
        ll_bar_04.setOnClickListener(this)
        ll_bar_05.setOnClickListener(this)
        iv_my_head.setOnClickListener(this)
        tv_my_name.setOnClickListener(this)
        tv_my_id.setOnClickListener(this)
        login_btn_login.setOnClickListener(this)
    }

    override fun initData() {
        // Has to run before any version check because it fills version_code, which
        // getVersionInfoSuccess compares against.
        getAppVersion()
        tv_app_data.text = DataCleanManager.getTotalCacheSize(activity)
        tb_my_title.setOnTitleBarListener(object : OnTitleBarListener{
            override fun onLeftClick(view: View?) {

            }

            override fun onTitleClick(view: View?) {

            }

            // The right title-bar button uses code "0": it opens the edit screen when user_info is
            // set, and otherwise opens login with a not-logged-in toast.
            override fun onRightClick(view: View?) {
                startLoginActivity("0")
            }

        })

        // Pull-to-refresh reloads user info; the refresh indicator is stopped in
        // getUserInfoSuccess or getUserInfoError.
        sr_my_refresh_layout.setOnRefreshListener {
            getPresenter().getUserInfo()
        }
    }

    override fun onResume() {
        super.onResume()
        // An empty token means the user is logged out
        if(SPUtils.get("USER_TOKEN","") == ""){
            login_btn_login.visibility = View.GONE
            iv_my_head.setImageResource(R.mipmap.portrait_head)
            tv_my_name.text = "登录"
            tv_my_id.visibility = View.INVISIBLE
        }else{
            // Reloads on every resume so the header follows the server state each time the tab
            // comes back.
            try {
                getPresenter().getUserInfo()
            }catch (e:Exception){

            }
            login_btn_login.visibility = View.VISIBLE
            tv_my_id.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            // Avatar and name use code "1": nothing opens while user_info is set, and
            // LoginActivity opens without a toast while it is null.
            R.id.iv_my_head,R.id.tv_my_name->{
                startLoginActivity("1")
            }
            R.id.tv_my_id->{
                startLoginActivity("2")
            }
            R.id.ll_bar_00->{
                val intent = Intent(activity, PassWordModify::class.java)
                intent.putExtra("type","modify")
                startActivity(intent)
            }
            R.id.ll_bar_01->{
                startActivity(
                    Intent(activity, FeedbackActivity::class.java))
            }
            R.id.ll_bar_02->{
                startActivity(Intent(activity, AgreementActivity::class.java))
            }
            R.id.ll_bar_03->{
                startActivity(Intent(activity, AgreementListActivity::class.java))
            }
            R.id.ll_bar_04->{

                // The size is read again right after clearing so the label shows the new total.
                DataCleanManager.clearAllCache(activity)
                tv_app_data.text = DataCleanManager.getTotalCacheSize(activity)

            }
            R.id.ll_bar_05 -> {
                val map: HashMap<String, String> = HashMap()
                // Version lookup keyed by a fixed appId; the answer lands in
                // getVersionInfoSuccess.
                map.put("appId","cwxgj")
                getPresenter().getVersionInfo(map)
            }
            R.id.login_btn_login->{
                // Logout: removing the token makes onResume show the logged-out header, and
                // nulling user_info makes startLoginActivity route to login.
                SPUtils.remove("USER_TOKEN")
                user_info = null
                startActivity(Intent(activity, LoginActivity::class.java))
            }
        }
    }

    override fun getUserInfoError(msg: String) {
        // Passing false ends the refresh animation as a failed refresh.
        sr_my_refresh_layout.finishRefresh(false)
    }

    override fun getUserInfoSuccess(data: UserInfoBean) {
        sr_my_refresh_layout.finishRefresh(true)
        this.user_info = data
        // The avatar loads only for a non-null, non-empty URL, so a missing avatar keeps whatever
        // image is already shown; Kotlin's infix and evaluates both sides.
        if((data.data.avatar != null) and (data.data.avatar != "")){
            Glide.with(this)
                .load(data.data.avatar)
                .apply(RequestOptions.bitmapTransform(RoundCorner(activity, 10f, 10f, 10f, 10f)))
                .into(iv_my_head)
        }
        // A null nickname becomes empty text, and a null userId leaves only the bare ID label.
        tv_my_name.text = if(data.data.nickName == null) "" else data.data.nickName
        tv_my_id.text = if(data.data.userId == null) "用户ID：" else "用户ID："+data.data.userId
    }

    override fun getVersionInfoSuccess(data: AppVersionInfoBean) {
        if(version_code != 0){
            // anNum is parsed as an integer build number. For example, anNum "12" against an
            // installed versionCode of 11 shows the update dialog titled "V" plus anVersion, while
            // 11 or lower shows the up-to-date toast.
            if(data.data.anNum.toInt() > version_code) {
                UpdateAppUtils
                    .getInstance() //非必须设置，添加自定义界面
                    .uiConfig(UiConfig("CUSTOM", R.layout.dialog_up_apk_layout))
                    .setOnInitUiListener(object : OnInitUiListener{
                        override fun onInitUpdateUi(
                            view: View?,
                            updateConfig: UpdateConfig,
                            uiConfig: UiConfig
                        ) {

                        }
                    })
                    .apkUrl(data.data.anUrl)
                    .updateTitle("V"+data.data.anVersion)
                    .update()
            }else{
                if (activity != null) {
                    ToastUtil.showToast(activity,"当前已是最新版")
                }
            }
        }else{
            if (activity != null) {
                ToastUtil.showToast(activity,"获取版本信息失败！")
            }
        }

    }

    override fun getVersionInfoError(msg: String) {

    }

    /**
     * Installed versionCode; it stays 0 until getAppVersion runs.
     */
    var version_code = 0;
    /**
     * Example: with user_info null and start "2", LoginActivity opens with no toast; with
     * user_info set and start "2", nothing happens.
     */
    fun startLoginActivity(start:String){
        if(user_info != null){
            if(start == "0"){
                val intent = Intent(activity, MyInfoModifyActivity::class.java)
                intent.putExtra("name",user_info!!.data.nickName)
                intent.putExtra("image",user_info!!.data.avatar)
                startActivity(intent)
            }
        }else{
            activity.startActivity(Intent(activity, LoginActivity::class.java))
            if(start == "0"){
                ToastUtil.showToast(activity,"您还未登录！")
            }
        }
    }

    private fun getAppVersion() {
        val pi = activity.packageManager.getPackageInfo(activity.packageName, 0)
        val versionName = pi?.versionName
        tv_app_version.text = "V$versionName"
        this.version_code = pi!!.versionCode

    }
}
