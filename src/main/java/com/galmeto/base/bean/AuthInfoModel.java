/*
 * The two standings use different types, so authstatus is compared as text, for example "1", and
 * yy_authstatus as the int 1.
 */
package com.galmeto.base.bean;

/** Identity check standing: authstatus "0" none, "1" passed, "2" being checked (video); yy_authstatus the same for voice. */
public class AuthInfoModel {
    private String authstatus;
    private int yy_authstatus;

    public String getAuthstatus() {
        return authstatus;
    }

    public int getYy_authstatus() {
        return yy_authstatus;
    }
}
