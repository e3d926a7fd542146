/*
 * Shows one image from an ImgWatchWrap in a zoomable PhotoView; the wrapper arrives as a
 * Parcelable fragment argument. newInstance stores the wrapper under KEY_URL, and initData copies
 * it into img. initView and setViewData then read img, so img is null until initData has run.
 * setViewData loads the thumbnail, the see-big button swaps in the high-quality bitmap, and the
 * save button saves whichever bitmap it loads. Each load reports failure with a toast.
 */
package com.galmeto.base.fragment.photo

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import com.github.chrisbanes.photoview.PhotoView
import com.quararen.imageloader.ImageLoadListener
import com.quararen.imageloader.ImageLoader
import com.quararen.toast.ToastUtil
import com.galmeto.base.R
import com.galmeto.base.SimpleBaseFragment
import com.galmeto.base.bean.ImgWatchWrap
import com.galmeto.base.utils.BitMapUitls
import com.galmeto.base.utils.PictureGetTools

class PhotoFragment  : SimpleBaseFragment() {

    companion object {
        /**
         * Bundle key shared by newInstance, which writes the argument, and initData, which reads
         * it back.
         */
        const val KEY_URL = "string"
        fun newInstance(img: ImgWatchWrap): PhotoFragment {
            return PhotoFragment().apply {
                val args = Bundle()
                args.putParcelable(KEY_URL, img)
                arguments = args
            }
        }
    }

    var img: ImgWatchWrap? = null

    override fun initData(argments: Bundle?) {
        arguments?.apply {
            // If the argument is missing, img keeps its current value.
            getParcelable<ImgWatchWrap>(KEY_URL) ?.let {
                    img = it
            }
        }
    }

    override fun initView(rootView: View?) {
        requireView().findViewById<Button>(R.id.btSeeBigImg).visibility =
            if (img == null || TextUtils.isEmpty(img?.highQuality)) View.GONE else View.VISIBLE
        requireView().findViewById<Button>(R.id.btSeeBigImg).setOnClickListener {
            ImageLoader.with(
                context
            ).url(img?.highQuality).loadBitmap(object : ImageLoadListener {
                override fun onSuccess(bitmap: Bitmap?) {
                    view?.findViewById<PhotoView>(R.id.picture_view)?.setImageBitmap(bitmap)
                }

                override fun onFailed(e: Throwable?) {
                    ToastUtil.show(context, "查看图失败")
                }
            })
            // The button is hidden as soon as the load starts, whatever its outcome, so a second
            // tap cannot start another load.
            it.visibility = View.GONE

        }

        requireView().findViewById<Button>(R.id.btnSaveImg).setOnClickListener {
            ImageLoader.with(
                context
            ).url(img?.highQuality?:img?.thumbnail).loadBitmap(object : ImageLoadListener {
                override fun onSuccess(bitmap: Bitmap) {
                    BitMapUitls.savePhotoAsnc(bitmap)
                    ToastUtil.show(context, "已保存到相册")
                }

                override fun onFailed(e: Throwable?) {
                    ToastUtil.show(context, "保存失败")
                }
            })
        }
    }

    /**
     * The layout must hold btSeeBigImg, btnSaveImg and picture_view, because initView looks up the
     * two buttons without null checks.
     */
    override fun requestLayoutId(): Int {
        return R.layout.item_photo_list
    }

    /**
     * Shows the thumbnail first; a later high-quality load replaces it in the same PhotoView. A
     * load that ends after the page has gone shows nothing.
     */
    override fun setViewData(savedInstanceState: Bundle?) {
        ImageLoader.with(context)
            .placeHolder(PictureGetTools.getPlaceHolderAndError())
            .error(PictureGetTools.getPlaceHolderAndError())
            .fallback(PictureGetTools.getPlaceHolderAndError())
            .url(img?.thumbnail).loadBitmap(object : ImageLoadListener {
                override fun onSuccess(bitmap: Bitmap?) {
                    view?.findViewById<PhotoView>(R.id.picture_view)?.setImageBitmap(bitmap)
                }

                override fun onFailed(e: Throwable?) {
                    ToastUtil.show(context, "查看图失败")
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
