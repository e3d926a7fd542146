// Stands in for Tencent IM v2 (com.tencent.imsdk.v2): a text message of a group.
package com.tencent.imsdk.v2;

import java.util.UUID;

public class V2TIMMessage {
    final String msgID = UUID.randomUUID().toString();
    private final String sender, groupID;
    private final long timestamp = System.currentTimeMillis() / 1000;
    private final V2TIMTextElem textElem;

    V2TIMMessage(String sender, String groupID, String text) {
        this.sender = sender;
        this.groupID = groupID;
        this.textElem = new V2TIMTextElem(text);
    }

    public String getSender() {
        return sender;
    }

    public String getGroupID() {
        return groupID;
    }

    /** Seconds since the epoch. */
    public long getTimestamp() {
        return timestamp;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    /** Sent by the user signed in now. */
    public boolean isSelf() {
        return sender.equals(V2TIMManager.getInstance().loginUser);
    }
}
