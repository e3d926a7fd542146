package com.calrovel.live.application;

import com.galmeto.base.BaseApplication;

import java.util.Arrays;
import java.util.List;

/** The app's Application (manifest android:name). */
public class App extends BaseApplication {
    /** Share text templates; "%s" stands for the anchor's name. */
    public static List<String> listShare = Arrays.asList("%s正在直播，快来一起看吧", "我在看%s的直播，你也来吧");
    /** Whether rooms show the anchor's shell income (1 shows). */
    public static int newshell;
    /** 1 once a system message came that the user has not read. */
    public static int is_new_message;
    /** The password of the anchor's own locked room; PK is offered only without one. */
    public static String secretPsd;

    public static App getInstance() {
        return (App) BaseApplication.getInstance();
    }
}
