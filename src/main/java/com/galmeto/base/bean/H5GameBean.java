/*
 * Built only with setters and has no getters. The inner DataBean is a separate object that stays
 * null until setDataBean is called, so the anchor id only goes along once a DataBean is attached.
 */
package com.galmeto.base.bean;

/** A message to a room's H5 game: {game, type, dataBean: {anchorID}}. */
public class H5GameBean {
    private String game;
    private String type;
    private DataBean dataBean;

    public static class DataBean {
        private String anchorID;

        public void setAnchorID(String anchorID) { this.anchorID = anchorID; }
    }

    public void setGame(String game) { this.game = game; }
    public void setType(String type) { this.type = type; }
    public void setDataBean(DataBean dataBean) { this.dataBean = dataBean; }
}
