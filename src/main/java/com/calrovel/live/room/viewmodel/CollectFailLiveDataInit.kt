/*
 * Singleton factory giving a new, empty MutableLiveData<String> on every invoke() call.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

internal object CollectFailLiveDataInit : (() -> MutableLiveData<String>) {
    override fun invoke() = MutableLiveData<String>()
}
