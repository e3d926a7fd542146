/*
 * Shows PK live rooms in a two-column grid, loading them page by page through the view model, and
 * lets the user open a room. The base class mixes ads into the list. onResume and pull-to-refresh
 * ask for page 1, and load-more asks for nextPage. The list observer replaces or appends rows
 * depending on isLoadMore, then sets nextPage from the response's npi. A tap stores the chosen row
 * in liveModel and calls enterroom, after asking for a password when the room needs one. The enter
 * observer then opens the viewer with that liveModel, so it must be set before the enter response
 * arrives.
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

@NBSInstrumented
class TabPKFragemnt : BaseAdMessageLazyFragment<TabViewModel, LiveModel, LiveListPKAdapter>()
    ,  View.OnClickListener {

    /**
     * Created in initViews, so nothing may touch it before initView has run.
     */
    override lateinit var adapter: LiveListPKAdapter

    /**
     * Set true only by onLoadMore. The list observer clears it after one response, so only the
     * reply to a load-more request is appended.
     */
    private var isLoadMore: Boolean = false
    private var isRefresh: Boolean = false
    private var ivBanner: Banner<*, *>? = null
    /**
     * The room picked by the last tap; the enterModelLiveData observer reads it to know which room
     * to open.
     */
    private lateinit var liveModel: LiveModel
    /**
     * Holds only the rows received from responses, across pages. The whole list is passed to
     * ViewerLiveActivity when a room is entered.
     */
    private lateinit var parcelableArrayList: ArrayList<LiveModel>

    override var adKey: String = EnvironmentConfig.AD_MESSAGE_LIVE_PK

    override val adJoinIndex = 4
    override val gapSize = 11 //广告填充间隔数

    override val screenDivAdWidth = 1.0f
    /**
     * 分页index 下一页
     */
    private var nextPage = 1

    /**
     * Rows asked for per request, sent as a string. The npi stored in nextPage set to -1 makes the
     * next load-more stop instead of requesting.
     */
    private val limit = 200

    companion object {
        fun newInstance() : TabPKFragemnt {
            return TabPKFragemnt()
        }
    }

    override fun onClick(p0: View) {
    }


    override fun initData(bundle: Bundle?) {
    }

    override fun initView(rootView: View) {
        parcelableArrayList = ArrayList()
        initViews(rootView)
    }

    /**
     * 初始化列表
     */
    private  fun initViews( view: View) {
        adapter = LiveListPKAdapter()
        requireView().findViewById<ImageView>(R.id.ivEmptyIcon)
            .setImageResource(R.drawable.default_icon_live_none)
        requireView().findViewById<TextView>(R.id.tvEmptyText).setText("尚未有主播开播哦")
        // The orientation given here is replaced on the next line, so the grid has two vertically
        // scrolling columns.
        val linearLayoutManager = StaggeredGridLayoutManager(2, LinearLayout.HORIZONTAL)
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL)
        requireView().findViewById<RecyclerView>(
            R.id.recyclerview
        ).setLayoutManager(linearLayoutManager)
        requireView().findViewById<RecyclerView>(R.id.recyclerview)
            .setAdapter(adapter)

        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setOnRefreshListener(object :
            OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh always asks for page 1. Load-more passes nextPage in the last
                // argument instead.
                viewModel.getPKLiveList(
                    UserInfoManager.userIdtoString,
                    "pk",
                    limit.toString() + "",
                    "2",
                    "1"
                )
                isLoadMore = false
                isRefresh = true
                // Load-more may have been turned off after the last page; a refresh starts paging
                // again, so it is turned back on.
                requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setEnableLoadMore(true)
                // The spinner stops at once, without waiting for the response from getPKLiveList.
                refreshLayout.finishRefresh()
            }

        })
        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setEnableLoadMore(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setOnLoadMoreListener(object :
            OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Example: a response with npi -1 set nextPage to -1. The next pull shows the end
                // toast, turns load-more off and resets nextPage to 1 for later paging.
                if (nextPage == -1) {
                    nextPage = 1
                    isLoadMore = false
                    ToastUtils.showToast(getActivityContext(), "沒有更多了")
                    requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout)
                        .setEnableLoadMore(false)
                    refreshLayout.finishLoadMoreWithNoMoreData()
                    return
                }
                isLoadMore = true
                viewModel.getPKLiveList(
                    UserInfoManager.userIdtoString,
                    "pk",
                    limit.toString() + "",
                    "2",
                    nextPage.toString() + ""
                )
                isRefresh = false
                // Ends the load-more spinner after 2000 ms, whether or not the page has arrived.
                refreshLayout.finishLoadMore(2000)
            }
        })
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>?,
                view: View?,
                position: Int
            ) {
                // position indexes the adapter's own data list, ad rows included, which is what
                // clickListItem reads.
                clickListItem(position, this@TabPKFragemnt.adapter.data, false)

            }
        })
    }

    /**
     * Chooses the row to open and either asks for its password or enters it directly. The loading
     * dialog shown first is cancelled on a network failure, on dialog cancel, or by the observers.
     */
    private fun clickListItem(pos: Int, datas: List<LiveModel>, isHeader: Boolean) {
        @Suppress("NAME_SHADOWING") var pos = pos
        LoadingDialog.getInstance().showLoadingDialog(activity)
        val isNetworkAvailable = Utility.isConnectNet(activity!!)
        if (!isNetworkAvailable) {
            ToastUtils.showToast(getActivity(), "请检查网络状态")
            LoadingDialog.getInstance().cancelLoadingDialog()
            return
        }
        // A negative position, such as -1, is treated as the first row.
        if (pos < 0) {
            pos = 0
        }
        var model = LiveModel()
        // When both ConstantCacha flags are set, the first cached model is used instead of the
        // tapped row, and the position becomes 0.
        if (ConstantCacha.smallControlTransitionAnchor && ConstantCacha.isTransition) {
            model = ConstantCacha.liveModels[0]
            pos = 0
        } else {
            model = datas[pos]
        }
        // A room_password of "1" marks a locked room; any other value, or null, enters without a
        // password.
        if (model.room_password != null
            && model.room_password == "1"
        ) {
            val deblockingFragmentDialog = DeblockingFragmentDialog()
            deblockingFragmentDialog.setCancelable(false)
            // The dialog is given the position and room id, and hands them back through
            // setCheckoutPass together with the typed password.
            deblockingFragmentDialog.setPosition(pos, model.avRoomId)
            deblockingFragmentDialog.setDeblockingListener(object :
                DeblockingFragmentDialog.DeblockingDialogListener {
                override fun cancelDialog() {
                    LoadingDialog.getInstance().cancelLoadingDialog()
                }

                override fun setCheckoutPass(mPosition: Int, roomId: String, pwd: String) {
                    if (ConstantCacha.smallControlTransitionAnchor && ConstantCacha.isTransition) {
                        liveModel = ConstantCacha.liveModels[0]
                    } else {
                        liveModel = datas[mPosition]
                    }
                    // Enters only when the returned room id matches the model at that position;
                    // otherwise it shows a wrong-password toast.
                    if (roomId == liveModel.avRoomId) {
                        enterRoom(liveModel.avRoomId, pwd)
                    } else {
                        ToastUtils.showToast(getActivity(), "密码错误，请重新输入")
                    }
                }
            })
            deblockingFragmentDialog.show(childFragmentManager, "dialog")
        } else {

            if (ConstantCacha.smallControlTransitionAnchor && ConstantCacha.isTransition) {
                liveModel = ConstantCacha.liveModels[0]
            } else {
                liveModel = datas[pos]
            }
            // Unlocked rooms are entered with the default empty password.
            enterRoom(liveModel.getAvRoomId())
        }

    }

    /**
     * The result is not returned here; it arrives later through enterModelLiveData.
     */
    private fun enterRoom(ruid: String,pwd: String = ""){
        viewModel.enterroom(ruid,pwd)
    }

    /**
     * Wraps an ad view in a LiveModel, so ads can sit in the same adapter list as rooms.
     */
    override fun getAdBean(beanType: Int, adView: Any): LiveModel {
        return LiveModel(beanType,adView)
    }


    override fun observeLiveData() {
        viewModel.getPKLiveList.observe(this,
            Observer<CommonListResult<LiveModel>> { model ->
                if (model != null) {
                    if (HttpFunction.isSuc(model.code.toString())) {
                        // The empty view tracks only the latest response. An empty load-more page
                        // therefore shows it even while earlier rows stay listed.
                        if (model.data.size ==0){
                            requireView().findViewById<LinearLayout>(R.id.llEmptysView).setVisibility(View.VISIBLE)
                        }else{
                            requireView().findViewById<LinearLayout>(R.id.llEmptysView).setVisibility(View.GONE)
                        }
                        this@TabPKFragemnt.nextPage =model.npi
                        // A load-more page is appended to the adapter list and its copy in
                        // parcelableArrayList; any other response replaces them. Ads are inserted
                        // after that.
                        if (isLoadMore) isLoadMore = false else parcelableArrayList.clear()
                        // The adapter gets a fresh list of the earlier rows plus this page.
                        // Example: with 200 rows kept, a load-more of 150 gives 350 rows. After a
                        // refresh the list was cleared first, so it gives 150.
                        adapter.setNewData(ArrayList(parcelableArrayList + model.data))
                        adapter.notifyDataSetChanged()
                        // Added after the adapter's list is built, so the new page is not counted
                        // twice.
                        parcelableArrayList.addAll(model.data)
                        loadAd()
                    } else {
                        ToastUtils.showToast(
                            activityContext, model.message
                        )
                    }
                }
            })
        viewModel.enterModelLiveData.observe(this,
            Observer<CommonParseModel<NewEnterModel>> { model ->
                if (model != null) {
                    // Any non-null enter response ends the loading dialog started in
                    // clickListItem.
                    LoadingDialog.getInstance().cancelLoadingDialog()
                    if (HttpFunction.isSuc(model.code.toString())) {
                        // A blacklisted user gets a notice dialog instead of the room.
                        if (!model.data.isBlacklist) {
                            liveModel.setShow(false)
                            // Records the visit under the host's uid before the viewer opens.
                            SearchUtils.setBrowse(
                                getActivityContext(),
                                liveModel.getHost().getUid()
                            )
                            ViewerLiveActivity.startToViewerLive(
                                getActivity(),
                                liveModel,
                                model.data,
                                parcelableArrayList
                            )
                        } else {
                            CommDialog().show(
                                getActivity(),
                                "禁止进入",
                                "您已经被该房间列入黑名单了!",
                                true,
                                R.color.main_red,
                                "确认",
                                "",
                                null
                            )
                        }
                    } else {
                        ToastUtil.show(context, model.message)
                    }
                }
            })

        // Messages sent through this channel also end the loading dialog, so a failed request does
        // not leave it spinning.
        viewModel.showToastLiveData.observe(this,
            Observer<String?> { s ->
                ToastUtil.show(context, s)
                LoadingDialog.getInstance().cancelLoadingDialog()
            })
    }

    override fun setViewData(bundle: Bundle?) {
    }

    override fun requestLayoutId(): Int {
        return R.layout.fragment_tab_list
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onResume() {
        super.onResume()
        // ivBanner is only started when it has been set.
        if (ivBanner != null) {
            ivBanner?.start()
        }
        isRefresh = false
        // Every resume reloads page 1. The response then replaces the list unless a load-more is
        // still pending.
        nextPage = 1
        // Paging starts again from page 1, so load-more does too after an earlier end of the list.
        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setEnableLoadMore(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setNoMoreData(false)
        viewModel.getPKLiveList(
            UserInfoManager.userIdtoString,
            "pk",
            limit.toString() + "",
            "2",
            "1"
        )
        requireView().findViewById<RecyclerView>(R.id.recyclerview).clearAnimation()
    }
}
