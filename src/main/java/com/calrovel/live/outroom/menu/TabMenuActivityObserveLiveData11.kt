package com.calrovel.live.outroom.menu

import androidx.lifecycle.Observer
import com.galmeto.base.bean.Switch
import com.galmeto.base.env.ConstantCacha

object TabMenuActivityObserveLiveData11 : Observer<Switch> {
    override fun onChanged(switchModel: Switch) {
        // Copies the switch flag into the global cache exactly as received.
        ConstantCacha.isXBCharge=switchModel.isSwitchs
    }

}
