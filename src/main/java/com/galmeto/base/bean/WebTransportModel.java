package com.galmeto.base.bean;

import java.io.Serializable;

/** A web page to open: its address and title. */
public class WebTransportModel implements Serializable {
    public String url;
    public String title;
}
