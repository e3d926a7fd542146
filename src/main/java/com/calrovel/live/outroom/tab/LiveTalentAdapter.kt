/*
 * Binds each LiveModel to one cell of a two-column room grid. It sizes the cover frame from the
 * screen width, loads the cover image, and sets the PK rank badge, address, lock icon and host
 * name. ConstantCacha.smallControlCover gates the lock icon, the bottom bar and the badge, so when
 * it is false those parts stay hidden whatever the model holds.
 */
package com.calrovel.live.outroom.tab

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.galmeto.base.utils.ScreenUtils
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.env.ConstantCacha

class LiveTalentAdapter :
    BaseQuickAdapter<LiveModel, BaseViewHolder>(R.layout.item_live_talent, ArrayList<LiveModel>()) {
    override fun convert(holder: BaseViewHolder, comment: LiveModel) {
        val layoutParams = holder.itemView.findViewById<FrameLayout>(R.id.flCover).getLayoutParams()
        // The width is half the screen minus a 9dp margin, and the height is 4/3 of it with the
        // integer division done first. For example, a 1080px screen at density 3 gives 540 - 27 =
        // 513 wide and 513 / 3 * 4 = 171 * 4 = 684 high.
        layoutParams.width =
            ScreenUtils.getScreenWidth(mContext) / 2 - ScreenUtils.dip2px(mContext, 9f)
        layoutParams.height = layoutParams.width / 3 * 4
        holder.itemView.findViewById<FrameLayout>(R.id.flCover).setLayoutParams(layoutParams)
        GlideHelper.loadImage(
            holder.getView<View>(com.dayu.live.app.R.id.live_cover) as ImageView,
            comment.cover
        )
        // Ranks 1 to 3 show the badge with the matching drawable, and rank 0 hides it through
        // setGone(id, false).
        when (comment.topPK) {
            0 -> holder.setGone(R.id.ivPKTop, false)
            1 -> {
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
        // An empty address is shown as a fixed placeholder text instead of a blank.
        if (comment.lbs.address.isEmpty()) holder.setText(R.id.strAddress, "未知") else holder.setText(
            R.id.strAddress,
            comment.lbs.address
        )

        //设置密码
        if (comment.room_password != null && comment.room_password == "1") {
            if (ConstantCacha.smallControlCover) {
                holder.itemView.findViewById<ImageView>(R.id.iv_scret_img).setVisibility(View.VISIBLE)
            } else {
                holder.itemView.findViewById<ImageView>(R.id.iv_scret_img).setVisibility(View.GONE)
            }

        } else {
            holder.itemView.findViewById<ImageView>(R.id.iv_scret_img).setVisibility(View.GONE)
        }
//设置用户名称
        val host = comment.host

        holder.setText(com.galmeto.im.R.id.nickname, host.username)
        // This runs after the rank branch, so with the flag off the badge is hidden even for ranks
        // 1 to 3.
        if (ConstantCacha.smallControlCover) {
            holder.itemView.findViewById<LinearLayout>(R.id.llBottom).setVisibility(View.VISIBLE)
        } else {
            holder.itemView.findViewById<LinearLayout>(R.id.llBottom).setVisibility(View.GONE)
            holder.setGone(R.id.ivPKTop, false)//隐藏图标
        }

    }
}
