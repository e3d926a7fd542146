package com.calrovel.live.funaction;

/** The backend's answer codes. */
public class HttpFunction {
    /** Whether code is the success code "200". */
    public static boolean isSuc(String code) {
        // The constant comes first, so a null code gives false.
        return "200".equals(code);
    }
}
