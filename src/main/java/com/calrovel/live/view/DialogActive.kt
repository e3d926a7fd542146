package com.calrovel.live.view

import android.app.Activity
import android.app.Dialog
import android.webkit.WebView
import com.calrovel.live.utils.SPreferencesTool
import com.calrovel.live.utils.TCUtils
import com.galmeto.base.bean.ActiveModel

/** The activity pop-up: shows the page of model at once and keeps today's date as the day it was shown. */
class DialogActive(activity: Activity, model: ActiveModel) : Dialog(activity) {
    init {
        setContentView(WebView(activity).apply { loadUrl(model.url) })
        show()
        SPreferencesTool.getInstance().putValue(activity, "showDialog", TCUtils.today())
    }
}
