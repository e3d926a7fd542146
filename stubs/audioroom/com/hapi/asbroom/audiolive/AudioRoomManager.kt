// Stand-in for the voice-room module (com.hapi.asbroom, not part of this app): no voice room is ever open.
package com.hapi.asbroom.audiolive

import com.hapi.asbroom.RoomStatus

object AudioRoomManager {
    val roomStatus: RoomStatus = RoomStatus.status_idle
}
