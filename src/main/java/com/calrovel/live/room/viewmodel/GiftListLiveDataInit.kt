/*
 * Lazy initializer for LiveRoomViewModel.getGiftList; lazy runs it once per ViewModel, so each
 * ViewModel gets its own holder.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.GiftListModel

/**
 * Each call builds a new, empty holder whose value stays null until set.
 */
object GiftListLiveDataInit : () -> MutableLiveData<GiftListModel> {
    override fun invoke(): MutableLiveData<GiftListModel> {
        return MutableLiveData()
    }
}
