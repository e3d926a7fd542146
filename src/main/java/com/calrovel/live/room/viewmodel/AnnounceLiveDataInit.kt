/*
 * Singleton factory: each invoke() returns a new MutableLiveData for a CommonListResult of
 * strings, holding no value until one is posted.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.common.CommonListResult

internal object AnnounceLiveDataInit : (() -> MutableLiveData<CommonListResult<String>>) {
    override fun invoke() = MutableLiveData<CommonListResult<String>>()
}
