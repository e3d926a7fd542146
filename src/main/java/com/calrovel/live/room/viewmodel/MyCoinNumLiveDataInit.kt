/*
 * Lazy initializer behind myCoinNumLiveData, called once per ViewModel on that property's first
 * read.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.MyCoinNum

/**
 * Builds a fresh holder per call; nothing reaches observers until a value is set.
 */
object MyCoinNumLiveDataInit : () -> MutableLiveData<MyCoinNum> {
    override fun invoke(): MutableLiveData<MyCoinNum> {
        return MutableLiveData()
    }
}
