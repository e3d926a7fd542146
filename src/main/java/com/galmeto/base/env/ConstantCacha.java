/*
 * Holds process-wide static switches and lists. Every switch starts false and each list starts
 * empty until something assigns them, and all of it is lost when the process ends.
 */
package com.galmeto.base.env;

import com.galmeto.base.bean.live.LiveModel;

import java.util.ArrayList;
import java.util.List;

/** Switches and lists the backend answered, kept for the app's run. */
public class ConstantCacha {
    public static boolean isAdShowTotal;
    public static boolean isBeauty;
    public static boolean indexPage;
    public static boolean spInvitationCode;
    public static boolean isReCharge;
    public static boolean isXBCharge;
    public static boolean isRedReCharge;
    public static boolean isTransition;
    public static boolean isReChargeGuide;
    public static boolean gameSanguo;
    public static boolean smallYYTreasure;
    public static boolean smallDailyAward;
    public static boolean smallGameAll;
    public static boolean smallLuckGrab;
    public static boolean smallYYDailyAward;
    public static boolean smallIMFunc;
    public static boolean smallRedPackage;
    public static boolean smallPopBindPhone;
    public static boolean smallWhisper;
    public static boolean smallSearch;
    public static boolean smallControlCover;
    public static boolean smallControlTransitionAnchor;
    /**
     * Both lists are created once but are not final, so callers may fill the shared instance or
     * replace it; every reader sees the same object.
     */
    public static List<Integer> gameList = new ArrayList<>();
    public static ArrayList<LiveModel> liveModels = new ArrayList<>();
}
