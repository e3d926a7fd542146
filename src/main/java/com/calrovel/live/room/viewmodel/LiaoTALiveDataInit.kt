/*
 * Lazy initializer for liaoTALiveData; the Any? type means observers get a parsed envelope whose
 * body has no fixed type.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.common.CommonParseModel

/**
 * Fresh, empty holder per call; observers receive nothing until a value is set.
 */
object LiaoTALiveDataInit : () -> MutableLiveData<CommonParseModel<Any?>> {
    override fun invoke(): MutableLiveData<CommonParseModel<Any?>> {
        return MutableLiveData()
    }
}
