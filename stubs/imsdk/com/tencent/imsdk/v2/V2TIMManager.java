// Stands in for Tencent IM v2 (com.tencent.imsdk.v2): groups are an in-process table; joining one always succeeds.
package com.tencent.imsdk.v2;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class V2TIMManager {
    private static final V2TIMManager instance = new V2TIMManager();
    private final Map<String, Set<String>> groupMembers = new HashMap<>();
    private String loginUser = "";

    public static V2TIMManager getInstance() {
        return instance;
    }

    /** Adds the signed-in user to the group and reports success. */
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        synchronized (groupMembers) {
            groupMembers.computeIfAbsent(groupID, k -> new LinkedHashSet<>()).add(loginUser);
        }
        callback.onSuccess();
    }
}
