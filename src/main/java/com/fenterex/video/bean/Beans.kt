package com.fenterex.video.bean

/** The host config, under the video app's name. */
typealias ConfigBean = com.galmeto.base.bean.config.HostConfigModel

/** The signed-in user's profile, under the video app's name. */
typealias UserInfoSubBean = com.galmeto.base.bean.user.UserInfoModel
