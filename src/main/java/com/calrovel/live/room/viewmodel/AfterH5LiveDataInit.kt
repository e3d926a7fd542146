/*
 * Singleton function object whose every invoke() builds a new, empty MutableLiveData for a parsed
 * AftrtHtmlModel result, with no value set yet.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.AftrtHtmlModel
import com.galmeto.base.bean.common.CommonParseModel

internal object AfterH5LiveDataInit : (() -> MutableLiveData<CommonParseModel<AftrtHtmlModel>>) {
    override fun invoke() = MutableLiveData<CommonParseModel<AftrtHtmlModel>>()
}
