/*
 * A single shared instance passes a user id and signature to V2TIMManager's login and only logs
 * the outcome.
 */
package com.calrovel.live.activity.mgr;

import com.quararen.logger.LogUtil;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

/** Signs the app's user in to IM. */
public class TCLoginMgr {
    private static final TCLoginMgr instance = new TCLoginMgr();

    public static TCLoginMgr getInstance() {
        return instance;
    }

    /**
     * Returns at once and the result arrives later in the callback. Nothing is reported back to
     * the caller, so success or failure shows only in the IMLOG log.
     */
    public void imLogin(String uid, String sig) {
        V2TIMManager.getInstance().login(uid, sig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogUtil.log("IMLOG:  ").d("imLogin success " + uid);
            }

            @Override
            public void onError(int code, String desc) {
                LogUtil.log("IMLOG:  ").d("imLogin error " + code + " " + desc);
            }
        });
    }
}
