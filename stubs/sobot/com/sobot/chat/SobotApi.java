// Stand-in for the Sobot customer-service SDK (com.sobot.chat, not served): records each chat started, opens nothing.
package com.sobot.chat;

import android.content.Context;

import com.sobot.chat.api.model.Information;

import java.util.ArrayList;
import java.util.List;

public class SobotApi {
    /** The Information of each chat started, in order. */
    public static final List<Information> started = new ArrayList<>();

    /** The SDK's setup with the app's key: nothing to set up here. */
    public static void initSobotSDK(Context context, String appkey, String partnerid) {
    }

    public static void startSobotChat(Context context, Information info) {
        started.add(info);
    }
}
