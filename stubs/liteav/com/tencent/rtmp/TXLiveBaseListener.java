// Stand-in for Tencent LiteAV (com.tencent.rtmp, a device/renderer SDK): hears the licence load.
package com.tencent.rtmp;

public abstract class TXLiveBaseListener {
    public void onLicenceLoaded(int result, String reason) {
    }
}
