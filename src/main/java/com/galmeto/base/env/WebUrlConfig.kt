/*
 * Builds each page address from EnvironmentConfig.STATIC on every read, so a host taken later from
 * the host config applies at once. With STATIC "S", vipLevel reads "S/h5/vip/level".
 */
package com.galmeto.base.env

/** Addresses of the H5 pages, on the static host of the host config. */
object WebUrlConfig {
    /**
     * These are custom getters, not stored values, so nothing is fixed when the object is created.
     * Before STATIC is set, each address starts with "/h5".
     */
    val appPayToast: String get() = "${EnvironmentConfig.STATIC}/h5/pay/first"
    val appTrancePayToast: String get() = "${EnvironmentConfig.STATIC}/h5/pay/trance"
    val vipLevel: String get() = "${EnvironmentConfig.STATIC}/h5/vip/level"
    val shareIndex: String get() = "${EnvironmentConfig.STATIC}/h5/share/index"
    val cashIncome: String get() = "${EnvironmentConfig.STATIC}/h5/cash/income"
    val anchorLevel: String get() = "${EnvironmentConfig.STATIC}/h5/anchor/level"
    val privacyscCamera: String get() = "${EnvironmentConfig.STATIC}/h5/privacy/camera"
    val privacyscMai: String get() = "${EnvironmentConfig.STATIC}/h5/privacy/mic"
    val privacyscPhoto: String get() = "${EnvironmentConfig.STATIC}/h5/privacy/photo"
    val privacyscSite: String get() = "${EnvironmentConfig.STATIC}/h5/privacy/location"
    val fansGroup: String get() = "${EnvironmentConfig.STATIC}/h5/fans/group"
}
