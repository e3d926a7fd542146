/*
 * Loads native express feed ads, renders each one, and reports each rendered view to handlerData
 * and each dislike choice to handleDislike with that ad's view. loadOneAdReSet stores its size,
 * callbacks and count in fields so that loadAd can repeat the same request. Because those fields
 * are lateinit, loadOneAdReSet must run once before loadAd, or the property access throws. Loaded
 * ads build up in adList; they are rendered again on a resume that comes at least 10 seconds after
 * the previous one, and are destroyed on destroy.
 */
package com.quararen.readerAds.news_feed

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quararen.readerAds.AdsHelper

/**
 * 信息流加载类
 */
@NBSInstrumented()
class NewsFeedHelper(
    var context: Context,
    lifecycle: Lifecycle,
    code: String,
    isDownLoadAppTip: Boolean = true,
    val handler: AdsHelper.OnLoadAdSimpleHandler? = null
) : AdsHelper(
    context,
    lifecycle, code, isDownLoadAppTip, handler
) {

    /**
     * Ads from every load are appended and removed only in onDestroy, so onResume re-renders all
     * ads still held.
     */
    private val adList by lazy { arrayListOf<TTNativeExpressAd>() }
    private var adCount = 1
    private val mTTAdNative by lazy { TTAdSdk.getAdManager().createAdNative(context) }
    /**
     * This field and the two callback fields below are set by loadOneAdReSet and read back by
     * loadAd.
     */
    private lateinit var sizeDp: Array<Float>
    private lateinit var handleDislike: (View) -> Unit
    private lateinit var handlerData: (View?) -> Unit
    /**
     * Set only by loadAd; loadOneAdReSet neither checks nor sets it.
     */
    private var isLoading = false
    /**
     * 每次Resume的时间
     */
    private var lastResumeTime: Long? = null

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        adList.forEach {
            it.destroy()
        }
        adList.clear()
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    override fun onResume() {
        // 距上次Resume超过10秒时重新渲染已加载的广告
        lastResumeTime?.let {
            // The first resume only records the time because lastResumeTime starts null. For
            // example, with a resume at 0ms and another at 12000ms, the gap of 12000 is at least
            // 10000, so ads re-render; a resume at 8000ms would skip it.
            if (System.currentTimeMillis() - it >= 10000) {
               // An exception from any render ends the loop and is discarded, so later ads in the
               // list are not rendered in that pass.
               runCatching {
                   adList.forEach {
                       it.render()
                   }
               }

            }
        }
        // Updated on every resume, whether or not re-rendering happened, so the gap is always
        // measured from the latest resume.
        lastResumeTime = System.currentTimeMillis()
    }

    /**
     * 创建广告位参数
     *
     * @param width 广告宽度
     * @param height 广告高度
     * @param adCount 广告位数量
     */
    fun createAdSlot(width: Float, height: Float, adCount: Int): AdSlot {
        return AdSlot.Builder()
            .setCodeId(adId)
            .setSupportDeepLink(true)
            .setExpressViewAcceptedSize(width, height)
            .setAdCount(adCount)
            .setAdLoadType(TTAdLoadType.PRELOAD)
            .build()
    }

    /**
     * 根据广告位加载广告
     *
     * @param sizeDp 宽高  [宽度，高度]
     * @param adCount 广告数
     */
    fun loadOneAdReSet(
        sizeDp: Array<Float>,
        activity: Activity,
        handlerData: (View?) -> Unit,
        handleDislike: (View) -> Unit,
        adCount: Int = 1
    ) {
        this.adCount = adCount
        this.sizeDp = sizeDp
        this.handlerData = handlerData
        this.handleDislike = handleDislike
        val width: Float = sizeDp.get(0)
        // A one-element array gives a height of 0f; an empty array throws at get(0).
        val height: Float = if (sizeDp.size > 1) sizeDp.get(1) else 0f
        val slot = createAdSlot(width, height, this.adCount)
        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadNativeExpressAd(slot, object : TTAdNative.NativeExpressAdListener {

            override fun onError(code: Int, message: String) {
                Log.e("NewsFeedHelper", "loadListAd failed - $code -$message")
                handler?.onLoadAdError()
                isLoading = false

            }


            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>) {
                // Success is reported before the empty check, so an empty result reports success
                // and then calls handlerData(null).
                handler?.onLoadAdSuccess()
                if (ads.isNullOrEmpty()) {
                    handlerData.invoke(null)
                    isLoading = false

                } else {
                    // Each returned ad gets its own listeners, and isLoading clears on the first
                    // render outcome from any of them.
                    for (ad in ads) {
                        ad.setExpressInteractionListener(object :
                            TTNativeExpressAd.ExpressAdInteractionListener {

                            override fun onAdClicked(p0: View?, p1: Int) {
                            }


                            override fun onAdShow(p0: View?, p1: Int) {
                            }


                            override fun onRenderFail(p0: View?, p1: String?, p2: Int) {
                                isLoading = false
                            }


                            override fun onRenderSuccess(view: View?, p1: Float, p2: Float) {
                                isLoading = false
                                Log.e("HAOPAI", "onRenderSuccess")
                                handlerData(view)
                            }
                        })
                        // Added before rendering, so onDestroy and onResume cover the ad even if
                        // its render never completes.
                        adList.add(ad)
                        ad.render()

                        //设置dislike回调
                        ad.setDislikeCallback(activity, object : TTAdDislike.DislikeInteractionCallback {

                            override fun onShow() {}


                            override fun onSelected(p0: Int, p1: String?, p2: Boolean) {
                                // Passes the express view of the ad this callback was registered
                                // on, captured from the loop variable.
                                handleDislike(ad.expressAdView)
                            }


                            override fun onCancel() {

                            }
                        })
                    }
                }
            }
        })
    }

    fun loadAd(
        activity: Activity
    ) {
        // Only this entry point guards against overlap; calling loadOneAdReSet directly bypasses
        // the guard.
        if (isLoading) return
        isLoading = true
        // Reuses the size, callbacks and ad count from the last loadOneAdReSet.
        loadOneAdReSet(sizeDp,activity,handlerData,handleDislike,adCount)
    }

}
