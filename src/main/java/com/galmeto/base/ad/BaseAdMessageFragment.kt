/*
 * Loads native feed ads through NewsFeedHelper and inserts them into a subclass's multi-type
 * adapter at fixed gaps. loadAd checks the global ad switch, then loadNewsAd clears the per-load
 * state and asks the helper for adCount views. With one ad, the same view is inserted at every gap
 * slot. The first row holding it is removed when the helper's second callback passes it back. With
 * several ads, only the first view fills the slots, and each later view is kept in adList and
 * reported through onAdComeIn.
 */
package com.galmeto.base.ad

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.readerAds.news_feed.NewsFeedHelper
import com.quararen.ut.ScreenUtil
import com.quararen.ut.ViewUtil
import com.galmeto.base.BaseFragment
import com.galmeto.base.env.ConstantCacha

abstract class BaseAdMessageFragment<VM : BaseViewModel?, T : BaseAdModel, A : BaseAdAdapter<T, BaseViewHolder>> : BaseFragment<VM>() {
    private var adIndexInList = 0 //广告在列表中的位置
    private var isAdAdded = false //广告是否已经被添加
    /**
     * Holds every view received in the multi-ad path, in arrival order. The single-ad path never
     * adds to it.
     */
    var adList = ArrayList<View>()
    /**
     * Created on first use, so the fragment must be attached by then. The helper is given this
     * fragment's lifecycle.
     */
    private val mNewsFeedHelper by lazy { NewsFeedHelper(requireContext(), lifecycle, adKey, true, null) }
    abstract  var adKey:String
    abstract val screenDivAdWidth: Float
    abstract val adJoinIndex: Int
    abstract val gapSize: Int
    abstract fun getAdBean(beanType: Int, adView: Any): T
    abstract var adapter: A
    open val adCount = 1
    private fun loadNewsAd() {
        resetCache()
        // Ad width in dp: with a 360dp-wide screen and screenDivAdWidth 1 it is 340. Height is
        // passed as 0.
        mNewsFeedHelper.loadOneAdReSet(arrayOf(ViewUtil.px2dp(ScreenUtil.getScreenWidth()) / screenDivAdWidth - 20, 0f), requireActivity(),
                 {
                    //收到广告视图后按间隔插入列表
                    it?.run {
                        if (adCount == 1) {
                            if (adapter.data.size >= adJoinIndex) {
                                var i = 0
                                val size = adapter.data.size
                                while (i < size) {
                                    // With adJoinIndex 2 and gapSize 5 the slots are 2, 7, 12 and
                                    // so on. Size is read before any insert, so later indexes
                                    // refer to the shifted list. gapSize must not be zero.
                                    if ((i - adJoinIndex) % gapSize == 0) {
                                        if (adapter.data[i].itemType != 1) {
                                            adapter.addData(i, getAdBean(1, this))
                                        }
                                    }
                                    i++
                                }
                            }
                        } else {
                            adList.add(this)
                            // Only the first view of a load fills the slots. The flag stays set
                            // until resetCache runs.
                            if (!isAdAdded) {
                                if (adapter.data.size >= adJoinIndex) {
                                    var i = 0
                                    val size = adapter.data.size
                                    while (i < size) {
                                        if ((i - adJoinIndex) % gapSize == 0) {
                                            if (adapter.data[i].itemType != 1) {
                                                adapter.addData(i, getAdBean(1, this))
                                            }
                                        }
                                        i++
                                    }
                                }
                                isAdAdded = true
                            }
                            // The first view already filled the slots, so onAdComeIn is first
                            // called with index 1.
                            if (adIndexInList != 0) {
                                onAdComeIn(adIndexInList)
                            }
                            adIndexInList++
                        }
                    }

                }, {
            //移除第一个对应该广告视图的列表项
            if (adCount == 1) {
                // Only the first row holding this view is removed, even though the view may have
                // been inserted at several slots.
                for (i in adapter.data.indices) {
                    if (adapter.data[i].adView == it) {
                        adapter.remove(i)
                        break
                    }
                }
            }
        },adCount)
    }

    fun loadAd() {
        if (ConstantCacha.isAdShowTotal)
            loadNewsAd()
    }

    open fun onAdComeIn(adIndexInList: Int) {}

    fun resetCache() {
        adIndexInList = 0
        isAdAdded = false
        adList.clear()
    }
}
