/*
 * Shows one diary entry with its images and lets the user delete or share it. initView sends the
 * "id" extra as a JSON keyword to DiaryInfoPresenter. Its success callback fills the title,
 * content, time and image grid, and keeps the content and image URLs in diary_info and list_image.
 * Sharing builds a web card from those two fields after a storage permission request. Deleting
 * goes through a confirmation dialog before the presenter call.
 */
package com.mirolor.petstracebackto.ui.activity

import android.app.Dialog
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cc.shinichi.library.ImagePreview

import com.google.gson.Gson
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.mirolor.petstracebackto.R
import com.mirolor.petstracebackto.adapter.DiaryImagesAdapter
import com.mirolor.petstracebackto.bean.BaseDataBean
import com.mirolor.petstracebackto.bean.DiaryInfoBean
import com.mirolor.petstracebackto.helper.ToastUtil
import com.mirolor.petstracebackto.mvp.MvpActivity
import com.mirolor.petstracebackto.ui.contract.DiaryInfoContract
import com.mirolor.petstracebackto.ui.presenter.DiaryInfoPresenter

class DiaryInfoActivity :MvpActivity<DiaryInfoPresenter>(),DiaryInfoContract.view,View.OnClickListener{
    /**
     * Created at construction with this activity; getDiaryInfoSuccess gives it the image URLs
     * later.
     */
    var adapter = DiaryImagesAdapter(this)
    /**
     * Replaced on each successful load; it feeds both the full-screen preview and the share
     * thumbnail.
     */
    var list_image = ArrayList<String>()
    /**
     * Diary id from the intent, sent as keyword when loading and deleting, and placed in the share
     * link.
     */
    var id = ""
    /**
     * Diary content kept for the share title and description; it stays empty until the load
     * succeeds.
     */
    var diary_info = ""
    override fun createPresenter() = DiaryInfoPresenter()
    override fun getLayoutId() = R.layout.activity_diary_info

    override fun getTitleId() = R.id.tb_diary_info_title

    override fun initView() {
        findViewById<TextView>(R.id.tv_diary_delete).setOnClickListener(this)
        if (intent != null){
            // getStringExtra gives null when the extra is absent, and toString turns that into the
            // text "null".
            id = intent.getStringExtra("id").toString()

        }
        // The request body is JSON like {"keyword":"42"}; the result arrives in
        // getDiaryInfoSuccess or getDiaryInfoError.
        var map = HashMap<String,String>()
        map["keyword"] = id
        getPresenter().getDiaryInfo(Gson().toJson(map))
    }

    override fun initData() {
        findViewById<TitleBar>(R.id.tb_diary_info_title).setOnTitleBarListener(object : OnTitleBarListener{
            override fun onLeftClick(v: View?) {
                finish()
            }

            override fun onTitleClick(v: View?) {

            }

            // The right title button starts sharing by way of a permission request, and request
            // code 123 links it to onRequestPermissionsResult.
            override fun onRightClick(v: View?) {
                requestPermissions(arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), 123)
            }

        })
        // Three-column grid of diary images.
        val layoutManager = GridLayoutManager(this,3)
        findViewById<RecyclerView>(R.id.rv_image_recycler).setLayoutManager(layoutManager)
        findViewById<RecyclerView>(R.id.rv_image_recycler).setAdapter(adapter)

        adapter.setOnItemClickListener(object :DiaryImagesAdapter.OnitemClick{
            override fun onItemClick(pos: Int) {
                // The preview opens at the tapped index over the whole list; nothing happens
                // before any images have loaded.
                if (list_image.size > 0){
                    ImagePreview.getInstance().setContext(this@DiaryInfoActivity).setIndex(pos).setImageList(list_image).start();
                }
            }

        })
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Log.e("code",requestCode.toString())
        // share() runs for code 123 whatever grantResults holds, so it is reached whether or not
        // the permission was granted.
        when (requestCode) {
            123 ->{

                share()
            }
        }
    }
    /**
     * Builds a web link card for the diary and opens the share panel limited to QQ and Qzone; the
     * callback only logs each stage.
     */
    private fun share(){
        val web = UMWeb("https://pets.example/diary.html?keyword="+"${id}")
        // The title is at most the first 10 characters, so "Walked the dog today" becomes "Walked
        // the".
        if (diary_info.length > 10){
            web.title = diary_info.substring(0,10)
        }else{
            web.title = diary_info
        }
        // The first image URL is the thumbnail; with no images the bundled default picture is used
        // instead.
        if (list_image.size>0){
            web.setThumb(UMImage(this,list_image[0]));
        }else{
            web.setThumb(UMImage(this,R.mipmap.home_default));

        }
        web.description=(diary_info);
        // 在代码里监听分享结果
        ShareAction(this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE)
                .setCallback(object: UMShareListener {
                    override fun onResult(p0: SHARE_MEDIA?) {
                        Log.e("分享","成功分享")
                    }

                    override fun onCancel(p0: SHARE_MEDIA?) {
                        Log.e("分享","分享取消")
                    }

                    override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
                        Log.e("分享","分享失败，${p1?.message}")
                    }

                    override fun onStart(p0: SHARE_MEDIA?) {
                        Log.e("分享","开始分享")
                    }

                })
                .open();
    }
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_diary_delete ->{
                showDeleteDialog()
            }
        }
    }

    override fun getDiaryInfoError(msg: String) {
        ToastUtil.showToast(this,msg)
    }

    /**
     * Title, content and time fall back to "N/A" when null, and list_image and the adapter both
     * receive data.data.images.
     */
    override fun getDiaryInfoSuccess(data: DiaryInfoBean) {
        findViewById<TextView>(R.id.tv_diary_title).text = data.data.title ?: "N/A"
        findViewById<TextView>(R.id.tv_diary_content).text = data.data.content ?: "N/A"
        findViewById<TextView>(R.id.tv_diary_time).text = data.data.createTime ?: "N/A"
        diary_info = data.data.content
        list_image = data.data.images
        adapter.setData(data.data.images)
    }

    override fun deleteDiaryError(msg: String) {
        ToastUtil.showToast(this, msg)
    }

    override fun deleteDiarySuccess(data: BaseDataBean) {
        ToastUtil.showToast(this, "日记删除成功！")
        finish()
    }

    /**
     * Confirmation dialog in which tv_dismiss only closes it and tv_ok closes it and sends the
     * delete request; the back key and a touch outside also dismiss it.
     */
    private fun showDeleteDialog() {
        val dialog = Dialog(this, R.style.DialogTheme)
        val inflate: View = View.inflate(getActivity(), R.layout.dialog_apply, null)
        val dismiss = inflate.findViewById<TextView>(R.id.tv_dismiss)
        val clear = inflate.findViewById<TextView>(R.id.tv_ok)
        dialog.setContentView(inflate)
        val dialogWindow = dialog.window
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER)
        }
        dialogWindow?.setWindowAnimations(R.style.main_menu_animStyle)
        dialogWindow?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
        dismiss.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })
        // The body holds keyword and pageNum "0". On success deleteDiarySuccess finishes the
        // activity.
        clear.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var map = HashMap<String,String>()
                map.put("keyword",id)
                map.put("pageNum","0")
                dialog.dismiss()
                getPresenter().deleteDiary(Gson().toJson(map))
            }

        })

    }


}
