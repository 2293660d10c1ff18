/*
 * Fragment that fills a slot with the fragment_real_info layout but does no work. It implements
 * the home screen contract, yet initView, initData and every callback shown here have empty
 * bodies, so presenter results go nowhere and the layout is shown exactly as inflated.
 */
package com.mirolor.petstracebackto.ui.afragment

import com.mirolor.petstracebackto.R
import com.mirolor.petstracebackto.bean.BaseDataBean
import com.mirolor.petstracebackto.bean.DiaryListBean
import com.mirolor.petstracebackto.bean.PetsInfoBean
import com.mirolor.petstracebackto.bean.RealTimeInfoBean
import com.mirolor.petstracebackto.bean.UserInfoBean
import com.mirolor.petstracebackto.mvp.MvpLazyFragment
import com.mirolor.petstracebackto.ui.contract.HomeFragmentContract
import com.mirolor.petstracebackto.ui.presenter.HomeFragmentPressnter

class NullFragment: MvpLazyFragment<HomeFragmentPressnter>(), HomeFragmentContract.View{
    override fun getLayoutId(): Int {
        return R.layout.fragment_real_info
    }

    /**
     * Returns 0 instead of a view id, so this layout gets no title id.
     */
    override fun getTitleId(): Int {
        return 0
    }

    /**
     * Presenter for the home contract; anything it reports goes to the empty overrides below.
     */
    override fun createPresenter(): HomeFragmentPressnter {
        return HomeFragmentPressnter();
    }

    override fun initView() {

    }

    override fun initData() {

    }

    override fun getUserInfoSuccess(data: UserInfoBean) {

    }

    override fun getUserInfoError(msg: String) {

    }

    override fun postPetsInfoError(message: String) {

    }

    override fun postPetsInfoSuccess(data: PetsInfoBean) {

    }

    override fun postDiaryListError(message: String) {

    }

    override fun postDiaryListSuccess(data: DiaryListBean) {

    }

    override fun postRealTimeInfoError(message: String) {

    }

    override fun postRealTimeInfoSuccess(data: RealTimeInfoBean) {

    }

    override fun userInfoModifySuccess(data: BaseDataBean) {

    }

    override fun userInfoModifyError(message: String) {

    }

    override fun bannerModifySuccess(data: BaseDataBean) {

    }

    override fun bannerModifyError(msg: String) {

    }
}
