/*
 * Supplies the addresses of SVGA animation files, each formed by appending a fixed "/svga/" path
 * to EnvironmentConfig.STATIC. Every property is a lazy delegate, so its string is built on first
 * read, cached, and reused after that. The STATIC value seen at that first read is the one kept
 * for the rest of the process. Callers only read these properties; nothing here downloads or
 * checks the files.
 */
package com.galmeto.base.env

/**
 * Because each value is cached by lazy, reading a URL before EnvironmentConfig.STATIC is settled
 * keeps that earlier base in it.
 */
object SvgaUrlConfig {

    /**
     * 倒计时动画
     */
    val countTimeUrl: String by lazy {
        "${EnvironmentConfig.STATIC}/svga/newGoddess_countDown.svga"
    }

    /**
     * 美貌女神
     */
    val bigGoddessCharmUrl: String by lazy {
        "${EnvironmentConfig.STATIC}/svga/newGoddess_1.svga"
    }

    /**
     * 幸运女神
     */
    val bigGoddessLuckUrl: String by lazy {
        "${EnvironmentConfig.STATIC}/svga/newGoddess_2.svga"
    }

    /**
     * 天赐女神
     */
    val bigGoddessTalentUrl: String by lazy {
        "${EnvironmentConfig.STATIC}/svga/newGoddess_3.svga"
    }

    /**
     * 缘分女神
     */
    val bigGoddessGoodUrl: String by lazy {
        "${EnvironmentConfig.STATIC}/svga/newGoddess_4.svga"
    }

    /**
     * 美貌女神
     */
    val kissGoddessCharmUrl: String by lazy {
        "${EnvironmentConfig.STATIC}/svga/newGoddess_msg_1.svga"
    }

    /**
     * 幸运女神
     */
    val kissGoddessLuckUrl: String by lazy {
        "${EnvironmentConfig.STATIC}/svga/newGoddess_msg_2.svga"
    }

    /**
     * 天赐女神
     */
    val kissGoddessTalentUrl: String by lazy {
        "${EnvironmentConfig.STATIC}/svga/newGoddess_msg_3.svga"
    }

    /**
     * 缘分女神
     */
    val kissGoddessGoodUrl: String by lazy {
        "${EnvironmentConfig.STATIC}/svga/newGoddess_msg_4.svga"
    }

    /**
     * Entrance entries come in pairs. This one maps to baishen.svga, and its partner below maps to
     * baishenFloating.svga. With a base of S, the result is "S/svga/baishen.svga".
     */
    val entranceBaishengAllUrl: String by lazy {
        "${EnvironmentConfig.STATIC}/svga/baishen.svga"
    }

    val entranceBaishengUrl: String by lazy {
        "${EnvironmentConfig.STATIC}/svga/baishenFloating.svga"
    }

    val entranceHongyunAllUrl: String by lazy {
        "${EnvironmentConfig.STATIC}/svga/hongyun.svga"
    }

    val entranceHongyunUrl: String by lazy {
        "${EnvironmentConfig.STATIC}/svga/hongyunFloating.svga"
    }

    val entranceHongyunProAllUrl: String by lazy {
        "${EnvironmentConfig.STATIC}/svga/hongyunPro.svga"
    }

    val entranceHongyunProUrl: String by lazy {
        "${EnvironmentConfig.STATIC}/svga/hongyunProFloating.svga"
    }

    /**
     * The Vip numbers do not appear in the file names (johnFloating, johnDeer, seatLover,
     * shenlong, xinian). A level's URL cannot be built from its number and must be read from its
     * property.
     */
    val entranceVip1Url: String by lazy {
        "${EnvironmentConfig.STATIC}/svga/johnFloating.svga"
    }

    val entranceVip2Url: String by lazy {
        "${EnvironmentConfig.STATIC}/svga/johnDeer.svga"
    }

    val entranceVip3Url: String by lazy {
        "${EnvironmentConfig.STATIC}/svga/seatLover.svga"
    }

    /**
     * Declared between Vip3 and Vip4 but independent of them, since declaration order has no
     * effect on any value.
     */
    val entranceQixiUrl: String by lazy {
        "${EnvironmentConfig.STATIC}/svga/qixiFloating.svga"
    }

    val entranceVip4Url: String by lazy {
        "${EnvironmentConfig.STATIC}/svga/shenlong.svga"
    }

    val entranceVip5Url: String by lazy {
        "${EnvironmentConfig.STATIC}/svga/xinian.svga"
    }

    val entranceTaoHuaYunUrl: String by lazy {
        "${EnvironmentConfig.STATIC}/svga/peach.svga"
    }

    val entranceTaoHuaYunFloatingUrl: String by lazy {
        "${EnvironmentConfig.STATIC}/svga/peachFloating.svga"
    }

    val entranceGoddessMustUrl: String by lazy {
        "${EnvironmentConfig.STATIC}/svga/goddessMust.svga"
    }

    /**
     * Like the other pairs, this differs from its partner only by the "Floating" suffix on the
     * file name.
     */
    val entranceGoddessMustFloatingUrl: String by lazy {
        "${EnvironmentConfig.STATIC}/svga/goddessMustFloating.svga"
    }
}
