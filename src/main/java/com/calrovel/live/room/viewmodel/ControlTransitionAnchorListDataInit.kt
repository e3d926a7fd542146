/*
 * Singleton factory producing a new MutableLiveData of AvatarLiveList per invoke(), initially
 * holding no value.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.AvatarLiveList

internal object ControlTransitionAnchorListDataInit : (() -> MutableLiveData<AvatarLiveList>) {
    override fun invoke() = MutableLiveData<AvatarLiveList>()
}
