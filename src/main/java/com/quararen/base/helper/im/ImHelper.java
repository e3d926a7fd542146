/*
 * A holder created by init and exposed through a static field, which joins IM groups without
 * reporting the outcome.
 */
package com.quararen.base.helper.im;

import android.app.Application;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

/** The voice rooms' IM: joins their big group once the user is signed in to IM. */
public class ImHelper {
    /**
     * Null until init runs.
     */
    public static ImHelper instance;

    public static void init(Application application) {
        instance = new ImHelper();
    }

    /** Joins the group. */
    public void joinGroup(String groupId) {
        // Both outcomes are ignored, so the caller learns nothing of the result.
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
