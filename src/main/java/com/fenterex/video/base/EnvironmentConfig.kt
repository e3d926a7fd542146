package com.fenterex.video.base

import com.galmeto.base.R
import com.galmeto.base.ext.appContext

/** The video app's ad settings: its name and the ad app id of the host config. */
object EnvironmentConfig {
    val TT_AD_NAME: String get() = appContext().getString(R.string.app_name)
    val TT_AD_APP_ID: String get() = com.galmeto.base.env.EnvironmentConfig.AD_APPID
}
