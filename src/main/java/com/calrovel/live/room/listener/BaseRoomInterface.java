/*
 * Called by the room fragment: closeRoom(true) after a kick, and closeRoomLogin with the message
 * after a ban or going offline.
 */
package com.calrovel.live.room.listener;

/** The screen hosting a room: closes it, or closes it and signs out with a message. */
public interface BaseRoomInterface {
    void closeRoom(boolean isFinish);

    void closeRoomLogin(String msg);
}
