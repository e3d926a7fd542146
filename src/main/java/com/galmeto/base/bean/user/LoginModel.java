/*
 * Holds the login answer, which UserInfoManager stores as Gson JSON and reads back. Most fields
 * are public and used directly, while auth and ismanager go through accessors and start false.
 */
package com.galmeto.base.bean.user;

/** The signed-in account as the backend answers a login. */
public class LoginModel {
    public String uid;
    public String nickname;
    public String avatar;
    public String sig;
    public String level;
    public String token;
    public int goodnum_type;
    public int is_yyNewReg;
    private boolean auth;
    private boolean ismanager;

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    public void setIsmanager(boolean ismanager) {
        this.ismanager = ismanager;
    }
}
