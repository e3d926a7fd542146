/*
 * Listener for the live SDK's licence loading that only logs the result code and reason under the
 * tag onLicenceLoaded.
 */
package com.calrovel.live.outroom.menu

import com.quararen.logger.LogUtil
import com.tencent.rtmp.TXLiveBaseListener

internal class TabMenuActivityInitDiamond1 : TXLiveBaseListener() {
    override fun onLicenceLoaded(result: Int, reason: String?) {
        LogUtil.i("onLicenceLoaded","onLicenceLoaded: result:" + result + ", reason:" + reason)
    }
}
