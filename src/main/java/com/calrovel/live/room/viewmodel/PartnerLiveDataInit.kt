/*
 * Supplies partnerLiveData on first access; lazy then keeps it, so one holder serves the whole
 * ViewModel.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.common.CommonParseModel

/**
 * Each call makes a separate empty holder; value is null until set.
 */
object PartnerLiveDataInit : () -> MutableLiveData<CommonParseModel<Any?>> {
    override fun invoke(): MutableLiveData<CommonParseModel<Any?>> {
        return MutableLiveData()
    }
}
