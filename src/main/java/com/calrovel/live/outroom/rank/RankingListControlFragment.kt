/*
 * Lists voice rooms in a RecyclerView. setViewData asks the TabViewModel for the ranking, and
 * observeLiveData feeds each answer's list to the adapter or shows the view model's toast
 * messages.
 */
package com.calrovel.live.outroom.rank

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
import com.galmeto.base.bean.live.VoiceHostModel
import com.quararen.toast.ToastUtil

/** The ranking tab: the voice rooms in the order the server ranks them (getVoiceRankList), with their head counts. */
class RankingListControlFragment : BaseFragment<TabViewModel>() {
    private val adapter = object : BaseQuickAdapter<VoiceHostModel, BaseViewHolder>(R.layout.item_mgr_row) {
        override fun convert(helper: BaseViewHolder, item: VoiceHostModel) {
            // The rank is found on each bind by searching the adapter's data with indexOf and
            // adding one, so the third room in the list shows 3.
            helper.setText(R.id.tvRowName, "${data.indexOf(item) + 1}  ${item.chat_room_name}")
                .setText(R.id.tvRowInfo, "${item.chat_online_num}人")
        }
    }

    override fun requestLayoutId() = R.layout.fragment_mgr_list

    override fun initView(rootView: View?) {
        rootView!!.findViewById<RecyclerView>(R.id.rvMgrList).also {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        // The ranking is requested only here, with the fixed arguments 1, 1, 0.
        viewModel.getVoiceRankList(1, 1, 0)
    }

    override fun observeLiveData() {
        // setNewData replaces all rows at once, so each answer is taken as the full list, not as a
        // page to append.
        viewModel.voiceRankList.observe(this, Observer { adapter.setNewData(it.data.list) })
        viewModel.showToastLiveData.observe(this, Observer { ToastUtil.show(context, it) })
    }
}
