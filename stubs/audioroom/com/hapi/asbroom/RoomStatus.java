// Stand-in for the voice-room module (com.hapi.asbroom, not part of this app): a voice room's states.
package com.hapi.asbroom;

public enum RoomStatus {
    status_idle, status_min_window
}
