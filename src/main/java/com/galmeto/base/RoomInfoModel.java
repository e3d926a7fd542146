/*
 * Read-only from outside: the link-mic fields have getters only, while the red-bag class has
 * setters only and is filled in by code.
 */
package com.galmeto.base;

/** The room's state: the running link-mic and its guest. */
public class RoomInfoModel {
    /**
     * A primitive, so this is 0 when no value was given; lm_avatar is null instead.
     */
    private int lm_time;
    private String lm_avatar;

    public int getLm_time() {
        return lm_time;
    }

    public String getLm_avatar() {
        return lm_avatar;
    }

    /** A red bag waiting in the room: can be taken can_get_second seconds after it comes. */
    public static class RedPackageQueueBean {
        private String flag;
        private int can_get_second;
        private int type;

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public void setCan_get_second(int can_get_second) {
            this.can_get_second = can_get_second;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
