/*
 * A callback pair for a group join; both report the room id that was asked for.
 */
package com.galmeto.im.call;

/** The outcome of joining an IM group (a room's chat). */
public interface JoinGroupListener {
    void onJoinGroupError(int code, String msg, String chatRoomId);

    void onJoinGroupSuccess(String chatRoomId);
}
