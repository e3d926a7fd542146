/*
 * Singleton factory; every invoke() returns a new, valueless MutableLiveData for an untyped
 * CommonParseModel<Any> result.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.common.CommonParseModel

internal object DestroyGroupLiveDataInit : (() -> MutableLiveData<CommonParseModel<Any>>) {
    override fun invoke() = MutableLiveData<CommonParseModel<Any>>()
}
