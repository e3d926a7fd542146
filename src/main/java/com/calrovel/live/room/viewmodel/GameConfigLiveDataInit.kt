/*
 * Singleton function object whose invoke() builds a new, valueless MutableLiveData wrapping a
 * parsed result that itself nests a CommonListResult of RoomGameModel entries, so each caller gets
 * its own holder.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.RoomGameModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel

internal object GameConfigLiveDataInit :
    (() -> MutableLiveData<CommonParseModel<CommonListResult<RoomGameModel>>>) {
    override fun invoke() = MutableLiveData<CommonParseModel<CommonListResult<RoomGameModel>>>()
}
