/*
 * Pairs the notice kind with a RedEnvelopeModel; both are set through setters and neither can be
 * read back.
 */
package com.calrovel.live.model;

/** A goddess reward notice (isPickDanmaku 0 goddess, 1 floating, 2 kiss, 3 red envelope). */
public class GoddessDanmakuModel {
    private int isPickDanmaku;
    private RedEnvelopeModel redEnvelopeModel;

    public void setIsPickDanmaku(int isPickDanmaku) {
        this.isPickDanmaku = isPickDanmaku;
    }

    public void setRedEnvelopeModel(RedEnvelopeModel redEnvelopeModel) {
        this.redEnvelopeModel = redEnvelopeModel;
    }
}
