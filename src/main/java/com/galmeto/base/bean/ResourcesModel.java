/*
 * Every game shares GameBean, whose version is an int, while the licence's version is a String
 * behind a getter. Both keep their addresses in Url, which carries a general url and an
 * androidUrl.
 */
package com.galmeto.base.bean;

/** The downloadable resources: each game's zip with its version, and the beauty licence file. */
public class ResourcesModel {
    public GameBean littleBee;
    public GameBean smashEggs;
    public GameBean dogGame;
    public GameBean sanguo;
    public GameBean blindBox;
    public SensearlicBean sensearlic;

    public static class GameBean {
        public int version;
        public Url data;
    }

    public static class Url {
        public String url;
        public String androidUrl;
    }

    public static class SensearlicBean {
        private String version;
        public Url data;

        public String getVersion() {
            return version;
        }
    }
}
