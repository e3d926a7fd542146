// Stand-in for the voice-room module (not part of this app): a heartbeat answer; user_status 2 = off the mic, 3 = room closed.
package com.quararen.base.been;

public class HeartBeatBean {
    private int user_status;

    public int getUser_status() {
        return user_status;
    }
}
