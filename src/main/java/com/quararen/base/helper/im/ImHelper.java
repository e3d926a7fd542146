package com.quararen.base.helper.im;

import android.app.Application;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

/** The voice rooms' IM: joins their big group once the user is signed in to IM. */
public class ImHelper {
    public static ImHelper a_4;

    public static void a(Application application) {
        a_4 = new ImHelper();
    }

    /** Joins the group. */
    public void a(String groupId) {
        V2TIMManager.getInstance().joinGroup(groupId, "", new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }
}
