package com.galmeto.base.bean

/** A request to switch the home tabs to tab posi (of kind type). */
class SelectTabModel(val posi: Int, val type: Int)
