/*
 * Singleton factory that builds a new, empty MutableLiveData of LiveRoomViewModel.BuyDanmaku per
 * invoke().
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

internal object BuyDanmakuLiveDataInit : (() -> MutableLiveData<LiveRoomViewModel.BuyDanmaku>) {
    override fun invoke() = MutableLiveData<LiveRoomViewModel.BuyDanmaku>()
}
