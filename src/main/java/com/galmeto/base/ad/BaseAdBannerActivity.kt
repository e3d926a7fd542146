/*
 * An activity base that shows a banner ad. onActivityCreateEnd binds the views, loads the banner
 * only when ConstantCacha.isAdShowTotal is set, and hides the ad area when vClose is tapped. The
 * helper is built lazily on the first load. A successful load reveals the close button, and the
 * helper's reload callback loads again.
 */
package com.galmeto.base.ad

import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.CallSuper
import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.readerAds.AdsHelper
import com.quararen.readerAds.banner.BannerAdHelper
import com.quararen.ut.ScreenUtil
import com.quararen.ut.ViewUtil
import com.galmeto.base.BaseActivity
import com.galmeto.base.R
import com.galmeto.base.env.ConstantCacha
import kotlinx.coroutines.launch

abstract class BaseAdBannerActivity<T : BaseViewModel>() : BaseActivity<T>() {

    private lateinit var vClose:View

    private lateinit var bannerContainer: CardView

    private lateinit var rlAd: RelativeLayout


    /**
     * 广告
     */
    private val mBannerAdHelper: BannerAdHelper by lazy {
        BannerAdHelper(
            this,
            30000,
            lifecycle,
            getAppKey(),
            false,
            object : AdsHelper.OnLoadAdSimpleHandler {
                override fun onLoadAdSuccess() {
                    // The close button stays in its layout state until an ad actually loads.
                    vClose.visibility = View.VISIBLE
                }

                override fun onLoadAdError() {}

            }).apply {
            setOnReload {
                loadBannerAd()
            }
        }
    }

    abstract fun getAppKey(): String

    /**
     * 绑定View
     */
    private fun bindViewById(){
        // This must run before loadBannerAd or the click listener touches these lateinit fields,
        // or they throw.
        vClose = findViewById(R.id.vClose)!!
        bannerContainer = findViewById(R.id.bannerContainer)!!
        rlAd = findViewById(R.id.rlAd)!!
    }

    /**
     * 加载广告
     */
    fun loadBannerAd() {
        lifecycleScope.launch {
            // The screen width in dp minus 30. For example, 1080 px at density 3 gives 360 dp, so
            // the width is 330.
            val w = ViewUtil.px2dp(ScreenUtil.getScreenWidth()) - 30
            mBannerAdHelper.loadBanner(
                w,
                2.0,
                bannerContainer,
                activityContext
            )
        }
    }

    @CallSuper
    override fun onActivityCreateEnd() {
        super.onActivityCreateEnd()
        // Binding comes first because both the load and the listener below need the bound views.
        bindViewById()
        if (ConstantCacha.isAdShowTotal) {
            loadBannerAd()
        }
        vClose.setOnClickListener {
            rlAd.visibility = View.GONE
        }
    }
}
