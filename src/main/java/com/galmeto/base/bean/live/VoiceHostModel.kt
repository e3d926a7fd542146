package com.galmeto.base.bean.live

/** A voice (party) room in the lists: its icon, name, id, head count and the avatars on its mics. */
class VoiceHostModel(
    val chat_room_icon: String = "",
    val chat_room_name: String = "",
    val chat_room_id: String = "",
    val chat_online_num: String = "",
    val mic_list: List<String> = ArrayList()
)
