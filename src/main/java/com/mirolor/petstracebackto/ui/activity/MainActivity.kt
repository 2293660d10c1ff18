/*
 * Hosts a five-page tab screen and routes NFC tag reads to a health screen. A ViewPager of
 * fragments and the RadioGroup below it follow each other both ways: checking a button moves the
 * pager to that button's child index, and swiping checks the button at the new index. The scan
 * button asks NfcUtil for the NFC state, then opens either an NFC settings dialog or a scan popup.
 * While the activity is resumed, NFC foreground dispatch delivers tags to onNewIntent, which reads
 * the chip id and starts zx_HealthActivity with it. Results that come back with RESULT_OK are
 * passed on to the first page.
 */
package com.mirolor.petstracebackto.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.mirolor.petstracebackto.R
import com.mirolor.petstracebackto.adapter.MyFragmentPagerAdapter
import com.mirolor.petstracebackto.base.MyActivity
import com.mirolor.petstracebackto.helper.ActivityStackManager
import com.mirolor.petstracebackto.helper.DialogUtil
import com.mirolor.petstracebackto.helper.DoubleClickHelper
import com.mirolor.petstracebackto.helper.NfcUtil
import com.mirolor.petstracebackto.helper.SPUtils
import com.mirolor.petstracebackto.helper.ToastUtil
import com.mirolor.petstracebackto.ui.afragment.HomeFragment
import com.mirolor.petstracebackto.ui.afragment.MyInfoFragment
import com.mirolor.petstracebackto.ui.afragment.NewsFragment
import com.mirolor.petstracebackto.ui.afragment.NullFragment
import com.mirolor.petstracebackto.ui.afragment.RealInfoFragment

import kotlinx.android.synthetic.main.activity_main.*

import update.UpdateAppUtils

class MainActivity : MyActivity(), View.OnClickListener {


    /**
     * Chip id from the last NFC intent. An empty value means the read failed, and then no screen
     * is started.
     */
    var info_read: String = ""
    /**
     * Tag content from the last NFC intent, as NfcUtil.readNFCFromTag returns it.
     */
    var info_read_data: String = ""
    var nfc_type: String = ""

    /**
     * Page order matters: each index here is both a pager position and a radio group child index,
     * and onActivityResult casts index 0 to HomeFragment.
     */
    var list_fragment = arrayListOf<Fragment>()

    var mViewPager: MyFragmentPagerAdapter? = null
    /**
     * Tag from the last NFC intent's EXTRA_TAG, or null if that intent had none.
     */
    var tag: Tag? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun getTitleId(): Int {
        return 0
    }


    override fun initView() {

        list_fragment.add(HomeFragment())
        list_fragment.add(RealInfoFragment())
        list_fragment.add(NullFragment())
        list_fragment.add(NewsFragment())
        list_fragment.add(MyInfoFragment())
        // After a recreate the manager brings back the pages it held: the list takes those.
        for (i in list_fragment.indices) {
            // The name follows FragmentPagerAdapter's default form with the position as id, so
            // each restored fragment goes back into the same slot.
            supportFragmentManager.findFragmentByTag("android:switcher:${R.id.n_view_pager}:$i")?.let { list_fragment[i] = it }
        }

        n_view_pager.setCurrentItem(0)
        main_radio_group.check(R.id.rb_01)
        // A limit equal to the page count keeps all five pages alive off screen, so swiping away
        // never destroys one.
        n_view_pager.setOffscreenPageLimit(list_fragment.size)
        n_view_pager.setAdapter(MyFragmentPagerAdapter(supportFragmentManager, list_fragment))
        main_radio_group.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {

            override fun onCheckedChanged(radioGroup: RadioGroup?, checkedId: Int) {
                // Maps the checked id to its child index. For example, checking the third child
                // (index 2) shows NullFragment. This needs exactly one child per page, in list
                // order.
                val childCount = radioGroup!!.childCount
                for (i in 0 until childCount) {
                    val radioButton = radioGroup.getChildAt(i)
                    if (radioButton.id == checkedId) {
                        n_view_pager.setCurrentItem(i)
                        break
                    }
                }
            }
        })
        n_view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                (main_radio_group.getChildAt(position) as RadioButton).isChecked = true
                // Position 2 has no case, so the selected flags stay as they were while the
                // checked button still moves.
                when (position) {
                    0 -> tabSelected(rb_01)
                    1 -> tabSelected(rb_02)
                    3 -> tabSelected(rb_04)
                    4 -> tabSelected(rb_05)
                    else -> {
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

    }

    override fun initData() {
        UpdateAppUtils.init(this)

        iv_main_scanning.setOnClickListener(this)
        NfcUtil(this)
        // A missing is_first entry reads as the default empty string, so the first-launch dialog
        // shows. Any stored value leads to the permission request instead.
        if (SPUtils.get("is_first", "") == "") {
            DialogUtil.loginFirstDialog(this)
        } else {
            DialogUtil.requestPermissions(this)
        }
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Reached through the foreground dispatch that onResume enables. All three fields are
        // overwritten on every tag.
        tag = intent?.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)
        info_read_data = NfcUtil.readNFCFromTag(intent)
        info_read = NfcUtil.readNFCId(intent)
        if (info_read == "") {
            ToastUtil.showToast(this@MainActivity, "NFC读取失败")
        } else {
            val intent = Intent(this@MainActivity, zx_HealthActivity::class.java)
            // The chip id travels under "chipId", together with the fixed key value 2.
            intent.putExtra("key", 2)
            intent.putExtra("chipId", info_read)
            startActivity(intent)
        }


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are forwarded. The cast relies on slot 0 holding HomeFragment,
        // which also holds after the restore loop in initView.
        if (resultCode == Activity.RESULT_OK) {
            val homeFragment = list_fragment[0] as HomeFragment
            homeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_main_scanning -> {
                // 0 means no NFC, already reported by a toast in checkNfc, so nothing more
                // is shown. 1 opens the NFC settings dialog. 2 opens the scan popup.
                when (checkNfc()) {
                    1 -> {
                        showNFCDialog()
                    }
                    2 -> {
                        showDialog()
                    }

                }
            }
            else -> {
            }
        }
    }

