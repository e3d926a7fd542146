/*
 * Singleton function object; each invoke() constructs a new MutableLiveData for a parsed
 * GetFreeGrabModel result, which has no value until one is posted or set.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.GetFreeGrabModel
import com.galmeto.base.bean.common.CommonParseModel

internal object FreeGrabLiveDataInit : (() -> MutableLiveData<CommonParseModel<GetFreeGrabModel>>) {
    override fun invoke() = MutableLiveData<CommonParseModel<GetFreeGrabModel>>()
}
