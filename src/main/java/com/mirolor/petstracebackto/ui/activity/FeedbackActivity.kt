/*
 * Feedback form with an opinion field, a phone field and an optional image. The text watchers set
 * two flags, opinion and phone, which updateSubmitButton and the submit click both read. The
 * button changes style only when both flags are true, and submit then shows a toast and closes
 * without sending the text or the image. The image button opens the EasyPhotos album once camera
 * and storage permissions are granted, and the first picked photo is loaded into that same button
 * with Glide.
 */
package com.mirolor.petstracebackto.ui.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.mirolor.petstracebackto.R
import com.mirolor.petstracebackto.base.MyActivity
import com.mirolor.petstracebackto.helper.GlideEngine
import com.mirolor.petstracebackto.helper.ToastUtil

import kotlinx.android.synthetic.main.activity_feedback.*

import me.leefeng.promptlibrary.PromptDialog

class FeedbackActivity : MyActivity(),View.OnClickListener {

    /**
     * Set when the opinion text is between 11 and 499 characters long. It is never reset, so
     * deleting text afterwards leaves it true.
     */
    var opinion = false
    /**
     * Set by the first change to the phone field, whatever its content, and never reset.
     */
    var phone = false
    var promptDialog: PromptDialog ?= null

    override fun initView() {
        tv_feedback_submit.setOnClickListener(this)
        iv_add_image.setOnClickListener(this)
        iv_feedback_close.setOnClickListener(this)
        promptDialog = PromptDialog(this)
    }

    override fun initData() {
        et_feedbback_opinion.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (et_feedbback_opinion.text != null) {
                    // The bounds are strict, so 11 to 499 characters pass and 10 or 500 do not.
                    // The non-short-circuit and computes both lengths.
                    if ((et_feedbback_opinion.text
                            .toString().length > 10) and (et_feedbback_opinion.text
                            .toString().length < 500)
                    ) {
                        opinion = true
                        updateSubmitButton()
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        et_feedbback_phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (et_feedbback_phone.text != null) {
                    // Any edit sets the flag, even one that clears the field.
                    phone = true
                    updateSubmitButton()
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_feedback
    }

    override fun getTitleId(): Int {
        return R.id.rl_feedback_title
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_feedback_close -> finish()
            R.id.tv_feedback_submit -> {
                // If either flag is false, the tap does nothing and no message is shown.
                if (opinion and phone){
                    ToastUtil.showToast(this, "反馈成功")
                    finish()
                }
            }
            R.id.iv_add_image -> {
                // Camera and storage must both be granted, or they are requested with code 300. No
                // pick count is set here; only the first result is used below.
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    EasyPhotos.createAlbum(this, true, false, GlideEngine.getInstance())
                        .setFileProviderAuthority("com.mirolor.query.fileprovider")
                        .start(100)
                } else {
                    ActivityCompat.requestPermissions(
                        this, arrayOf(
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ), 300
                    )
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked here. A cancelled picker gives null data, so uri is null and
        // nothing is loaded.
        if (requestCode == 100){
            val resultPhotos = data?.getParcelableArrayListExtra<Photo>("keyOfEasyPhotosResult")
            // Only the first picked photo is shown. A null data or empty result leaves uri null,
            // and the button keeps its image.
            val uri = resultPhotos?.get(0)?.uri
            if (uri != null){
                // Shows a placeholder while loading and a different image on failure,
                // center-cropped to fill the button.
                val requestOptions: RequestOptions = RequestOptions()
                    .placeholder(R.mipmap.image_fail_03)
                    .error(R.mipmap.image_fail_02)
                    .centerCrop()
                Glide.with(this)
                    .load(
                        uri
                    )
                    .apply(requestOptions)
                    .into(iv_add_image)
            }
        }
    }

    /**
     * Only switches the button to its enabled style; no path sets it back, which matches flags
     * that never reset.
     */
    fun updateSubmitButton() {
        if (opinion and phone) {
            tv_feedback_submit.setBackgroundResource(R.drawable.bg_text_01_4dp)
            tv_feedback_submit.setTextColor(ContextCompat.getColor(this, R.color.text_00))
        }
    }
}
