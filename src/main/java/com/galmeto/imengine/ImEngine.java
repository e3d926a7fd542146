package com.galmeto.imengine;

import com.galmeto.im.call.JoinGroupListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

/** The app's entry to the IM SDK. */
public class ImEngine {
    private static final ImEngine instance = new ImEngine();

    public static ImEngine a() {
        return instance;
    }

    public void joinGroup(final String chatRoomId, final JoinGroupListener listener) {
        V2TIMManager.getInstance().joinGroup(chatRoomId, "", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                listener.onJoinGroupSuccess(chatRoomId);
            }

            @Override
            public void onError(int code, String desc) {
                listener.onJoinGroupError(code, desc, chatRoomId);
            }
        });
    }
}
