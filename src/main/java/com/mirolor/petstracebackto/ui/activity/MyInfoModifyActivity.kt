/*
 * Lets the user change their nickname and avatar, then sends the change through the presenter. The
 * starting nickname and avatar URL come from the intent extras and fill the form. Tapping the
 * avatar opens the EasyPhotos album, hands the first picked photo to a system crop screen, and
 * re-saves the crop as a timestamped JPEG whose location is kept in path. On submit, a non-empty
 * path means the image is uploaded first, and postImageSuccess then sends the nickname and
 * returned URL together; with no new image only the nickname is sent. The loading dialog stays up
 * across that chain until a userInfoModify or postImageError callback dismisses it.
 */
package com.mirolor.petstracebackto.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.mirolor.petstracebackto.R
import com.mirolor.petstracebackto.bean.BaseDataBean
import com.mirolor.petstracebackto.helper.GlideEngine
import com.mirolor.petstracebackto.helper.ToastUtil
import com.mirolor.petstracebackto.helper.view.RoundCorner
import com.mirolor.petstracebackto.mvp.MvpActivity
import com.mirolor.petstracebackto.ui.contract.MyInfoModifyContract
import com.mirolor.petstracebackto.ui.presenter.MyInfoModifyPresenter

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

import kotlinx.android.synthetic.main.activity_my_info_modify.*

