/*
 * Shows a two-column staggered grid of live rooms, loads it page by page through TabViewModel, and
 * opens the viewer screen for a tapped room. Pull-to-refresh and onResume request page 1, while
 * load-more requests the page held in nextPage. The getXxLiveList observer then replaces or
 * appends the adapter data and parcelableArrayList, depending on isLoadMore. A tap goes through
 * clickListItem, which picks the room and asks for a password first when room_password is "1",
 * then calls enterRoom. The enterModelLiveData observer then starts ViewerLiveActivity with
 * liveModel and parcelableArrayList unless the response marks the user as blacklisted.
 */
package com.calrovel.live.outroom.tab

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quararen.toast.ToastUtil
import com.calrovel.live.R
import com.calrovel.live.ad.BaseAdMessageLazyFragment
import com.calrovel.live.funaction.HttpFunction
import com.calrovel.live.outroom.viewmodel.TabViewModel
import com.calrovel.live.room.ViewerLiveActivity
import com.calrovel.live.utils.SearchUtils
import com.calrovel.live.utils.ToastUtils
import com.calrovel.live.utils.Utility
import com.galmeto.base.bean.NewEnterModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.dialog.CommDialog
import com.galmeto.base.dialog.DeblockingFragmentDialog
import com.galmeto.base.env.ConstantCacha
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.widget.LoadingDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.youth.banner.Banner

import java.util.ArrayList

