// Stands in for Tencent IM v2 (com.tencent.imsdk.v2): hears the groups' system notifications.
package com.tencent.imsdk.v2;

public abstract class V2TIMGroupListener {
    public void onReceiveRESTCustomData(String groupID, byte[] customData) {
    }
}
