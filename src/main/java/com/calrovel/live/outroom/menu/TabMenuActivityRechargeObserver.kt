/*
 * Mirrors each first-recharge answer into the global ConstantCacha.isReCharge flag, so later
 * readers see the latest value.
 */
package com.calrovel.live.outroom.menu

import androidx.lifecycle.Observer
import com.galmeto.base.bean.FirstChangeModel
import com.galmeto.base.env.ConstantCacha

object TabMenuActivityRechargeObserver : Observer<FirstChangeModel> {
    override fun onChanged(model: FirstChangeModel) {
        // Recharge is enabled only for users not flagged as potential.
        ConstantCacha.isReCharge=!model.isPotential
    }
}
