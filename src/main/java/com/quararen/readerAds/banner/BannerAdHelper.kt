/*
 * Loads one express banner through the ad SDK and renders it; on a successful render it swaps the
 * banner into the container and reports success. Each load destroys the banner it replaces. Every
 * successful render schedules the reload callback on the main thread after intervalMs. Failures to
 * load, an empty answer and render failures all report onLoadAdError. On ON_DESTROY, pending
 * reloads are dropped and the current banner is destroyed.
 */
package com.quararen.readerAds.banner

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.quararen.readerAds.AdsHelper

/**
 * A banner ad shown in a container; once one shows, the reload callback runs after intervalMs,
 * unless the screen is destroyed first.
 */
class BannerAdHelper(
    private val context: Context,
    private val intervalMs: Int,
    lifecycle: Lifecycle,
    appKey: String,
    isDownLoadAppTip: Boolean,
    handler: OnLoadAdSimpleHandler?
) : AdsHelper(context, lifecycle, appKey, isDownLoadAppTip, handler) {

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Optional; with none set, the timer still fires but does nothing.
     */
    private var reload: (() -> Unit)? = null
    /**
     * The latest loaded banner, kept so that a newer load or onDestroy can release it.
     */
    private var shown: TTNativeExpressAd? = null

    /** Keeps the reload callback; it is not run now. */
    fun setOnReload(reload: () -> Unit) {
        this.reload = reload
    }

    /** Loads a banner widthDp wide with the given width/height ratio into container. */
    fun loadBanner(widthDp: Int, ratio: Double, container: ViewGroup, activity: Activity) {
        // The height comes from the ratio as Double division: widthDp 360 at ratio 6.4 gives 56.25
        // dp.
        val slot = AdSlot.Builder().setCodeId(adId).setExpressViewAcceptedSize(widthDp.toFloat(), (widthDp / ratio).toFloat())
            .setSupportDeepLink(true).setAdCount(1).build()
        TTAdSdk.getAdManager().createAdNative(context).loadBannerExpressAd(slot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String?) {
                loadHandler?.onLoadAdError()
            }

            override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                // A null or empty list counts as an error; the elvis chain yields Unit even when
                // loadHandler is null.
                val ad = ads?.firstOrNull() ?: return loadHandler?.onLoadAdError() ?: Unit
                // Destroys the banner being replaced before keeping the new one.
                shown?.destroy()
                shown = ad
                ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                    override fun onAdClicked(view: View?, type: Int) {}
                    override fun onAdShow(view: View?, type: Int) {}
                    override fun onRenderFail(view: View?, msg: String?, code: Int) {
                        loadHandler?.onLoadAdError()
                    }

                    override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                        // Clears the old banner's view so that only the new one shows.
                        container.removeAllViews()
                        container.addView(view)
                        loadHandler?.onLoadAdSuccess()
                        // The delay starts at render: with intervalMs 30000, the callback runs 30
                        // s after each banner appears, once per successful render.
                        mainHandler.postDelayed({ reload?.invoke() }, intervalMs.toLong())
                    }
                })
                // The listener is set before render so that it hears the outcome.
                ad.render()
            }
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // A null token removes every pending reload on this handler, so none fires after the
        // screen is gone.
        mainHandler.removeCallbacksAndMessages(null)
        shown?.destroy()
    }
}
