/*
 * Holds process-wide state in static fields that screens and rooms read and write, records the
 * cache folder at startup and signs the user out. The static values are not saved, so they return
 * to their initial values whenever the process starts again. getInstance depends on
 * BaseApplication keeping the application object.
 */
package com.calrovel.live.application;

import android.content.Intent;

import com.galmeto.base.BaseApplication;
import com.galmeto.base.bean.GiftModel;
import com.galmeto.base.helper.UserInfoManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app's Application (manifest android:name). */
public class App extends BaseApplication {
    /** Share text templates; "%s" stands for the anchor's name. */
    public static List<String> listShare = Arrays.asList("%s正在直播，快来一起看吧", "我在看%s的直播，你也来吧");
    /** Report reasons offered for an anchor. */
    public static List<String> listReport = Arrays.asList("色情低俗", "政治敏感", "广告骚扰", "违法违规", "其他");
    /** Announcements shown in every room's chat. */
    public static List<String> listAnnounce = new ArrayList<>();
    /** Top margin (dp) of the players during a PK. */
    public static int PK_TOP_MARGIN = 100;
    /** 1 while the room's PK uses the side-by-side layout, 0 for the older one. */
    public static int is_new_pk;
    /** Whether rooms show the anchor's shell income (1 shows). */
    public static int newshell;
    /** Seconds watched today, counted by the room. */
    public static int roomalrWatchTime;
    /** 1 once a system message came that the user has not read. */
    public static int is_new_message;
    /** The password of the anchor's own locked room; PK is offered only without one. */
    public static String secretPsd;
    /** The user's pretty-number kind, from the login. */
    public static int goodnum_type;
    /** Set once the "mine" tab was opened. */
    public static boolean isShowme;
    public static int cryptCode;
    /** The folder of the HTTP cache. */
    public static String FILEPATHHTTP;
    /** The gifts bought with coins, and the gift ids of each kind. */
    public static List<GiftModel> giftModels = new ArrayList<>();
    /**
     * These lists start empty, and each holds the gift ids of one kind.
     */
    public static List<Integer> multiLick = new ArrayList<>();
    public static List<Integer> specialmultiLick = new ArrayList<>();
    public static List<Integer> nobGift = new ArrayList<>();
    public static List<Integer> lucklist = new ArrayList<>();
    public static List<Integer> pklist = new ArrayList<>();
    public static List<Integer> luxuriouslist = new ArrayList<>();
    public static List<Integer> speciallist = new ArrayList<>();
    public static List<Integer> memberlist = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set in the Application's onCreate, which runs before any activity, so the path is ready
        // before screens read it.
        FILEPATHHTTP = getCacheDir().getPath();
    }

    public static App getInstance() {
        // The cast holds as long as the manifest names App as the application.
        return (App) BaseApplication.getInstance();
    }

    /** Signs the user out; with restart, the app starts again from its launcher screen. */
    public void onAPPLogOut(boolean restart) {
        // Passing null for both the login model and the user info is what signs the user out.
        UserInfoManager.INSTANCE.updateLoginModel(null);
        UserInfoManager.INSTANCE.updateUserInfo(null);
        // Without restart the open screens stay as they are.
        if (!restart) return;
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // NEW_TASK is required to start an activity from an Application context. CLEAR_TASK drops
        // the old back stack, so no signed-in screen remains under the launcher screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
