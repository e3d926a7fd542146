// Stand-in for the voice-room module (not part of this app): an open voice room and its host.
package com.quararen.base.been;

import com.hapi.asbroom.RoomSession;

public class ChatRoomInfo implements RoomSession {
    public String room_id;
    public JoinChatBean joinChatBean;

    @Override
    public String getRoomId() {
        return room_id;
    }

    public static class JoinChatBean {
        public HostInfo host_info;
    }

    public static class HostInfo {
        public String icon;
        public String name;
        public int room_good_number;
    }
}
