/*
 * Getters only. Each address list may be null when absent or may hold several entries, so check
 * its size before taking an index.
 */
package com.galmeto.base.bean;

import java.util.List;

/** A PK's streams: suid is the starting room, splayUrl its play addresses, rplayUrl the partner's. */
public class PKStreamModel {
    private int is_new_pk;
    private int suid;
    private List<String> splayUrl;
    private List<String> rplayUrl;

    public int getIs_new_pk() { return is_new_pk; }
    public int getSuid() { return suid; }
    public List<String> getSplayUrl() { return splayUrl; }
    public List<String> getRplayUrl() { return rplayUrl; }
}
