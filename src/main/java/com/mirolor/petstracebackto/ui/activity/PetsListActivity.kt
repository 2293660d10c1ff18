/*
 * Shows a list of pets and hands the chosen one back to the activity that opened it. initView asks
 * the presenter for the list, and initData attaches the shared adapter and item click listener to
 * the RecyclerView. The presenter answers through getPetsListSuccess, which fills the adapter
 * along with today's date, or through getPetsListError. Tapping an item puts its uid in the "id"
 * extra, sets RESULT_OK and finishes.
 */
package com.mirolor.petstracebackto.ui.activity

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.mirolor.petstracebackto.R
import com.mirolor.petstracebackto.adapter.PetsListAdapter
import com.mirolor.petstracebackto.bean.PetsListBean
import com.mirolor.petstracebackto.helper.ToastUtil
import com.mirolor.petstracebackto.mvp.MvpActivity
import com.mirolor.petstracebackto.ui.contract.PetsListContract
import com.mirolor.petstracebackto.ui.presenter.PetsListPresenter
import kotlinx.android.synthetic.main.activity_pets_list.*
import java.text.SimpleDateFormat
import java.util.Date

class PetsListActivity : MvpActivity<PetsListPresenter>(), PetsListContract.view{

    /**
     * One adapter instance is attached to the RecyclerView in initData and refilled in
     * getPetsListSuccess, so both must use this same field.
     */
    val adapter = PetsListAdapter(this)

    override fun getLayoutId(): Int {
        return R.layout.activity_pets_list
    }

    override fun createPresenter(): PetsListPresenter {
        return PetsListPresenter()
    }

    override fun getTitleId(): Int {
        return R.id.tb_pets_list_title
    }

    override fun initView() {
        presenter.getPetsList()
    }

    override fun initData() {
        val linearLayoutManager = LinearLayoutManager(this)
        rc_pets_list.layoutManager = linearLayoutManager
        rc_pets_list.adapter = adapter
        adapter.setOnItemClickListener(object : PetsListAdapter.OnitemClick {
            override fun onItemClick(uid: String?) {
                val intent = Intent()
                // On a null uid, Kotlin's toString gives the text "null", so the caller gets that
                // string rather than a missing extra.
                intent.putExtra("id",uid.toString())
                setResult(Activity.RESULT_OK,intent)
                finish()
            }
        })
    }

    override fun getPetsListError(msg: String) {
        // An error message of exactly "0" shows nothing; any other message is shown as a toast.
        if (msg =="0"){

        } else {
            ToastUtil.showToast(this, msg)
        }
    }

    override fun getPetsListSuccess(data: PetsListBean) {
        // Today's date from the device clock, as four-digit year, two-digit month and day, goes to
        // the adapter along with the list.
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        val curDate = Date(System.currentTimeMillis())
        adapter.setData(data.data, formatter.format(curDate))
    }

}
