/*
 * Holds the hosts and keys as static fields: init sets the defaults from resources, and
 * updateCahceConfig later overwrites them from a HostConfigModel. WebUrlConfig builds its page
 * addresses from STATIC, so init must run before those are read, or they start with an empty host.
 */
package com.galmeto.base.env

import android.app.Application
import com.galmeto.base.R
import com.galmeto.base.bean.config.HostConfigModel

/** Hosts the app talks to: the bootstrap host config (a setting in the app's resources) and the API and static hosts. */
object EnvironmentConfig {
    @JvmField
    var HOST_CONFIG: String? = null

    /** API host; the bootstrap host until the host config names another. */
    @JvmField
    var HOST: String = ""

    @JvmField
    var STATIC: String = ""

    @JvmField var AD_APPID = ""
    @JvmField var AD_SPLASH = ""
    @JvmField var AD_MESSAGE_LIVE_CHAT = ""
    @JvmField var AD_MESSAGE_LIVE_HOT = ""
    @JvmField var AD_MESSAGE_LIVE_NEWSTAR = ""
    @JvmField var AD_MESSAGE_LIVE_PK = ""
    @JvmField var AD_MESSAGE_LIVE_MOMENT = ""
    @JvmField var AD_BANNER_MINE = ""
    @JvmField var AD_BANNER_PUBLISH_MOMENT = ""
    @JvmField var IMSDK_BIGGROUDID = ""
    @JvmField var IMSDK_VOICE_BIGGROUDID = ""
    @JvmField var TX_LICENSEURL = ""
    @JvmField var TX_KEY = ""
    @JvmField var ZC_APPKEY = ""
    @JvmField var ZC_GROUPID = ""

    @JvmStatic
    fun init(application: Application) {
        HOST_CONFIG = application.getString(R.string.host_config)
        // Set only when empty, so a host already taken from updateCahceConfig is kept if init runs
        // later.
        if (HOST.isEmpty()) HOST = HOST_CONFIG!!
        // trimEnd removes every trailing slash, so a host ending in "/" gives a STATIC to which
        // "/h5/..." can be appended without a double slash.
        if (STATIC.isEmpty()) STATIC = HOST.trimEnd('/')
    }

    /** Takes the hosts and keys of the host config (kept for the app's run). */
    @JvmStatic
    fun updateCahceConfig(c: HostConfigModel) {
        HOST = c.host
        STATIC = c.staticHost.trimEnd('/')
        AD_APPID = c.adAppId; AD_SPLASH = c.adSplash
        AD_MESSAGE_LIVE_CHAT = c.adMessageLiveChat; AD_MESSAGE_LIVE_HOT = c.adMessageLiveHot
        AD_MESSAGE_LIVE_NEWSTAR = c.adMessageLiveNewstar; AD_MESSAGE_LIVE_PK = c.adMessageLivePk
        AD_MESSAGE_LIVE_MOMENT = c.adMessageLiveMoment
        AD_BANNER_MINE = c.adBannerMine; AD_BANNER_PUBLISH_MOMENT = c.adBannerPublishMoment
        IMSDK_BIGGROUDID = c.imBigGroupId; IMSDK_VOICE_BIGGROUDID = c.imVoiceBigGroupId
        TX_LICENSEURL = c.txLicenseUrl; TX_KEY = c.txKey
        ZC_APPKEY = c.zcAppKey; ZC_GROUPID = c.zcGroupId
    }
}
