/*
 * Every request goes through manage, which records the page asked for and then calls
 * getManagerGroupList with the command. One observer handles every answer and uses that page to
 * decide whether to replace the list or append to it. Load-more asks for nextPage, which comes
 * from the last answer. A delete is sent as page 1, so its answer replaces the list. A null answer
 * counts as a failure and ends in a toast and loadMoreFail.
 */
package com.calrovel.live.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrovel.live.R
import com.calrovel.live.outroom.viewmodel.TabViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.helper.UserInfoManager
import com.quararen.toast.ToastUtil

/**
 * 直播间管理: the managers of the user's room (getManagerGroupList), a page at a time through the answer's npi
 * (-1 after the last); 删除 on a row removes that manager and lists again from the first page.
 */
class LiveRoomManagerFragment : BaseFragment<TabViewModel>() {
    private val adapter = object : BaseQuickAdapter<MangerModel, BaseViewHolder>(R.layout.item_mgr_row) {
        override fun convert(helper: BaseViewHolder, item: MangerModel) {
            // In this adapter, setGone(id, true) makes the action view visible. addOnClickListener
            // sends its taps to the item-child listener set in initView.
            helper.setText(R.id.tvRowName, item.nickname).setText(R.id.tvRowInfo, "ID : ${item.uid}")
                .setGone(R.id.tvRowAction, true).addOnClickListener(R.id.tvRowAction)
        }
    }
    /**
     * The page of the latest request. The observer checks it against 1.
     */
    private var page = 1
    private var nextPage = 1

    override fun requestLayoutId() = R.layout.fragment_mgr_list

    override fun initView(rootView: View?) {
        rootView!!.findViewById<RecyclerView>(R.id.rvMgrList).also {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
            adapter.setOnLoadMoreListener({ manage("list", "", nextPage) }, it)
        }
        adapter.setOnItemChildClickListener { _, _, position -> manage("del", adapter.data[position].uid) }
    }

    override fun setViewData(savedInstanceState: Bundle?) = manage("list", "")

    private fun manage(command: String, dellUid: String, cpi: Int = 1) {
        val uid = UserInfoManager.userIdtoString
        // Set before the call; for example, a load-more with nextPage 3 sets page to 3, so that
        // answer is appended.
        page = cpi
        viewModel.getManagerGroupList(uid, uid, command, "1", dellUid, cpi.toString())
    }

    override fun observeLiveData() {
        viewModel.getManagerGroupList.observe(this, Observer {
            if (it == null) {
                ToastUtil.show(context, "管理员操作请求失败")
                adapter.loadMoreFail()
                return@Observer
            }
            // For example, page 2 appends its rows below the first page's rows, while page 1
            // replaces everything.
            if (page == 1) adapter.setNewData(it.data) else adapter.addData(it.data)
            nextPage = it.npi
            if (it.npi == -1) adapter.loadMoreEnd(true) else adapter.loadMoreComplete()
        })
    }
}
