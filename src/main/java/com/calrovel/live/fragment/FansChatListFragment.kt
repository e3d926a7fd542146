/*
 * Built on BaseFragment with MineViewModel. setViewData asks for the fans groups, and
 * observeLiveData puts the answer into the adapter, which shows each group's name, anchor and
 * level. A tap on a row opens ChatRoomDialog for that group in the child fragment manager.
 */
package com.calrovel.live.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrovel.live.R
import com.calrovel.live.outroom.viewmodel.MineViewModel
import com.calrovel.live.room.chat.ChatRoomDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.FansGroupModel
import com.quararen.toast.ToastUtil

/** 粉丝群聊: the fans groups the user is in (getFansGroupList); a tap opens that group's chat. */
class FansChatListFragment : BaseFragment<MineViewModel>() {
    private val adapter = object : BaseQuickAdapter<FansGroupModel, BaseViewHolder>(R.layout.item_mgr_row) {
        override fun convert(helper: BaseViewHolder, item: FansGroupModel) {
            // For an anchor at fans_level 3, the second line reads "anchorName Lv.3".
            helper.setText(R.id.tvRowName, item.fans_Name).setText(R.id.tvRowInfo, "${item.anchorName} Lv.${item.fans_level}")
        }
    }

    override fun requestLayoutId() = R.layout.fragment_mgr_list

    override fun initView(rootView: View?) {
        rootView!!.findViewById<RecyclerView>(R.id.rvMgrList).also {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
        // Reads the row from adapter.data at tap time, so it follows whichever list the observer
        // set last.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.data[position].run { ChatRoomDialog(group_id, isNoWords, anchorName, fans_Name, fans_level).show(childFragmentManager) }
        }
    }

    override fun setViewData(savedInstanceState: Bundle?) = viewModel.getFansGroupList()

    override fun observeLiveData() {
        // setNewData replaces the whole list, so each answer shows only the latest groups.
        viewModel.fansGroupList.observe(this, Observer { adapter.setNewData(it.data) })
        viewModel.showToastLiveData.observe(this, Observer { ToastUtil.show(context, it) })
    }
}
