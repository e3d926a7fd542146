/*
 * Singleton factory; each invoke() builds a separate, empty MutableLiveData for a
 * CommonParseModel<Any> result.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.common.CommonParseModel

internal object FollowLiveDataInit : (() -> MutableLiveData<CommonParseModel<Any>>) {
    override fun invoke() = MutableLiveData<CommonParseModel<Any>>()
}
