/*
 * Reacts to each heartbeat by the user's status, changing only the shared AudioRoomManager state,
 * and keeps nothing between calls.
 */
package com.calrovel.live.outroom.menu

import androidx.lifecycle.Observer
import com.hapi.asbroom.audiolive.AudioRoomManager
import com.quararen.base.been.HeartBeatBean

 object TabMenuActivityHeartBeatObserver : Observer<HeartBeatBean> {
    /**
     * The bean is asserted non-null, so a null heartbeat throws NullPointerException before any
     * status is read.
     */
    override fun onChanged(bean: HeartBeatBean?) {
        // Status 2 resets the mic position to 0 if it is not already 0. Status 3 closes the room.
        // Other statuses are ignored.
        when (bean!!.getUser_status()) {
            2 -> if (AudioRoomManager.micPosition != 0) {
                AudioRoomManager.micPosition = 0
            }
            3 -> AudioRoomManager.closeRoom()
        }
    }
}
