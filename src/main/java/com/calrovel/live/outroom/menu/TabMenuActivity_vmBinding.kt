/*
 * Creates the MiniRoomVm and GetGifListVm view models through createVm and assigns them to a
 * TabMenuActivity's fields when bind is called.
 */
package com.calrovel.live.outroom.menu

import com.hipi.vm.createVm
import com.quararen.gift.GetGifListVm
import com.quararen.living.MiniRoomVm

 class TabMenuActivity_vmBinding{
     fun bind(target: TabMenuActivity){
         target.miniRoomVm=target.createVm(MiniRoomVm::class.java)
         target.getGifListVm=target.createVm(GetGifListVm::class.java)
     }
}
