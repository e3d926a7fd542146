/*
 * Supplies mixtwostreamLiveData on first access; with a body type of Any?, the observer has to
 * interpret the payload itself.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.common.CommonParseModel

/**
 * New holder on each call, empty until a value is set.
 */
object MixtwostreamLiveDataInit : () -> MutableLiveData<CommonParseModel<Any?>> {
    override fun invoke(): MutableLiveData<CommonParseModel<Any?>> {
        return MutableLiveData()
    }
}
