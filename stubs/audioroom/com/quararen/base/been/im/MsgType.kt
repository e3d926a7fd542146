// Stand-in for the voice-room module (not part of this app): the voice room's message actions.
package com.quararen.base.been.im

enum class MsgType(val value: Int) {
    DELETE_GROUP(1), INVITE_TO_MIC(2)
}

/** A message of the voice room with its action. */
class RoomMsgEvent(val action: Int)
