/*
 * Shows a paged, pull-to-refresh list of official messages: type 1 shows system messages, and any
 * other type shows announcements. The type comes from the "fragmentType" argument. It picks the
 * item layout, the row icon and the header title. initData has to run before initView, because the
 * lateinit adapter is built from mType, and the adapter must exist before the LiveData observer
 * first fires. setViewData requests the current page, and each result is appended to the adapter
 * and advances mPage, so every pull-to-refresh fetches the next page rather than reloading.
 */
package com.calrovel.live.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.calrovel.live.R
import com.calrovel.live.outroom.viewmodel.MessageViewModel
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.OfficeMsgListModel
import com.galmeto.base.bean.common.CommonListResult
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class OfficeMessageFragment : BaseFragment<MessageViewModel>() {

    private lateinit var mAdapter: OfficeMessageAdapter

    /**
     * Holds 1 for system messages; any other value is treated as an announcement.
     */
    var mType: Int = 0
    /**
     * Holds the next page to request; it starts at 1 and rises by one after each delivered result.
     */
    var mPage = 1

    companion object {
        fun newInstance(type: Int): OfficeMessageFragment {
            val args = Bundle()
            args.putInt("fragmentType", type)
            val fragment = OfficeMessageFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Scrolls to the last row, and max keeps the target at 0 when the adapter is empty.
     */
    private fun moveToBottom() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerview)
        recyclerView.smoothScrollToPosition(Math.max(0, mAdapter.itemCount - 1))
    }

    override fun initData(argments: Bundle?) {
        // Throws if the fragment has no arguments; newInstance always supplies them.
        mType = argments!!.getInt("fragmentType")
        mPage = 1
    }

    override fun initView(rootView: View?) {
        var linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager = linearLayoutManager

        if (mType == 1) {
            mAdapter = OfficeMessageAdapter(mType, R.layout.office_system_message_item)
        } else {
            mAdapter = OfficeMessageAdapter(mType, R.layout.office_announcement_message_item)
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = mAdapter
        requireView().findViewById<ImageButton>(R.id.btnBack).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                // The instrumentation enter and exit calls bracket the click work so the agent can
                // time it.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                activity?.finish()
                NBSActionInstrumentation.onClickEventExit();
            }

        })

        if (mType == 1) {
            requireView().findViewById<TextView>(R.id.tvTitle).setText("系统消息")
        } else {
            requireView().findViewById<TextView>(R.id.tvTitle).setText("活动公告")
        }
    }


    override fun observeLiveData() {
        viewModel.getOfficeMsgListLiveData().observe(this, object : Observer<CommonListResult<OfficeMsgListModel>> {
            override fun onChanged(t: CommonListResult<OfficeMsgListModel>?) {
                // Rows are always appended, never replaced: after page 1 arrives mPage is 2, and
                // the next pull appends page 2 below.
                mAdapter.addData(t!!.data!!)
                // Only the first page triggers the jump to the newest row.
                if (mPage == 1) {
                    moveToBottom()
                }
                mPage += 1
                // Ends the refresh spinner whether the pull or the initial request produced this
                // result.
                requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).finishRefresh()
            }
        })
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(it: RefreshLayout) {
                // Sends the already-advanced mPage, so a pull loads the following page.
                viewModel.sysPageInfo(mType, mPage)
            }

        })
        viewModel.sysPageInfo(mType, mPage)
    }

    override fun requestLayoutId(): Int {
        return R.layout.common_refresh_recyclerview
    }

    /**
     * Keeps its own copy of the type so each row can choose its icon.
     */
    class OfficeMessageAdapter(var mType: Int, layoutID: Int) : BaseQuickAdapter<OfficeMsgListModel, BaseViewHolder>(layoutID, ArrayList<OfficeMsgListModel>()) {

        override fun convert(helper: BaseViewHolder, item: OfficeMsgListModel) {
            if (mType == 1) {
                helper.setBackgroundRes(R.id.ivHeadLeft, R.drawable.information_system_img_n)
            } else {
                helper.setBackgroundRes(R.id.ivHeadLeft, R.drawable.information_announcement_img_n)
            }

            helper.setText(R.id.message_item_time, item.time)
            // This view id comes from the im module's resource class, not this module's.
            helper.setText(com.galmeto.im.R.id.tvContent, item.contents)
            helper.setText(R.id.tvTittle, item.title)
        }
    }
}
