package com.galmeto.base.bean

import com.galmeto.base.bean.live.LiveModel

/** The transition switch ("1" on) and the anchors a viewer is offered while it is on. */
data class AvatarLiveList(@get:JvmName("getIs_transition") val is_transition: String = "0", val list: ArrayList<LiveModel> = ArrayList())
