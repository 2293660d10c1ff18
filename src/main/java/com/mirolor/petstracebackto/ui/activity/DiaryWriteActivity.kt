/*
 * Collects a diary entry's text and images for the pet whose id arrives in the launching Intent,
 * then posts it through DiaryWritePresenter. The list_file field holds the image paths. The grid
 * adapter shows them, the album picker and the crop path add to them, and the release button reads
 * them. On release, if there are images they are uploaded first as one multipart request, and only
 * postPhoneFilesSuccess fills in banners and posts the diary; with no images the diary is posted
 * at once with empty banners. new_diary is shared by onClick and that upload callback, so the
 * upload result must arrive before the diary request is sent.
 */
package com.mirolor.petstracebackto.ui.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import cc.shinichi.library.ImagePreview

import com.google.gson.Gson
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.mirolor.petstracebackto.R
import com.mirolor.petstracebackto.adapter.PhoneAdapter
import com.mirolor.petstracebackto.bean.BaseDataBean
import com.mirolor.petstracebackto.bean.FileListBean
import com.mirolor.petstracebackto.helper.GlideEngine
import com.mirolor.petstracebackto.helper.ToastUtil
import com.mirolor.petstracebackto.mvp.MvpActivity
import com.mirolor.petstracebackto.ui.contract.DiaryWriteContract
import com.mirolor.petstracebackto.ui.presenter.DiaryWritePresenter

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_diary_write.*

