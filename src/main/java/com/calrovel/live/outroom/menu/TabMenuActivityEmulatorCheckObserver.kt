/*
 * Reacts to a Boolean LiveData by warning, in a CommonTipDialog with one confirm button, that the
 * app is running on an emulator.
 */
package com.calrovel.live.outroom.menu

import androidx.lifecycle.Observer
import com.galmeto.base.dialog.CommonTipDialog
import com.snail.antifake.jni.EmulatorDetectUtil

internal class TabMenuActivityEmulatorCheckObserver(val activity: TabMenuActivity) : Observer<Boolean> {
    override fun onChanged(b: Boolean?) {
        // The emulator warning shows only for a false value on an emulator. A null value throws
        // here.
        if (!b!! && EmulatorDetectUtil.isEmulator(activity)) {
            // The confirm button is handled by TabMenuActivityEmulatorTipListener, which is given
            // this observer.
            CommonTipDialog.newInstance("提示", "检测到您正在使用模拟器，请用手机登录", false, "确定")
                    .setDefaultListener(TabMenuActivityEmulatorTipListener(this))
                    .show(activity.supportFM)
        }
    }
}
