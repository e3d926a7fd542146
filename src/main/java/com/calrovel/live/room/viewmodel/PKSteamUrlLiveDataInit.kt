/*
 * Lazy initializer for pKSteamUrlLiveData, which getPKsteamurl fills; it runs once, on the first
 * read of that property.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.PKStreamModel
import com.galmeto.base.bean.common.CommonParseModel

/**
 * A new MutableLiveData per call, empty until a value is set.
 */
object PKSteamUrlLiveDataInit :
    () -> MutableLiveData<CommonParseModel<PKStreamModel>> {
    override fun invoke(): MutableLiveData<CommonParseModel<PKStreamModel>> {
        return MutableLiveData()
    }
}
