// Stand-in for the voice-room module (com.hapi.asbroom, not part of this app): an open voice room.
package com.hapi.asbroom;

public interface RoomSession {
    String getRoomId();
}
