/*
 * Implements WebPageInterface as a singleton. The two dialog factories build a new dialog on each
 * call and attach the WebTransportModel as webModel. jumpWebActivity starts WebActivity with the
 * model in its extras.
 */
package com.calrovel.live.utils

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.calrovel.live.R
import com.calrovel.live.activity.WebActivity
import com.calrovel.live.room.dialog.WebBottomFragmentDialog
import com.calrovel.live.room.dialog.WebFullFragmentDialog
import com.galmeto.base.bean.WebTransportModel

object WebPageInject : WebPageInterface {
    override fun getWebBottomFragmentDialog(webTransportModel: WebTransportModel): WebBottomFragmentDialog {
        val bottomDialog = WebBottomFragmentDialog()
        // Only the bottom dialog gets a layout from this factory; the full-screen dialog below
        // gets none here.
        bottomDialog.setLayout(R.layout.dialog_fragment_liveroom_web)
        bottomDialog.webModel = webTransportModel
        return bottomDialog
    }

    override fun getWebFullFragmentDialog(webTransportModel: WebTransportModel): WebFullFragmentDialog {
        val fullDialog = WebFullFragmentDialog()
        fullDialog.webModel = webTransportModel
        return fullDialog
    }

    override fun jumpWebActivity(context: Context, webTransportModel: WebTransportModel) {
        val intent = Intent(context, WebActivity::class.java)
        val bundle = Bundle()
        // The model travels as a Serializable under the key "msgBanner", so the receiving side
        // must read that same key.
        bundle.putSerializable("msgBanner", webTransportModel)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }
}
