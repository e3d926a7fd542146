// Stands in for Tencent IM v2 (com.tencent.imsdk.v2): one signed-in user at a time; groups are an in-process table; joining or quitting one always succeeds.
package com.tencent.imsdk.v2;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class V2TIMManager {
    private static final V2TIMManager instance = new V2TIMManager();
    private static final V2TIMMessageManager messageManager = new V2TIMMessageManager();
    private final Map<String, Set<String>> groupMembers = new HashMap<>();
    private final Set<V2TIMGroupListener> groupListeners = new LinkedHashSet<>();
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

    /** Takes the signed-in user out of the group and reports success. */
    public void quitGroup(String groupID, V2TIMCallback callback) {
        synchronized (groupMembers) {
            Set<String> members = groupMembers.get(groupID);
            if (members != null) members.remove(loginUser);
        }
        callback.onSuccess();
    }

    /** Like sendGroupTextMessage, for custom data. */
    public String sendGroupCustomMessage(byte[] customData, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMMessage msg = messageManager.add(new V2TIMMessage(loginUser, groupID, customData));
        if (callback != null) callback.onSuccess(msg);
        return msg.msgID;
    }

    /** Answers a profile holding each user's id. */
    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        List<V2TIMUserFullInfo> infos = new ArrayList<>();
        for (String id : userIDList) infos.add(new V2TIMUserFullInfo(id));
        callback.onSuccess(infos);
    }

    public synchronized void addGroupListener(V2TIMGroupListener listener) {
        groupListeners.add(listener);
    }

    /** What the IM server's group system notification (its REST call, sent by the backend) does: hands content to the group listeners. */
    public void sendGroupSystemNotification(String groupID, String content) {
        List<V2TIMGroupListener> all;
        synchronized (this) {
            all = new ArrayList<>(groupListeners);
        }
        for (V2TIMGroupListener l : all) V2TIMMessageManager.later(() -> l.onReceiveRESTCustomData(groupID, content.getBytes(StandardCharsets.UTF_8)));
    }
}
