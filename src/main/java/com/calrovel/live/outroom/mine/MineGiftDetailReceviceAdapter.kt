/*
 * Fills one item_gift_detail_recivice row for each gift record: nickname, round avatar, ID, gift
 * name with count, price, and the time split into two labels.
 */
package com.calrovel.live.outroom.mine

import android.annotation.SuppressLint

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.galmeto.base.bean.GiftDetailBean
import com.calrovel.live.utils.Gilde.GlideHelper

class MineGiftDetailReceviceAdapter : BaseQuickAdapter<GiftDetailBean.ListBean, BaseViewHolder>(R.layout.item_gift_detail_recivice, ArrayList()) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, comment: GiftDetailBean.ListBean) {

        helper.setText(R.id.tvNickname,  comment.nickname)
        GlideHelper.loadCircleHead(helper.getView(R.id.ivHeadImg),comment.avatar)
        helper.setText(R.id.tvUserID, "ID: ${comment.showid}")
        // The gift name and count are joined with '*'; for example, grab_name Rose with num 3
        // gives "Rose*3" followed by the fixed suffix.
        helper.setText(R.id.tvGiftName, "${comment.grab_name}*${comment.num},价值")
        helper.setText(R.id.tvGiftPrice,comment.price)

        // The time is split on spaces; the first part goes to tvMonth and the second to tvTime, so
        // time must contain at least one space.
        val times=comment.time.split(" ")

        helper.setText(R.id.tvMonth,times[0])
        helper.setText(R.id.tvTime,times[1])

    }
}
