package com.calrovel.live.outroom.menu

/** The app's IM SDK settings, handed to ImEngine with the user. */
class SdkConfig
