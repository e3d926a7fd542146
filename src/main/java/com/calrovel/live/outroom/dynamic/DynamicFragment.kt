/*
 * Shows a two-column staggered grid of dynamic posts that are fetched page by page through the
 * view model. Refreshing and resuming request page 1, and the response replaces the list.
 * Load-more requests the page number that the previous response returned in npi and appends the
 * result. Each response runs loadAd() before the whole list goes back to the adapter. Load-more
 * can instead open a first-charge dialog, and its buy action opens a pay web dialog.
 */
package com.calrovel.live.outroom.dynamic

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.calrovel.live.R
import com.calrovel.live.outroom.viewmodel.TabViewModel
import com.calrovel.live.room.dialog.FirstChargeDialog
import com.calrovel.live.room.dialog.FirstChargePayWebDialog
import com.calrovel.live.utils.ToastUtils
import com.galmeto.base.ad.BaseAdMessageFragment
import com.galmeto.base.bean.DynamicBean
import com.galmeto.base.bean.WebTransportModel
import com.galmeto.base.env.ConstantCacha
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.env.WebUrlConfig
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_tab_list.*

class DynamicFragment : BaseAdMessageFragment<TabViewModel, DynamicBean, DynamicAdapter>(),
    FirstChargeDialog.OnClickBuyListener {
    override lateinit var adapter: DynamicAdapter
    // Created on first use in showFirstDialog and then reused; showPayDialog dismisses it with !!,
    // so it must already exist when onBuy arrives.
    private var firstChargeDialog: FirstChargeDialog? = null


    /**
     * 关闭充值弹框
     */
    private fun dialogDisMiss() {
        // Closes the pay dialog only if it was created and is still attached, so calling this from
        // onResume with no dialog open does nothing.
        if (null != firstChargePayWebDialog) {
            if (firstChargePayWebDialog!!.isAdded) {
                firstChargePayWebDialog!!.dismiss()
            }
        }
    }
    private fun showPayDialog() {
        if (firstChargePayWebDialog == null) {
            firstChargePayWebDialog = FirstChargePayWebDialog()
        }
        // The isAdded check keeps the same instance from being shown twice. The pay URL is set
        // again before each show.
        if (!firstChargePayWebDialog!!.isAdded) {
            val webTransportModel = WebTransportModel()
            webTransportModel.url = WebUrlConfig.appPayToast
            firstChargePayWebDialog!!.webModel = webTransportModel
            firstChargePayWebDialog!!.show(supportFM)
            firstChargeDialog!!.dismiss()
        }
    }


    var firstChargePayWebDialog: FirstChargePayWebDialog? = null
    // Set by the load-more listener and cleared by the observer, so the next response is appended
    // instead of replacing the list.
    private var isLoadMore = false

    override var adKey: String = EnvironmentConfig.AD_MESSAGE_LIVE_MOMENT
    override val adJoinIndex: Int
        get() = 2
    override val gapSize: Int
        get() = 7
    override val screenDivAdWidth: Float
        get() = 2f

    companion object {
        fun newInstance(): DynamicFragment {
            return DynamicFragment()
        }
    }

    override fun requestLayoutId(): Int {
        return R.layout.fragment_tab_list
    }

    override fun observeLiveData() {
        viewModel.getDynamicData.observe(this, Observer { dynamicData ->
            ONREFRESH=dynamicData.npi
            // A refresh clears the list and refills it. A load-more appends to it. If neither flag
            // is set, the list stays as it is, but loadAd and the adapter update still run.
            if (isRefresh) {
                dynamicDatas!!.clear()
                dynamicDatas!!.addAll(dynamicData.data)
                isRefresh = false
            }
            if (isLoadMore) {
                dynamicDatas!!.addAll(dynamicData.data)
                isLoadMore = false
            }
            loadAd() //添加广告数据
            // The adapter always receives the same list instance, followed by a full redraw.
            adapter.setNewData(dynamicDatas)
            adapter.notifyDataSetChanged()
        })
    }

    private var dynamicDatas: ArrayList<DynamicBean>? = ArrayList<DynamicBean>()

    override fun setViewData(savedInstanceState: Bundle?) {
        adapter = DynamicAdapter()
        val gridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

        recyclerview!!.adapter = adapter
        recyclerview!!.layoutManager = gridLayoutManager
        recyclerview!!.addItemDecoration(GridItemDecoration())
        adapter.setOnItemClickListener { _, _, position ->
            when(dynamicDatas!![position].type){
                "1"->{
                    var intent = Intent(context, DynamicActivity::class.java)
                    intent.putExtra("dynamicData", dynamicDatas!![position])
                    startActivity(intent)
                }
                else->{
                    var intent = Intent(context, DynamicVideoActivity::class.java)
                    intent.putExtra("dynamicData", dynamicDatas!![position])
                    startActivity(intent)
                }
            }
        }
        // A refresh starts again at page 1 and turns load-more back on, in case the last page had
        // turned it off.
        srTabLayout.setOnRefreshListener(OnRefreshListener {
            isRefresh = true
            viewModel.getDynamicData(1)
            srTabLayout.setEnableLoadMore(true)
            it.finishRefresh()

        })

        srTabLayout.setOnLoadMoreListener(OnLoadMoreListener {
            // A user in the recharge guide who has not recharged gets the first-charge dialog
            // instead of more data, and the footer ends in the no-more-data state.
            if (ConstantCacha.isReChargeGuide && !ConstantCacha.isReCharge) {
                showFirstDialog()
                it.finishLoadMoreWithNoMoreData()
            } else {
                // Example: npi 3 leads to a request for page 3, while npi -1 resets the page to 1,
                // shows a toast and turns off load-more.
                if (ONREFRESH == -1) {
                    ONREFRESH = 1
                    ToastUtils.showToast(activityContext, "沒有更多了")
                    srTabLayout.setEnableLoadMore(false)
                    it.finishLoadMoreWithNoMoreData()
                } else {
                    isLoadMore = true
                    viewModel.getDynamicData(ONREFRESH)
                    // The footer closes after 2000 ms, whether or not the response has arrived.
                    it.finishLoadMore(2000)
                }
            }


        })

    }

    private var ONREFRESH =1

    fun showFirstDialog() {
        if (firstChargeDialog == null){
            firstChargeDialog = FirstChargeDialog()
        }
        if (!firstChargeDialog!!.isAdded){
            // The listener is attached after show, and its onBuy opens the pay dialog.
            firstChargeDialog!!.show(childFragmentManager, "firstChargeDialog")
            firstChargeDialog!!.setOnClickBuyListener(this)
        }
    }

    override fun onBuy() {
        showPayDialog()
    }

    override fun cancel() {
    }

    // Starts true so that the first response replaces the empty list.
    private var isRefresh = true
    // Every return to the fragment reloads from page 1, so load-more starts again as after a
    // refresh, and closes any open pay dialog.
    override fun onResume() {
        super.onResume()
        isRefresh = true
        viewModel.getDynamicData(1)
        srTabLayout.setEnableLoadMore(true)
        srTabLayout.setNoMoreData(false)
        dialogDisMiss()
    }
// Wraps an ad view in a DynamicBean of the given type so it can sit in the same list as the posts.
override fun getAdBean(beanType: Int, adView: Any): DynamicBean{
    return  DynamicBean(beanType, adView)

}

    override fun initData(argments: Bundle?) {
    }

    override fun initView(rootView: View?) {
    }

}
