/*
 * Singleton function object; each invoke() creates an independent MutableLiveData for a parsed
 * NewEnterModel result, starting with no value set.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.NewEnterModel
import com.galmeto.base.bean.common.CommonParseModel

internal object EnterModelLiveDataInit : (() -> MutableLiveData<CommonParseModel<NewEnterModel>>) {
    override fun invoke() = MutableLiveData<CommonParseModel<NewEnterModel>>()
}
