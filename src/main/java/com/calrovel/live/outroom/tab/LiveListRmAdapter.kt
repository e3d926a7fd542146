/*
 * Binds each live room into a list cell whose cover and hot-head overlay both get half the screen
 * width minus 8dp as height. Besides address, nickname, lock icon and PK tag, it picks a coloured
 * tag background from tag_type and shows the overlay only on the first two positions under
 * specific ConstantCacha flags with whichEnter 0. The isFullSpan pair stores a flag for the base
 * adapter, true until setFullSpan changes it.
 */
package com.calrovel.live.outroom.tab

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.galmeto.base.utils.ScreenUtils
import com.calrovel.live.view.SquareRectImageView
import com.galmeto.base.ad.BaseAdAdapter
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.env.ConstantCacha

class LiveListRmAdapter(var whichEnter:Int) : BaseAdAdapter<LiveModel, BaseViewHolder>(R.layout.item_live_remen) {

    /**
     * Ten tag backgrounds indexed by tag_type - 1, so tag_type runs 1..10: tag_type 3 picks
     * home_icon_color3_n.
     */
    private val tagBgArry = arrayOf(R.drawable.home_icon_color1_n,R.drawable.home_icon_color2_n
            ,R.drawable.home_icon_color3_n,R.drawable.home_icon_color4_n,R.drawable.home_icon_color5_n
            ,R.drawable.home_icon_color6_n,R.drawable.home_icon_color7_n,R.drawable.home_icon_color8_n
            ,R.drawable.home_icon_color9_n,R.drawable.home_icon_color10_n)

    private var isFullSpan = true
    override fun isFullSpan(): Boolean {
        return isFullSpan
    }

    override fun setFullSpan(isFullSpan: Boolean) {
        this.isFullSpan = isFullSpan
    }

    override fun realConvert(holder: BaseViewHolder, comment: LiveModel) {
        var radiusRectImageView = holder.itemView.findViewById<SquareRectImageView>(R.id.live_cover).layoutParams
        // Only the height is set; on a 1080px screen at density 3 it is 540 - 24 = 516px.
        radiusRectImageView.height = (ScreenUtils.getScreenWidth(mContext) / 2 - ScreenUtils.dip2px(mContext, 4f +4f))
        holder.itemView.findViewById<SquareRectImageView>(R.id.live_cover).layoutParams = radiusRectImageView
        //封面
        GlideHelper.loadImage(holder.getView(com.dayu.live.app.R.id.live_cover), comment.cover)

        var  indexAddress = comment.lbs.address

        val layoutParam =  holder.getView<View>(R.id.image_hothead).layoutParams
        var hotParams = layoutParam as RelativeLayout.LayoutParams
        hotParams.height = (ScreenUtils.getScreenWidth(mContext) / 2 - ScreenUtils.dip2px(mContext, 4f +4f))
        holder.getView<View>(R.id.image_hothead).layoutParams = hotParams
        // The overlay is hidden before the check so a recycled holder that showed it at position 0
        // or 1 loses it at any other position.
        holder.getView<View>(R.id.image_hothead).visibility = View.GONE
        // The overlay shows only when whichEnter is 0, isXBCharge is on and isReCharge is off, and
        // then only for layout positions 0 and 1.
        if (whichEnter==0&& ConstantCacha.isXBCharge&&!ConstantCacha.isReCharge){
            //显示小标
            if (holder.layoutPosition==0||holder.layoutPosition==1){
                holder.getView<View>(R.id.image_hothead).visibility= View.VISIBLE
            }
        }

        if (indexAddress.isEmpty()){
            holder.setText(R.id.strAddress,"未知")
        }else{
            holder.setText(R.id.strAddress,comment.lbs.address)
        }


        // A tag_type of 0 or the flag off hides the tag as INVISIBLE, keeping its space; any other
        // tag_type is used directly as an array index.
        if (comment.tag_type==0||!ConstantCacha.smallControlCover){
            holder.setVisible(R.id.tvCoverTag,false)
        }else{
            holder.setVisible(R.id.tvCoverTag,true)
            holder.setBackgroundRes(R.id.tvCoverTag,tagBgArry[comment.tag_type-1])
            holder.setText(R.id.tvCoverTag,comment.tag)
        }

        if (comment.room_password != null && comment.room_password == "1" && ConstantCacha.smallControlCover) {
            holder.itemView.findViewById<ImageView>(R.id.iv_scret_img).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.iv_scret_img).visibility = View.GONE
        }
        holder.setText(com.galmeto.im.R.id.nickname,comment.host.username)
        var tvPKTag = holder.getView<ImageView>(R.id.tvPKTag)
        // A pk_uid of "0" or empty hides the tag; any other value shows it only with
        // smallControlCover on.
        if (comment.pk_uid == "0"||comment.pk_uid == "") {
            tvPKTag.visibility = View.GONE
        } else {
            if (ConstantCacha.smallControlCover) {
                tvPKTag.visibility = View.VISIBLE
            }
        }
        if (ConstantCacha.smallControlCover) {
            holder.itemView.findViewById<RelativeLayout>(R.id.llBottom).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<RelativeLayout>(R.id.llBottom).visibility = View.GONE
        }
    }



}
