/*
 * Built only through its three-value constructor; for example, rate 30 gives a skip tap a 30 in
 * 100 chance.
 */
package com.galmeto.base.bean.config;

/** How the splash ad shows: isshow_adv 1 shows it, rate is the percent chance a skip tap shows the cached ad. */
public class ShowAdConf {
    public int isshow_adv;
    public int rate;
    public int skip_time;

    public ShowAdConf(int isshow_adv, int rate, int skip_time) {
        this.isshow_adv = isshow_adv;
        this.rate = rate;
        this.skip_time = skip_time;
    }
}