@NBSInstrumented
class TabNewStartFragemnt : BaseAdMessageLazyFragment<TabViewModel, LiveModel, LiveListRmAdapter>(),
    View.OnClickListener {
    /**
     * Started in onResume only when it is non-null.
     */
    private var ivBanner: Banner<*, *>? = null

    companion object {
        fun newInstance(): TabNewStartFragemnt {
            return TabNewStartFragemnt()
        }
    }
    /**
     * Shows the loading dialog first. That dialog stays open until the enter response, a
     * view-model toast or the password dialog's cancelDialog closes it, except on the no-network
     * path, which closes it at once. When both ConstantCacha.smallControlTransitionAnchor and
     * ConstantCacha.isTransition are true, the first entry of ConstantCacha.liveModels is used
     * instead of datas, and the position becomes 0.
     */
    private fun clickListItem(position: Int, datas: List<LiveModel>, isHeader: Boolean) {
        LoadingDialog.getInstance().showLoadingDialog(activity)
        if (!Utility.isConnectNet(activity)) {
            ToastUtils.showToast(activity, "请检查网络状态")
            LoadingDialog.getInstance().cancelLoadingDialog()
            return
        }
        var mPosition = position
        // A negative position such as -1 is clamped to 0, so datas[0] is taken.
        if (mPosition < 0) {
            mPosition = 0
        }

        val smallTransitionLiveModel = LiveModel()
        val dataLiveModel: LiveModel
        if (ConstantCacha.smallControlTransitionAnchor && ConstantCacha.isTransition) {
            dataLiveModel = ConstantCacha.liveModels[0]
            mPosition = 0
        } else {
            dataLiveModel = datas[mPosition]
        }
        // Only a room_password of exactly "1" goes through the password dialog. Null or any other
        // value enters directly with an empty password.
        if (dataLiveModel.room_password != null && dataLiveModel.room_password == "1") {
            val fragment = DeblockingFragmentDialog()
            // With isCancelable false, back presses and outside touches do not dismiss the dialog,
            // so leaving it goes through cancelDialog, which closes the loading dialog.
            fragment.isCancelable = false
            fragment.setPosition(mPosition, dataLiveModel.avRoomId)
            fragment.setDeblockingListener(object : DeblockingFragmentDialog.DeblockingDialogListener {
                override fun cancelDialog() {
                    LoadingDialog.getInstance().cancelLoadingDialog()
                }

                // Picks the room again with the same transition rule, using the position the
                // dialog hands back. The password is sent only when the returned roomId equals
                // that room's avRoomId; otherwise a wrong-password toast is shown.
                override fun setCheckoutPass(mPosition: Int, roomId: String, pwd: String) {
                    val newLiveModel: LiveModel
                    if (ConstantCacha.smallControlTransitionAnchor && ConstantCacha.isTransition) {
                        newLiveModel = ConstantCacha.liveModels[0]
                    } else {
                        newLiveModel = datas[mPosition]
                    }
                    // liveModel must be set before enterRoom, because the enterModelLiveData
                    // observer reads it to open the viewer.
                    liveModel = newLiveModel
                    if (roomId == liveModel.avRoomId) {
                        enterRoom(liveModel.avRoomId, pwd)
                    } else {
                        ToastUtils.showToast(activity, "密码错误，请重新输入")
                    }
                }
            })
            fragment.show(childFragmentManager, "dialog")
        } else {
            // Same room choice as above. liveModel is set before the enter request for the same
            // reason.
            if (ConstantCacha.smallControlTransitionAnchor && ConstantCacha.isTransition) {
                liveModel = ConstantCacha.liveModels[0]
            } else {
                liveModel = datas[mPosition]
            }
            val uid = liveModel.avRoomId
            enterRoom(uid)
        }
    }

    override lateinit var adapter: LiveListRmAdapter
    override var adKey: String = EnvironmentConfig.AD_MESSAGE_LIVE_NEWSTAR
    override val adJoinIndex = 4
    override val gapSize = 11
    override val screenDivAdWidth = 1f

    /**
     * Starts at 1 and is replaced by npi after each successful response. It is reset to 1 in
     * onResume and when load-more reaches the end. limit is sent as a string with every list
     * request.
     */
    private var nextPage = 1
    private val limit = 200

    /**
     * Set only by load-more and cleared by the observer once that response is appended, so any
     * other response replaces the list.
     */
    private var isLoadMore = false
    private var isRefresh = false
    /**
     * Both are lateinit. parcelableArrayList is created in initView before the views are wired,
     * and liveModel is assigned in clickListItem before any enter request.
     */
    private lateinit var liveModel: LiveModel
    private lateinit var parcelableArrayList: ArrayList<LiveModel>

    override fun initView(rootView: View) {
        parcelableArrayList = ArrayList<LiveModel>()
        initViews(rootView)

    }

    /**
     * The default empty pwd is used for rooms without a password. The result arrives through
     * enterModelLiveData, not as a return value.
     */
    private fun enterRoom(ruid: String, pwd: String = "") {
        viewModel.enterroom(ruid, pwd)
    }

    private fun initViews(view: View?) {
        adapter = LiveListRmAdapter(1)
        // The empty-state icon and text appear when the observer makes llEmptysView visible after
        // an empty response.
        requireView().findViewById<ImageView>(R.id.ivEmptyIcon).setImageResource(R.drawable.default_icon_live_none)
        val textView =
            requireView().findViewById<TextView>(R.id.tvEmptyText)
        textView.text = "尚未有主播开播哦"
        // Created with HORIZONTAL and then switched to VERTICAL, so the span count of 2 gives two
        // columns that scroll vertically.
        val layoutmanager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL)
        layoutmanager.orientation = StaggeredGridLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager = layoutmanager
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter
        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout)
                .setOnRefreshListener(object : OnRefreshListener {
                    override fun onRefresh(refreshLayout: RefreshLayout) {
                        // Asks for page "1" and re-enables load-more, with isLoadMore false so the
                        // response replaces the list. finishRefresh runs right away, not when the
                        // response arrives.
                        viewModel.getXxLiveList(UserInfoManager.userIdtoString, "xx", limit.toString(), "2", "1")
                        isLoadMore = false
                        isRefresh = true
                        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setEnableLoadMore(true)
                        refreshLayout.finishRefresh()
                    }
                })

        //loadmore
        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setEnableLoadMore(true);
        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // nextPage holds the page index the server returned as npi; -1 means no further
                // page, so load-more is disabled and the index goes back to 1 for the next
                // refresh.
                if (nextPage==-1){
                    nextPage=1
                    isLoadMore=false
                    ToastUtils.showToast(activityContext,"沒有更多了")
                    requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setEnableLoadMore(false)
                    refreshLayout.finishLoadMoreWithNoMoreData(); // 将不会再次触发加载更多事件
                }else{
                    // isLoadMore is set so the observer appends this page. finishLoadMore(2000)
                    // ends the footer after a 2000 ms delay, independent of the response.
                    isLoadMore = true
                    viewModel.getXxLiveList(UserInfoManager.userIdtoString, "xx", limit.toString(), "2",nextPage.toString())
                    isRefresh = false
                    refreshLayout.finishLoadMore(2000)
                }

            }
        })
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                //获取该item的列表数据（不包含头部）
                val datas: List<LiveModel> = this@TabNewStartFragemnt.adapter.data
                // The adapter position is used directly as the index into the adapter's data list.
                clickListItem(position, datas, false)
            }
        })
    }

    override fun initData(bundle: Bundle?) {
    }



    override fun observeLiveData() {
        // Null results are ignored, and a failed code only shows the server message.
        viewModel.getXxLiveList
            .observe(this, Observer<CommonListResult<LiveModel>?> { it ->
                if (it != null) {
                    if (HttpFunction.isSuc(it.code.toString() + "")) {
                        if (it.data.size == 0) {
                            requireView().findViewById<LinearLayout>(R.id.llEmptysView).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.llEmptysView).visibility = View.GONE
                        }
                        // The next request pages from npi. A load-more page is appended to the
                        // adapter data and parcelableArrayList; any other response replaces them.
                        nextPage = it.npi
                        // Worked example: page 1 with 3 rooms and npi 2 clears the list, so 3
                        // rooms are shown and nextPage becomes 2. A load-more page with 2 rooms
                        // then keeps the earlier 3, giving 5.
                        if (isLoadMore) isLoadMore = false else parcelableArrayList.clear()
                        // A new ArrayList of the old entries plus this page is handed to the
                        // adapter. Because the adapter never holds parcelableArrayList itself, the
                        // addAll below does not change the shown list.
                        adapter.setNewData(ArrayList(parcelableArrayList + it.data))
                        adapter.notifyDataSetChanged()
                        // parcelableArrayList mirrors the shown rooms so the viewer screen
                        // receives the same list the user tapped in.
                        parcelableArrayList.addAll(it.data)
                        // Runs after every successful page, once the adapter already holds the new
                        // data.
                        loadAd()
                    } else {
                        ToastUtils.showToast(activityContext, it.message)
                    }
                }
            })


        // Any non-null response closes the loading dialog. On success for a non-blacklisted user,
        // it sets show to false on the chosen room and records a browse for its host uid. It then
        // opens the viewer with that room, the enter data and the whole loaded list.
        viewModel.enterModelLiveData.observe(this, Observer<CommonParseModel<NewEnterModel>?> { data ->
            if (data != null) {
                LoadingDialog.getInstance().cancelLoadingDialog()
                if (HttpFunction.isSuc(data.code.toString())) {
                    if (!data.data.isBlacklist) {
                        liveModel.show=false
                        SearchUtils.setBrowse(activityContext, liveModel.host.uid)
                        ViewerLiveActivity.startToViewerLive(activity,  liveModel, data.data,parcelableArrayList)
                    } else {
                        // The dialog text tells the user they were blacklisted by this room, and
                        // the viewer is not opened.
                        CommDialog().show(activity, "禁止进入", "您已经被该房间列入黑名单了!", true, R.color.main_red, "确认", "", null)
                    }
                } else {
                    ToastUtil.show(context, data.message)
                }
            }
        })

        // Closes the loading dialog as well, so a request that ends in a toast does not leave it
        // spinning.
        viewModel.showToastLiveData.observe(this , Observer{
            ToastUtil.show(context, it)
            LoadingDialog.getInstance().cancelLoadingDialog()
        })


    }


    /**
     * Only reports the click to the instrumentation agent; there is no view-specific handling.
     */
    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        NBSActionInstrumentation.onClickEventExit()
    }

    override fun onDestroy() {
        super.onDestroy()
    }




    /**
     * Reloads page 1 on every resume, including when returning from the viewer screen, so the list
     * and paging state start fresh.
     */
    override fun onResume() {
        super.onResume()
        if (ivBanner != null) {
            ivBanner!!.start()
        }
        isRefresh = false
        nextPage = 1
        // Paging starts again from page 1, so load-more does too after an earlier end of the list.
        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setEnableLoadMore(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setNoMoreData(false)
        viewModel.getXxLiveList(UserInfoManager.userIdtoString, "xx", limit.toString(), "2", "1")
        requireView().findViewById<RecyclerView>(R.id.recyclerview).clearAnimation()
    }



    /**
     * Wraps an ad view and its beanType in a LiveModel, so ad entries share the adapter's
     * LiveModel item type.
     */
    override fun getAdBean(beanType: Int, adView: Any): LiveModel {
        return LiveModel(beanType,adView)
    }


    /**
     * This is the layout whose views initViews, onResume and the observers look up by id.
     */
    override fun requestLayoutId(): Int {
        return R.layout.fragment_tab_list
    }

    override fun setViewData(bundle: Bundle?) {
    }



}
