/*
 * Binds each live room into a 3:4 half-screen grid cell with cover, lock icon, location, watcher
 * count, charm level and nickname. Unlike the other list adapters here, it extends
 * BaseQuickAdapter directly, starts with an empty mutable list and reads no ConstantCacha flags.
 */
package com.calrovel.live.outroom.tab

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.galmeto.base.utils.ScreenUtils
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.widget.RankLevelView

class LiveListXxAdapter : BaseQuickAdapter<LiveModel, BaseViewHolder>(R.layout.item_live_xinxing, mutableListOf()) {


    override fun convert(holder: BaseViewHolder, comment: LiveModel) {
        var flCover = holder.itemView.findViewById<FrameLayout>(R.id.flCover)
        var layoutParams = flCover.layoutParams
        var vWidth = ScreenUtils.getScreenWidth(mContext) / 2 - ScreenUtils.dip2px(mContext, (4.5f + 4.5f))
        layoutParams.width = vWidth
        layoutParams.height = (vWidth / 3) * 4
        holder.itemView.findViewById<FrameLayout>(R.id.flCover).layoutParams = layoutParams
        //封面
        GlideHelper.loadCorner(holder.getView(com.dayu.live.app.R.id.live_cover), comment.cover, 0)
        // The lock icon depends only on room_password being "1", with no flag check.
        if (comment.room_password!=null&&comment.room_password == "1") {
            holder.itemView.findViewById<ImageView>(R.id.iv_scret_img).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.iv_scret_img).visibility = View.GONE
        }
        // TextUtils.isEmpty treats null and "" alike, and both give the placeholder.
        if (TextUtils.isEmpty(comment.lbs.address)) {
            holder.setText(R.id.tv_location,"未知")
        } else {
            holder.setText(R.id.tv_location,comment.lbs.address)
        }
        // A watchCount of 12 renders as "·12人观看".
        holder.setText(R.id.tv_look_num,"·"+comment.watchCount+"人观看")
        holder.getView<RankLevelView>(R.id.iv_charm_level).setLevel(comment.anchor_level)
        holder.setText(com.galmeto.im.R.id.nickname,comment.host.username)
    }

}
