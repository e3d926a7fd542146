/*
 * Fires a one-off switch request through the repository manager and hands the response's data to a
 * callback.
 */
package com.galmeto.base.utils

import android.annotation.SuppressLint
import com.calrovel.live.utils.ChannelUtil
import com.calrovel.live.utils.Utility
import com.galmeto.base.bean.SwitchModel
import com.galmeto.base.ext.appContext
import com.galmeto.base.service.StartReposity
import com.quararen.frame.mvvm.architecture.ReposityManager

/** Requests made outside a view model. */
object SimpleRequestUitls {
    /** Asks the switch at posi; callback gets it on the main thread, a failure is only printed. */
    @SuppressLint("CheckResult")
    fun switch(posi: String, appChannel: String?, callback: (SwitchModel) -> Unit) {
        // The same version code fills two arguments of switchs, and the channel is read from the
        // app context.
        val version = Utility.getVersionCode(appContext())
        ReposityManager.get().create(StartReposity::class.java)
            .switchs(posi, appChannel, version, version, ChannelUtil.getChannel(appContext()))
            .subscribe({ callback(it.data) }, { it.printStackTrace() })
    }
}
