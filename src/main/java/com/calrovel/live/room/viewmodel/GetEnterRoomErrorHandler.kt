/*
 * Failure path of LiveRoomViewModel.getEnterRoom. Unlike the object handlers, a new one is built
 * for each request and holds that request's listener and LiveModel, so the callback names the
 * right room.
 */
package com.calrovel.live.room.viewmodel

import com.galmeto.base.bean.live.LiveModel
import com.calrovel.live.room.fragment.BaseRoomLiveFragment

import io.reactivex.functions.Consumer

class GetEnterRoomErrorHandler(private val onViewerFragmentListener: BaseRoomLiveFragment.OnViewerFragmentListener?, private val liveModel: LiveModel) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        // Any error marks the anchor offline; a null listener skips only this call.
        onViewerFragmentListener?.isAnchorOnLine(liveModel, false)
        t.printStackTrace()
    }
}
