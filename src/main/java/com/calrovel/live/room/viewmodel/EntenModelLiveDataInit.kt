/*
 * Singleton factory that returns a new, empty MutableLiveData of LiveRoomViewModel.EnterRoomWrap
 * per invoke().
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

internal object EntenModelLiveDataInit : (() -> MutableLiveData<LiveRoomViewModel.EnterRoomWrap>) {
    override fun invoke() = MutableLiveData<LiveRoomViewModel.EnterRoomWrap>()
}
