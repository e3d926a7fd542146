/*
 * Lazy initializer for pollenTaskLiveData; it runs once per ViewModel on first access, and that
 * one holder is then returned to every caller.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.PollenTaskModel
import com.galmeto.base.bean.common.CommonParseModel

/**
 * Every call returns its own empty holder; value stays null until set.
 */
object PollenTaskLiveDataInit :
    () -> MutableLiveData<CommonParseModel<PollenTaskModel>> {
    override fun invoke(): MutableLiveData<CommonParseModel<PollenTaskModel>> {
        return MutableLiveData()
    }
}
