package com.calrovel.live.outroom.login

/** The login screen, opened under this name too. */
typealias LoginActivity = com.calrovel.live.outroom.start.StartActivity
