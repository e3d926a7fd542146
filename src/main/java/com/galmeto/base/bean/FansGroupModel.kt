package com.galmeto.base.bean

/** A fans group the user is in: its IM group, its anchor, its name, the user's fans level there and whether the user is muted. */
class FansGroupModel(
    val group_id: String = "",
    val anchorName: String = "",
    val fans_Name: String = "",
    val fans_level: Int = 0,
    val isNoWords: Int = 0
)
