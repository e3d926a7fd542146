package com.calrovel.live.outroom.dynamic

import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmeto.base.bean.PublishPicBean

/** The pictures (or the video) picked for a moment, each with its remove button. */
class PublishPicAdapter(layoutResId: Int, data: ArrayList<PublishPicBean>) :
    BaseQuickAdapter<PublishPicBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: PublishPicBean) {
        GlideHelper.loadImage(helper.getView(R.id.ivPic), item.picPath)
        // Only registers the view for clicks; the removal itself happens in whatever item-child
        // listener the host sets.
        helper.addOnClickListener(R.id.ivClose)
    }
}
