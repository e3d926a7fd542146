/*
 * Shows the hot live-room tab: a banner and a header grid holding the first six rooms, then a main
 * grid holding the rest, with ad entries built through the base ad fragment. On each resume the
 * view model is asked for recharge status, and that observer fetches page 1 of the room list. The
 * list observer splits page 1 between the two grids, and later pages from load-more are appended
 * to the main grid. Tapping a room may go through a password dialog or a first-charge dialog
 * before enterRoom, and the enter response opens the viewer with the room stored in liveModel.
 * ConstantCacha flags are shared across screens and can redirect every tap to a cached room.
 */
package com.calrovel.live.outroom.tab

import android.annotation.SuppressLint
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.quararen.toast.ToastUtil
import com.calrovel.live.R
import com.calrovel.live.ad.BaseAdMessageLazyFragment
import com.calrovel.live.funaction.HttpFunction
import com.calrovel.live.outroom.viewmodel.TabViewModel
import com.calrovel.live.room.ViewerLiveActivity
import com.calrovel.live.room.dialog.FirstChargeDialog
import com.calrovel.live.room.dialog.FirstChargePayWebDialog
import com.calrovel.live.room.dialog.TranceChargeDialog
import com.calrovel.live.utils.SearchUtils
import com.calrovel.live.utils.ToastUtils
import com.calrovel.live.utils.Utility
import com.calrovel.live.view.RecycleBanner
import com.galmeto.base.bean.AvatarLiveList
import com.galmeto.base.bean.FirstChangeModel
import com.galmeto.base.bean.NewEnterModel
import com.galmeto.base.bean.WebTransportModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.bean.user.BannerModel
import com.galmeto.base.dialog.CommDialog
import com.galmeto.base.dialog.DeblockingFragmentDialog
import com.galmeto.base.env.ConstantCacha
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.env.WebUrlConfig
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.widget.LoadingDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * 栏目->综合列表(热门)
 */
