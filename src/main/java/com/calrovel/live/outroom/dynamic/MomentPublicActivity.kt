/*
 * A screen for composing a moment made of text plus either up to nine images or one video. The
 * media come from a picker and are kept in the shared dates list. The grid adapter displays that
 * list, and tapping an item opens a viewer. The publish button checks the text and the video size,
 * joins the file paths, and hands everything to NewUploadMomentHelper. The dialog's Callback
 * methods decide which picker may open, based on what dates already holds.
 */
package com.calrovel.live.outroom.dynamic

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.hapi.mediapicker.PickCallback
import com.quararen.logger.LogUtil
import com.quararen.matisse.KdMatisse
import com.quararen.matisse.MimeType
import com.quararen.prouter.PRouter
import com.quararen.toast.ToastUtil
import com.quararen.ut.SpUtil
import com.calrovel.live.R
import com.calrovel.live.outroom.viewmodel.TabViewModel
import com.galmeto.base.ad.BaseAdBannerActivity
import com.galmeto.base.bean.ComPlayAble
import com.galmeto.base.bean.ImgWatchWrap
import com.galmeto.base.bean.PublishPicBean
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.helper.UserInfoManager
import kotlinx.android.synthetic.main.activity_moment_public.*
import java.io.File
import java.util.EnumSet

