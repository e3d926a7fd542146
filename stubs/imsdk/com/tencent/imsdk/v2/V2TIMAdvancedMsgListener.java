// Stands in for Tencent IM v2 (com.tencent.imsdk.v2): hears new messages.
package com.tencent.imsdk.v2;

public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }
}
