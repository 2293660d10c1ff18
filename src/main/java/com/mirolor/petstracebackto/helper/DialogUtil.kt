/*
 * Shows a modal privacy-agreement dialog whose text gets two tappable links, each opening
 * AgreementWebActivity with a different "name" extra. Declining shows a toast and finishes the
 * host activity. Accepting stores "is_first" via SPUtils and then requests storage, camera and NFC
 * permissions through XXPermissions.
 */
package com.mirolor.petstracebackto.helper

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import com.mirolor.petstracebackto.R
import com.mirolor.petstracebackto.ui.activity.AgreementWebActivity

class DialogUtil {

    companion object {
        /**
         * The dialog cannot be closed by an outside touch or the back key, so the user has to tap
         * one of the two buttons.
         */
        fun loginFirstDialog(activity: Activity) {
            val dialog = Dialog(activity, R.style.DialogTheme)
            val contentView = View.inflate(activity, R.layout.dialog_agreement, null)
            val dialogTv = contentView.findViewById<TextView>(R.id.tv_agr_text)
            val dialogCancel = contentView.findViewById<TextView>(R.id.tv_agr_false)
            val dialogConfirm = contentView.findViewById<TextView>(R.id.tv_agr_true)
            dialog.setContentView(contentView)
            dialog.setCanceledOnTouchOutside(false)
            val dialogWindow: Window? = dialog.window
            dialogWindow?.setGravity(Gravity.CENTER)
            dialogWindow?.setWindowAnimations(R.style.main_menu_animStyle)
            dialogWindow?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog.show()
            dialog.setCancelable(false)
            val ts = dialogTv.text.toString()
            val ss = SpannableStringBuilder(ts)
            // The layout text must contain 《. Each link span starts at a bracket and covers it
            // plus the next five characters, so each linked title must be exactly six characters
            // long including its brackets.
            val firstLinkStart: Int = ts.indexOf("《")
            ss.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(activity, AgreementWebActivity::class.java)
                    // The first link passes "2" and the last link passes "1" under the same extra
                    // key.
                    intent.putExtra("name", "2")
                    activity.startActivity(intent)
                }

                // Links are drawn in text_13 with no underline, unlike the default ClickableSpan
                // look.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(activity, R.color.text_13)
                    ds.isUnderlineText = false
                }
            }, firstLinkStart, firstLinkStart + 6, 0)
            // If the text holds only one 《, lastIndexOf returns the same index, and both spans
            // land on the same range.
            val lastLinkStart: Int = ts.lastIndexOf("《")
            ss.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(activity, AgreementWebActivity::class.java)
                    intent.putExtra("name", "1")
                    activity.startActivity(intent)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(activity, R.color.text_13)
                    ds.isUnderlineText = false
                }
            }, lastLinkStart, lastLinkStart + 6, 0)
            // LinkMovementMethod routes touches to the ClickableSpans; without it the links would
            // not respond to taps.
            dialogTv.movementMethod = LinkMovementMethod.getInstance()
            dialogTv.setText(ss, TextView.BufferType.SPANNABLE)
            dialogCancel.setOnClickListener {
                // Declining records nothing, so "is_first" stays unset.
                Toast.makeText(activity, "若不同意本隐私政策，很遗憾我们将无法给你提供服务", Toast.LENGTH_LONG).show()
                dialog.dismiss()
                activity.finish()
            }
            dialogConfirm.setOnClickListener {
                dialog.dismiss()
                // The flag is saved before permissions are requested, so the result of the request
                // does not affect it.
                SPUtils.put("is_first", "ok")
                requestPermissions(activity)
            }
        }


        /**
         * 权限
         */
        fun requestPermissions(activity: Activity) {
            // The four permissions are requested in one batch, and the callbacks only log the
            // granted or denied lists, so the flow continues the same either way.
            XXPermissions.with(activity)
                .permission(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA, Manifest.permission.NFC
                ) // 申请多个权限
                .request(object : OnPermission {
                    override fun hasPermission(granted: List<String>, isAll: Boolean) {
                        Log.e("granted", granted.toString())
                    }

                    override fun noPermission(denied: List<String>, quick: Boolean) {
                        Log.e("denied", denied.toString())
                    }


                })
        }

    }
}
