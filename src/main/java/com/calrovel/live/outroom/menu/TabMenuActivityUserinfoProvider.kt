/*
 * Supplies the current user's IM profile fields from the stored login info, turning a null avatar,
 * nickname or sig into an empty string.
 */
package com.calrovel.live.outroom.menu

import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.utils.TCUtils
import com.galmeto.im.UserinfoProvider

internal class TabMenuActivityUserinfoProvider : UserinfoProvider {
    override val avatar: String
        get() = if (UserInfoManager.loginInfo!!.avatar == null) "" else UserInfoManager.loginInfo!!.avatar!!

    override val nickName: String
        get() = if (UserInfoManager.loginInfo!!.nickname == null) "" else UserInfoManager.loginInfo!!.nickname!!

    override val sign: String
        get() = if (UserInfoManager.loginInfo != null && UserInfoManager.loginInfo!!.sig != null) UserInfoManager.loginInfo!!.sig else ""

    override val uid: String
        get() = TCUtils.addImPrefix(UserInfoManager.userIdtoString)

    /**
     * The level is stored as text and parsed on every read, so a non-numeric value makes parseInt
     * throw NumberFormatException.
     */
    override val level: Int
        get() = Integer.parseInt(UserInfoManager.loginInfo!!.level!!)
}
