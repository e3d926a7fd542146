/*
 * Singleton factory giving a new, valueless MutableLiveData<String> on each invoke().
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

internal object ErrorInfoLiveDataInit : (() -> MutableLiveData<String>) {
    override fun invoke() = MutableLiveData<String>()
}
