/*
 * Flat public strings with no defaults or checks, so any key the answer lacks stays null. The
 * fields group into base hosts, channel and page addresses, ad slot ids, IM group ids and keys for
 * outside services.
 */
package com.galmeto.base.bean.config;

/** The host config the bootstrap host answers: the hosts, the channel, H5 pages and the outside services' keys. */
public class HostConfigModel {
    public String host;
    public String staticHost;
    public String webHost;
    public String appChannel;
    public String chanic;
    public String shareRoom;
    public String goldHostroy;
    public String payPal;
    public String adAppId;
    public String adSplash;
    public String adMessageLiveChat;
    public String adMessageLiveHot;
    public String adMessageLiveNewstar;
    public String adMessageLivePk;
    public String adMessageLiveMoment;
    public String adBannerMine;
    public String adBannerPublishMoment;
    public String imBigGroupId;
    public String imVoiceBigGroupId;
    public String txLicenseUrl;
    public String txKey;
    public String zcAppKey;
    public String zcGroupId;
}
