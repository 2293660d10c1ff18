/*
 * Runs the home screen. Each resume or pull-to-refresh checks the stored user token. With no token
 * it shows the logged-out layout and requests real-time info. With a token it asks the presenter
 * for user info, and that callback, on success or error, then requests the diary list and the pet
 * info for pets_id. The pet info callback fills pets_info, which each pet-related click checks to
 * choose between opening a screen and sending the user to login or showing a toast. Photos picked
 * from the title bar, and a saved cropped image, are uploaded as multipart bodies through
 * bannerModify, and its success reloads user info.
 */
package com.mirolor.petstracebackto.ui.afragment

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
import android.widget.ImageView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.hjq.bar.OnTitleBarListener
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.scwang.smart.refresh.header.ClassicsHeader
import com.mirolor.petstracebackto.R
import com.mirolor.petstracebackto.adapter.DiaryAdapter
import com.mirolor.petstracebackto.adapter.HomeNotAdapter
import com.mirolor.petstracebackto.adapter.HomeSuccessAdapter
import com.mirolor.petstracebackto.bean.BaseDataBean
import com.mirolor.petstracebackto.bean.DiaryListBean
import com.mirolor.petstracebackto.bean.ImagesListBean
import com.mirolor.petstracebackto.bean.PetsInfoBean
import com.mirolor.petstracebackto.bean.RealTimeInfoBean
import com.mirolor.petstracebackto.bean.UserInfoBean
import com.mirolor.petstracebackto.helper.GlideEngine
import com.mirolor.petstracebackto.helper.SPUtils
import com.mirolor.petstracebackto.helper.ToastUtil
import com.mirolor.petstracebackto.helper.view.RoundCorner
import com.mirolor.petstracebackto.mvp.MvpLazyFragment
import com.mirolor.petstracebackto.ui.activity.DiaryWriteActivity
import com.mirolor.petstracebackto.ui.activity.LoginActivity
import com.mirolor.petstracebackto.ui.activity.MainActivity
import com.mirolor.petstracebackto.ui.activity.PetsListActivity
import com.mirolor.petstracebackto.ui.activity.zx_HealthActivity
import com.mirolor.petstracebackto.ui.activity.zx_IDCardActivity
import com.mirolor.petstracebackto.ui.activity.zx_ImmunenRecordActivity
import com.mirolor.petstracebackto.ui.contract.HomeFragmentContract
import com.mirolor.petstracebackto.ui.presenter.HomeFragmentPressnter

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

import kotlinx.android.synthetic.main.fragment_home.*

import me.leefeng.promptlibrary.PromptDialog

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Uses its MainActivity as the context for adapters, dialogs and Intents; the adapters are built
 * on first use, once the fragment is attached.
 */
