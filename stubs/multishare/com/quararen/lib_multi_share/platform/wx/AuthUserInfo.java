// Stand-in for the share SDK wrapper (not served): the WeChat user of a sign-in; no sign-in happens here.
package com.quararen.lib_multi_share.platform.wx;

public class AuthUserInfo {
}
