// Stands in for Tencent IM v2 (com.tencent.imsdk.v2): the groups' messages, kept in process, and the listeners they reach.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class V2TIMMessageManager {
    /** Listeners hear on the main thread, later, as on another device. */
    static void later(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
    private final Map<String, List<V2TIMMessage>> groupMessages = new HashMap<>();
    private final Map<V2TIMAdvancedMsgListener, String> listeners = new LinkedHashMap<>();

    /** The listener belongs to the user signed in when it is added; it hears the messages others send. */
    public synchronized void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.put(listener, V2TIMManager.getInstance().loginUser);
    }

    public synchronized void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    /** The group's last count messages, newest first (one page: lastMsg is not used). */
    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        List<V2TIMMessage> page = new ArrayList<>();
        synchronized (this) {
            List<V2TIMMessage> all = groupMessages.getOrDefault(groupID, new ArrayList<>());
            for (int i = all.size() - 1; i >= 0 && page.size() < count; i--) page.add(all.get(i));
        }
        callback.onSuccess(page);
    }

    V2TIMMessage add(V2TIMMessage msg) {
        List<V2TIMAdvancedMsgListener> others = new ArrayList<>();
        synchronized (this) {
            groupMessages.computeIfAbsent(msg.getGroupID(), k -> new ArrayList<>()).add(msg);
            for (Map.Entry<V2TIMAdvancedMsgListener, String> e : listeners.entrySet()) {
                if (!e.getValue().equals(msg.getSender())) others.add(e.getKey());
            }
        }
        for (V2TIMAdvancedMsgListener l : others) later(() -> l.onRecvNewMessage(msg));
        return msg;
    }
}