import me.leefeng.promptlibrary.PromptDialog

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class DiaryWriteActivity : MvpActivity<DiaryWritePresenter>(), DiaryWriteContract.View,View.OnClickListener {

    /**
     * Id of the pet the diary belongs to, sent as the petsId field.
     */
    var pets_id: String = ""
    val adapter = PhoneAdapter(this)
    /**
     * Local paths of the chosen images in display order. Adapter positions index into this list,
     * so removeAt(position) in the delete branch depends on the adapter reporting positions that
     * match it.
     */
    val list_file = ArrayList<String>()
    /**
     * Request code for the crop activity, matched in onActivityResult.
     */
    var REQUEST_SMALL_IMAGE_CUTTING = 4
    var dialog: PromptDialog? = null
    /**
     * Request fields filled across onClick and postPhoneFilesSuccess, then serialized by Gson as a
     * JSON object with title, content, petsId and banners.
     */
    val new_diary = HashMap<String,String>()

    override fun initView() {
        if (intent != null){
            // If the Intent has no "id" extra, toString() on the null result gives the text
            // "null", not an empty string.
            pets_id = intent.getStringExtra("id").toString()
        }
        dialog = PromptDialog(this)
        val layoutManager = GridLayoutManager(this, 3)
        rv_diary_phone.layoutManager = layoutManager
        rv_diary_phone.adapter = adapter
        tv_diary_release.setOnClickListener(this)
    }

    override fun initData() {
        adapter.setOnItemClickListener(object : PhoneAdapter.OnitemClick{
            // For its add and delete cells the adapter passes a marker string instead of a url.
            // Any other value, or null, opens a full-screen preview of list_file starting at the
            // tapped index.
            override fun onItemClick(position: Int, url: String?) {
                if (url != null){
                    when(url){
                        "add" -> addPhone()
                        "delete" -> {
                            list_file.removeAt(position)
                            // setData is called again so the grid drops the removed cell.
                            adapter.setData(list_file)
                        }
                        else -> ImagePreview
                            .getInstance()
                            .setContext(this@DiaryWriteActivity)
                            .setIndex(position)
                            .setImageList(list_file)
                            .start()
                    }
                }else{
                    ImagePreview
                        .getInstance()
                        .setContext(this@DiaryWriteActivity)
                        .setIndex(position)
                        .setImageList(list_file)
                        .start()
                }
            }
        })
        adapter.setData(list_file)
        adapter.notifyDataSetChanged()
        et_diary_content.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Remaining count. For example, 480 typed characters show 20/500. Past 500 the
                // count goes negative, so 503 characters show -3/500, and the toast repeats on
                // every further edit.
                val number = 500 - s.length
                tv_diary_number.setText(number.toString() + "/500")
                if (s.length > 500){
                    ToastUtil.showToast(this@DiaryWriteActivity, "上限了，亲")
                }
            }

        })
    }

    private fun addPhone(){
        // Both camera and storage must be granted before the album opens. Otherwise they are
        // requested with code 300, and nothing in this class reopens the album after the user
        // grants them.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // setCount limits a pick to the free slots. With 3 images held, only 2 more can be
            // chosen. The picked photos come back in onActivityResult with request code 100.
            EasyPhotos.createAlbum(this, true, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.mirolor.petstracebackto.fileprovider")
                .setCount(5 - list_file.size)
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

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_diary_release -> {
                // An empty entry is rejected before the loading dialog appears, so no request is
                // made.
                if (et_diary_content.text.toString().isEmpty()){
                    ToastUtil.showToast(this, "内容不能为空")
                    return
                }
                dialog?.showLoading("上传日记中....")
                // The title is the first 10 characters of the content
                if (et_diary_content.text.toString().length > 10){
                    // A 25-character entry gives its first 10 characters plus "......". Text of 10
                    // characters or fewer is kept whole and still gets the suffix.
                    new_diary["title"] = et_diary_content.text.toString().substring(0, 10) + "......"
                }else{
                    new_diary["title"] = et_diary_content.text.toString() + "......"
                }
                new_diary["content"] = et_diary_content.text.toString()
                new_diary["petsId"] = pets_id
                // The diary request waits for the upload, because banners must hold the server
                // urls returned in postPhoneFilesSuccess.
                if (list_file.size > 0){
                    val builder = MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                    for (path in list_file){
                        val file = File(path)
                        // Each image becomes its own part under the same form name "files", in
                        // list order.
                        builder.addFormDataPart(
                            "files", file.name,
                            RequestBody.create(MediaType.parse("multipart/form-data"), file)
                        )
                    }
                    val body = builder.build()
                    presenter.postPhoneFiles(body)
                }else{
                    // With no images, banners is sent as an empty string, so the JSON always has
                    // all four keys.
                    new_diary["banners"] = ""
                    presenter.postDiaryNew(Gson().toJson(new_diary))
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK){
            if (requestCode == 100){
                // "keyOfEasyPhotosResult" is the extra the EasyPhotos album uses for its selected
                // Photo list. Each photo's path is appended after any already held.
                val resultPhotos = data?.getParcelableArrayListExtra<Photo>("keyOfEasyPhotosResult")
                for (item in resultPhotos!!){
                    list_file.add(item.path)
                }
                adapter.setData(list_file)
            }
            // The crop writes to crop.jpg through EXTRA_OUTPUT, so the result is read from that
            // file and not from the Intent.
            if (requestCode == REQUEST_SMALL_IMAGE_CUTTING){
                // The path is fixed because startPhotoZoom passes this same file as EXTRA_OUTPUT.
                val path = Uri.fromFile(
                    File(Environment.getExternalStorageDirectory(), "crop.jpg")
                )
                setPicToView(path)
            }
        }
    }

    /**
     * An upload failure closes the loading dialog. The message "0" gets a generic toast, and any
     * other message is shown as it is. new_diary keeps its fields, and the next release tap
     * rebuilds them.
     */
    override fun postPhoneFilesError(message: String) {
        dialog?.dismissImmediately()
        if (message == "0"){
            ToastUtil.showToast(this, "图片上传失败")
        }else{
            ToastUtil.showToast(this, message)
        }
    }

    override fun postPhoneFilesSuccess(data: FileListBean) {
        Log.e("file_url", data.data.toString())
        // Join the uploaded file urls with commas
        var url_put = ""
        var added_i = 0
        for (item in data.data){
            // A comma follows every url except the last one. For example, [a, b, c] gives "a,b,c",
            // a single url gets no comma, and an empty list leaves banners empty.
            if (added_i == data.data.size-1){
                url_put += data.data[added_i]
            }else{
                url_put += data.data[added_i] + ","
            }
            added_i++
        }
        new_diary["banners"] = url_put
        // This is the second request; its result arrives in postDiaryNewSuccess or
        // postDiaryNewError.
        presenter.postDiaryNew(Gson().toJson(new_diary))
    }

    override fun postDiaryNewError(message: String) {
        // Unlike the upload error, this uses dismiss() rather than dismissImmediately().
        dialog?.dismiss()
        ToastUtil.showToast(this, message)
    }

    override fun postDiaryNewSuccess(data: BaseDataBean) {
        dialog?.showSuccess("上传成功")
        val i = Intent()
        i.putExtra("if", "ok")
        // Sends RESULT_OK back to the caller with the extra "if" set to "ok", then closes the
        // screen.
        setResult(RESULT_OK, i)
        finish()
    }

    /**
     * Opens the system crop action on uri with a 16:9 frame. Because return-data is false, the
     * image is written to crop.jpg through EXTRA_OUTPUT, and any old crop.jpg is deleted first so
     * an earlier crop is not read back.
     */
    private fun startPhotoZoom(uri: Uri) {
        Log.d("图片路径", "Uri = " + uri)
        val file = File(Environment.getExternalStorageDirectory(), "crop.jpg")
        try { if (file.exists()) { file.delete() } } catch (e: Exception) { e.printStackTrace() }
        val cropUri = Uri.fromFile(file)
        val intent = Intent("com.android.camera.action.CROP")
        // From Android N onward, the crop app is granted read access to the source uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) }
        intent.setDataAndType(uri, "image/*")
        intent.putExtra("crop", "true")
        intent.putExtra("aspectX", 16) //裁剪框的宽高
        intent.putExtra("aspectY", 9)
        intent.putExtra("scale", true)
        intent.putExtra("return-data", false)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri)
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        intent.putExtra("noFaceDetection", true)
        startActivityForResult(intent, REQUEST_SMALL_IMAGE_CUTTING)
        Log.e("图片裁剪后的路径", "cropUri = " + cropUri)
    }
    /**
     * 保存裁剪之后的图片数据
     */
    fun setPicToView(uri: Uri?) {
        // Decodes the image at uri and writes it as a JPEG at quality 100, named with the current
        // millisecond timestamp, into an Icon folder on external storage. It then appends that
        // copy's path to list_file. A null uri or unmounted storage adds nothing.
        Log.e("图片地址保存地址：", uri.toString())
        val bitmap: Bitmap?
        val pic_name = System.currentTimeMillis().toString()
        if (uri != null) {
            bitmap = try {
                // A missing file is caught and gives a null bitmap.
                BitmapFactory.decodeStream(contentResolver.openInputStream(uri))
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                null
            }
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                //如果外部储存可用
                val folder = File(Environment.getExternalStorageDirectory(), "Icon")
                //将要保存图片的路径
                if (!folder.exists()) {
                    // A failure to create the folder is only logged; the write below is still
                    // attempted.
                    if (!folder.mkdirs()) {
                        Log.e("Photo", "in setPicToView->文件夹创建失败")
                    } else {
                        Log.e("Photo", "in setPicToView->文件夹创建成功")
                    }
                }
                val out = File(folder, pic_name + ".jpg")
                val path = out.path
                try {
                    val stream = FileOutputStream(out)
                    bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                    stream.flush()
                    stream.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The copy's path is added, not crop.jpg, because the next crop deletes crop.jpg.
                list_file.add(path)
                adapter.setData(list_file)
                adapter.notifyDataSetChanged()

            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_diary_write
    }

    override fun getTitleId(): Int {
        return R.id.tb_diary_new_title
    }

    /**
     * Supplies the presenter that onClick and the upload callback call through presenter.
     */
    override fun createPresenter(): DiaryWritePresenter {
        return DiaryWritePresenter()
    }

}
