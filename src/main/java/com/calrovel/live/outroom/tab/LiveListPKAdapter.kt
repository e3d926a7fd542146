/*
 * Binds each PK-list live room into a grid cell: sizes the cover frame as a half-screen 3:4 tile,
 * loads the cover, and sets rank badge, medal, score, address, lock icon and PK tag from the
 * LiveModel fields. The lock icon, PK tag and bottom bar also depend on the shared
 * ConstantCacha.smallControlCover flag, which is read afresh on each bind.
 */
package com.calrovel.live.outroom.tab

import android.graphics.Typeface
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.galmeto.base.utils.ScreenUtils
import com.galmeto.base.ad.BaseAdAdapter
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.env.ConstantCacha
import com.quararen.ut.AppCache

class LiveListPKAdapter : BaseAdAdapter<LiveModel, BaseViewHolder>(R.layout.item_live_pk) {

    override fun realConvert(holder: BaseViewHolder, comment: LiveModel) {
        var flCover = holder.itemView.findViewById<FrameLayout>(R.id.flCover)
        var layoutParams = flCover.layoutParams
        // Tile width is half the screen minus 9dp converted to pixels: on a 1080px screen at
        // density 3 that is 540 - 27 = 513px.
        var vWidth = ScreenUtils.getScreenWidth(mContext) / 2 - ScreenUtils.dip2px(mContext, (4.5f + 4.5f))
        layoutParams.width = vWidth
        // Integer division runs before the multiply, so the height is a multiple of 4 close to
        // width * 4/3: 513 / 3 = 171, times 4 gives 684px.
        layoutParams.height = (vWidth / 3) * 4
        holder.itemView.findViewById<FrameLayout>(R.id.flCover).layoutParams = layoutParams
        //封面
        GlideHelper.loadImage(holder.getView(com.dayu.live.app.R.id.live_cover), comment.cover)
        // topPK 1..3 pick the rank badge; any other value removes it.
        when (comment.topPK) {
            !in 1..3 -> {
                holder.setGone(R.id.ivPKTop, false)
            }
            1 -> {
                // setVisible switches between VISIBLE and INVISIBLE while setGone switches between
                // VISIBLE and GONE, so showing a badge here undoes an earlier GONE on a recycled
                // cell.
                holder.setVisible(R.id.ivPKTop, true)
                holder.setBackgroundRes(R.id.ivPKTop, R.drawable.pk_list_no1)
            }
            2 -> {
                holder.setVisible(R.id.ivPKTop, true)
                holder.setBackgroundRes(R.id.ivPKTop, R.drawable.pk_list_no2)
            }
            3 -> {
                holder.setVisible(R.id.ivPKTop, true)
                holder.setBackgroundRes(R.id.ivPKTop, R.drawable.pk_list_no3)
            }
        }
        if (comment.lbs.address.isEmpty()) {
            holder.setText(R.id.strAddress, "未知")
        } else {
            holder.setText(R.id.strAddress, comment.lbs.address)
        }
        // The lock icon shows only for room_password exactly "1" with smallControlCover on;
        // anything else hides it.
        if (comment.room_password != null && comment.room_password == "1" && ConstantCacha.smallControlCover) {
            holder.itemView.findViewById<ImageView>(R.id.iv_scret_img).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.iv_scret_img).visibility = View.GONE
        }
        holder.setText(com.galmeto.im.R.id.nickname, comment.host.username)
        var flPKLevel = holder.getView<FrameLayout>(R.id.flPKLevel)
        // pk_level 1..6 select the matching medal background; any other level hides the medal.
        holder.setGone(R.id.flPKLevel, true)
        if (comment.pk_level == 1) {
            flPKLevel.setBackgroundResource(R.drawable.pk_img_medal1_n)
        } else if (comment.pk_level == 2) {
            flPKLevel.setBackgroundResource(R.drawable.pk_img_medal2_n)
        } else if (comment.pk_level == 3) {
            flPKLevel.setBackgroundResource(R.drawable.pk_img_medal3_n)
        } else if (comment.pk_level == 4) {
            flPKLevel.setBackgroundResource(R.drawable.pk_img_medal4_n)
        } else if (comment.pk_level == 5) {
            flPKLevel.setBackgroundResource(R.drawable.pk_img_medal5_n)
        } else if (comment.pk_level == 6) {
            flPKLevel.setBackgroundResource(R.drawable.pk_img_medal6_n)
        } else {
            holder.setGone(R.id.flPKLevel, false)
        }
        // The font is read from the app context's assets on every bind; createFromAsset throws if
        // DINCond-Bold.otf is absent.
        holder.getView<TextView>(R.id.tvPKGrade).typeface = Typeface.createFromAsset(AppCache.getContext().assets,"DINCond-Bold.otf")
        holder.setText(R.id.tvPKGrade,comment.pk_score)

        var tvPKTag = holder.getView<ImageView>(R.id.tvPKTag)
        // A pk_uid of "0" or empty hides the tag; any other value makes it visible only while
        // smallControlCover is on.
        if (comment.pk_uid == "0" || comment.pk_uid == "") {
            tvPKTag.visibility = View.GONE
        } else {
            if (ConstantCacha.smallControlCover) {
                tvPKTag.visibility = View.VISIBLE
            }
        }
        // The whole bottom bar follows the smallControlCover flag alone, whatever the item holds.
        if (ConstantCacha.smallControlCover) {
            holder.itemView.findViewById<LinearLayout>(R.id.llBottom).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<LinearLayout>(R.id.llBottom).visibility = View.GONE
        }

    }



}
