/*
 * Sets the dialog's musicVm field to a MusicVm made by createVm with VmType.FROM_NEW.
 */
package com.calrovel.live.room.dialog

import com.hapi.vmannotation.VmType
import com.hipi.vm.createVm
import com.quararen.living.MusicVm

/**
 * 生成Vmbinding类
 */
class MusicLibraryDialog_vmBinding {

    fun bind(target: MusicLibraryDialog) {
        target.musicVm = target.createVm(MusicVm::class.java, VmType.FROM_NEW)
    }
}
