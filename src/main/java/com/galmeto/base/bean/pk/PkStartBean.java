/*
 * Holds a parsed PK start message: msg wraps one MsgBean with the partner ruid and both play
 * address lists. Only getters exist, and any value left unset reads null.
 */
package com.galmeto.base.bean.pk;

import java.util.List;

/** A PK's start (room message 90006): the partner room ruid and both sides' play addresses. */
public class PkStartBean {
    private MsgBean msg;

    public MsgBean getMsg() {
        return msg;
    }

    public static class MsgBean {
        private String ruid;
        private List<String> rplayUrl;
        private List<String> splayUrl;

        public String getRuid() {
            return ruid;
        }

        public List<String> getRplayUrl() {
            return rplayUrl;
        }

        public List<String> getSplayUrl() {
            return splayUrl;
        }
    }
}
