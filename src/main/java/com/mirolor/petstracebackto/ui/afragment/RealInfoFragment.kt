/*
 * Shows real-time info rows in a pull-to-refresh list, using the shared home presenter in a lazily
 * loaded MVP fragment. initView sends the first request and each pull on the refresh layout sends
 * it again, both with an empty JSON object. The presenter answers through the View callbacks. A
 * success hands its rows to the adapter and closes the refresh header, and an error closes the
 * header as passed or failed depending on the message. Of the home contract's callbacks, only the
 * real-time pair has a body here.
 */
package com.mirolor.petstracebackto.ui.afragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.mirolor.petstracebackto.R
import com.mirolor.petstracebackto.adapter.RealInfoAdapter
import com.mirolor.petstracebackto.bean.BaseDataBean
import com.mirolor.petstracebackto.bean.DiaryListBean
import com.mirolor.petstracebackto.bean.PetsInfoBean
import com.mirolor.petstracebackto.bean.RealTimeInfoBean
import com.mirolor.petstracebackto.bean.UserInfoBean
import com.mirolor.petstracebackto.mvp.MvpLazyFragment
import com.mirolor.petstracebackto.ui.activity.MainActivity
import com.mirolor.petstracebackto.ui.contract.HomeFragmentContract
import com.mirolor.petstracebackto.ui.presenter.HomeFragmentPressnter

class RealInfoFragment : MvpLazyFragment<HomeFragmentPressnter>(),HomeFragmentContract.View {
    override fun createPresenter() = HomeFragmentPressnter()

    /**
     * Casts the host to MainActivity on every read. requireActivity throws while the fragment is
     * detached, and the cast fails under any other host activity.
     */
    private val activity get() = requireActivity() as MainActivity
    /**
     * Built on first use, from the activity the fragment is attached to.
     */
    val real_adapter: RealInfoAdapter by lazy { RealInfoAdapter(activity) }

    override fun isStatusBarEnabled(): Boolean {
        // Inverts the base class's answer, so this fragment's status bar setting is always the
        // opposite of the default.
        return !super.isStatusBarEnabled()
    }


    override fun initView() {
        var sr_refresh_layout:SmartRefreshLayout=requireView().findViewById(R.id.sr_refresh_layout)
        sr_refresh_layout.setRefreshHeader(ClassicsHeader(activity))
        var hashMap: HashMap<String, String> = HashMap()
        // Gson turns the empty map into "{}", so the first request carries no parameters.
        presenter.postRealTimeInfo(Gson().toJson(hashMap))

    }

    override fun initData() {
        var layoutManager: LinearLayoutManager = LinearLayoutManager(activity)
        // The RecyclerView needs both an adapter and a layout manager before it lays out any rows.
        requireView().findViewById<RecyclerView>(R.id.real_recycler).adapter = real_adapter
        requireView().findViewById<RecyclerView>(R.id.real_recycler).layoutManager = layoutManager

        requireView().findViewById<SmartRefreshLayout>(R.id.sr_refresh_layout).setOnRefreshListener(
                object : OnRefreshListener {
                    override fun onRefresh(refreshLayout: RefreshLayout) {
                        var hashMap: HashMap<String, String> = HashMap()

                        // Each pull sends the same empty "{}" request, and the header keeps
                        // spinning until a result callback calls finishRefresh.
                        presenter.postRealTimeInfo(Gson().toJson(hashMap))

                    }
                }
        )
    }

    override fun postRealTimeInfoSuccess(data: RealTimeInfoBean) {
        requireView().findViewById<SmartRefreshLayout>(R.id.sr_refresh_layout).finishRefresh(true)
        // Hands the response rows to the adapter, which the property above builds on first use.
        real_adapter.setData(data.rows)
    }

    override fun postRealTimeInfoError(message: String) {
        // A message equal to the string "0" closes the refresh as successful, and any other
        // message closes it as failed.
        if(message=="0"){
            requireView().findViewById<SmartRefreshLayout>(R.id.sr_refresh_layout).finishRefresh(true)
        }else{
            requireView().findViewById<SmartRefreshLayout>(R.id.sr_refresh_layout).finishRefresh(false)
        }
    }

    override fun getTitleId(): Int {
        return R.id.tb_real
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_real_info
    }

    /**
     * This fragment only calls postRealTimeInfo, so the rest of the contract's callbacks have
     * empty bodies.
     */
    override fun postDiaryListSuccess(data: DiaryListBean) {

    }

    override fun postDiaryListError(message: String) {

    }

    override fun getUserInfoSuccess(data: UserInfoBean) {

    }

    override fun getUserInfoError(msg: String) {
    }

    override fun bannerModifySuccess(data: BaseDataBean) {
    }

    override fun bannerModifyError(msg: String) {
    }

    override fun userInfoModifySuccess(data: BaseDataBean) {
    }

    override fun userInfoModifyError(message: String) {
    }

    override fun postPetsInfoSuccess(data: PetsInfoBean) {

    }

    override fun postPetsInfoError(message: String) {
    }
}
