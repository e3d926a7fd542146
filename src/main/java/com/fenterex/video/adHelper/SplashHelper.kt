package com.fenterex.video.adHelper

/** The splash ad helper, under the video app's name. */
typealias SplashHelper = com.quararen.readerAds.splash.SplashAdHelper
