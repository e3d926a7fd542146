/*
 * Supplies pkRequestFailedLiveData, a holder of plain strings, when that property is first read.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

/**
 * Returns a new, empty holder each call; its value is null until set.
 */
object PkRequestFailedLiveDataInit : () -> MutableLiveData<String> {
    override fun invoke(): MutableLiveData<String> {
        return MutableLiveData()

    }
}
