/*
 * Lazy initializer for linkMicSureToMixLiveData, which receives only the answer's code from
 * linkMicSureToMix.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

/**
 * Each call makes a new empty holder; reading it before any set gives null.
 */
object LinkMicSureToMixLiveDataInit : () -> MutableLiveData<Int> {
    override fun invoke(): MutableLiveData<Int> {
        return MutableLiveData()
    }
}
