/*
 * Initializer for openRedEnvelopeModelLiveData; lazy calls it on first access and keeps the
 * result, so observers and later posts use one holder per ViewModel.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.OpenRedEnvelopeModel
import com.galmeto.base.bean.common.CommonParseModel

/**
 * Each invocation creates its own MutableLiveData; observers get nothing before a value is set.
 */
object OpenRedEnvelopeModelLiveDataInit :
    () -> MutableLiveData<CommonParseModel<OpenRedEnvelopeModel>> {
    override fun invoke(): MutableLiveData<CommonParseModel<OpenRedEnvelopeModel>> {
        return MutableLiveData()
    }
}
