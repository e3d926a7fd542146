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

/** 直播间管理: the managers of the user's room (getManagerGroupList); 删除 on a row removes that manager. */
class LiveRoomManagerFragment : BaseFragment<TabViewModel>() {
    private val adapter = object : BaseQuickAdapter<MangerModel, BaseViewHolder>(R.layout.item_mgr_row) {
        override fun convert(helper: BaseViewHolder, item: MangerModel) {
            helper.setText(R.id.tvRowName, item.nickname).setText(R.id.tvRowInfo, "ID : ${item.uid}")
                .setGone(R.id.tvRowAction, true).addOnClickListener(R.id.tvRowAction)
        }
    }

    override fun requestLayoutId() = R.layout.fragment_mgr_list

    override fun initView(rootView: View?) {
        rootView!!.findViewById<RecyclerView>(R.id.rvMgrList).also {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
        adapter.setOnItemChildClickListener { _, _, position -> manage("del", adapter.data[position].uid) }
    }

    override fun setViewData(savedInstanceState: Bundle?) = manage("list", "")

    private fun manage(command: String, dellUid: String) {
        val uid = UserInfoManager.userIdtoString
        viewModel.getManagerGroupList(uid, uid, command, "1", dellUid, "1")
    }

    override fun observeLiveData() {
        viewModel.getManagerGroupList.observe(this, Observer {
            if (it == null) ToastUtil.show(context, "管理员操作请求失败") else adapter.setNewData(it.data)
        })
    }
}
