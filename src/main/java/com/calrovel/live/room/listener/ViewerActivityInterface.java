/*
 * Adds viewer-only link-mic controls to BaseRoomInterface's closing calls.
 */
package com.calrovel.live.room.listener;

/** The viewer's room screen. */
public interface ViewerActivityInterface extends BaseRoomInterface {
    void showCloseLinkMac();

    void hideCloseLinkMac();

    void startLinkMic();
}
