/*
 * Shows an update dialog only when the model's version code is above the installed one.
 */
package com.galmeto.update

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.calrovel.live.R
import com.calrovel.live.utils.Utility

/** Offers the server's newer version: "update now" opens its address; a forced update can't be put off. */
class UpdateHelper {
    fun startCheck(activity: Activity, model: UpDataModel?, listener: DialogInterface.OnDismissListener?) {
        // A null model, or an equal or lower version, shows nothing and never calls the dismiss
        // listener.
        if (model == null || model.version_code <= Utility.getVersionCode(activity)) return
        val builder = AlertDialog.Builder(activity).setTitle(model.version_name).setMessage(model.content)
            .setCancelable(model.is_force != 1).setOnDismissListener(listener)
            .setPositiveButton(R.string.menu_update_now) { _, _ ->
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(model.url)))
            }
        // With is_force 1 the dialog cannot be cancelled by back or an outside touch and has no
        // later button, so only the update button remains.
        if (model.is_force != 1) builder.setNegativeButton(R.string.menu_update_later, null)
        builder.show()
    }
}
