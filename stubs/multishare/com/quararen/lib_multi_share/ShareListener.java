// Stand-in for the share SDK wrapper (not served): hears how a share ended.
package com.quararen.lib_multi_share;

import com.quararen.lib_multi_share.platform.wx.AuthUserInfo;

public class ShareListener {
    public void onSuccess() { }
    public void onError(String error) { }
    public void onCancel() { }
    public void onGetUserInfo(AuthUserInfo userInfo) { }
}
