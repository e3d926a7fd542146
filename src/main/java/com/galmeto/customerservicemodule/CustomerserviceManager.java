/*
 * A single shared instance that forwards setup and chat opening to the Sobot SDK. It keeps no
 * state of its own, so each call goes straight to SobotApi with the arguments it was given.
 */
package com.galmeto.customerservicemodule;

import android.content.Context;

import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;

/** The customer-service entry over Sobot. */
public class CustomerserviceManager {
    private static final CustomerserviceManager INSTANCE = new CustomerserviceManager();

    public static CustomerserviceManager instance() {
        return INSTANCE;
    }

    /** Sets Sobot up with the app's key and service group. */
    public void init(Context context, String appKey, String groupId) {
        SobotApi.initSobotSDK(context, appKey, groupId);
    }

    /** Opens the service chat for the user info describes. */
    public void start(Context context, Information info) {
        SobotApi.startSobotChat(context, info);
    }
}
