package com.galmeto.base.bean.live

/** The voice rooms' page. */
class VoiceModel(val list: List<VoiceHostModel> = ArrayList())
