/*
 * Initializer for liveModelLiveData; lazy runs it on the first read, and every later read returns
 * that same holder.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.live.LiveModel

/**
 * Returns a separate MutableLiveData each time; its value is null until set.
 */
object LiveModelLiveDataInit : () -> MutableLiveData<CommonParseModel<LiveModel>> {
    override fun invoke(): MutableLiveData<CommonParseModel<LiveModel>> {
        return MutableLiveData()
    }
}
