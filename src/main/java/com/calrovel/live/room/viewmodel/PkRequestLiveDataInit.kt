/*
 * Initializer for pkRequestLiveData; lazy runs it on first read and keeps the result, so every
 * observer and poster shares one holder.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.pk.PKRequestBean

/**
 * Fresh MutableLiveData per invocation; nothing is delivered until a value is set.
 */
object PkRequestLiveDataInit :
    () -> MutableLiveData<CommonParseModel<PKRequestBean>> {
    override fun invoke(): MutableLiveData<CommonParseModel<PKRequestBean>> {
        return MutableLiveData()
    }
}
