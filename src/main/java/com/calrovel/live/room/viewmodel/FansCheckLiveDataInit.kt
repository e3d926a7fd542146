/*
 * Singleton function object; every invoke() returns a distinct MutableLiveData for a parsed
 * FansCheckModel result that holds no value yet.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.FansCheckModel
import com.galmeto.base.bean.common.CommonParseModel

internal object FansCheckLiveDataInit : (() -> MutableLiveData<CommonParseModel<FansCheckModel>>) {
    override fun invoke() = MutableLiveData<CommonParseModel<FansCheckModel>>()
}
