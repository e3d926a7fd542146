/*
 * Handles the two buttons of a confirmation dialog: OK re-runs the IM login for a logged-in user,
 * while Cancel, or OK without a login, logs the app out.
 */
package com.calrovel.live.outroom.menu

import com.calrovel.live.activity.mgr.TCLoginMgr
import com.calrovel.live.application.App
import com.galmeto.base.dialog.CommDialog
import com.galmeto.base.helper.UserInfoManager

internal class TabMenuActivityExitCallback : CommDialog.Callback {
    override fun onOK() {
        if (UserInfoManager.hasLogin()) {
            TCLoginMgr.getInstance().imLogin(UserInfoManager.userIdtoString, UserInfoManager.loginInfo!!.sig)
        } else {
            App.getInstance().onAPPLogOut(true)
        }
    }

    override fun onCancel() {
        App.getInstance().onAPPLogOut(true)
    }
}