class TabHotFragemnt : BaseAdMessageLazyFragment<TabViewModel, LiveModel, LiveListRmAdapter>(),
    View.OnClickListener, FirstChargeDialog.OnClickBuyListener {

    companion object {
        fun newInstance(): TabHotFragemnt {
            return TabHotFragemnt()
        }
    }

    override lateinit var adapter: LiveListRmAdapter
    /**
     * Ad settings are handed to the base fragment through these overrides. The ad that arrives
     * with index 1 is placed into the header grid by onAdComeIn.
     */
    override var adKey: String = EnvironmentConfig.AD_MESSAGE_LIVE_HOT
    override val adJoinIndex: Int = 6
    override val gapSize: Int = 11
    override val screenDivAdWidth: Float = 1F
    override val adCount: Int = 2

    /**
     * Page to request on the next load-more. Each successful list response sets it from
     * result.npi, and a value of -1 makes onLoadMore stop. It is set back to 1 in onResume and
     * when the end of the list is reached.
     */
    private var nextPage = 1
    /**
     * Page size sent as a string with every list request.
     */
    private val limit = 200
    /**
     * True only between a load-more request and its response. The list observer reads it to append
     * instead of replace, then clears it.
     */
    private var isLoadMore = false
    private var isRefresh = false
    private lateinit var headRecycler: RecyclerView
    private lateinit var bannerList: ArrayList<BannerModel>
    private lateinit var bannerUrls: ArrayList<String>//轮播数据
    private lateinit var ivBanner: RecycleBanner
    private lateinit var rmHeaderAdapter: LiveListRmAdapter
    /**
     * Room that was last tapped. The enter-response observer reads it, so clickListItem assigns it
     * on every path before enterRoom runs.
     */
    private lateinit var liveModel: LiveModel
    /**
     * Created in initView and started on pull-to-refresh. It is released in onDestroyView.
     */
    private lateinit var mediaPlayer: MediaPlayer
    var firstChargePayWebDialog: FirstChargePayWebDialog? = null
    var firstChargeDialog: FirstChargeDialog = FirstChargeDialog()
    lateinit var tranceChargeDialog: TranceChargeDialog


    override fun requestLayoutId(): Int {
        return R.layout.fragment_tab_list
    }

    override fun initData(bundle: Bundle?) {
    }

    /**
     * All rooms loaded so far, across pages. This whole list is passed to the viewer screen.
     */
    private lateinit var parcelableArrayList: ArrayList<LiveModel>
    /**
     * First six rooms of page 1, shown in the header grid.
     */
    private lateinit var headerArrayList: ArrayList<LiveModel>
    /**
     * Rooms of page 1 after the sixth, shown in the main grid.
     */
    private lateinit var bottomArrayList: ArrayList<LiveModel>
    /**
     * whichEnter is 0 for header taps and 1 for main-grid taps, and only 0 can trigger the
     * first-charge dialog. The loading dialog opens first and is closed on the no-network,
     * open-room and password-cancel paths. Otherwise it is closed by the enter-response or toast
     * observers.
     */
    private fun clickListItem(whichEnter: Int, position: Int, mData: List<LiveModel>, isHeadClick: Boolean) {
        LoadingDialog.getInstance().showLoadingDialog(getActivity())
        if (!Utility.isConnectNet(activity)) {
            ToastUtils.showToast(activity, "请检查网络状态")
            LoadingDialog.getInstance().cancelLoadingDialog()
        } else {
            //直播间列表
            var liveModel = LiveModel()
            // A negative position is treated as 0.
            var index = if (position < 0) 0 else position
            // When both ConstantCacha flags are set, any tap is redirected to the first cached
            // transition room and index becomes 0.
            liveModel =if(ConstantCacha.smallControlTransitionAnchor&&ConstantCacha.isTransition) {
                index = 0
                ConstantCacha.liveModels[0]
            } else {
                mData[index]
            }
            // A room_password of "1" sends the tap through DeblockingFragmentDialog. The loading
            // dialog stays up until that dialog is cancelled or an enter response arrives.
            if (liveModel.room_password != null && liveModel.room_password == "1") {
                val deblockingFragmentDialog = DeblockingFragmentDialog()
                deblockingFragmentDialog.isCancelable = false
                deblockingFragmentDialog.setPosition(index, liveModel.avRoomId)
                deblockingFragmentDialog.setDeblockingListener(object : DeblockingFragmentDialog.DeblockingDialogListener {
                    override fun cancelDialog() {
                        LoadingDialog.getInstance().cancelLoadingDialog()
                    }

                    // The dialog passes back the index given to setPosition. The room is looked up
                    // again from that index, and only a matching roomId enters, using the typed
                    // password (null becomes "").
                    override fun setCheckoutPass(position: Int, roomId: String?, pwd: String?) {

                        this@TabHotFragemnt.liveModel =  if(ConstantCacha.smallControlTransitionAnchor&&ConstantCacha.isTransition) {
                            ConstantCacha.liveModels[0]
                        } else  {
                            mData[position]
                        }
                        if (roomId == this@TabHotFragemnt.liveModel.avRoomId) {
                            enterRoom(this@TabHotFragemnt.liveModel.avRoomId, pwd ?: "")
                        } else {
                            ToastUtils.showToast(activity, "密码错误，请重新输入")
                        }
                    }
                })
                deblockingFragmentDialog.show(childFragmentManager, "dialog")
            } else {
                LoadingDialog.getInstance().cancelLoadingDialog()
                this@TabHotFragemnt.liveModel =if(ConstantCacha.smallControlTransitionAnchor&&ConstantCacha.isTransition) {
                    ConstantCacha.liveModels[0]
                } else {
                    mData[index]
                }

                // For a potential first-charge user, taps on header positions 0 and 1 open
                // FirstChargeDialog instead of entering. For example, header position 1 shows the
                // dialog, while header position 2 or any main-grid tap enters directly. Buying
                // goes to onBuy.
                if (ConstantCacha.isXBCharge && !ConstantCacha.isReCharge) {
                    if (whichEnter == 0 && (position == 0 || position == 1)) {
                        if (firstChargeDialog == null) {
                            firstChargeDialog = FirstChargeDialog()
                        }
                        // The isAdded check keeps the dialog from being shown twice on quick
                        // repeated taps.
                        if (!firstChargeDialog.isAdded) {
                            firstChargeDialog.show(childFragmentManager, "firstChargeDialog")
                            firstChargeDialog!!.setOnClickBuyListener(this)
                        }
                    } else {
                        enterRoom(this@TabHotFragemnt.liveModel.avRoomId)
                    }
                } else {
                    enterRoom(this@TabHotFragemnt.liveModel.avRoomId)
                }
            }
        }
    }

    /**
     * Called from onResume so a pay page opened earlier is closed when the tab comes back.
     */
    private fun dialogDisMiss() {
        if (firstChargePayWebDialog != null) if (firstChargePayWebDialog!!.isAdded) firstChargePayWebDialog!!.dismiss()
    }

    /**
     * The response arrives in the enterModelLiveData observer, which relies on liveModel having
     * been set beforehand.
     */
    private fun enterRoom(roomId: String, password: String = "") {//进入直播间
        viewModel.enterroom(roomId, password)
    }

    private fun getBanner() {
        viewModel.getBanner(UserInfoManager.userIdtoString)
    }

    private fun initBanner() {
        ivBanner!!.setBanner(bannerList)
    }

    /**
     * Builds the main grid, inflates the header (banner plus header grid), and wires
     * pull-to-refresh, load-more and item taps.
     */
    private fun initViews(view: View) {
        adapter = LiveListRmAdapter(1)
        requireView().findViewById<ImageView>(R.id.ivEmptyIcon).setImageResource(R.drawable.default_icon_live_none)
        requireView().findViewById<TextView>(R.id.tvEmptyText).setText("尚未有主播开播哦")
        // The grid is created horizontal and switched to vertical on the next line, which gives
        // two vertical columns.
        var linearLayoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL)
        linearLayoutManager.orientation = StaggeredGridLayoutManager.VERTICAL
        val recyclerview = requireView().findViewById<RecyclerView>(R.id.recyclerview)
        recyclerview.layoutManager = linearLayoutManager
        // initHeadView
        @SuppressLint("InflateParams") val inflate =
            mInflater.inflate(R.layout.recyclerview_rm_header, null, false)
        ivBanner = inflate.findViewById<View>(R.id.ivBanner) as RecycleBanner
        headRecycler = inflate.findViewById<View>(R.id.headRecycler) as RecyclerView
        setHeaderData()
        adapter.addHeaderView(inflate)
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter
        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setOnRefreshListener(
            object : OnRefreshListener {
                override fun onRefresh(refreshlayout: RefreshLayout) {
                    // Refresh always asks for page 1 with the same arguments onResume's recharge
                    // path uses. Whether the response appends or replaces is decided by
                    // isLoadMore, cleared just below.
                    viewModel.getRmLiveList(
                        UserInfoManager.userIdtoString,
                        "rm",
                        limit.toString(),
                        "1",
                        "1"
                    )
                    mediaPlayer.start()
                    mediaPlayer.setOnPreparedListener { mp -> mp.start() }
                    isLoadMore = false
                    isRefresh = true
                    // Load-more is re-enabled because reaching the end earlier disables it.
                    requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setEnableLoadMore(true)
                    // The spinner is closed at once, without waiting for the list response.
                    refreshlayout.finishRefresh()
                }
            }
        )

        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setOnLoadMoreListener(
            object : OnLoadMoreListener {
                override fun onLoadMore(refreshlayout: RefreshLayout) {
                    //结束刷新
                    if (nextPage == -1) {
                        // -1 comes from the last response's npi. Paging is reset and load-more is
                        // turned off until the next refresh or resume.
                        nextPage = 1
                        isLoadMore = false
                        ToastUtils.showToast(activityContext, "沒有更多了")
                        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setEnableLoadMore(false)
                        refreshlayout.finishLoadMoreWithNoMoreData()
                        return
                    }
                    isLoadMore = true
                    // Load-more asks for the page held in nextPage, which the last list response
                    // set.
                    viewModel.getRmLiveList(
                        UserInfoManager.userIdtoString,
                        "rm",
                        limit.toString(),
                        "1",
                        nextPage.toString()
                    )
                    isRefresh = false
                    // The load-more spinner is closed after a fixed 2000 ms, whether or not the
                    // response has arrived.
                    refreshlayout.finishLoadMore(2000)
                }

            })
        adapter.setOnItemClickListener { adapter, view, position ->
            clickListItem(1, position, this.adapter.data, false)
        }
    }

    /**
     * Requests banner data and sets up the header grid with its own adapter type (0). Its taps
     * pass whichEnter 0, which enables the first-charge check.
     */
    private fun setHeaderData() {
        getBanner()
        val lmIconTitle = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL)
        lmIconTitle.orientation = StaggeredGridLayoutManager.VERTICAL
        headRecycler.layoutManager = lmIconTitle
        rmHeaderAdapter = LiveListRmAdapter(0)
        headRecycler.adapter = rmHeaderAdapter
        rmHeaderAdapter.setOnItemClickListener { adapter, view, position ->
            clickListItem(0, position, rmHeaderAdapter.data, true)
        }
    }

    /**
     * The pay dialog is created once and reused. When it is shown it loads
     * WebUrlConfig.appPayToast, and the first-charge dialog is dismissed so only the pay page
     * stays.
     */
    private fun showPayDialog() {
        if (firstChargePayWebDialog == null) {
            firstChargePayWebDialog = FirstChargePayWebDialog()
        }
        if (!firstChargePayWebDialog!!.isAdded) {
            val webModel = WebTransportModel()
            webModel.url = WebUrlConfig.appPayToast
            firstChargePayWebDialog!!.setWebModel(webModel)
            firstChargePayWebDialog!!.show(supportFM)
            firstChargeDialog.dismiss()
        }
    }

    /**
     * The lists and the media player are created before initViews, because the banner request,
     * refresh listener and observers all write to them.
     */
    override fun initView(view: View) {
        bannerList = ArrayList()
        parcelableArrayList = ArrayList()
        headerArrayList = ArrayList()
        bottomArrayList = ArrayList()
        bannerUrls = ArrayList()
        mediaPlayer = MediaPlayer.create(context, R.raw.refresh_video)
        tranceChargeDialog =  TranceChargeDialog()
        if(ConstantCacha.smallControlTransitionAnchor) {
            // Fetches the transition anchor list only when the feature flag is on. The observer
            // below decides whether taps are redirected.
            viewModel.getControlTransitionAnchorList()
        }

        initViews(view)
    }


    @SuppressLint("SetTextI18n", "ShowToast", "StringFormatMatches")
    override fun observeLiveData() {
        //管理直播间列表数据
        viewModel.getRmLiveList.observe(this, object : Observer<CommonListResult<LiveModel>> {
            override fun onChanged(result: CommonListResult<LiveModel>?) {
                if (result == null) return
                if (HttpFunction.isSuc(result.code.toString())) {
                    // The empty view follows the size of this response alone.
                    if (result.data.size == 0) {
                        requireView().findViewById<LinearLayout>(R.id.llEmptysView).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.llEmptysView).visibility = View.GONE
                    }
                    nextPage = result.npi
                    // A load-more page is added below the main grid; any other response replaces
                    // both lists.
                    if (isLoadMore) {
                        isLoadMore = false
                        parcelableArrayList.addAll(result.data)
                        adapter.addData(result.data)
                        loadAd()
                        return
                    }
                    parcelableArrayList.clear()
                    headerArrayList.clear()
                    bottomArrayList.clear()
                    parcelableArrayList.addAll(result.data)
                    // For example, 10 rooms put items 0–5 in the header and items 6–9 in the main
                    // grid, while 4 rooms all go to the header and leave the main grid empty.
                    if (parcelableArrayList.size <= 6) {
                        headerArrayList.addAll(parcelableArrayList)
                    } else {
                        headerArrayList.addAll(parcelableArrayList.subList(0, 6))
                        bottomArrayList.addAll(parcelableArrayList.subList(6, parcelableArrayList.size))
                    }
                    rmHeaderAdapter.setNewData(headerArrayList)
                    adapter.setNewData(bottomArrayList)
                    // Ads are requested again after every successful list update, append or
                    // replace.
                    loadAd()
                } else {
                    ToastUtils.showToast(activityContext, result.message)
                }

            }

        })
        /*
         * 获取首页轮播图
         */
        viewModel.getBanner.observe(this, object : Observer<CommonListResult<BannerModel>> {
            override fun onChanged(result: CommonListResult<BannerModel>?) {
                if (result == null) return
                if (HttpFunction.isSuc(result.code.toString())) {
                    if (!result.data.isEmpty()) {
                        // Banner items are appended to what bannerList already holds, and their
                        // image URLs are collected into bannerUrls.
                        if (bannerList != null) bannerList.addAll(result.data)
                        if (bannerUrls != null && bannerList != null) for (i in 0 until bannerList.size) bannerUrls.add(
                            bannerList.get(i).getImg()
                        )
                        // The banner view is shown only when this response has items and is hidden
                        // when it is empty.
                        if (ivBanner != null) ivBanner!!.setVisibility(View.VISIBLE)
                        initBanner()
                    } else {
                        if (ivBanner != null) ivBanner!!.setVisibility(View.GONE)
                    }
                } else {
                    ToastUtils.showToast(activityContext, result.message)
                }
            }

        })
        /*
         *是否潜在用户
         */
        viewModel.rechargeLiveData.observe(this, object : Observer<FirstChangeModel> {
            override fun onChanged(firstChangeModel: FirstChangeModel?) {
                // A potential user gets isReCharge false, which lets clickListItem offer the
                // first-charge dialog when isXBCharge is also set. The list request that follows
                // is how onResume ends up loading page 1.
                ConstantCacha.isReCharge = !firstChangeModel!!.isPotential
                viewModel.getRmLiveList(UserInfoManager.userIdtoString, "rm", limit.toString(), "1", "1")
            }

        })

        /*
         *管理进入直播间响应数据
         */
        viewModel.enterModelLiveData.observe(this, object : Observer<CommonParseModel<NewEnterModel>> {
            override fun onChanged(newEnterModelCommonParseModel: CommonParseModel<NewEnterModel>?) {
                if (newEnterModelCommonParseModel == null) return
                // The loading dialog is closed for every response, successful or not.
                LoadingDialog.getInstance().cancelLoadingDialog()
                if (HttpFunction.isSuc(newEnterModelCommonParseModel.code.toString())) {
                    //进入直播间
                    if (!newEnterModelCommonParseModel.data.isBlacklist) {
                        // The viewer receives the tapped room, the enter data and every room
                        // loaded so far. The host uid is recorded through SearchUtils.setBrowse
                        // first.
                        liveModel.setShow(false)
                        SearchUtils.setBrowse(activityContext, liveModel.getHost().getUid())
                        ViewerLiveActivity.startToViewerLive(
                            activity,
                            liveModel,
                            newEnterModelCommonParseModel.data,
                            parcelableArrayList
                        )
                    } else {
                        // A blacklisted user gets a confirmation dialog and stays on the list.
                        CommDialog().show(
                            activity, "禁止进入", "您已经被该房间列入黑名单了!", true,
                            R.color.main_red, "确认", "", null
                        )
                    }


                } else {
                    ToastUtil.show(context, newEnterModelCommonParseModel.message)
                }
            }

        })

        //显示Toast
        viewModel.showToastLiveData.observe(this, object : Observer<String?> {
            override fun onChanged(s: String?) {
                // This observer also closes the loading dialog, so a toast-producing error from
                // the view model ends the spinner.
                ToastUtil.show(context, s)
                LoadingDialog.getInstance().cancelLoadingDialog()
            }

        })
        //跳转动画是否开启
        viewModel.controlTransitionAnchorList.observe(this, object : Observer<AvatarLiveList> {
            override fun onChanged(avatarLiveList: AvatarLiveList?) {
                if(avatarLiveList!=null) {
                    // Turns on redirection only when is_transition is "1" and the list is
                    // non-empty. It caches the rooms that clickListItem then uses, and shows
                    // TranceChargeDialog if it is not already added.
                    if(avatarLiveList.is_transition == "1" && avatarLiveList.list.size > 0) {  //跳转动画开启
                        ConstantCacha.isTransition = true
                        ConstantCacha.liveModels = avatarLiveList.list
                        // Sends "0" to the view model as soon as transition mode is turned on.
                        viewModel.getControlTransitionUserFinish("0")
                        if(!tranceChargeDialog.isAdded) {
                            tranceChargeDialog.show(supportFM)
                        }
                    } else {
                        // Any other response turns redirection off, while the previously cached
                        // liveModels are kept.
                        ConstantCacha.isTransition = false
                    }
                }
            }
        })
    }



    /**
     * Ads are wrapped in LiveModel together with their index, so they sit in the same adapters as
     * rooms.
     */
    override fun getAdBean(adIndex: Int, ad: Any): LiveModel {
        return LiveModel(adIndex, ad)
    }

    override fun onAdComeIn(adIndex: Int) {
        if (adIndex == 1)
            // Only the ad at index 1 is placed here. It is inserted at position 4 of the header
            // grid, after the first four header rooms, or at its end when it holds fewer.
            rmHeaderAdapter.addData(minOf(4, rmHeaderAdapter.data.size), LiveModel(1, adList[1]))
    }

    /**
     * Callback from FirstChargeDialog, registered when the dialog is shown in clickListItem.
     */
    override fun onBuy() {
        showPayDialog()
    }

    override fun onClick(p0: View) {
    }

    override fun setViewData(bundle: Bundle?) {
    }


    // initView makes a new refresh player for each view, so each is released with its view.
    override fun onDestroyView() {
        super.onDestroyView()
        mediaPlayer.release()
    }

    override fun onDestroy() {
        super.onDestroy()
        // bannerList is emptied when the fragment is destroyed.
        bannerList!!.clear()
    }

    override fun cancel() {

    }


    override fun onResume() {
        super.onResume()
        // Each resume restarts paging from page 1.
        isRefresh = false
        nextPage = 1
        // Paging starts again from page 1, so load-more does too after an earlier end of the list.
        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setEnableLoadMore(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setNoMoreData(false)
        // The recharge response updates ConstantCacha.isReCharge and then reloads page 1, so the
        // list refreshes on every resume.
        viewModel.getRecharge()
        requireView().findViewById<RecyclerView>(R.id.recyclerview).clearAnimation()
        // A pay dialog still open from before is closed on return.
        dialogDisMiss()
    }
}
