/*
 * Closes the shared LoadingDialog each time it runs.
 */
package com.calrovel.live.outroom.menu

import com.galmeto.base.widget.LoadingDialog

 /**
  * This singleton holds no state, so the same instance can be posted many times.
  */
 object TabMenuActivityCancelLoadingRunnable : Runnable {
    override fun run() {
        // Acts on LoadingDialog's single instance, so it closes whatever that instance is showing.
        LoadingDialog.getInstance().cancelLoadingDialog()
    }
}
