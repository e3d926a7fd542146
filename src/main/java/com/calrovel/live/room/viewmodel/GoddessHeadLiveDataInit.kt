/*
 * Initializer passed to lazy for goddessHeadLiveData; lazy calls it once per ViewModel, so two
 * ViewModels never share the holder.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.GoddessHeadModel
import com.galmeto.base.bean.common.CommonParseModel

/**
 * Each invocation returns a fresh MutableLiveData with no value until one is set.
 */
object GoddessHeadLiveDataInit :
    () -> MutableLiveData<CommonParseModel<GoddessHeadModel>> {
    override fun invoke(): MutableLiveData<CommonParseModel<GoddessHeadModel>> {
        return MutableLiveData()
    }
}
