/*
 * Supplies goddessListLiveData through lazy, which calls it only on first access, so later reads
 * return the same holder that observers registered on.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.GoddessListModel
import com.galmeto.base.bean.common.CommonParseModel

/**
 * Returns a new MutableLiveData on every call; its value is null until set.
 */
object GoddessListLiveDataInit :
    () -> MutableLiveData<CommonParseModel<GoddessListModel>> {
    override fun invoke(): MutableLiveData<CommonParseModel<GoddessListModel>> {
        return MutableLiveData()
    }
}
