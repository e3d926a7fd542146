/*
 * Binds DynamicBean items into item_dynamic rows: it resizes the cover by position, then loads the
 * round avatar, the text fields and a cover with rounded corners. Both branches of each choice set
 * their view explicitly, so a recycled row never keeps the previous item's height or video icon
 * state.
 */
package com.calrovel.live.outroom.dynamic

import android.view.ViewGroup
import android.widget.ImageView

import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.galmeto.base.utils.ScreenUtils
import com.galmeto.base.ad.BaseAdAdapter
import com.galmeto.base.bean.DynamicBean

class DynamicAdapter : BaseAdAdapter<DynamicBean, BaseViewHolder>(R.layout.item_dynamic) {

    override fun isFullSpan() = false
    override fun realConvert(helper: BaseViewHolder, item: DynamicBean) {
        val adLayout = helper?.itemView?.findViewById<ImageView>(R.id.iv_dynamic_cover)
            var layoutParams: ViewGroup.LayoutParams = adLayout?.layoutParams!!
            // Heights are integer fractions of the screen width: on a 1080-pixel screen, positions
            // 0, 5 and 10 get 720 and every other position gets 540.
            if (helper.adapterPosition == 0 || helper.adapterPosition % 5 == 0) {
                /**
                 * 首位及5的整数倍位置使用较高的封面
                 */
                layoutParams?.height = ScreenUtils.getScreenWidth(mContext) * 2 / 3
                helper?.itemView?.findViewById<ImageView>(R.id.iv_dynamic_cover)?.layoutParams = layoutParams
            } else {
                layoutParams?.height = ScreenUtils.getScreenWidth(mContext) / 2
                helper?.itemView?.findViewById<ImageView>(R.id.iv_dynamic_cover)?.layoutParams = layoutParams
            }

        GlideHelper.loadCircleHead(helper?.getView(R.id.iv_dynamic_head), item?.avatar)
        helper?.setText(R.id.iv_dynamic_content, item?.sign)
            ?.setText(R.id.iv_dynamic_name, item?.nickname)
        // Only type "1" is a photo, loaded from img; any other type, null included, shows the
        // video icon and loads content as the cover.
        if (item?.type == "1") {
            //照片
            helper.setVisible(R.id.iv_video_icon, false)
            GlideHelper.loadCorner(helper.getView(R.id.iv_dynamic_cover), item?.img, 6)
        } else {
            //视频
            helper.setVisible(R.id.iv_video_icon, true)
            GlideHelper.loadCorner(helper.getView(R.id.iv_dynamic_cover), item?.content, 6)
        }
    }

}