import me.leefeng.promptlibrary.PromptDialog

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class MyInfoModifyActivity : MvpActivity<MyInfoModifyPresenter>(), MyInfoModifyContract.View,
    View.OnClickListener {


    /**
     * Created in initView, so it is null only before then. Each submit shows it, and the error
     * callbacks and userInfoModifySuccess dismiss it.
     */
    var promptDialog: PromptDialog? = null

    override fun createPresenter(): MyInfoModifyPresenter? {
        return MyInfoModifyPresenter()
    }

    /**
     * name and avatar hold the values passed in as the "name" and "image" extras, and an empty
     * string stands for "not supplied". initData then leaves the matching view untouched.
     */
    var name: String = ""
    var avatar = ""
    override fun initView() {
        promptDialog = PromptDialog(this)
        if (intent != null) {
            try {
                name = intent.getStringExtra("name") ?: ""
            } catch (e: Exception) {
                name = ""
            }
            try {
                avatar = intent.getStringExtra("image") ?: ""
            } catch (e: Exception) {
                avatar = ""
            }

        }
        iv_user_head.setOnClickListener(this)
        modify_btn_login.setOnClickListener(this)
    }

    override fun initData() {
        if (!name.equals("")) {
            et_user_name.setText(name)
        }
        // The stored avatar URL is drawn with a rounded-corner transform of 10 on each of the four
        // corners.
        if (!avatar.equals("")) {
            Glide.with(this)
                .load(avatar)
                .apply(
                    RequestOptions.bitmapTransform(
                        RoundCorner(
                            this, 10f, 10f, 10f, 10f
                        )
                    )
                )
                .into(iv_user_head)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_user_head -> {
                photograph()
            }
            R.id.modify_btn_login -> {
                // A non-empty path means setPicToView saved a new image, so the upload happens
                // first and the nickname is sent only from postImageSuccess once the URL is known.
                if (!path.equals("")) {
                    if (promptDialog != null) {
                        promptDialog!!.showLoading("个人信息修改中...")
                    }
                    val file = File(path)
                    // The image travels as a single form part named "file", carrying the file's
                    // own name, for example 1234567890123.jpg.
                    val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                    builder.addFormDataPart(
                        "file", file.name,
                        RequestBody.create(MediaType.parse("multipart/form-data"), file)
                    )
                    val multipartBody: MultipartBody = builder.build()
                    presenter.postImage(multipartBody)
                } else {
                    if (promptDialog != null) {
                        promptDialog!!.showLoading("个人信息修改中...")
                    }
                    // Without a new image the body is just the nickname, for example
                    // {"nickname":"Tom"}, and no avatar key is sent.
                    val map: HashMap<String, String> = hashMapOf(
                        "nickname" to et_user_name.text.toString()
                    )
                    presenter.userInfoModify(Gson().toJson(map))
                }
            }
        }
    }

    override fun userInfoModifySuccess(data: BaseDataBean) {
        promptDialog?.dismiss()
        ToastUtil.showToast(this, "个人信息修改成功！")
    }

    override fun userInfoModifyError(message: String) {
        promptDialog?.dismiss()
        ToastUtil.showToast(this, message)
    }

    override fun postImageError(msg: String) {
        promptDialog?.dismiss()
        ToastUtil.showToast(this, msg)
    }

    /**
     * Second step of the upload chain. The nickname is read from the text field now, not at submit
     * time. The dialog is not dismissed here; the userInfoModify callbacks close it.
     */
    override fun postImageSuccess(url: String) {
        val map: HashMap<String, String> = hashMapOf(
            "nickname" to et_user_name.text.toString(),
            "avatar" to url
        )
        presenter.userInfoModify(Gson().toJson(map))
    }

    //打开相机或调用相册
    private fun photograph() {
        // The album opens only when both camera and external-storage write are granted. Otherwise
        // both are requested together under request code 300.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED && (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
                    == PackageManager.PERMISSION_GRANTED)
        ) {
            // The album result comes back under request code 100, which onActivityResult matches.
            EasyPhotos.createAlbum(

                this, true, false,
                GlideEngine.getInstance()
            )
                .setFileProviderAuthority("com.mirolor.petstracebackto.fileprovider")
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

    /**
     * Request code for the crop screen, compared again in onActivityResult. It is a mutable var,
     * so changing it between starting the crop and getting the result would send the result down
     * no branch.
     */
    var REQUEST_SMALL_IMAGE_CUTTING = 4
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, so path keeps whatever image was saved before.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                var uri: Uri? = null
                // Only the first selected photo is used, and a null list or null uri skips the
                // crop step.
                val resultPhotos: ArrayList<Photo>? =
                    data?.getParcelableArrayListExtra("keyOfEasyPhotosResult")
                if (resultPhotos != null) {
                    uri = resultPhotos.get(0)?.uri
                }
                if (uri != null) {
                    startPhotoZoom(uri)
                }
            }
            // The crop is written to the fixed file crop.jpg instead of being returned in data, so
            // it is read back from that path.
            if (requestCode == REQUEST_SMALL_IMAGE_CUTTING) {
                val file = File(Environment.getExternalStorageDirectory(), "crop.jpg")
                setPicToView(Uri.fromFile(file))
            }
        }

    }

    //裁切相片
    private fun startPhotoZoom(uri: Uri) {
        Log.d("图片路径", "Uri = $uri")
        // Deleting any earlier crop.jpg means the file read back after cropping can only be the
        // one this crop wrote.
        val file = File(Environment.getExternalStorageDirectory(), "crop.jpg")
        try {
            if (file.exists()) {
                file.delete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val fileUri = Uri.fromFile(file)
        val intent = Intent("com.android.camera.action.CROP")
        // From API 24 on, the crop app needs a read grant to open the album's content URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        intent.setDataAndType(uri, "image/*")
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true")
        // 设置为不返回数据
        intent.putExtra("scale", true)
        // With return-data false and EXTRA_OUTPUT set, the crop result goes into crop.jpg instead
        // of the result intent.
        intent.putExtra("return-data", false)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        intent.putExtra("noFaceDetection", true)
        startActivityForResult(intent, REQUEST_SMALL_IMAGE_CUTTING)
    }

    /**
     * Shared between setPicToView, which sets it, and onClick, which decides from it whether to
     * upload. An empty string means no new avatar.
     */
    var path: String = ""
    fun setPicToView(picdata: Uri?) {
        // The file name is the current time in milliseconds: a clock reading of 1234567890123
        // gives Icon/1234567890123.jpg.
        val pic_name = System.currentTimeMillis().toString()
        if (picdata != null) {
            var bitmap: Bitmap? = null
            try {
                // If crop.jpg is missing, the FileNotFoundException is caught and bitmap stays
                // null.
                bitmap = contentResolver.openInputStream(picdata)?.use {
                    BitmapFactory.decodeStream(it)
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
            var file: File? = null
            // When external storage is not mounted, nothing is saved, path keeps its old value and
            // the avatar view is not refreshed.
            if (Environment.getExternalStorageState() ==
                Environment.MEDIA_MOUNTED
            ) {
                //获取SD卡的目录，并创建文件夹
                file = File(Environment.getExternalStorageDirectory(), "Icon")
                // A failure to create the folder is only logged. The following write then fails
                // and lands in the catch below.
                if (!file.exists()) {
                    if (!file.mkdirs()) {
                        Log.e("Photo", "in setPicToView->文件夹创建失败")
                    } else Log.e("Photo", "in setPicToView->文件夹创建成功")
                }
                //将SD卡与头像文件相互关联，创建文件
                file = File(file, pic_name + ".jpg")
                // path is set before writing and cleared in the catch, so it names a file only if
                // the write finished without an exception.
                path = file.path
                try {
                    //创建文件输出流，准备输出图片
                    FileOutputStream(file).use { fos ->
                        //将bitmap压缩成JPEG，质量为100%
                        bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                        fos.flush()
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    // Nothing was written: no avatar to upload.
                    path = ""

                }
                // The placeholder shows while loading and the error image shows if the saved file
                // cannot be loaded; centerCrop fills the avatar view.
                var option = RequestOptions().
                        placeholder(R.mipmap.portrait_head)
                    .error(R.mipmap.image_fail_02)
                    .centerCrop()
                Glide.with(this)
                        .load(path)
                        .apply(option)
                        .into(iv_user_head)
            }

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_info_modify
    }

    override fun getTitleId(): Int {
        return R.id.tb_modify_my_info
    }
}