class MomentPublicActivity : BaseAdBannerActivity<TabViewModel>(), TextWatcher,
    MomentPhotoDialog.Callback {

    lateinit var momentPhotoDialog: MomentPhotoDialog
    lateinit var publishPicAdapter: PublishPicAdapter
    override fun getAppKey(): String = EnvironmentConfig.AD_BANNER_PUBLISH_MOMENT
    /**
     * The three-column grid is used for images and the two-column grid for a video. The pick
     * callbacks swap between them on rvPhoto.
     */
    val layoutManagerPhoto = GridLayoutManager(this, 3)
    val layoutManagerVideo = GridLayoutManager(this, 2)
    /**
     * Shared by the adapter, the pickers and the publish step. It holds either only images or
     * exactly one video, and element 0 alone decides which kind the list contains.
     */
    var dates: ArrayList<PublishPicBean> = ArrayList<PublishPicBean>()

    override fun observeLiveData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun requestLayoutId(): Int {
        return R.layout.activity_moment_public
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }


    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * Only changes the publish button's background. An empty text is still rejected by the publish
     * click handler.
     */
    override fun afterTextChanged(s: Editable?) {
        val tvPublic = findViewById<TextView>(R.id.tvPublic)
        if (etContent.text.length > 0) {
            tvPublic.setBackgroundResource(R.drawable.shape_moment_public_s)
        } else {
            tvPublic.setBackgroundResource(R.drawable.shape_moment_public_n)
        }
    }

    /**
     * The picker's limit is the number of slots left. For example, with 4 images already selected
     * the picker opens with max 9 - 4 = 5. At 9 images, or if a video is selected, a toast is
     * shown instead.
     */
    override fun onPhoto() {
        if (dates.isNullOrEmpty()) {
            showPhotoPickDialog(9)
        } else if (dates.size >= 9) {
            ToastUtil.show(this, "您最多可选择9张图片")
        } else {
            if (dates[0].isVideo()!!) {
                ToastUtil.show(this, "视频不可与图片同时选择")
            } else {
                showPhotoPickDialog(9 - dates.size)
            }
        }
    }

    /**
     * Re-picking is allowed when a video is already selected, because the video picker's success
     * handler clears dates before adding the new one.
     */
    override fun onVideo() {
        if (dates.isNullOrEmpty()) {
            showVideoPickDialog()
        } else {

            if (dates[0].isVideo()!!) {
                showVideoPickDialog()
            } else {
                ToastUtil.show(this, "视频不可与图片同时选择")
            }
        }
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        toolbar.visibility = View.GONE
        momentPhotoDialog = MomentPhotoDialog()
        publishPicAdapter = PublishPicAdapter(R.layout.item_publish_pic, dates)
        rvPhoto.adapter = publishPicAdapter
        etContent.addTextChangedListener(this)
        // The isAdded check stops the same fragment instance from being shown again while it is
        // already attached.
        ivSelect.setOnClickListener {
            if (!momentPhotoDialog.isAdded()) {
                momentPhotoDialog.show(supportFragmentManager)
                momentPhotoDialog.setCallBack(this)
            }
        }

        ivBack.setOnClickListener {
            finish()
        }

        tvPublic.setOnClickListener {
            //判断文字
            val et = etContent.text.toString()
            if (et.isEmpty()) {
                ToastUtil.show(this, "请输入您要发送的动态")
                return@setOnClickListener
            }
            //判断图片
            val ip = StringBuilder()
            // Joins the paths with commas and no trailing comma. For example, [a, b, c] becomes
            // "a,b,c", and an empty list yields an empty string.
            for (i in 0..dates.size - 1) {
                if (i != dates.size - 1)
                    ip.append(dates[i].getPicPath() + ",")
                else
                    ip.append(dates[i].getPicPath())
            }
            //图片上传规则
            var type = 0
            if (dates.isNotEmpty()) {
                if (dates[0].isVideo()!!) {
                    //视频不能大于50m
                    val file = File(dates[0].getPicPath())
                    LogUtil.log("文件大小：${file.length()}")
                    // The limit is 50 * 1024 * 1024 = 52,428,800 bytes. A larger file stops the
                    // publish and keeps the screen open with its content.
                    if (file.length() > 50 * 1024 * 1024) {
                        ToastUtil.show(this, "上传视频请小于50M")
                        return@setOnClickListener
                    } else {
                        type = 2
                    }

                } else {
                    type = 1
                }
            }

            NewUploadMomentHelper.publish(etContent.text.toString(), ip.toString(),type)
            // The stored draft for the current user's uid is overwritten with an empty string
            // before the screen closes. This requires userInfo to be non-null.
            SpUtil.get("momentDraft").saveData(UserInfoManager.userInfo!!.uid.toString(), "")

            finish()
        }

        // Only the close icon removes an item. The grid's layout manager is left as it was.
        publishPicAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.ivClose) {
                dates.removeAt(position)
                publishPicAdapter.notifyDataSetChanged()
            }
        }
        publishPicAdapter.setOnItemClickListener { adapter, view, position ->
            if (dates[position].isVideo()!!) {
                // A one-item list is built with an empty cover and sent to the video viewer route.
                var videoList = mutableListOf<ComPlayAble>()
                var bean = ComPlayAble().apply {
                    setCover("")
                    setPath(dates[0].getPicPath())
                }
                videoList.add(bean)
                val postcard = ARouter.getInstance()
                    .build("/VideoWatch/VideoList")
                    .withParcelableArrayList("video_lists", videoList as ArrayList)
                PRouter.navigate(this, postcard)
            } else {
                // Every selected image is wrapped as a thumbnail with its button hidden, and the
                // whole list is sent to the image viewer route.
                var imgList = mutableListOf<ImgWatchWrap>()

                dates.forEach {
                    var wrap = ImgWatchWrap().apply {
                        setThumbnail(it.getPicPath())
                        setNeedShowButton(false)
                    }
                    imgList.add(wrap)
                }
                val postcard = ARouter.getInstance()
                    .build("/ImgList/photoList")
                    .withParcelableArrayList("img_lists", imgList as ArrayList)
                PRouter.navigate(this, postcard)
            }
        }
    }

    /**
     * max caps how many images one pick can return. Successful results are appended to dates,
     * never replacing what is already there, so the nine-image total depends on onPhoto passing
     * the remaining count.
     */
    private fun showPhotoPickDialog(max: Int) {
        KdMatisse(this).choose(
            EnumSet.of(
                MimeType.JPEG, MimeType.PNG, MimeType.GIF, MimeType.BMP
            ),
            true
        ).theme(R.style.Matisse_Zhihu)
            .maxSelectable(max)
            .countable(true)
            .thumbnailScale(0.85f)
            .forResult(object : PickCallback {

                override fun onSuccess(list: List<String>) {
                    rvPhoto.layoutManager = layoutManagerPhoto
                    list.forEach {
                        val pictureWrap = PublishPicBean()
                        pictureWrap.setPicPath(it)
                        pictureWrap.setVideo(false)
                        dates.add(pictureWrap)
                    }
                    publishPicAdapter.notifyDataSetChanged()
                }

                // A cancel or a refused permission leaves dates and the layout unchanged.
                override fun onCancel() {

                }

                override fun onPermissonNotGet(s: String) {
                }

            })
    }

    /**
     * The picker allows a single MP4. On success it clears dates first, so any earlier selection
     * is replaced by the new video.
     */
    private fun showVideoPickDialog() {
        KdMatisse(this).choose(
            EnumSet.of(MimeType.MP4),
            true
        ).theme(R.style.Matisse_Zhihu)
            .thumbnailScale(0.85f)
            .maxSelectable(1)
            .countable(true)
            .forResult(object : PickCallback {
                override fun onSuccess(list: List<String>) {
                    rvPhoto.layoutManager = layoutManagerVideo
                    dates.clear()
                    list.forEach {
                        val pictureWrap = PublishPicBean()
                        pictureWrap.setVideo(true)
                        pictureWrap.setPicPath(it)
                        dates.add(pictureWrap)
                    }
                    publishPicAdapter.notifyDataSetChanged()
                }

                override fun onCancel() {

                }

                override fun onPermissonNotGet(s: String) {
                }

            })
    }
}
