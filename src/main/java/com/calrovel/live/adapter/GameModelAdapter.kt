/*
 * Binds game entries to a list item: the icon view is sized through AdaptTools, the image is
 * loaded with a circular crop, and the title is shown.
 */
package com.calrovel.live.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.AdaptTools
import com.galmeto.base.bean.RoomGameModel
import com.galmeto.base.utils.dsl.startGlideLoad
import kotlinx.android.synthetic.main.item_game_config.view.*

class GameModelAdapter: BaseQuickAdapter<RoomGameModel, BaseViewHolder>(R.layout.item_game_config) {
    override fun convert(helper: BaseViewHolder, item: RoomGameModel) {
        AdaptTools.vToAdaptView(0.2f, 1f, helper.itemView.ivGame)
        helper.itemView.run {
            // With no img, no load starts and the view keeps whatever it showed before.
            item.img?.let {
                ivGame.startGlideLoad(it) {
                    singleTransform {
                        transformCircle()
                    }
                }
            }
            tvGame.text = item.title
        }
    }
}
