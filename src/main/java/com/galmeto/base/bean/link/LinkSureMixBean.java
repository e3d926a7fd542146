/*
 * msg stays null until it is parsed or set. Inside it, avatar has a setter while uid does not, so
 * the avatar can be replaced while the uid keeps its parsed value.
 */
package com.galmeto.base.bean.link;

/** A link-mic joined into the room's stream (IM message): msg {uid, avatar} of the viewer on the mic. */
public class LinkSureMixBean {
    private MsgBean msg;

    public static class MsgBean {
        private String uid;
        private String avatar;

        public String getUid() { return uid; }
        public String getAvatar() { return avatar; }
        public void setAvatar(String avatar) { this.avatar = avatar; }
    }

    public MsgBean getMsg() { return msg; }
    public void setMsg(MsgBean msg) { this.msg = msg; }
}