    /**
     * Uses the view selected state, which is separate from the radio checked state. It clears the
     * four tab buttons and then selects one. rb_03 is never touched.
     */
    fun tabSelected(radioButton: RadioButton) {
        rb_01.setSelected(false)
        rb_02.setSelected(false)
        rb_04.setSelected(false)
        rb_05.setSelected(false)
        radioButton.setSelected(true)

    }


    override fun onPause() {
        super.onPause()
        // Dispatch is paired with onResume, so tags reach this activity only while it is in the
        // foreground.
        if (NfcUtil.mNfcAdapter != null) NfcUtil.mNfcAdapter.disableForegroundDispatch(this)
    }

    override fun onResume() {
        super.onResume()
        if (NfcUtil.mNfcAdapter != null) NfcUtil.mNfcAdapter.enableForegroundDispatch(this, NfcUtil.mPendingIntent, NfcUtil.mIntentFilter, NfcUtil.mTechList)

    }

    /**
     * 这个地方是点击两次返回键退出的逻辑处理
     */

    override fun onBackPressed() {
        // The first press only shows the hint. A second press inside DoubleClickHelper's window
        // sends the task to the back, and 600 ms later it finishes every activity and ends the
        // process.
        if (DoubleClickHelper.isOnDoubleClick()) {
            // 将任务移到后台
            moveTaskToBack(false)
            postDelayed(Runnable {
                // 销毁掉所有的界面
                ActivityStackManager.getInstance().finishAllActivities()
                // 销毁进程（注意：调用此 API 可能导致当前 Activity onDestroy 方法无法正常回调）
                System.exit(0)
            }, 600)
        } else {
            Toast.makeText(this, R.string.home_exit_hint, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 检测手机的NFC状态
     * 0:手机没有NFC功能
     */
    protected fun checkNfc(): Int {
        // Any value from NfcUtil.isOpen other than 0 or 1 becomes 2.
        when (NfcUtil.isOpen(this)) {
            0 -> {
                ToastUtil.showToast(this, "您的手机没有NFC功能， 不能使用")
                return 0
            }
            1 -> {
                return 1
            }
            else -> {
                return 2
            }
        }
    }

    /**
     * Builds a full-width popup anchored to the bottom edge. Tapping outside or pressing back
     * closes it.
     */
    fun showDialog() {
        val dialog = Dialog(this@MainActivity, R.style.DialogTheme)
        val inflate = View.inflate(activity, R.layout.scan_pop_layout, null)
        dialog.setContentView(inflate)
        val dialogWindow = dialog.window
        dialogWindow?.setGravity(Gravity.BOTTOM)  //此处可以设置dialog显示的位置
        dialogWindow?.setWindowAnimations(R.style.main_menu_animStyle)  //添加动画
        dialogWindow?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        dialog.show()
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()

    }

    /**
     * Description :显示NFC设置的Dialog
     */
    private fun showNFCDialog() {
        val selectDialog = Dialog(this@MainActivity, R.style.DialogTheme)
        val view = View.inflate(activity, R.layout.dialog_nfc_setting, null)
        val tv_nfc_cancel = view.findViewById<TextView>(R.id.tv_nfc_close)
        val tv_nfc_setting = view.findViewById<TextView>(R.id.tv_nfc_setting)

        selectDialog.setContentView(view)
        val dialogWindow = selectDialog.window
        dialogWindow?.setGravity(Gravity.BOTTOM)  //此处可以设置dialog显示的位置
        dialogWindow?.setWindowAnimations(R.style.main_menu_animStyle)  //添加动画
        dialogWindow?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        selectDialog.show()
        selectDialog.setCancelable(true)
        // Unlike the scan popup, a touch outside does not close this one. Only the back key or the
        // close text does.
        selectDialog.setCanceledOnTouchOutside(false)
        selectDialog.show()
        tv_nfc_cancel.setOnClickListener { selectDialog.dismiss() }
        tv_nfc_setting.setOnClickListener {
            // This action string is the one Settings.ACTION_NFC_SETTINGS holds. The dialog is
            // dismissed right after the settings screen starts.
            val intent = Intent("android.settings.NFC_SETTINGS")
            startActivity(intent)
            selectDialog.dismiss()
        }
    }

}
