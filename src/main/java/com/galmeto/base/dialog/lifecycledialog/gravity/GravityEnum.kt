package com.galmeto.base.dialog.lifecycledialog.gravity

/** Where a dialog sits: centred, along the bottom, or filling the screen. */
enum class GravityEnum { Center, Bottom, HeightFullScreen }
