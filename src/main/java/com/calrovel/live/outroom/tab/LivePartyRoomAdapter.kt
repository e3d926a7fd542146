/*
 * Binds each voice party room into a card with a rotating background, an animated living icon, the
 * room icon shown both plain and blurred, optional text details and a horizontal row of mic-seat
 * avatars. The row is a nested RecyclerView that gets a fresh LivePartyAvatarAdapter on each bind,
 * fed from mic_list.
 */
package com.calrovel.live.outroom.tab

import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.view.SimpleWebpView
import com.galmeto.base.bean.live.VoiceHostModel
import com.galmeto.base.env.ConstantCacha
import com.galmeto.base.glideSupport.BlurTransformation
import com.galmeto.base.widget.RoundImageView

import de.hdodenhof.circleimageview.CircleImageView

class LivePartyRoomAdapter() : BaseQuickAdapter<VoiceHostModel, BaseViewHolder>(R.layout.item_party_room) {

    override fun convert(helper: BaseViewHolder, item: VoiceHostModel) {
        // Backgrounds cycle by position modulo 3: position 4 gives 1 and bg2, while a NO_POSITION
        // of -1 gives -1 in Kotlin and falls to the else branch, bg1.
        helper.itemView.setBackgroundResource(when(helper.adapterPosition % 3) {
            0 -> R.drawable.home_party_room_bg1
            1 -> R.drawable.home_party_room_bg2
            2 -> R.drawable.home_party_room_bg3
            else -> R.drawable.home_party_room_bg1
        })

        // animated living icon
        helper.itemView.findViewById<SimpleWebpView>(R.id.swvPartyAvatar).run {
            loadRes(R.drawable.party_living)
            setAutoPlay(true)
        }

        // avatar
        GlideHelper.loadImage(helper.itemView.findViewById<RoundImageView>(R.id.civPartyAvatar), item.chat_room_icon)

        // avatar background
        Glide.with(mContext)
            .load(item.chat_room_icon)
            .transform(BlurTransformation(mContext, 20))
            .into(helper.itemView.findViewById<ImageView>(R.id.ivBgAvatar))

        // text info
        if (ConstantCacha.smallControlCover) {
            // Title, ID and head count are set only while smallControlCover is on; otherwise these
            // text views are not touched.
            helper.setText(R.id.tvPartyTitle, item.chat_room_name)
                .setText(R.id.tvPartyId, "ID: ${item.chat_room_id}")
                .setText(R.id.tvPartyNum, "房间人数: ${item.chat_online_num}")
        }

        helper.itemView.findViewById<RecyclerView>(R.id.rvPartyHeadMic).run {
            // Adapter and layout manager are replaced on every bind, so the row always shows this
            // item's mic_list.
            adapter = LivePartyAvatarAdapter().apply { setNewData(item.mic_list) }
            layoutManager = LinearLayoutManager(mContext).also { it.orientation = LinearLayoutManager.HORIZONTAL }
            // Decorations accumulate with each addItemDecoration call, so one is added only while
            // the recycled RecyclerView has none.
            if (itemDecorationCount == 0) {
                addItemDecoration(ItemDecoration())
            }
        }
    }

    inner class LivePartyAvatarAdapter() : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_party_room_avater) {
        /**
         * Each mic_list entry is loaded as an image source string into the circular avatar.
         */
        override fun convert(helper: BaseViewHolder, item: String) {
            GlideHelper.loadImage(helper.itemView.findViewById<CircleImageView>(R.id.civPartyItemAvatar), item)
        }
    }
}
