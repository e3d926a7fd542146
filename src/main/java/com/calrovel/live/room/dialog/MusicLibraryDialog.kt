/*
 * Shows a bottom-anchored, animated dialog that lists audio files by name in a RecyclerView. The
 * list comes from musicVm.musicList. Each LiveData emission replaces the adapter's whole data set.
 * musicVm is lateinit, so it must hold a value by the time createViewModelAndObserveLiveData reads
 * it; otherwise Kotlin throws UninitializedPropertyAccessException.
 */
package com.calrovel.live.room.dialog

import androidx.recyclerview.widget.LinearLayoutManager
import com.calrovel.live.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum
import com.hipi.vm.VmBinding
import com.quararen.living.MusicVm
import kotlinx.android.synthetic.main.dialog_music_library.*
import java.io.File

/** The anchor's music library: lists the songs its MusicVm gives. */
class MusicLibraryDialog : BaseDialogFragment() {
    lateinit var musicVm: MusicVm

    /**
     * Uses the platform one-line row layout, so each row shows only File.name, never the
     * directory.
     */
    private val adapter = object : BaseQuickAdapter<File, BaseViewHolder>(android.R.layout.simple_list_item_1) {
        override fun convert(helper: BaseViewHolder, item: File) {
            helper.setText(android.R.id.text1, item.name)
        }
    }

    /**
     * Runs at construction, so gravity and animation are set before the dialog is first shown.
     */
    init {
        applyGravityStyle(GravityEnum.Bottom)
        setAnimationStyle(R.style.BottomDialogAnimation)
    }

    override fun getViewLayoutId() = R.layout.dialog_music_library

    override fun createViewModelAndObserveLiveData() {
        VmBinding.bindVm(this)
        musicVm.musicList.observe(this) { adapter.setNewData(it) }
    }

    override fun init() {
        rvMusic.layoutManager = LinearLayoutManager(requireContext())
        rvMusic.adapter = adapter
    }
}
