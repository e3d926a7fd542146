/*
 * Singleton factory, same shape as a plain EnterRoomWrap holder: each invoke() yields a separate,
 * empty MutableLiveData.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

internal object EntenModelRedBagLiveDataInit :
    (() -> MutableLiveData<LiveRoomViewModel.EnterRoomWrap>) {
    override fun invoke() = MutableLiveData<LiveRoomViewModel.EnterRoomWrap>()
}