class HomeFragment : MvpLazyFragment<HomeFragmentPressnter>(), HomeFragmentContract.View,
        View.OnClickListener {

    /**
     * Casts the host activity on every read. requireActivity throws when the fragment is not
     * attached, so this must not be read before attach or after detach.
     */
    val mainActivity get() = requireActivity() as MainActivity
    var dialog: PromptDialog? = null
    /**
     * Stays empty until PetsListActivity returns an id or pet info arrives. It is sent as the
     * keyword of every pet info request, so the first logged-in load sends an empty keyword.
     */
    var pets_id = ""
    /**
     * A non-null value means a pet is loaded. The logged-out branch of selectPostInfo clears it,
     * and every pet-related click branches on it.
     */
    var pets_info: PetsInfoBean.DataBean? = null

    /**
     * Lazy, so mainActivity is read only when the adapter is first used, after the fragment is
     * attached.
     */
    val diary_adapter by lazy { DiaryAdapter(mainActivity) }
    val not_adapter by lazy { HomeNotAdapter(mainActivity) }
    /**
     * Request code shared by startPhotoZoom and the matching branch in onActivityResult.
     */
    var REQUEST_SMALL_IMAGE_CUTTING = 4

    /**
     * Set to false just before setPicToView starts its upload.
     */
    var if_user_info = true

    override fun createPresenter(): HomeFragmentPressnter {
        return HomeFragmentPressnter()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }


    override fun getTitleId(): Int {
        return R.id.app_bar_layout
    }

    override fun initView() {
        this.dialog = PromptDialog(mainActivity)
        // This loading state is closed by the diary and real-time callbacks and by bannerModify's
        // callbacks.
        dialog?.showLoading("数据加载中...")
        srf_refresh_layout.setRefreshHeader(ClassicsHeader(mainActivity))
        // Pull-to-refresh runs the same reload as onResume, and the user-info and real-time
        // callbacks end the refresh animation.
        srf_refresh_layout.setOnRefreshListener {
            selectPostInfo()
        }

        //实时信息列表
        rv_not_recycler.layoutManager = LinearLayoutManager(mainActivity)
        rv_not_recycler.adapter = not_adapter

        //消息列表
        rv_ok_recycler.layoutManager = LinearLayoutManager(mainActivity)
        rv_ok_recycler.adapter = HomeSuccessAdapter(mainActivity)

        //日记列表
        rv_ok_recycler.layoutManager = LinearLayoutManager(mainActivity)
        rv_ok_recycler.adapter = diary_adapter

        tv_no_login.setOnClickListener(this)
        tv_add_or_switch.setOnClickListener(this)
        iv_diary_edit.setOnClickListener(this)
        tv_diary_edit.setOnClickListener(this)
        ll_pets_healthy.setOnClickListener(this)
        ll_pets_immune.setOnClickListener(this)
        ll_pets_id_info.setOnClickListener(this)
    }

    override fun initData() {

        app_bar_layout.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onTitleClick(v: View?) {
            }

            override fun onLeftClick(v: View?) {
            }

            // With a pet loaded and both camera and storage permissions granted, this opens the
            // EasyPhotos album for at most 5 pictures, whose result comes back under request code
            // 100. Missing permissions are requested together under code 300. With no pet loaded,
            // it opens login.
            override fun onRightClick(v: View?) {
                if (pets_info != null) {
                    if (ContextCompat.checkSelfPermission(
                                    mainActivity,
                                    Manifest.permission.CAMERA
                            ) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(
                                    mainActivity,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        EasyPhotos.createAlbum(mainActivity, true, false, GlideEngine.getInstance())//参数说明：上下文，是否显示相机按钮，是否使用宽高数据，[使用的图片加载引擎]
                                .setFileProviderAuthority("com.mirolor.petstracebackto.fileprovider")
                                .setCount(5)//参数说明：最大可选数
                                .start(100)
                    } else {
                        ActivityCompat.requestPermissions(
                                mainActivity,
                                arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                300
                        )
                    }
                } else {
                    startActivity(Intent(mainActivity, LoginActivity::class.java))
                }
            }

        })
    }

    override fun onClick(v: View?) {
        // Each pet-related branch checks pets_info first, so the target screens never receive a
        // null bean. putExtra accepts the bean only because it is Serializable or Parcelable.
        when (v?.id) {

            R.id.tv_no_login -> {
                startActivity(Intent(mainActivity, LoginActivity::class.java))
            }

            R.id.ll_pets_healthy -> {
                if (pets_info != null) {
                    val intent = Intent(mainActivity, zx_HealthActivity::class.java)
                    // Only the health screen receives this extra, with the value 1.
                    intent.putExtra("key", 1)
                    intent.putExtra("id", pets_id)
                    intent.putExtra("data", pets_info!!)
                    startActivity(intent)
                } else startActivity(Intent(mainActivity, LoginActivity::class.java))
            }

            R.id.ll_pets_immune -> { //对应免疫记录
                if (pets_info != null) {
                    val intent = Intent(mainActivity, zx_ImmunenRecordActivity::class.java)
                    intent.putExtra("id", pets_id)
                    intent.putExtra("data", pets_info!!)
                    startActivity(intent)
                } else startActivity(Intent(mainActivity, LoginActivity::class.java))
            }

            R.id.ll_pets_id_info -> { //对应身份证号码
                if (pets_info != null) {
                    val intent = Intent(mainActivity, zx_IDCardActivity::class.java)
                    intent.putExtra("id", pets_id)
                    intent.putExtra("data", pets_info!!)
                    startActivity(intent)
                } else startActivity(Intent(mainActivity, LoginActivity::class.java))
            }

            R.id.tv_add_or_switch -> { //添加或切换宠物页面
                if (pets_info != null) {
                    // Request code 1. onActivityResult takes the chosen pet id from the result.
                    startActivityForResult(Intent(mainActivity, PetsListActivity::class.java), 1)
                } else ToastUtil.showToast(mainActivity, "未选择宠物")
            }

            // Started without a result code, so the diary list reloads only through onResume when
            // this screen closes.
            R.id.iv_diary_edit -> { //添加日记
                if (pets_info != null) {
                    val intent = Intent(mainActivity, DiaryWriteActivity::class.java)
                    intent.putExtra("id", pets_id)
                    startActivity(intent)
                } else ToastUtil.showToast(mainActivity, "未选择宠物")
            }

            R.id.tv_diary_edit -> { //写日记，返回后刷新日记列表
                if (pets_info != null) {
                    val intent = Intent(mainActivity, DiaryWriteActivity::class.java)
                    intent.putExtra("id", pets_id)
                    // Request code 2. The diary list is refreshed when the screen returns "if" set
                    // to "ok".
                    startActivityForResult(intent, 2)
                } else ToastUtil.showToast(mainActivity, "未选择宠物")
            }

        }
    }

    override fun statusBarDarkFont(): Boolean {
        return false
    }

    override fun isStatusBarEnabled(): Boolean {
        // Returns the inverse of the base class setting, not the base value itself.
        return !super.isStatusBarEnabled()
    }

    override fun onResume() {
        super.onResume()
        // Runs after every return from a launched screen, so closing any of them triggers a full
        // reload.
        selectPostInfo()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    //选择宠物后返回的id
                    data?.getStringExtra("id")?.let {
                        // Results are delivered before onResume, so the reload that follows
                        // already sends the new id in its pet info request.
                        pets_id = it
                    }
                }

                2 -> {
                    if (data != null && data.getStringExtra("if") == "ok") {
                        //刷新日记列表
                        presenter.postDiaryList()
                    }
                }

                100 -> {
                    //图片选择返回
                    val resultPhotos = data?.getParcelableArrayListExtra<Photo>("keyOfEasyPhotosResult")

                    // A result without the list throws. An empty list skips the upload.
                    if (null == resultPhotos) throw NullPointerException()
                    if (resultPhotos.size > 0) {
                        val photoList = arrayListOf<String>()
                        for (item in resultPhotos) {
                            // Each selected photo adds its path. For example, three picks become
                            // three file parts in one upload.
                            photoList.add(item.path)
                        }

                        postImages(photoList)
                    }
                }

                REQUEST_SMALL_IMAGE_CUTTING -> {
                    // Reads the fixed crop.jpg that startPhotoZoom passes as the crop output.
                    val file: Uri =
                            Uri.fromFile(File(Environment.getExternalStorageDirectory(), "crop.jpg"))//拿到裁剪后的file
                    setPicToView(file)
                }

            }
        }
    }

    private fun selectPostInfo() {
        // A missing token reads as the empty default, so both "never logged in" and a cleared
        // token take the logged-out branch.
        if (SPUtils.get("USER_TOKEN", "") == "") {
            rl_pets_info_layout.visibility = View.GONE
            ll_login_diary.visibility = View.GONE
            rl_not_login.visibility = View.VISIBLE
            ll_not_news_layout.visibility = View.VISIBLE
            iv_home_not_image.visibility = View.VISIBLE
            home_banner.visibility = View.GONE

            val map = HashMap<String, String>()
            // The logged-out request body is an empty JSON object, {}.
            presenter.postRealTimeInfo(Gson().toJson(map))
            // Cleared so every pet-related click goes to login or shows a toast.
            pets_info = null

        } else {
            rl_pets_info_layout.visibility = View.VISIBLE
            ll_login_diary.visibility = View.VISIBLE
            rl_not_login.visibility = View.GONE
            ll_not_news_layout.visibility = View.GONE

            // The diary and pet info requests are chained from this call's callbacks, not issued
            // here.
            presenter.getUserInfo()
        }
    }

    override fun postPetsInfoSuccess(data: PetsInfoBean) {
        // Assigned before the try, so a failure while binding still leaves the bean in place for
        // the click handlers.
        pets_info = data.data
        try {
            // A null text field shows N/A. Any exception while binding, such as a null data
            // object, is swallowed, and views keep their earlier text.
            pets_id = data.data.uid
            tv_pets_name.text = if (data.data.name == null) "N/A" else data.data.name
            tv_pets_attribute.text = if (data.data.petType == null) "N/A" else data.data.petType
            tv_pets_birthday.text = if (data.data.birthday == null) "N/A" else data.data.birthday
            tv_pets_parent.text = if (data.data.parentUser == null) "N/A" else data.data.parentUser
            tv_pets_id.text = if (data.data.chipNum == null) "N/A" else data.data.chipNum

            // Only an empty string skips loading. A null image passes this check and is handed to
            // Glide.
            if (data.data.image != "") {
                Glide.with(this).load(data.data.image).apply(
                        RequestOptions.bitmapTransform(
                                RoundCorner(
                                        mainActivity,
                                        10f,
                                        10f,
                                        10f,
                                        10f
                                )
                        )
                )
                        .into(iv_pets_photo)
            }

        } catch (e: Exception) {

        }

    }

    override fun postPetsInfoError(message: String) {
        val map = HashMap<String, String>()
        // When pet info fails, the real-time list is requested with an empty map instead.
        presenter.postRealTimeInfo(Gson().toJson(map))
    }


    override fun postDiaryListSuccess(data: DiaryListBean) {
        dialog?.dismiss()
        // The returned rows replace whatever the adapter held.
        diary_adapter.setData(data.rows)
    }

    override fun postDiaryListError(message: String) {
        dialog?.dismiss()
        // A message of "0" is replaced by the no-diary text rather than shown as is, and empties the list.
        if (message == "0") {
            diary_adapter.setData(ArrayList())
            ToastUtil.showToast(mainActivity, "当前宠物暂无日记信息")
        } else {
            ToastUtil.showToast(mainActivity, message)
        }

    }


    override fun postRealTimeInfoSuccess(data: RealTimeInfoBean) {
        srf_refresh_layout.finishRefresh(true)
        dialog?.dismiss()
        // The returned rows replace the real-time list.
        not_adapter.setData(data.rows)
    }

    override fun postRealTimeInfoError(message: String) {
        // A message of "0" still counts as a finished refresh. Other messages mark it failed.
        // Neither case shows the message.
        if (message == "0") {
            srf_refresh_layout.finishRefresh(true)
        } else {
            srf_refresh_layout.finishRefresh(false)
        }
        dialog?.dismiss()
    }


    override fun getUserInfoSuccess(data: UserInfoBean) { //用户信息成功
        srf_refresh_layout.finishRefresh(true)
        // The diary list and pet info are requested in this order on every user-info success, and
        // their callbacks arrive independently.
        presenter.postDiaryList()

        val map = HashMap<String, String>()
        map["keyword"] = pets_id
        // The paging values are sent as the string "0".
        map["pageNum"] = "0"
        map["pageSize"] = "0"
        presenter.postPetsInfo(Gson().toJson(map))

        //轮播图
        iv_home_not_image.visibility = View.GONE
        home_banner.visibility = View.VISIBLE
        if (data.data.appBanners.size > 0) { //如果接口返回的轮播图数量大于0则显示网络请求的数据
            val list = arrayListOf<ImagesListBean>()

            try {
                for (item in data.data.appBanners) {
                    // Each banner item becomes one list entry in the same order as appBanners, so
                    // list index n matches appBanners[n].
                    list.add(ImagesListBean(item.toString(), "11111"))
                }

                // The loader reads appBanners by position rather than the list passed to
                // setBannerData. Both must keep the same length and order, or position will not
                // match.
                home_banner.loadImage { banner, _, view, position ->
                    //view为当前item的控件，可以强转成一切你在布局中加入的控件
                    val image = view as ImageView
                    Glide.with(mainActivity).load(data.data.appBanners[position].toString())
                            .apply(
                                    RequestOptions.bitmapTransform(RoundCorner(mainActivity, 0f, 0f, 20f, 28f))
                                            .error(R.mipmap.home_default)
                            )
                            .into(image)
                }

                home_banner.setBannerData(list)
            } catch (e: Exception) {
                home_banner.visibility = View.GONE
                iv_home_not_image.visibility = View.VISIBLE
            }


        } else {
            home_banner.visibility = View.GONE
            iv_home_not_image.visibility = View.VISIBLE
        }
    }

    override fun getUserInfoError(msg: String) {
        // The refresh is marked failed, but the diary and pet info are still requested with the
        // current pets_id.
        srf_refresh_layout.finishRefresh(false)
        //刷新日记列表
        presenter.postDiaryList()
        val map = HashMap<String, String>()
        map["keyword"] = pets_id
        map["pageNum"] = "0"
        map["pageSize"] = "0"
        presenter.postPetsInfo(Gson().toJson(map))

        // With no user info there are no banners, so the static image is shown.
        home_banner.visibility = View.GONE
        iv_home_not_image.visibility = View.VISIBLE
    }

    override fun userInfoModifyError(message: String) {

    }

    override fun userInfoModifySuccess(data: BaseDataBean) {
    }

    override fun bannerModifyError(msg: String) {
        // Shows the error state, which closes itself; the server message follows as a toast.
        dialog?.showError("修改失败")
        ToastUtil.showToast(mainActivity, msg)
    }

    override fun bannerModifySuccess(data: BaseDataBean) {
        // Reloading user info brings in the updated banner list through getUserInfoSuccess.
        presenter.getUserInfo()
        dialog?.dismiss()
    }

    fun postImages(path: ArrayList<String>) {

        // This loading state closes only in bannerModifySuccess. bannerModifyError replaces it
        // with the error state.
        dialog?.showLoading("图片上传中...")

        val builder: MultipartBody.Builder = MultipartBody.Builder().setType(MultipartBody.FORM)

        for (item in path) {
            val f = File(item)
            // Every file goes under the same field name "file". For example, paths a.jpg and b.jpg
            // make two parts named "file" with filenames a.jpg and b.jpg.
            builder.addFormDataPart("file", f.name, RequestBody.create(MediaType.parse("multipart/form-data"), f))
        }


        val requestBody: MultipartBody = builder.build()

        presenter.bannerModify(requestBody)
    }


    /*
* 开始裁剪图片
* 拍照，原图 返回
* Uri 方式
* */
    private fun startPhotoZoom(uri: Uri?) {
        // Starts an external crop screen for uri. The result is written to crop.jpg on external
        // storage and returns under REQUEST_SMALL_IMAGE_CUTTING.
        Log.d("图片路径", "Uri = $uri")
        //输出文件夹
        val file = File(Environment.getExternalStorageDirectory(), "crop.jpg")

        try {
            // Any earlier crop.jpg is deleted first so an old crop is not read back. A failed
            // delete is only logged.
            if (file.exists()) {
                file.delete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val cropUri = Uri.fromFile(file) //拿到剪切数据的路径

        val intent = Intent("com.android.camera.action.CROP")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N, the crop screen needs this flag to read the source uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        intent.setDataAndType(uri, "image/*")
        intent.putExtra("crop", "true")
        // Together with aspectY, this asks for a 16:9 crop box.
        intent.putExtra("aspectX", 16) // 裁剪框的X方向的比例
        intent.putExtra("aspectY", 9) // 裁剪框的Y方向的比例
        intent.putExtra("scale", true)//黑边
        // No bitmap is returned in the result, so onActivityResult reads the output file instead.
        intent.putExtra("return-data", false)//uri传递路径，Bitmap返回图片
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri) //传递路径
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        intent.putExtra("noFaceDetection", true) //人脸识别
        startActivityForResult(intent, REQUEST_SMALL_IMAGE_CUTTING)

        Log.e("图片裁剪后的路径", "cropUri = $cropUri")
    }


    /**
     *系統相冊選圖後，返回onActivityResult處理image
     *
     */
    fun setPicToView(picdata: Uri?) {

        // Decodes picdata and saves it as a quality-100 JPEG under Icon on external storage. It
        // then uploads that file through bannerModify. This runs only for a non-null Uri while
        // external storage is mounted; otherwise nothing is shown or sent.
        Log.e("图片地址保存地址：", picdata.toString())

        // The file name is the current time in milliseconds. For example, 123 becomes
        // Icon/123.jpg.
        val pic_name: String = System.currentTimeMillis().toString()

        var photo: Bitmap? = null

        if (picdata != null) {
            try {
                // A missing file leaves photo null and is only logged.
                photo = BitmapFactory.decodeStream(mainActivity.contentResolver.openInputStream(picdata))
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }

            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                val sdcardPath = Environment.getExternalStorageDirectory()

                val pictures = File(sdcardPath, "Icon")
                //如果文件夹不存在则创建文件夹
                if (!pictures.exists()) {
                    // A failed mkdirs is only logged, and the code goes on to write into the
                    // folder anyway.
                    if (!pictures.mkdirs()) {
                        Log.e("Photo", "in setPicToView->文件夹创建失败")
                    } else {
                        Log.e("Photo", "in setPicToView->文件夹创建成功")
                    }
                }
                val photoFile = File(pictures, "$pic_name.jpg")
                val file = photoFile.path
                val fos: FileOutputStream
                try {
                    fos = FileOutputStream(photoFile)
                    // When decoding failed, the throw is caught below. The output file has already
                    // been created by FileOutputStream, and the upload still goes ahead with it.
                    if (null == photo) {
                        throw NullPointerException()
                    }
                    photo.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    fos.flush()
                    fos.close()

                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if_user_info = false

                dialog?.showLoading("图片更新中....")
                val f = File(file)
                val builder: MultipartBody.Builder = MultipartBody.Builder().setType(MultipartBody.FORM)

                // A single part under the same "file" field that postImages uses.
                builder.addFormDataPart("file", f.name, RequestBody.create(MediaType.parse("multipart/form-data"), f))
                val requestBody: MultipartBody = builder.build()

                presenter.bannerModify(requestBody)

            }
        }
    }

}
