package com.galmeto.base.bean

/** A room manager in the admin list. */
class MangerModel(val uid: String = "", val nickname: String = "", val avatar: String = "")
