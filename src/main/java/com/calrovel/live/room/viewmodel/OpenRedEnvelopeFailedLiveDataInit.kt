/*
 * Supplies openRedEnvelopeFailedLiveData, a holder of plain strings, on the property's first read.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

/**
 * New empty holder per call; reading it before anything is set gives null.
 */
object OpenRedEnvelopeFailedLiveDataInit : () -> MutableLiveData<String>{
    override fun invoke(): MutableLiveData<String> {
        return MutableLiveData()
    }
}
