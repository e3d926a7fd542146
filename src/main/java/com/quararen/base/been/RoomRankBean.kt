package com.quararen.base.been

import com.galmeto.base.bean.live.VoiceHostModel

/** The voice rooms' ranking: the rooms in rank order. */
class RoomRankBean(val list: List<VoiceHostModel> = ArrayList())
