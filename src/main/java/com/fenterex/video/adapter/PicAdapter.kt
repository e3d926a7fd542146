/*
 * Binds a list of image locations into thumbnail cells. Entries starting with "http" load through
 * ImageLoader with a placeholder, and anything else is read as a local file through Glide. The
 * close icon's clicks go to the adapter's child-click listener, and isEdit decides whether that
 * icon is shown.
 */
package com.fenterex.video.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenterex.video.R
import com.fenterex.video.util.ImageLoader

import java.io.File

class PicAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_add_pic) {
    /**
     * Read during binding, so a change only shows on rows bound afterwards.
     */
    var isEdit = true

    override fun convert(helper: BaseViewHolder, item: String) {
        val imageView = helper.getView<ImageView>(R.id.ivCover)

        helper.addOnClickListener(com.dayu.live.app.R.id.ivClose)

        // The prefix check also matches https URLs.
        if (item.startsWith("http")) {
            ImageLoader.with(mContext)
                .url(item)
                .placeHolder(R.drawable.default_circle_small)
                .into(imageView)
        } else {
            Glide.with(mContext)
                .load(File(item))
                .into(imageView)
        }

        // The boolean passed to setGone means visible, so edit mode shows the close icon. The
        // state label below is always hidden.
        if (isEdit){ helper.setGone(com.dayu.live.app.R.id.ivClose,true)
        }else{helper.setGone(com.dayu.live.app.R.id.ivClose,false)}
        helper.setGone(R.id.tvState,false)
    }
}
