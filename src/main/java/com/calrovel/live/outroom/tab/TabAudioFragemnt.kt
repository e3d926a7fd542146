/*
 * Shows voice rooms in a vertical list fed by TabViewModel.getVoiceLiveList, which both onResume
 * and pull-to-refresh call. Each answer that HttpFunction.isSuc accepts replaces the adapter's
 * rows and toggles the empty view. A rejected answer leaves the list and the empty view as they
 * were.
 */
package com.calrovel.live.outroom.tab

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrovel.live.R
import com.calrovel.live.funaction.HttpFunction
import com.calrovel.live.outroom.viewmodel.TabViewModel
import com.galmeto.base.BaseFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/** 语音: the voice rooms, reloaded on each return and on pull-to-refresh. */
class TabAudioFragemnt : BaseFragment<TabViewModel>() {
    private val adapter = LivePartyRoomAdapter()

    companion object {
        fun newInstance() = TabAudioFragemnt()
    }

    override fun requestLayoutId() = R.layout.fragment_tab_list

    override fun initView(rootView: View?) {
        // The rootView argument is ignored; all views are found through requireView instead.
        requireView().findViewById<ImageView>(R.id.ivEmptyIcon).setImageResource(R.drawable.default_icon_live_none)
        requireView().findViewById<TextView>(R.id.tvEmptyText).text = "尚未有主播开播哦"
        requireView().findViewById<RecyclerView>(R.id.recyclerview).also {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).apply {
            setEnableLoadMore(false)
            // finishRefresh runs right after the request is issued, not when the answer arrives.
            setOnRefreshListener { viewModel.getVoiceLiveList(); it.finishRefresh() }
        }
    }

    override fun observeLiveData() {
        viewModel.voiceLiveData.observe(this, Observer {
            if (!HttpFunction.isSuc(it.code.toString())) return@Observer
            adapter.setNewData(it.data.list)
            // The empty view follows only the latest accepted list: it is shown for an empty list
            // and gone otherwise.
            requireView().findViewById<View>(R.id.llEmptysView).visibility = if (it.data.list.isEmpty()) View.VISIBLE else View.GONE
        })
    }

    override fun onResume() {
        super.onResume()
        viewModel.getVoiceLiveList()
    }
}
