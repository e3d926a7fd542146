// Stand-in for the voice-room module (not part of this app): a join records the room asked for (joined) and opens nothing.
package com.quararen.base.helper

import android.content.Context

object RoomJoinOpt {
    val joined = mutableListOf<String>()

    @JvmStatic
    fun joinRoom(context: Context, roomId: String) {
        joined.add(roomId)
    }
}
