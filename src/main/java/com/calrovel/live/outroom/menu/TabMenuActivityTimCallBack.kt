/*
 * Receives the result of the IM login call: a failure is only logged, while success joins the IM
 * engine's big group and then the voice big group set in the environment config.
 */
package com.calrovel.live.outroom.menu

import com.quararen.base.helper.im.ImHelper
import com.quararen.logger.LogUtil
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.imengine.ImEngine
import com.tencent.imsdk.v2.V2TIMCallback

internal class TabMenuActivityTimCallBack : V2TIMCallback {

    override fun onError(code: Int, desc: String) {
        LogUtil.log("IMLOG:  ").d("onimLoginError responce")
    }

    override fun onSuccess() {
        LogUtil.log("IMLOG:  ").d("onimLoginSuccess responce")
        ImEngine.getInstance().joinBigGroup()
        ImHelper.instance.joinGroup(EnvironmentConfig.IMSDK_VOICE_BIGGROUDID)
    }
}
