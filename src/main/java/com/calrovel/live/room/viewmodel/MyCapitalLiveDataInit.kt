/*
 * Initializer for myCapitalLiveData; lazy calls it once per ViewModel, so repeated reads return
 * one shared holder.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.MyCapitalModel

/**
 * Every call yields a distinct, empty MutableLiveData; value is null until set.
 */
object MyCapitalLiveDataInit : () -> MutableLiveData<MyCapitalModel> {
    override fun invoke(): MutableLiveData<MyCapitalModel> {
        return MutableLiveData()
    }
}
