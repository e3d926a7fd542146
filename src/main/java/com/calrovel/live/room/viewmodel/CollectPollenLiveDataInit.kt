/*
 * Singleton function object; each invoke() constructs a distinct MutableLiveData for a parsed
 * CollectPollenModel result, which stays valueless until something sets it.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.CollectPollenModel
import com.galmeto.base.bean.common.CommonParseModel

internal object CollectPollenLiveDataInit : (()-> MutableLiveData<CommonParseModel<CollectPollenModel>>) {
    override fun invoke() = MutableLiveData<CommonParseModel<CollectPollenModel>>()
}
