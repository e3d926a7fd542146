// Stands in for Tencent IM v2 (com.tencent.imsdk.v2): one signed-in user at a time; groups are an in-process table; joining one always succeeds.
package com.tencent.imsdk.v2;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class V2TIMManager {
    private static final V2TIMManager instance = new V2TIMManager();
    private static final V2TIMMessageManager messageManager = new V2TIMMessageManager();
    private final Map<String, Set<String>> groupMembers = new HashMap<>();
    String loginUser = "";

    public static V2TIMManager getInstance() {
        return instance;
    }

    public static V2TIMMessageManager getMessageManager() {
        return messageManager;
    }

    /** Signs userID in (any sig is accepted) and reports success. */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        loginUser = userID;
        callback.onSuccess();
    }

    /** Adds the signed-in user to the group and reports success. */
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        synchronized (groupMembers) {
            groupMembers.computeIfAbsent(groupID, k -> new LinkedHashSet<>()).add(loginUser);
        }
        callback.onSuccess();
    }

    /** Keeps the signed-in user's text in the group, hands it to the other users' listeners and reports it sent. */
    public String sendGroupTextMessage(String text, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMMessage msg = messageManager.add(new V2TIMMessage(loginUser, groupID, text));
        if (callback != null) callback.onSuccess(msg);
        return msg.msgID;
    }
}
