// Stand-in for the voice-room module (com.hapi.asbroom, not part of this app): no voice room is ever open.
package com.hapi.asbroom.audiolive

import android.app.Application
import com.hapi.asbroom.RoomSession
import com.hapi.asbroom.RoomStatus
import com.hapi.asbroom.RoomStatusMonitor

object AudioRoomManager {
    val roomStatus: RoomStatus = RoomStatus.status_idle
    var roomSession: RoomSession? = null
    var micPosition = 0
    private val monitors = LinkedHashSet<RoomStatusMonitor>()

    /** The voice engine needs a device: nothing to set up here. */
    fun initUserAgora(application: Application, appId: String) {}

    fun addMonitor(monitor: RoomStatusMonitor) = monitors.add(monitor)

    fun removeMonitor(monitor: RoomStatusMonitor) = monitors.remove(monitor)

    /** Leaves the open room, if any, and tells the monitors. */
    fun closeRoom() {
        if (roomSession == null) return
        roomSession = null
        monitors.toList().forEach { it.onCloseRoom() }
    }
}
