package com.calrovel.live.utils.string.security;

import android.util.Base64;

/** Base64 text (the form of the IM server's system messages). */
public class Base64Utils {
    public static boolean isCheck(String s) {
        return s.length() % 4 == 0 && s.matches("[A-Za-z0-9+/]+={0,2}");
    }

    public static byte[] decode(String s) {
        return Base64.decode(s, Base64.DEFAULT);
    }
}
