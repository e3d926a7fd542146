/*
 * Singleton that sets up the ad SDK with the app's id, name and display options; the helpers then
 * reach that SDK through TTAdSdk.getAdManager.
 */
package com.quararen.readerAds

import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk

/** The ad SDK's setup, once for the app. */
class AdsManager private constructor() {
    fun initSDK(context: Context, appName: String, appId: String, useTextureView: Boolean, debug: Boolean, allowShowNotify: Boolean) {
        // Each argument goes straight into the SDK's config builder, unchanged.
        TTAdSdk.init(context, TTAdConfig.Builder().appId(appId).appName(appName).useTextureView(useTextureView)
            .debug(debug).allowShowNotify(allowShowNotify).build())
    }

    companion object {
        private val instance = AdsManager()

        @JvmStatic
        fun get() = instance
    }
}
