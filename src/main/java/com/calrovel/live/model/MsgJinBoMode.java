/*
 * Holds two strings, exposed through getters only, with no setters or constructor.
 */
package com.calrovel.live.model;

/** A super admin's stop-broadcast: nickName "不是全局" for one room, headPic the seconds. */
public class MsgJinBoMode {
    private String nickName;
    private String headPic;

    public String getNickName() {
        return nickName;
    }

    public String getHeadPic() {
        return headPic;
    }
}
