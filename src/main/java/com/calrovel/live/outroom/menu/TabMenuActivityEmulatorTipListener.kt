/*
 * Handles the buttons of a tip dialog shown over the activity that the observer holds. The
 * positive button leaves for the login screen, while the negative button and dismissal fall
 * through to the base listener's defaults.
 */
package com.calrovel.live.outroom.menu

import android.content.Intent
import androidx.fragment.app.DialogFragment
import com.calrovel.live.outroom.login.LoginActivity
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment

internal class TabMenuActivityEmulatorTipListener(private val observer: TabMenuActivityEmulatorCheckObserver) : BaseDialogFragment.BaseDialogListener {

    /**
     * The negative button and dismiss keep the default behaviour, and the activity stays open.
     */
    override fun onDialogNegativeClick(dialog: DialogFragment, any: Any) {
        super.onDialogNegativeClick(dialog, any)
    }

    /**
     * The positive button opens the login screen and finishes this activity, so pressing back does
     * not return to it.
     */
    override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {
        // The intent is built from the activity's context, and finish runs after startActivity, so
        // the login screen is already queued when this activity closes.
        val intent = Intent(observer.activity.activityContext, LoginActivity::class.java)
        observer.activity.startActivity(intent)
        observer.activity.finish()
    }

    override fun onDismiss(dialog: DialogFragment, any: Any) {
        super.onDismiss(dialog, any)
    }
}
