/*
 * Singleton function object; each invoke() makes a separate MutableLiveData for a parsed
 * ChoosePKModel result, starting with no value set.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.ChoosePKModel
import com.galmeto.base.bean.common.CommonParseModel

internal object ChoosePkLiveDataInit : (() -> MutableLiveData<CommonParseModel<ChoosePKModel>>) {
    override fun invoke() = MutableLiveData<CommonParseModel<ChoosePKModel>>()
}
