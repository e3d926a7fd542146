/*
 * Singleton factory; every invoke() returns a separate, valueless MutableLiveData for a
 * CommonParseModel<Any> result.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.common.CommonParseModel

internal object EndLinkMicLiveDataInit : (() -> MutableLiveData<CommonParseModel<Any>>) {
    override fun invoke() = MutableLiveData<CommonParseModel<Any>>()
}
