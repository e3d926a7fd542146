package com.galmeto.base.env

import android.app.Application
import com.galmeto.base.R

/** Hosts the app talks to: the bootstrap host config (a setting in the app's resources) and the API and static hosts. */
object EnvironmentConfig {
    @JvmField
    var HOST_CONFIG: String? = null

    /** API host; the bootstrap host until the host config names another. */
    @JvmField
    var HOST: String = ""

    @JvmField
    var STATIC: String = ""

    @JvmStatic
    fun init(application: Application) {
        HOST_CONFIG = application.getString(R.string.host_config)
        if (HOST.isEmpty()) HOST = HOST_CONFIG!!
        if (STATIC.isEmpty()) STATIC = HOST.trimEnd('/')
    }
}
