/*
 * Initializer for outRoomData, which getOutRoom fills with its answer; the holder is created only
 * when first read.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.common.CommonParseModel

/**
 * Returns a fresh holder every call; its value stays null until set.
 */
object OutRoomDataInit : () -> MutableLiveData<CommonParseModel<Any?>> {
    override fun invoke(): MutableLiveData<CommonParseModel<Any?>> {
        return MutableLiveData()
    }
}
