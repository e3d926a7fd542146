/*
 * Callbacks that ImEngine keeps per group: custom messages arrive with their action type, raw JSON
 * and sender profile, and system messages arrive as text.
 */
package com.galmeto.im.call;

import com.tencent.imsdk.v2.V2TIMUserFullInfo;

/** Hears an IM group (a room or a big group): its members' custom messages and its system messages. */
public interface TCChatRoomListener {
    void onReceiveRoomGroupMsg(int type, String content, V2TIMUserFullInfo senderInfo, String roomId);

    void onReceiveRoomSystemMsg(String msg, String groupId);

    void onGroupDelete(String groupId, String senderId);
}
