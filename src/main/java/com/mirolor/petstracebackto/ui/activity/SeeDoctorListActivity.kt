/*
 * Shows one medical visit: the hospital, the time, the doctor and a list of detail rows. initView
 * reads the "id" extra and attaches the adapter. initData wraps the id as the JSON field "keyword"
 * and passes it to the presenter's SeeDoctorInfo. The presenter reports back through
 * SeeDoctorInfoSuccess, which fills three header labels and the adapter, or through
 * SeeDoctorInfoError, which shows a toast.
 */
package com.mirolor.petstracebackto.ui.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.mirolor.petstracebackto.R
import com.mirolor.petstracebackto.adapter.SeeDoctorListAdapter
import com.mirolor.petstracebackto.bean.SeeDoctorListBean
import com.mirolor.petstracebackto.helper.ToastUtil
import com.mirolor.petstracebackto.mvp.MvpActivity
import com.mirolor.petstracebackto.ui.contract.SeeDoctorListContract
import com.mirolor.petstracebackto.ui.presenter.SeeDoctorListPresenter
import kotlinx.android.synthetic.main.activity_see_doctor_list.*

class SeeDoctorListActivity : MvpActivity<SeeDoctorListPresenter>(),
    SeeDoctorListContract.View {
    // Stays empty if the intent carries no readable extra, and an empty keyword is then sent.
    var id : String = ""
    val adapter = SeeDoctorListAdapter(this)
    override fun getLayoutId(): Int {
        return R.layout.activity_see_doctor_list
    }

    override fun createPresenter(): SeeDoctorListPresenter {
        return SeeDoctorListPresenter()
    }

    override fun getTitleId(): Int {
        return R.id.tb_see_doctor_info_title
    }

    override fun initView() {
        if (intent !=null){
            try {
                // A missing extra makes getStringExtra return null, and toString turns that into
                // the text "null", not an empty string. Any exception is swallowed, and id keeps
                // its previous value.
                id = intent.getStringExtra("id").toString()
            } catch (e: Exception) {
            }
        }
        val linearLayoutManager = LinearLayoutManager(this)
        rv_see_doctor_recycler.layoutManager = linearLayoutManager
        rv_see_doctor_recycler.adapter = adapter
    }

    override fun initData() {
        // For an id of abc, Gson produces {"keyword":"abc"}, which is the string the presenter
        // receives.
        val map = HashMap<String, String>()
        map["keyword"] = id
        presenter.SeeDoctorInfo(Gson().toJson(map))
    }

    override fun SeeDoctorInfoError(msg: String) {
        ToastUtil.showToast(this, msg)
    }

    override fun SeeDoctorInfoSuccess(data: SeeDoctorListBean) {
        // Each label keeps its fixed prefix, and a null field shows the prefix alone rather than
        // the word "null".
        tv_medical_name.text = if (data.data.veterinaryHospitalName ==null) "就诊医院：" else "就诊医院：${data.data.veterinaryHospitalName}"
        tv_medical_time.text = if (data.data.createTime ==null) "就诊时间：" else "就诊时间：${data.data.createTime}"
        tv_medical_doctor.text = if (data.data.doctorName ==null) "主治医生：" else "主治医生：${data.data.doctorName}"
        // A null detail list leaves the adapter's current rows unchanged instead of clearing them.
        if (data.data.detailList !=null){
            adapter.setData(data.data.detailList)
        }
    }
}
