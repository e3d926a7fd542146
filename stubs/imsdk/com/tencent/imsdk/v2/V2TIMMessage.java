// Stands in for Tencent IM v2 (com.tencent.imsdk.v2): a text or custom message of a group.
package com.tencent.imsdk.v2;

import java.util.UUID;

public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    final String msgID = UUID.randomUUID().toString();
    private final String sender, groupID;
    private final long timestamp = System.currentTimeMillis() / 1000;
    private V2TIMTextElem textElem;
    private V2TIMCustomElem customElem;

    V2TIMMessage(String sender, String groupID, String text) {
        this.sender = sender;
        this.groupID = groupID;
        this.textElem = new V2TIMTextElem(text);
    }

    V2TIMMessage(String sender, String groupID, byte[] data) {
        this.sender = sender;
        this.groupID = groupID;
        this.customElem = new V2TIMCustomElem(data);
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

    public int getElemType() {
        return customElem != null ? V2TIM_ELEM_TYPE_CUSTOM : V2TIM_ELEM_TYPE_TEXT;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    /** Sent by the user signed in now. */
    public boolean isSelf() {
        return sender.equals(V2TIMManager.getInstance().loginUser);
    }
}
