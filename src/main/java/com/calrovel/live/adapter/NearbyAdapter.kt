/*
 * Binds nearby live rooms: a square cover a third of the screen wide with corner radius 4, an
 * optional distance in km, host name, viewer count, level and address.
 */
package com.calrovel.live.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.galmeto.base.utils.ScreenUtils
import com.galmeto.base.bean.live.LiveModel

class NearbyAdapter(layoutResId: Int, data: List<LiveModel>?) : BaseQuickAdapter<LiveModel, BaseViewHolder>(layoutResId, data) {
    override fun convert(viewHolder: BaseViewHolder, item: LiveModel) {
        //修改图片的宽高
        var layoutParams = viewHolder.getView<View>(R.id.iv_nearby_cover).layoutParams
        // Width and height use the same value, so the cover is square; for example, a 1080 px
        // screen gives 360 px.
        layoutParams.width =
            ScreenUtils.getScreenWidth(viewHolder.itemView.context) / 3
        layoutParams.height =
            ScreenUtils.getScreenWidth(viewHolder.itemView.context) / 3
        //重新保存的设置宽高的参数
        viewHolder.getView<View>(R.id.iv_nearby_cover).layoutParams = layoutParams

        //加载圆角图片
        val ivCover = viewHolder.getView<ImageView>(R.id.iv_nearby_cover)
        GlideHelper.loadCorner(ivCover, item.cover,4 )

        // Visibility is set in both branches because holders are reused, so an empty distance
        // never shows a previous row's value.
        if (TextUtils.isEmpty(item.distance)) {
            viewHolder.setVisible(R.id.tv_nearby_distance, false)
        } else {
            viewHolder.setVisible(R.id.tv_nearby_distance, true)
            viewHolder.setText(R.id.tv_nearby_distance, item.distance + "km")
        }
        viewHolder.setText(R.id.tv_nearby_name, item.host.username)
        viewHolder.setText(R.id.tv_nearby_number, item.watchCount.toString() + "人看")
        viewHolder.setText(R.id.tv_nearby_icon, item.level.toString() + "")
        // A null lbs or an empty address both fall back to the unknown-location text.
        val address =
            if (TextUtils.isEmpty(item.lbs?.address)) {
                "未知"
            } else {
                item.lbs?.address
            }
        viewHolder.setText(R.id.tv_nearby_location, address)
    }
}
