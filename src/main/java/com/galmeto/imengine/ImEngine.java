/*
 * A process-wide singleton over the IM SDK that signs in, joins and quits groups, and sends and
 * routes room messages. Each group id maps to at most one room listener. Two SDK listeners
 * installed by addRoomListener look up that map, so incoming custom messages and system
 * notifications reach only groups that still have an entry. Login results fan out on the main
 * thread to every registered login callback. Outgoing room messages are objects serialized to JSON
 * and sent as UTF-8 group custom data.
 */
package com.galmeto.imengine;

import android.os.Handler;
import android.os.Looper;

import com.calrovel.live.model.ChatLineModel;
import com.calrovel.live.outroom.menu.SdkConfig;
import com.galmeto.base.RoomInfoModel;
import com.galmeto.base.bean.NewEnterModel;
import com.galmeto.base.env.EnvironmentConfig;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.utils.JsonUtil;
import com.galmeto.im.UserinfoProvider;
import com.galmeto.im.call.JoinGroupListener;
import com.galmeto.im.call.QuitGroupListener;
import com.galmeto.im.call.TCChatRoomListener;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's entry to the IM SDK. A room message is a group custom message whose data is a JSON
 * object with its action in "userAction"; a group's system message is a group system notification.
 */
public class ImEngine {
    private static final ImEngine instance = new ImEngine();
    /**
     * Group id to listener; a second addRoomListener for the same group replaces the first.
     */
    private final Map<String, TCChatRoomListener> roomListeners = new HashMap<>();
    /**
     * Filled by registerLoginCallback; every login's outcome goes to all of them.
     */
    private final List<V2TIMCallback> loginCallbacks = new ArrayList<>();
    /**
     * A shared no-op callback for big-group joins and quits whose outcome is not reported.
     */
    private final V2TIMCallback ignored = new V2TIMCallback() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(int code, String desc) {
        }
    };

    private final V2TIMAdvancedMsgListener roomMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(final V2TIMMessage msg) {
            // Messages of groups with no listener are dropped here, as are messages that are not
            // custom.
            final TCChatRoomListener listener = roomListeners.get(msg.getGroupID());
            if (listener == null || msg.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) return;
            // Decoded as UTF-8, matching how send encodes the data.
            final String content = new String(msg.getCustomElem().getData(), StandardCharsets.UTF_8);
            final int type;
            try {
                // Data that is not a JSON object, or has no userAction convertible to int, is
                // dropped silently.
                type = new JSONObject(content).getInt("userAction");
            } catch (JSONException e) {
                return;
            }
            // The sender's profile is fetched first, so the listener hears the message only after
            // that lookup returns and never if it fails.
            V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(msg.getSender()), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                @Override
                public void onSuccess(List<V2TIMUserFullInfo> infos) {
                    listener.onReceiveRoomGroupMsg(type, content, infos.get(0), msg.getGroupID());
                }

                @Override
                public void onError(int code, String desc) {
                }
            });
        }
    };

    private final V2TIMGroupListener roomSystemListener = new V2TIMGroupListener() {
        @Override
        public void onReceiveRESTCustomData(String groupID, byte[] customData) {
            TCChatRoomListener listener = roomListeners.get(groupID);
            if (listener != null) listener.onReceiveRoomSystemMsg(new String(customData, StandardCharsets.UTF_8), groupID);
        }
    };

    public static ImEngine getInstance() {
        return instance;
    }

    /** Signs the user in to IM; the login callbacks hear how it went, on the main thread. */
    public void login(SdkConfig config, UserinfoProvider user) {
        // Results are posted to the main looper, so login callbacks always run there whatever
        // thread the SDK used.
        Handler main = new Handler(Looper.getMainLooper());
        V2TIMManager.getInstance().login(user.getUid(), user.getSign(), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                main.post(() -> {
                    // Iterates a copy, so a callback may add or remove callbacks while being
                    // notified.
                    for (V2TIMCallback c : new ArrayList<>(loginCallbacks)) c.onSuccess();
                });
            }

            @Override
            public void onError(int code, String desc) {
                main.post(() -> {
                    for (V2TIMCallback c : new ArrayList<>(loginCallbacks)) c.onError(code, desc);
                });
            }
        });
    }

    /** Adds (add) or removes a callback of the IM login. */
    public void registerLoginCallback(V2TIMCallback callback, boolean add) {
        // Adding the same callback twice makes it hear each result twice; removing drops one
        // occurrence.
        if (add) loginCallbacks.add(callback);
        else loginCallbacks.remove(callback);
    }

    /** Joins the app's big group, whose system messages reach its listener. */
    public void joinBigGroup() {
        // Joining alone does not deliver anything: the big group's messages reach the app only if
        // addRoomListener was given its id.
        V2TIMManager.getInstance().joinGroup(EnvironmentConfig.IMSDK_BIGGROUDID, "", ignored);
    }

    /** Quits the app's big group. */
    public void quitBigGroup() {
        V2TIMManager.getInstance().quitGroup(EnvironmentConfig.IMSDK_BIGGROUDID, ignored);
    }

    /** Stops hearing the app's big group. */
    public void removeBigGroupListener() {
        // Only the map entry goes; the SDK listeners stay installed and simply find no entry.
        roomListeners.remove(EnvironmentConfig.IMSDK_BIGGROUDID);
    }

    /**
     * Unlike login, the outcome is passed on directly, without posting to the main thread.
     */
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

    /** The group's messages go to listener (for the user signed in now). */
    public void addRoomListener(String groupId, TCChatRoomListener listener) {
        // Replaces any listener already held for this group.
        roomListeners.put(groupId, listener);
        // The same two SDK listener objects are handed over on every call, whatever the group.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(roomMsgListener);
        V2TIMManager.getInstance().addGroupListener(roomSystemListener);
    }

    public void quitGroup(final String groupId, final QuitGroupListener listener) {
        V2TIMManager.getInstance().quitGroup(groupId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                listener.onQuitGroupSuccess(groupId);
            }

            @Override
            public void onError(int code, String desc) {
                listener.onQuitGroupError(groupId, code, desc);
            }
        });
    }

    /** Stops hearing the group. */
    public void removeRoomListener(String groupId) {
        // Leaves the SDK listeners in place; this group's messages are then dropped by the map
        // lookup.
        roomListeners.remove(groupId);
    }

    /** Tells the room the user came in (action 261), with the fans medal when the user has one. */
    public void sendEnterRoom(String chatRoomId, NewEnterModel enterModel, RoomInfoModel roomInfoModel, V2TIMValueCallback<V2TIMMessage> callback) {
        send(chatRoomId, new ChatLineModel().setEnterRoomMedel(enterModel.getFans().getFans_level() > 0, enterModel, roomInfoModel), callback);
    }

    /** Tells the room the user left (action 262). */
    public void sendLeaveRoom(String chatRoomId, V2TIMValueCallback<V2TIMMessage> callback) {
        ChatLineModel line = new ChatLineModel();
        // Only the action and the sender id are set, on an otherwise blank line.
        line.userAction = 262;
        line.userId = UserInfoManager.INSTANCE.getUserIdtoString();
        send(chatRoomId, line, callback);
    }

    /** Tells the room a VIP came in (action 268), for its entry animation. */
    public void sendVipEnter(String chatRoomId, V2TIMValueCallback<V2TIMMessage> callback) {
        send(chatRoomId, new ChatLineModel().setVVipModel(), callback);
    }

    /** Sends body (a room message with its "userAction") to the group. */
    public void send(String groupId, Object body, V2TIMValueCallback<V2TIMMessage> callback) {
        // JsonUtil serializes the body and the bytes go as UTF-8, which roomMsgListener decodes
        // the same way on arrival; the callback hears the sent message or the error.
        V2TIMManager.getInstance().sendGroupCustomMessage(JsonUtil.getInstance().toJson(body).getBytes(StandardCharsets.UTF_8), groupId, 0, callback);
    }
}
