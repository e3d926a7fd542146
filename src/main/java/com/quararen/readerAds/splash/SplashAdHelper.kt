/*
 * Loads a splash ad for slot adId and passes timeoutMs to the SDK. When the ad loads, it keeps the
 * ad, shows its view in the container and then reports success; an error or a timeout reports
 * onLoadAdError instead. Clicks pass the SDK's type to onClickAd, and both skip and natural end
 * report onAdOver. showCacheAd re-shows the kept ad in the container given to the last loadAd.
 */
package com.quararen.readerAds.splash

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.quararen.readerAds.AdsHelper

/** The splash ad of slot codeId: shown in a container when it loads, kept for showCacheAd. */
class SplashAdHelper(private val context: Context, lifecycle: Lifecycle, codeId: String, handler: OnLoadAdSimpleHandler?) :
    AdsHelper(context, lifecycle, codeId, true, handler) {

    private var cached: TTSplashAd? = null
    private var container: FrameLayout? = null

    fun loadAd(timeoutMs: Int, container: FrameLayout) {
        // Stored before the request so that show finds it when the ad arrives; a later loadAd
        // replaces it.
        this.container = container
        val slot = AdSlot.Builder().setCodeId(adId).setSupportDeepLink(true).build()
        TTAdSdk.getAdManager().createAdNative(context).loadSplashAd(slot, object : TTAdNative.SplashAdListener {
            override fun onError(code: Int, message: String?) {
                loadHandler?.onLoadAdError()
            }

            override fun onTimeout() {
                loadHandler?.onLoadAdError()
            }

            override fun onSplashAdLoad(ad: TTSplashAd) {
                // Kept for showCacheAd; a later successful load replaces it.
                cached = ad
                ad.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
                    override fun onAdClicked(view: View?, type: Int) {
                        loadHandler?.onClickAd(type)
                    }

                    override fun onAdShow(view: View?, type: Int) {}

                    override fun onAdSkip() {
                        loadHandler?.onAdOver()
                    }

                    override fun onAdTimeOver() {
                        loadHandler?.onAdOver()
                    }
                })
                // Shown before success is reported, so the handler finds the view already in
                // place.
                show(ad)
                loadHandler?.onLoadAdSuccess()
            }
        }, timeoutMs)
    }

    /** Shows the loaded ad again; without one the ad is over at once. */
    fun showCacheAd() {
        cached?.let { show(it) } ?: loadHandler?.onAdOver()
    }

    private fun show(ad: TTSplashAd) {
        container?.removeAllViews()
        // Clearing first keeps a single splash view and also detaches the same view when
        // showCacheAd re-shows it, since a view cannot be added while it still has a parent.
        container?.addView(ad.splashView)
    }
}
