package com.fenterex.video.util

/** The app's channel, log and image loader, under the video app's names. */
typealias ChannelUtil = com.calrovel.live.utils.ChannelUtil
typealias LogUtil = com.quararen.logger.LogUtil
typealias ImageLoader = com.quararen.imageloader.ImageLoader
