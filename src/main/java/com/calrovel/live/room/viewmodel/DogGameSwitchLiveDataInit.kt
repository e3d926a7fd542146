/*
 * Singleton function object whose invoke() builds a fresh MutableLiveData for a parsed SwitchModel
 * result, with no value until one is set.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.SwitchModel
import com.galmeto.base.bean.common.CommonParseModel

internal object DogGameSwitchLiveDataInit : (() -> MutableLiveData<CommonParseModel<SwitchModel>>) {
    override fun invoke() = MutableLiveData<CommonParseModel<SwitchModel>>()
}
