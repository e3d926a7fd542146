/*
 * Singleton factory returning a new, empty MutableLiveData of AuthInfoModel on each invoke() call.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.AuthInfoModel

internal object AuthInfoLiveDataInit : (() -> MutableLiveData<AuthInfoModel>) {
    override fun invoke() = MutableLiveData<AuthInfoModel>()
}
