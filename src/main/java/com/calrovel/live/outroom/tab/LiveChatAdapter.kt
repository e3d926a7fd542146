/*
 * Binds each LiveModel into item_live_talent with a half-screen-wide cover, hiding the lock and
 * bottom bar according to ConstantCacha.smallControlCover.
 */
package com.calrovel.live.outroom.tab

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.galmeto.base.ad.BaseAdAdapter
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.env.ConstantCacha
import com.galmeto.base.utils.ScreenUtils

/** A room of the chat tab: 3:4 cover, lock, address ("未知" without) and host name. */
class LiveChatAdapter : BaseAdAdapter<LiveModel, BaseViewHolder>(R.layout.item_live_talent) {
    override fun realConvert(helper: BaseViewHolder, item: LiveModel) {
        val cover = helper.getView<View>(R.id.flCover)
        cover.layoutParams = cover.layoutParams.apply {
            // Width is half the screen less 9dp, and height is width / 3 * 4 with the integer
            // division first; for example, a width of 531 gives 177 * 4 = 708.
            width = ScreenUtils.getScreenWidth(mContext) / 2 - ScreenUtils.dip2px(mContext, 9f)
            height = width / 3 * 4
        }
        GlideHelper.loadImage(helper.getView<ImageView>(R.id.live_cover), item.cover)
        helper.setGone(R.id.ivPKTop, false)
        // setGone shows the view when its flag is true and sets it gone otherwise, so the lock
        // appears only for rooms with password "1" while smallControlCover is on.
        helper.setGone(R.id.iv_scret_img, item.room_password == "1" && ConstantCacha.smallControlCover)
        helper.setText(R.id.strAddress, if (item.lbs.address.isNullOrEmpty()) "未知" else item.lbs.address)
        helper.setText(R.id.nickname, item.host.username)
        helper.setGone(R.id.llBottom, ConstantCacha.smallControlCover)
    }
}
