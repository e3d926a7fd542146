/*
 * Copies the VIP level from each NobModel answer into the user held by UserInfoManager, so other
 * code reading that user sees the new level.
 */
package com.calrovel.live.outroom.menu

import androidx.lifecycle.Observer
import com.galmeto.base.bean.NobModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.helper.UserInfoManager

 object TabMenuActivityVipLevelObserver:Observer<CommonParseModel<NobModel>> {
    override fun onChanged(model: CommonParseModel<NobModel>?) {
        if (model != null) {
            // Only updates an existing user's VIP level. Without user info, the new level is
            // dropped.
            if (UserInfoManager.userInfo != null) {
                // The level is read from model.data.viplevel, and the user object is changed in
                // place rather than replaced.
                UserInfoManager.userInfo!!.vip_level = model.data.viplevel.vip_level
            }
        }
    }

}
