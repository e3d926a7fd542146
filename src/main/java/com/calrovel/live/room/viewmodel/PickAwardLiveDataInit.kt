/*
 * Initializer for pickAwardLiveData; lazy calls it once per ViewModel on first access, and all
 * later reads and posts go through that single holder.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.PickGoddessRewardModel
import com.galmeto.base.bean.common.CommonParseModel

/**
 * Each call makes a fresh holder; observers see nothing until a reward result is set.
 */
object PickAwardLiveDataInit :
    () -> MutableLiveData<CommonParseModel<PickGoddessRewardModel>> {
    override fun invoke(): MutableLiveData<CommonParseModel<PickGoddessRewardModel>> {
        return MutableLiveData()
    }
}
