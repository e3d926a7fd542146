/*
 * Keeps the global ConstantCacha.isXBCharge flag in step with each switch answer, overwriting it
 * every time, so the last answer wins.
 */
package com.calrovel.live.outroom.menu

import androidx.lifecycle.Observer
import com.galmeto.base.bean.SwitchModel
import com.galmeto.base.env.ConstantCacha

object TabMenuActivityRechargeSwitchObserver : Observer<SwitchModel> {
    override fun onChanged(switchModel: SwitchModel) {
        // Copies the switch flag into the global cache exactly as received.
        ConstantCacha.isXBCharge=switchModel.isSwitchs
    }

}
