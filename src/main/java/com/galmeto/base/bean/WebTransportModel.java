/*
 * Serializable, so it can travel whole in an Intent or Bundle; unset fields stay null or 0.
 */
package com.galmeto.base.bean;

import java.io.Serializable;

/** A web page to open: its address and title. */
public class WebTransportModel implements Serializable {
    public String url;
    public String title;
    /** 1: the page shows its own title. */
    public int hideTitle;
    /** The anchor the page is about. */
    public String agentId;
}
