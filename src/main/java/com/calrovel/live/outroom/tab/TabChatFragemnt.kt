/*
 * Shows live rooms in a two-column grid with pull-to-refresh and paged load-more, and opens a room
 * when a cell is tapped. onResume and the two refresh listeners ask TabViewModel.getChatLiveList
 * for a page. The observer either replaces or appends the grid, as isLoadMore says, and keeps the
 * next page index in ONREFRESH. A tap goes through clickListItem, which may first ask for a
 * password, and then through enterRoom. The enterModelLiveData observer then opens
 * ViewerLiveActivity or shows a blacklist dialog.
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

class TabChatFragemnt :
        BaseAdMessageLazyFragment<TabViewModel, LiveModel, LiveChatAdapter>(),
        View.OnClickListener {

    override lateinit var adapter: LiveChatAdapter

    /**
     * Set by onLoadMore so that the next list response is appended instead of replacing the grid;
     * the observer clears it once it has appended.
     */
    private var isLoadMore = false

    private var isRefresh = false

    /**
     * Copy of the rooms shown. It is passed to ViewerLiveActivity when a room is
     * entered.
     */
    private lateinit var parcelableArrayList: ArrayList<LiveModel>

    /**
     * The room being entered. It is assigned in clickListItem before enterroom is called, and the
     * enterModelLiveData observer reads it, so it has to be set before that answer arrives.
     */
    private lateinit var liveModel: LiveModel

    override val adJoinIndex: Int
        get() = 2

    override var adKey = EnvironmentConfig.AD_MESSAGE_LIVE_CHAT

    override val gapSize: Int
        get() = 11

    override val screenDivAdWidth: Float
        get() = 1.0f

    /**
     * The next page to request. onResume resets it to 1, and each successful response replaces it
     * with result.npi, which is -1 when there is no further page.
     */
    private var ONREFRESH = 1

    /**
     * The page size sent with every request, as a string.
     */
    private val limit = 200

    override fun requestLayoutId(): Int {
        return R.layout.fragment_tab_list
    }

    override fun initData(bundle: Bundle?) {

    }

    override fun setViewData(bundle: Bundle?) {

    }

    override fun initView(rootView: View) {
        parcelableArrayList = ArrayList<LiveModel>()
        initViews(rootView)
    }

    private fun initViews(view: View) {
        adapter = LiveChatAdapter()

        requireView().findViewById<ImageView>(R.id.ivEmptyIcon).setImageResource(R.drawable.default_icon_live_none)
        requireView().findViewById<TextView>(R.id.tvEmptyText).text = "尚未有主播开播哦"
        // The manager is built with orientation 0 and then set to vertical, so the grid has two
        // columns and scrolls vertically.
        val staggeredGridLayoutManager = StaggeredGridLayoutManager(2, 0).apply {
            orientation = StaggeredGridLayoutManager.VERTICAL
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager = staggeredGridLayoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter

        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh always requests page 1 and clears isLoadMore so the response replaces
                // the grid. finishRefresh runs at once, without waiting for that response.
                viewModel.getChatLiveList(
                        UserInfoManager.userIdtoString,
                        "lt",
                        limit.toString(),
                        "2",
                        "1"
                )
                isLoadMore = false
                isRefresh = true
                requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setEnableLoadMore(true)
                refreshLayout.finishRefresh()

            }
        })

        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setEnableLoadMore(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // -1 means there is no next page
                if (ONREFRESH == -1) {
                    // At the end of the list, paging goes back to 1, load-more is turned off and
                    // the no-more-data footer is shown. Only a refresh or onResume turns load-more
                    // back on.
                    ONREFRESH = 1
                    isLoadMore = false
                    ToastUtils.showToast(activityContext, "没有更多了")
                    requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setEnableLoadMore(false)
                    refreshLayout.finishLoadMoreWithNoMoreData()
                    return
                } else {
                    isLoadMore = true
                    viewModel.getChatLiveList(
                            UserInfoManager.userIdtoString,
                            "lt",
                            limit.toString(),
                            "2",
                            ONREFRESH.toString()
                    )
                }
                isRefresh = false
                // Ends the load-more animation after a 2000 ms delay rather than when the page
                // arrives.
                refreshLayout.finishLoadMore(2000)
            }
        })

        adapter.setOnItemClickListener { _, _, i -> clickListItem(i, adapter.data, false) }
    }

    override fun onResume() {
        super.onResume()
        isRefresh = false
        ONREFRESH = 1
        // Paging starts again from page 1, so load-more does too after an earlier end of the list.
        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setEnableLoadMore(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setNoMoreData(false)
        // Reloads page 1 every time the fragment resumes.
        viewModel.getChatLiveList(
                UserInfoManager.userIdtoString,
                "lt",
                limit.toString(),
                "2",
                "1"
        )
        requireView().findViewById<RecyclerView>(R.id.recyclerview).clearAnimation()
    }

    override fun onClick(v: View) {
    }

    override fun observeLiveData() {
        viewModel.getChatLiveList.observe(this, Observer { result ->
            if (result != null) {
                if (HttpFunction.isSuc(result.code.toString())) {
                    // The empty view depends only on the size of this response, not on rows
                    // already shown.
                    if (result.data.size == 0) {
                        requireView().findViewById<LinearLayout>(R.id.llEmptysView).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.llEmptysView).visibility = View.GONE
                    }
                    // A load-more page is appended; any other response replaces the grid.
                    ONREFRESH = result.npi
                    // Suppose 200 rows are shown and a load-more page brings 150. The list is
                    // kept, the adapter gets a fresh copy of 350, and parcelableArrayList then
                    // grows to 350. On any other response the list is cleared first, so the 150
                    // rows replace the grid. The copy is built before addAll, so rows are not
                    // doubled, and the adapter never shares the list object.
                    if (isLoadMore) isLoadMore = false else parcelableArrayList.clear()
                    adapter.setNewData(ArrayList(parcelableArrayList + result.data))
                    adapter.notifyDataSetChanged()

                    parcelableArrayList.addAll(result.data)
                    loadAd()
                } else {
                    ToastUtils.showToast(activityContext, result.message)
                }
            }
        })

        viewModel.enterModelLiveData.observe(this, Observer { model: CommonParseModel<NewEnterModel>? ->
            if (model != null) {
                // Closes the loading dialog opened in clickListItem, on success and on failure
                // alike.
                LoadingDialog.getInstance().cancelLoadingDialog()
                if (!HttpFunction.isSuc(model.code.toString())) {
                    ToastUtil.show(context, model.message)
                    return@Observer
                }
                if (!model.data.isBlacklist) {
                    liveModel.show = false
                    SearchUtils.setBrowse(activityContext, liveModel.host.uid) //以观看列表
                    // The whole loaded list goes along with the tapped room.
                    ViewerLiveActivity.startToViewerLive(activity, liveModel, model.data, parcelableArrayList)
                } else {
                    CommDialog().show(
                            activity,
                            "禁止进入",
                            "您已经被该房间列入黑名单了!",
                            true,
                            R.color.main_red,
                            "确认",
                            "",
                            null
                    )
                }
            }
        })

        viewModel.showToastLiveData.observe(this, Observer<String?> {
            ToastUtil.show(context, it)
            LoadingDialog.getInstance().cancelLoadingDialog()
        })
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun clickListItem(pos: Int, datas: List<LiveModel>, isHeader: Boolean) {
        var position = pos
        // The loading dialog opened here is closed by the network check below, by the password
        // dialog's cancel callback, or by the view model's responses.
        LoadingDialog.getInstance().showLoadingDialog(activity)
        if (!Utility.isConnectNet(activity!!)) {
            ToastUtils.showToast(activity, "请检查网络状态")
            LoadingDialog.getInstance().cancelLoadingDialog()
            return
        }
        // A negative position is clamped to 0.
        if (position < 0) position = 0
        var model = LiveModel()
        // When both transition flags are set, the first cached room in ConstantCacha.liveModels is
        // used in place of the tapped one, at position 0.
        if (ConstantCacha.smallControlTransitionAnchor && ConstantCacha.isTransition) {
            model = ConstantCacha.liveModels[0]
            position = 0
        } else {
            model = datas[position]
        }

        // Only a room_password of "1" asks for a password; any other value enters directly with an
        // empty one.
        if (model.room_password != null && model.room_password == "1") {
            val dialog = DeblockingFragmentDialog()
            dialog.isCancelable = false
            dialog.setPosition(position, model.avRoomId)
            dialog.setDeblockingListener(object : DeblockingFragmentDialog.DeblockingDialogListener {
                override fun cancelDialog() {
                    LoadingDialog.getInstance().cancelLoadingDialog()
                }

                // The dialog reports back the position and room id it was given. The room is read
                // again from mPosition and entered with pwd only when its avRoomId matches that
                // id; otherwise an error toast is shown.
                override fun setCheckoutPass(mPosition: Int, roomId: String, pwd: String) {
                    liveModel =
                            if (ConstantCacha.smallControlTransitionAnchor && ConstantCacha.isTransition) {
                                ConstantCacha.liveModels[0]
                            } else {
                                datas[mPosition]
                            }
                    if (roomId == liveModel.avRoomId) {
                        enterRoom(liveModel.avRoomId, pwd);
                    } else {
                        ToastUtils.showToast(activity, "密码错误，请重新输入");
                    }
                }
            })
            dialog.show(childFragmentManager, "dialog")
        } else {
            liveModel = if (ConstantCacha.smallControlTransitionAnchor && ConstantCacha.isTransition) {
                ConstantCacha.liveModels[0]
            } else {
                datas[position]
            }

            enterRoom(liveModel.avRoomId)
        }
    }

    /**
     * pwd defaults to empty for rooms entered without a password.
     */
    private fun enterRoom(ruid: String, pwd: String = "") {
        viewModel.enterroom(ruid, pwd)
    }

    override fun getAdBean(beanType: Int, adView: Any): LiveModel {
        return LiveModel(beanType, adView)
    }

    companion object {
        fun newInstance() = TabChatFragemnt()
    }
}
