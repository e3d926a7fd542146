// Stand-in for the voice-room module (com.hapi.asbroom, not part of this app): hears a voice room's state changes.
package com.hapi.asbroom;

public interface RoomStatusMonitor {
    void onCloseRoom();

    void onMinimizeWindow();

    void onResumeFromMin(RoomSession roomSession);

    void onRoomSessionChange(RoomSession roomSession);
}
