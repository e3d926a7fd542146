package com.calrovel.live.outroom.menu

import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.utils.TCUtils
import com.galmeto.im.UserinfoProvider

internal class TabMenuActivityUserinfoProvider : UserinfoProvider {
    override val avatar: String
        get() = if (UserInfoManager.getLoginInfo()!!.avatar == null) "" else UserInfoManager.getLoginInfo()!!.avatar!!

    override val nickName: String
        get() = if (UserInfoManager.getLoginInfo()!!.nickname == null) "" else UserInfoManager.getLoginInfo()!!.nickname!!

    /**
     * Unlike avatar and nickname, sign allows missing login info and falls back to an empty
     * string.
     */
    override val sign: String
        get() = if (UserInfoManager.getLoginInfo() != null && UserInfoManager.getLoginInfo()!!.sig != null) UserInfoManager.getLoginInfo()!!.sig else ""

    override val uid: String
        get() = TCUtils.addImPrefix(UserInfoManager.getUserIdtoString())

    /**
     * Level must be a numeric string. Other text throws NumberFormatException.
     */
    override val level: Int
        get() = Integer.parseInt(UserInfoManager.getLoginInfo()!!.level!!)
}
