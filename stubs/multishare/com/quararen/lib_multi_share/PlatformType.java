// Stand-in for the share SDK wrapper (not served): the platforms shared to.
package com.quararen.lib_multi_share;

public enum PlatformType { QQ, QZONE, WEIXIN, WEIXIN_MONMENT }
