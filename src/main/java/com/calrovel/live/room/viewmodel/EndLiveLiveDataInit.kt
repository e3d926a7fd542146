/*
 * Singleton factory that returns a new, empty MutableLiveData of EndLiveModel on each invoke().
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.EndLiveModel

internal object EndLiveLiveDataInit : (() -> MutableLiveData<EndLiveModel>) {
    override fun invoke() = MutableLiveData<EndLiveModel>()
}
