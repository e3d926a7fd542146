/*
 * Singleton function object; every invoke() creates a fresh, valueless MutableLiveData meant to
 * carry a parsed AssistantModel result, so callers never share one instance.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.AssistantModel
import com.galmeto.base.bean.common.CommonParseModel

internal object AssistantLiveDataInit : (() -> MutableLiveData<CommonParseModel<AssistantModel>>) {
    override fun invoke() = MutableLiveData<CommonParseModel<AssistantModel>>()
}
