/*
 * Singleton factory that builds a new, empty MutableLiveData of LiveRoomViewModel.BuyGrabBean per
 * invoke().
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

internal object BuyGiftLiveDataInit : (()-> MutableLiveData<LiveRoomViewModel.BuyGrabBean>){
    override fun invoke() = MutableLiveData<LiveRoomViewModel.BuyGrabBean>()
}
