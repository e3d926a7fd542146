/*
 * Defines three ways to show web content, each driven by a WebTransportModel: a dialog that pops
 * up from the bottom, a full-screen dialog, or a separate WebActivity. WebPageInject implements
 * it.
 */
package com.calrovel.live.utils

import android.content.Context

import com.calrovel.live.room.dialog.WebBottomFragmentDialog
import com.calrovel.live.room.dialog.WebFullFragmentDialog
import com.galmeto.base.bean.WebTransportModel

interface WebPageInterface {

    /**
     * 获取一个底部弹出的[WebView]的[DialogFragment]
     */
    fun getWebBottomFragmentDialog(webTransportModel: WebTransportModel): WebBottomFragmentDialog

    /**
     * 获取一个全屏的[WebView]的[DialogFragment]
     */
    fun getWebFullFragmentDialog(webTransportModel: WebTransportModel): WebFullFragmentDialog

    /**
     * 跳转[WebActivity]
     */
    fun jumpWebActivity(context: Context, webTransportModel: WebTransportModel)

}
