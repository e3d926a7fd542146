/*
 * Turns instant-messaging payloads from a live room's groups into typed callbacks on a
 * RoomGroupMsgListener. receiveGroupSystemMsg handles system text, which is either a
 * pipe-delimited third-party-login welcome or a Base64 JSON envelope whose "type" string is mapped
 * to an internal action number and then dispatched. receiveRoomGroupMsg handles ordinary room
 * traffic, where the caller supplies the integer action and the JSON body. Many branches are gated
 * by global switches in ConstantCacha or act only when a uid in the body matches the current user
 * from UserInfoManager. The context, the listener and chatRoomId are set at construction;
 * setChatRoomId can later change the room id used by the force-offline check.
 */
package com.calrovel.live.room;

import android.content.Context;

import com.kding.cos.KdingCosManager;
import com.quararen.logger.LogUtil;
import com.quararen.ut.AppCache;
import com.calrovel.live.R;
import com.calrovel.live.application.App;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.model.AllDanmuModel;
import com.calrovel.live.model.AllWorldModel;
import com.calrovel.live.model.AnchorTaskModel;
import com.calrovel.live.model.ChatLineModel;
import com.calrovel.live.model.DanmakuEntity;
import com.calrovel.live.model.GameDanmakuModel;
import com.calrovel.live.model.GoddessDanmakuModel;
import com.calrovel.live.model.MsgJinBoMode;
import com.calrovel.live.model.MsgModel;
import com.calrovel.live.model.RedEnvelopeModel;
import com.calrovel.live.utils.string.security.Base64Utils;
import com.galmeto.base.RoomInfoModel;
import com.galmeto.base.bean.GiftAnimationModel;
import com.galmeto.base.bean.SportWinningModel;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.bean.user.UserInfoModel;
import com.galmeto.base.env.ConstantCacha;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.utils.JsonUtil;
import com.galmeto.base.utils.TCUtils;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群消息处理类
 */
public class RoomMessageProcess {
    /**
     * Read only to resolve the localized strings for super-admin no-speak notices in
     * receiveRoomGroupMsg.
     */
    private Context context;
    /**
     * Receiver of every dispatched event; most branches test it for null before calling it, so a
     * processor built with a null listener drops those events.
     */
    private RoomGroupMsgListener roomGroupMsgListener;
    /**
     * Compared with the current user id when a force-offline message of type "1" arrives: the
     * timed ban is raised only when the two strings are equal.
     */
    private String chatRoomId;

    /**
     * Only stores its arguments; no parsing or listener call happens until one of the receive
     * methods runs.
     */
    public RoomMessageProcess(Context context, RoomGroupMsgListener roomGroupMsgListener, String chatRoomId) {
        this.roomGroupMsgListener = roomGroupMsgListener;
        this.context = context;
        this.chatRoomId = chatRoomId;
    }

    /**
     * 第三方登录欢迎消息
     *
     * @param nickName
     * @param userAction
     */
    private void welcome(String nickName, int userAction) {
        // Builds a bare chat line that carries just the platform code (255, 256 or 257) and the
        // nickname, so the listener can render a third-party-login welcome.
        ChatLineModel chatLineModel = new ChatLineModel();
        chatLineModel.userAction = userAction;
        chatLineModel.nickName = nickName;
        if (roomGroupMsgListener != null) {
            roomGroupMsgListener.addChatLine(chatLineModel);
        }
    }

    /**
     * Entry point for group system messages. The body is either "prefix|platform|nickname" for
     * login welcomes or a Base64 string holding a JSON envelope {type, msgBody}, where msgBody is
     * itself usually a JSON string that the chosen branch parses again. groupId is used only to
     * tag member-offline events.
     */
    public void receiveGroupSystemMsg(String msgBody, String groupId) {

        LogUtil.log("IMLOG:  ").d("群系统消息 receiveGroupSystemMsg-->---" + msgBody);
        // The outer catch takes any Exception, so a null body (NullPointerException from contains)
        // or a NumberFormatException from a branch is printed and the message is dropped without
        // reaching the caller.
        try {

            // Example: "x|qq|Alice" splits into ["x","qq","Alice"], which maps to action 256 and
            // calls welcome("Alice", 256). The first segment is never read.
            if (msgBody.contains("|")) {
                String[] textMessage = msgBody.split("\\|");
                // String.split drops trailing empty strings, so "x|qq|" yields two parts and is
                // ignored just like a body with four or more segments.
                if (textMessage.length != 3) {
                    return;
                }
                // 0 matches no case in the next switch, so an unrecognised platform name produces
                // no welcome line.
                int action = 0;
                switch (textMessage[1]) {
                    case "weixin":
                        action = 255;
                        break;
                    case "qq":
                        action = 256;
                        break;
                    case "weibo":
                        action = 257;
                        break;

                }
                // Each known code is passed through unchanged, so the chat line's userAction
                // equals the code chosen above.
                switch (action) {
                    case 255:
                        welcome(textMessage[2], 255);
                        break;
                    case 256:
                        welcome(textMessage[2], 256);
                        break;
                    case 257:
                        welcome(textMessage[2], 257);
                        break;


                }


            } else {
                // Bodies without a pipe that fail Base64Utils.isCheck are dropped silently.
                if (Base64Utils.isCheck(msgBody)) {
                    byte[] b = Base64Utils.decode(msgBody);
                    String sRet = null;
                    // UTF-8 is a charset every Java platform must support, so this catch is not
                    // expected to run.
                    try {
                        sRet = new String(b, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    try {
                        // optString returns "" for a missing key, so an envelope with no "type"
                        // falls to the default case, keeps action -1 and is dispatched to nothing.
                        JSONObject jsonObject = new JSONObject(sRet);
                        String type = jsonObject.optString("type");
                        String msgBodyContent = jsonObject.optString("msgBody");

                        // Two-stage dispatch: this switch only converts the type string to a
                        // number, and the switch below acts on that number. A new message type
                        // needs an entry in both switches.
                        int action = -1;
                        switch (type) {
                            case "normal_forceOffline":
                                action = 0;
                                break;
                            case "normal_bigGrab"://在线抢红包
                                action = 1;
                                break;
                            case "normal_luckGrab"://幸运抢包
                                action = 2;
                                break;
                            case "normal_broadcast"://全站广播
                                action = 4;
                                break;
                            case "normal_pickGoddessFloating"://领取福利漂浮物
                                action = 5;
                                break;
                            case "normal_KissAwardMsg"://领取福利接吻
                                action = 6;
                                break;
                            case "normal_GoddessAwardMsg"://领取到了女神
                                action = 7;
                                break;
                            case "normal_smashEgg"://砸蛋漂浮物
                                action = 8;
                                break;
                            // The numbers do not follow the order of the cases (bee award is 10,
                            // bee floating is 9, viphonor is 3); the dispatch switch below is
                            // keyed by these numbers, not by their position here.
                            case "normal_BeeAwardMsg"://捕虫结果消息
                                action = 10;
                                break;
                            case "normal_BeeFloating"://捕虫漂浮物
                                action = 9;
                                break;
                            case "normal_viphonor"://官方座驾
                                action = 3;
                                break;
                            case "normal_AnchorTask": //主播任务
                                action = 11;
                                break;
                            case "normal_BigRedPackets":  //开启红包
                                action = 12;
                                break;
                            case "normal_endLive":  //主播下线
                                action = 13;
                                break;
                            case "normal_waplogin":  //第三方登录
                                action = 14;
                                break;
                            case "normal_pickGoddessAward": //领取女神奖励
                                action = 15;
                                break;
                            case "normal_sendMsgtoUser": // 监察消息
                                action = 16;
                                break;
                            case "normal_outLiveSendMsg": // 成员下线
                                action = 17;
                                break;
                            case "normal_setnospeaking": //禁播与取消禁播
                                action = 18;
                                break;
                            case "normal_REDPOINT":
                                action = 19;
                                break;
                            case "normal_RESETFREEGRAB": //红包免费领取
                                action = 20;
                                break;
                            case "normal_GoddessPrice": //女神团出价
                                action = 21;
                                break;
                            case "normal_GoddessLottery": //女神团抽奖
                                action = 22;
                                break;
                            case "normal_roomShowNewshell": //房间显示收入贝
                                action = 23;
                                break;
                            case "normal_KissLottery": //小卡片的消息广播
                                action = 24;
                                break;
                            case "normal_UserLuckValue": //玩家幸运值
                                action = 25;
                                break;
                            // This type maps to 26, which the dispatch switch forwards to
                            // beeLuckValue.
                            case "normal_FULL_SERVICE_GAME_CCM": //游戏开场
                                action = 26;
                                break;
                            case "normal_UPLOG": //上传日志
                                action = 27;
                                break;
                            case "normal_topPKStartAndEnd": //pk消息
                                action = 28;
                                break;
                            case "normal_lostRaidersStart": //夺宝开始
                                action = 29;
                                break;
                            case "normal_lostRaidersEnd": //夺宝结束
                                action = 30;
                                break;
                            case "normal_reStartLive": //重新开播
                                action = 31;
                                break;
                            case "normal_SystemMessage": //系统小喇叭
                                action = 32;
                                break;
                            case "normal_PushUser2Anchor": //玩家--》主播 推流
                                action = 33;
                                break;
                            case "normal_PushAnchor2User": //主播--》玩家 推流
                                action = 34;
                                break;
                            case "normal_sanGuo": //火烧连环船
                                action = 35;
                                break;
                            case "normal_sanGuoMsg": //火烧连环船消息
                                action = 36;
                                break;
                            case "normal_red_package": //红包
                                action = 37;
                                break;
                            default:
                                break;
                        }
                        // A return inside any case ends the whole method; because nothing follows
                        // this switch, that is equivalent to break.
                        switch (action) {
                            case 0: //安全登出系统
                                // Force-offline body: uid (IM-prefixed, stripped before the
                                // comparison), type "0"/"1"/"2" and contents, plus endTime for
                                // timed bans. optLong yields 0 when endTime is absent.
                                LogUtil.log("IMLOG:  ").d("normal_forceOffline---" + msgBodyContent);
                                JSONObject jsonObjectN = new JSONObject(msgBodyContent);
                                String uid = jsonObjectN.optString("uid");
                                String typeN = jsonObjectN.optString("type");
                                String contentsN = jsonObjectN.optString("contents");
                                long endTimeN = jsonObjectN.optLong("endTime");
                                // Messages addressed to other users end processing here, so only
                                // the targeted user sees the ban or offline notice.
                                if (!TCUtils.delImPrefixForString(uid).equals(UserInfoManager.INSTANCE.getUserIdtoString())) {
                                    return;
                                }
                                // "0" bans the account, "1" raises a timed ban but only when the
                                // current user's id equals chatRoomId, and "2" forces offline. Any
                                // other type value does nothing.
                                if (typeN.equals("0")) {
                                    roomGroupMsgListener.adminBanAccount(contentsN);
                                } else if (typeN.equals("1")) {
                                    if (UserInfoManager.INSTANCE.getUserIdtoString().equals(chatRoomId)) {

                                        roomGroupMsgListener.adminBan(contentsN, endTimeN);
                                    }
                                } else if (typeN.equals("2")) {
                                    roomGroupMsgListener.offLine(contentsN);
                                }
                                break;
                            case 1://在线抢
                                // Online-grab and lucky-grab messages share AllWorldModel; setType
                                // 1 or 2 together with the boolean passed to addTopDanmu (true for
                                // online, false for lucky) tells the listener which kind it is.
                                AllWorldModel allWorldModel = JsonUtil.getInstance().fromJson(msgBodyContent, AllWorldModel.class);
                                if (allWorldModel != null) {
                                    allWorldModel.setType(1);
                                    roomGroupMsgListener.addTopDanmu(true, allWorldModel);
                                }

                                break;
                            case 2://幸运抢
                                // When the smallLuckGrab switch is off, lucky-grab broadcasts are
                                // discarded before they are parsed.
                                if (!ConstantCacha.smallLuckGrab) {
                                    return;
                                }
                                AllWorldModel luckGrab = JsonUtil.getInstance().fromJson(msgBodyContent, AllWorldModel.class);
                                if (luckGrab != null) {
                                    luckGrab.setType(2);
                                    roomGroupMsgListener.addTopDanmu(false, luckGrab);
                                }

                                break;
                            case 3://官方座驾
                                AllDanmuModel allDanmuModelGuanFang = JsonUtil.getInstance().fromJson(msgBodyContent, AllDanmuModel.class);
                                if (allDanmuModelGuanFang != null) {
                                    DanmakuEntity danmakuEntity = new DanmakuEntity();
                                    // Unlike the site-wide broadcast in case 4, the avatar here is
                                    // a relative path and is prefixed with AppConfig.HOST_URL. The
                                    // "viphonor" danmu type and the raw model are both handed to
                                    // addDanmu.
                                    danmakuEntity.setHeadPic(AppConfig.HOST_URL + allDanmuModelGuanFang.getAvatar());
                                    danmakuEntity.setMsg(allDanmuModelGuanFang.getContents());
                                    danmakuEntity.setUserId(allDanmuModelGuanFang.getUid());
                                    danmakuEntity.setLevel(allDanmuModelGuanFang.getLevel());
                                    danmakuEntity.setNickName(allDanmuModelGuanFang.getNickname());
                                    danmakuEntity.setType(1);
                                    danmakuEntity.setDanmuType("viphonor");

                                    if (roomGroupMsgListener == null) {
                                        return;
                                    }
                                    roomGroupMsgListener.addDanmu(allDanmuModelGuanFang, danmakuEntity);
                                }

                                break;
                            case 4:    //全站广播
                                AllDanmuModel allDanmuModel = JsonUtil.getInstance().fromJson(msgBodyContent, AllDanmuModel.class);

                                if (allDanmuModel != null) {

                                    // The avatar is used as sent. The true flag on
                                    // addQuanzhanDanmu marks a site-wide broadcast, while room
                                    // danmaku from receiveRoomGroupMsg action 258 pass false with
                                    // type 0.
                                    DanmakuEntity danmakuEntity = new DanmakuEntity();
                                    danmakuEntity.setHeadPic(allDanmuModel.getAvatar());
                                    danmakuEntity.setMsg(allDanmuModel.getContents());
                                    danmakuEntity.setUserId(allDanmuModel.getUid());
                                    danmakuEntity.setLevel(allDanmuModel.getLevel());
                                    danmakuEntity.setNickName(allDanmuModel.getNickname());
                                    danmakuEntity.setType(1);
                                    if (roomGroupMsgListener == null) {
                                        return;
                                    }
                                    roomGroupMsgListener.addQuanzhanDanmu(true, danmakuEntity);
                                }

                                break;
                            case 5://女神漂浮
                                // Cases 5, 6 and 7 share one model and are told apart by
                                // setIsPickDanmaku: 1 for the welfare floating item, 2 for the
                                // kiss award and 0 for the goddess award broadcast. Case 12 uses
                                // 3. All of them require smallDailyAward.
                                if (!ConstantCacha.smallDailyAward) {
                                    return;
                                }
                                GoddessDanmakuModel goddessDanmakuModel1 = JsonUtil.getInstance().fromJson(msgBodyContent, GoddessDanmakuModel.class);
                                if (goddessDanmakuModel1 != null) {
                                    if (roomGroupMsgListener == null) {
                                        return;
                                    }
                                    goddessDanmakuModel1.setIsPickDanmaku(1);
                                    roomGroupMsgListener.addGoddessRewardDanmu(goddessDanmakuModel1);
                                }
                                break;
                            case 6://女神接吻
                                if (!ConstantCacha.smallDailyAward) {
                                    return;
                                }
                                GoddessDanmakuModel goddessDanmakuModel2 = JsonUtil.getInstance().fromJson(msgBodyContent, GoddessDanmakuModel.class);
                                if (goddessDanmakuModel2 != null) {
                                    if (roomGroupMsgListener == null) {
                                        return;
                                    }

                                    goddessDanmakuModel2.setIsPickDanmaku(2);
                                    roomGroupMsgListener.addGoddessRewardDanmu(goddessDanmakuModel2);
                                }
                                break;
                            case 7://女神广播
                                if (!ConstantCacha.smallDailyAward) {
                                    return;
                                }
                                GoddessDanmakuModel goddessDanmakuModel = JsonUtil.getInstance().fromJson(msgBodyContent, GoddessDanmakuModel.class);
                                if (goddessDanmakuModel != null) {

                                    if (roomGroupMsgListener == null) {
                                        return;
                                    }
                                    goddessDanmakuModel.setIsPickDanmaku(0);
                                    roomGroupMsgListener.addGoddessRewardDanmu(goddessDanmakuModel);

                                }
                                break;
                            case 8://砸蛋漂浮
                                // Cases 8, 9 and 10 require smallGameAll and tag the
                                // GameDanmakuModel with gameType 1 (egg floating), 2 (bug
                                // floating) or 3 (bug-catch award).
                                if (!ConstantCacha.smallGameAll) {
                                    return;
                                }
                                GameDanmakuModel insectFloating = JsonUtil.getInstance().fromJson(msgBodyContent, GameDanmakuModel.class);
                                if (insectFloating != null) {

                                    if (roomGroupMsgListener == null) {
                                        return;
                                    }
                                    insectFloating.setGameType(1);
                                    roomGroupMsgListener.addGameRewardDanmu(insectFloating);

                                }
                                break;
                            case 9://捕虫漂浮
                                if (!ConstantCacha.smallGameAll) {
                                    return;
                                }
                                GameDanmakuModel beatFloating = JsonUtil.getInstance().fromJson(msgBodyContent, GameDanmakuModel.class);
                                if (beatFloating != null) {

                                    if (roomGroupMsgListener == null) {
                                        return;
                                    }
                                    beatFloating.setGameType(2);
                                    roomGroupMsgListener.addGameRewardDanmu(beatFloating);
                                }
                                break;
                            case 10://捕虫中奖
                                if (!ConstantCacha.smallGameAll) {
                                    return;
                                }
                                GameDanmakuModel insectFloating2 = JsonUtil.getInstance().fromJson(msgBodyContent, GameDanmakuModel.class);
                                if (insectFloating2 != null) {

                                    if (roomGroupMsgListener == null) {
                                        return;
                                    }
                                    insectFloating2.setGameType(3);
                                    roomGroupMsgListener.addGameRewardDanmu(insectFloating2);

                                }
                                // The same bug-award body is parsed a second time as
                                // SportWinningModel, so one message drives both addGameRewardDanmu
                                // and receiveSportWinning.
                                SportWinningModel sportWinningModel = JsonUtil.getInstance().fromJson(msgBodyContent, SportWinningModel.class);

                                if (sportWinningModel != null) {

                                    if (roomGroupMsgListener == null) {
                                        return;
                                    }

                                    roomGroupMsgListener.receiveSportWinning(sportWinningModel);
                                }
                                break;

                            case 37:
                                // Red-package delivery needs smallRedPackage and isRedReCharge
                                // both on, and is skipped when isTransition and
                                // smallControlTransitionAnchor are both on.
                                if (!ConstantCacha.smallRedPackage) return;
                                if (!ConstantCacha.isRedReCharge) return;
                                if (ConstantCacha.isTransition && ConstantCacha.smallControlTransitionAnchor)
                                    return;

                                if (roomGroupMsgListener == null) return;
                                // Three levels of JSON: msgBody holds "contents" as a string,
                                // contents holds "living" as a string, and living is mapped to
                                // LiveModel. If "contents" is absent, optString gives "" and new
                                // JSONObject("") throws a JSONException that the inner catch
                                // swallows.
                                JSONObject msgRed_ = new JSONObject(msgBodyContent);
                                String contents_ = msgRed_.optString("contents");
                                JSONObject contentsRed_ = new JSONObject(contents_);  //解析嵌套json
                                String living = contentsRed_.optString("living");
                                String nickname = contentsRed_.optString("nickname");
                                String avatar = contentsRed_.optString("avatar");
                                LiveModel liveModel = JsonUtil.getInstance().fromJson(living, LiveModel.class);
                                roomGroupMsgListener.onRedBagDelivery(liveModel, nickname, avatar);

                                break;
                            case 11: //主播任务
                                // The whole body is mapped to AnchorTaskModel and forwarded only
                                // when parsing produced an object.
                                AnchorTaskModel anchorTaskModel = JsonUtil.getInstance().fromJson(msgBodyContent, AnchorTaskModel.class);

                                if (anchorTaskModel != null) {

                                    if (roomGroupMsgListener == null) {
                                        return;
                                    }

                                    roomGroupMsgListener.receiveAnchorTask(anchorTaskModel);
                                }
                                break;
                            case 12: //放红包
                                if (!ConstantCacha.smallDailyAward) {
                                    return;
                                }
                                RedEnvelopeModel redEnvelopeModel = JsonUtil.getInstance().fromJson(msgBodyContent, RedEnvelopeModel.class);
                                if (redEnvelopeModel != null) {
                                    if (roomGroupMsgListener == null) {
                                        return;
                                    }
                                    // The red envelope is wrapped in an otherwise empty goddess
                                    // model with pick type 3, so it reaches the listener through
                                    // the same addGoddessRewardDanmu path as cases 5 to 7.
                                    GoddessDanmakuModel goddessDanmakuModelRed = new GoddessDanmakuModel();
                                    goddessDanmakuModelRed.setIsPickDanmaku(3);
                                    goddessDanmakuModelRed.setRedEnvelopeModel(redEnvelopeModel);

                                    roomGroupMsgListener.addGoddessRewardDanmu(goddessDanmakuModelRed);
                                }

                                break;
                            case 13:
                                //主播离开
                                if (roomGroupMsgListener != null) {
                                    // The raw body is passed on without being parsed here.
                                    roomGroupMsgListener.anchorOffLine(msgBodyContent);
                                }

                                break;
                            case 14: //第三方登录
                                // The uid is compared exactly as sent; no IM prefix is added or
                                // removed, unlike cases 0, 18 and 19.
                                JSONObject msgWangfang = new JSONObject(msgBodyContent);
                                String wangFangUid = msgWangfang.optString("uid");
                                if (wangFangUid.equals(UserInfoManager.INSTANCE.getUserIdtoString())) {
                                    roomGroupMsgListener.waplogin();
                                }

                                break;
                            case 15:  //领取女神奖励
                                if (!ConstantCacha.smallDailyAward) {
                                    return;
                                }
                                JSONObject msgobjectDanma = new JSONObject(msgBodyContent);
                                // optInt returns 0 when "goddess" is missing, and that 0 is
                                // forwarded unchanged.
                                int goddess = msgobjectDanma.optInt("goddess");
                                roomGroupMsgListener.openPickGoddessReward(goddess);
                                break;
                            case 16: //监察消息
                                LogUtil.log("IMLOG:  ").d("直播监察-->---");
                                // Forwarded for every receiver; the body is not matched against
                                // the current user.
                                JSONObject msgTongzhi = new JSONObject(msgBodyContent);
                                String fromuid = msgTongzhi.optString("uid");
                                String contents = msgTongzhi.optString("contents");
                                roomGroupMsgListener.liveMonitoring(fromuid, contents);
                                break;
                            case 17: //成员下线
                                JSONObject outLiveMsg = new JSONObject(msgBodyContent);
                                UserInfoModel userInfoModel = new UserInfoModel();
                                // Integer.parseInt on a missing uid ("" from optString) throws
                                // NumberFormatException, which is not a JSONException, so the
                                // outer catch drops the message and no member-offline event is
                                // raised.
                                userInfoModel.setUid(Integer.parseInt(outLiveMsg.optString("uid")));
                                userInfoModel.setNickname(outLiveMsg.optString("nickname"));
                                userInfoModel.setLevel(outLiveMsg.optString("level"));
                                userInfoModel.setVip_level(outLiveMsg.optString("vipLevel"));
                                userInfoModel.setGoodnum_type(outLiveMsg.optInt("goodnum_type"));
                                userInfoModel.setIsnewviplabel(outLiveMsg.optBoolean("isnewviplabel"));
                                userInfoModel.setIsgoddesslabel(outLiveMsg.optInt("isgoddesslabel"));
                                userInfoModel.setIsgoddesslabel(outLiveMsg.optInt("isgoddesslabel"));
                                userInfoModel.setIsgoddesslabel(outLiveMsg.optInt("isgoddesslabel"));
                                // A missing fans_level becomes 0 and a missing fans_name becomes
                                // "".
                                int fanLevel = outLiveMsg.optInt("fans_level");
                                String fansGroup = outLiveMsg.optString("fans_name");

                                if (roomGroupMsgListener != null) {
                                    // The groupId argument of receiveGroupSystemMsg is what the
                                    // listener receives as its chatRoomId parameter.
                                    roomGroupMsgListener.MembersOffline(userInfoModel, fanLevel, fansGroup, groupId);
                                }
                                break;

                            case 18: //(禁播)

                                JSONObject msgObject = new JSONObject(msgBodyContent);
                                String uidJinbo = msgObject.optString("uid");
                                String typeJinbo = msgObject.optString("type");
                                // Here the incoming uid must carry the IM prefix: the current id
                                // is prefixed before the comparison, rather than the incoming one
                                // being stripped as in case 0.
                                if (!uidJinbo.equals(TCUtils.addImPrefix(UserInfoManager.INSTANCE.getUserIdtoString()))) {
                                    return;
                                }
                                // Only the exact string "cancelglobal" lifts the ban; any other
                                // type, including a missing one (""), calls ackstageBan(true).
                                if (typeJinbo.equals("cancelglobal")) {

                                    if (roomGroupMsgListener != null) {
                                        roomGroupMsgListener.ackstageBan(false);
                                    }

                                } else {
                                    if (roomGroupMsgListener != null) {
                                        roomGroupMsgListener.ackstageBan(true);
                                    }
                                }
                                break;
                            case 19: //红点
                                JSONObject msgObjectN = new JSONObject(msgBodyContent);
                                String uidRed = msgObjectN.optString("uid");
                                // optBoolean gives false when is_rest is absent.
                                boolean isRest = msgObjectN.optBoolean("is_rest");
                                // "all" reaches every receiver; any other uid is stripped of its
                                // IM prefix and must equal the current user id.
                                if (uidRed.equals("all")) {
                                    if (roomGroupMsgListener != null) {
                                        roomGroupMsgListener.showRedPoint(isRest);
                                    }
                                    return;
                                }
                                if (roomGroupMsgListener == null || !TCUtils.delImPrefixForString(uidRed).equals(UserInfoManager.INSTANCE.getUserIdtoString())) {
                                    return;
                                }
                                roomGroupMsgListener.showRedPoint(isRest);
                                break;
                            case 20:
                                if (roomGroupMsgListener != null) {
                                    // The raw body is handed over; the listener parses it.
                                    roomGroupMsgListener.reSetFreeGift(msgBodyContent);
                                }
                                break;
                            case 21: //女神团发戒指
                                // Cases 21 and 22 both go to goddessRewardMessage and differ only
                                // in the flag: true for the price (ring) message and false for the
                                // lottery.
                                if (roomGroupMsgListener == null || !ConstantCacha.smallDailyAward) {
                                    return;
                                }
                                roomGroupMsgListener.goddessRewardMessage(msgBodyContent, true);
                                break;
                            case 22: // 女神团抽奖
                                if (roomGroupMsgListener == null || !ConstantCacha.smallDailyAward) {
                                    return;
                                }
                                roomGroupMsgListener.goddessRewardMessage(msgBodyContent, false);
                                break;
                            case 23://房间收入贝显示
                                JSONObject jsonObjectInShell = new JSONObject(msgBodyContent);
                                // Writes the static App.newshell instead of calling the listener,
                                // so the value is process-wide and is read elsewhere. A missing
                                // key sets it to 0.
                                App.newshell = jsonObjectInShell.optInt("room_show_newshell");
                                break;
                            case 24: // 小卡片的消息广播
                                if (roomGroupMsgListener == null || !ConstantCacha.smallDailyAward) {
                                    return;
                                }
                                // Requires smallDailyAward; the raw body is passed through.
                                roomGroupMsgListener.goddessKissMessage(msgBodyContent);
                                break;
                            case 25: // 玩家幸运值 砸蛋
                                if (roomGroupMsgListener == null || !ConstantCacha.smallGameAll) {
                                    return;
                                }
                                // Cases 25 and 26 both require smallGameAll and pass the raw body:
                                // 25 to eggyLuckValue, 26 to beeLuckValue.
                                roomGroupMsgListener.eggyLuckValue(msgBodyContent);
                                break;
                            case 26: // 玩家幸运值 捕虫
                                if (roomGroupMsgListener == null || !ConstantCacha.smallGameAll) {
                                    return;
                                }
                                roomGroupMsgListener.beeLuckValue(msgBodyContent);
                                break;
                            case 27: // 上传日志
                                // The uid must carry the IM prefix to match; on a match the log
                                // upload uses AppCache's context and the unprefixed user id, not
                                // this class's context.
                                JSONObject jsonObjectCos = new JSONObject(msgBodyContent);
                                String uidCos = jsonObjectCos.optString("uid");
                                String typeCos = jsonObjectCos.optString("type");
                                if (uidCos.equals(TCUtils.addImPrefix(UserInfoManager.INSTANCE.getUserIdtoString()))) {
                                    KdingCosManager.uploadLog(AppCache.getContext(), UserInfoManager.INSTANCE.getUserIdtoString(),true);
                                }
                                break;
                            case 28: // pk
                                JSONObject msgObjectPk = new JSONObject(msgBodyContent);
                                String titlePK = msgObjectPk.optString("title");
                                String msgPK = msgObjectPk.optString("msg");
                                // optInt gives 0 when "time" is missing; the title and message
                                // default to "".
                                int time_pk = msgObjectPk.optInt("time");
                                if (roomGroupMsgListener != null) {
                                    roomGroupMsgListener.pkTopRaceMessage(titlePK, msgPK, time_pk);
                                }

                                break;
                            case 29: // 夺宝开始
                                if (roomGroupMsgListener == null || !ConstantCacha.smallGameAll) {
                                    return;
                                }
                                // Cases 29 and 30 share the smallGameAll gate and differ only in
                                // the isStart flag.
                                roomGroupMsgListener.startAndEndRaiderMsg(true);
                                break;
                            case 30: // 夺宝结束
                                if (roomGroupMsgListener == null || !ConstantCacha.smallGameAll) {
                                    return;
                                }
                                roomGroupMsgListener.startAndEndRaiderMsg(false);

                                break;
                            case 31:// 重新开播
                                if (roomGroupMsgListener == null) {
                                    return;
                                }
                                // Acts only when the prefixed current id matches uid; contents is
                                // then passed to onReceiveRestartLive.
                                JSONObject reStartObject = new JSONObject(msgBodyContent);
                                String fromUidReStart = reStartObject.optString("uid");
                                String contentsReStart = reStartObject.optString("contents");
                                if (fromUidReStart.equals(TCUtils.addImPrefix(UserInfoManager.INSTANCE.getUserIdtoString()))) {
                                    roomGroupMsgListener.onReceiveRestartLive(contentsReStart);
                                }
                                break;
                            case 32:// 系统 小喇叭
                                JSONObject xiaolaba = new JSONObject(msgBodyContent);
                                String xiaolabaUid = xiaolaba.optString("uid");
                                // Sets the static App.is_new_message flag when uid is the current
                                // user id (unprefixed) or the string "0"; nothing else is
                                // notified.
                                if (xiaolabaUid.equals(UserInfoManager.INSTANCE.getUserIdtoString()) || xiaolabaUid.equals("0")) {
                                    App.is_new_message = 1;
                                }
                                break;

                            case 33:// 推流邀请
                            case 34:

                                // Cases 33 and 34 share this null check and are then told apart by
                                // action.
                                if (roomGroupMsgListener == null) {
                                    return;
                                }
                                if (action == 34) {
                                    // Anchor-to-user push: the receiver is identified by "uid".
                                    // The callback gets auid as its first argument and uid as its
                                    // last.
                                    JSONObject anchor_jsonObject = new JSONObject(msgBodyContent);
                                    String anchor_guestUid = anchor_jsonObject.optString("uid");
                                    if (anchor_guestUid.equals(UserInfoManager.INSTANCE.getUserIdtoString())){

                                        String anchor_guest_nickname = anchor_jsonObject.optString("nickname");
                                        String anchor_guest_avatar = anchor_jsonObject.optString("avatar");
                                        String anchor_guest_message = anchor_jsonObject.optString("message");
                                        String anchor_guest_auid = anchor_jsonObject.optString("auid");
                                        roomGroupMsgListener.onReceiveAnchorPushUser(anchor_guest_auid,anchor_guest_nickname,anchor_guest_avatar,anchor_guest_message,anchor_guestUid);
                                    }
                                } else {
                                    // User-to-anchor push: the receiver is identified by "auid".
                                    // The "demand" field is carried in cerNo and passed as the
                                    // demand argument.
                                    JSONObject jsonObjectPushUser = new JSONObject(msgBodyContent);
                                    String auid = jsonObjectPushUser.optString("auid");
                                    if (!auid.equals(UserInfoManager.INSTANCE.getUserIdtoString())) {
                                        return;
                                    }
                                    String guestUid = jsonObjectPushUser.optString("uid");
                                    String tuidNickname = jsonObjectPushUser.optString("nickname");
                                    int age = jsonObjectPushUser.optInt("age");
                                    String cerNo = jsonObjectPushUser.optString("demand");
                                    roomGroupMsgListener.onReceivePushUser(guestUid, tuidNickname, age, cerNo, auid);
                                }
                                break;
                            case 35://火烧连环船
                                if (roomGroupMsgListener == null || !ConstantCacha.smallGameAll) {
                                    return;
                                }
                                // Unlike other cases, this one passes the whole decoded envelope
                                // (sRet), including "type", rather than msgBody.
                                roomGroupMsgListener.onSanGuo(sRet);
                                break;
                            case 36://火烧连环船消息
                                if (roomGroupMsgListener == null || !ConstantCacha.smallGameAll) {
                                    return;
                                }
                                // A missing nickname gives "" and a missing amount gives 0.
                                JSONObject jsonObjectSanguo = new JSONObject(msgBodyContent);
                                String nickname_ = jsonObjectSanguo.optString("nickname");
                                int amount = jsonObjectSanguo.optInt("amount");
                                roomGroupMsgListener.onSanGuoFloat(nickname_, amount);
                                break;
                            default:
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for room messages whose action code the caller has already extracted. msgBody is
     * JSON. senderUserInfo is read only by the gift branch (257), and identifier is not read here.
     */
    public void receiveRoomGroupMsg(int action, String msgBody, V2TIMUserFullInfo senderUserInfo, String identifier) {
        LogUtil.log("receiveRoomGroupMsg-->" + action + "---" + msgBody);
        ChatLineModel chatLineModel = null;
        // Most branches work from this pre-parsed ChatLineModel. For 40002 it is never built, and
        // a parse failure leaves it null; each branch decides whether it needs it.
        if (action != 40002) {
            try {
                chatLineModel = JsonUtil.getInstance().fromJson(msgBody, ChatLineModel.class);
            } catch (Exception e) {
                // msg is an object (280, 281, 40003, 90020): no chat line
            }
        }
        // Used by the super-admin branch (270) and the kick branch (267) to act only on messages
        // about the current user.
        String myUserId = UserInfoManager.INSTANCE.getUserIdtoString();//自己的用户Id
        // Default notice that stays in effect for a non-global ban whose headPic is "0"; the ban
        // branches below replace it otherwise.
        String tip = "您已经被超管解除禁播";
        //加入房间、退出房间、打赏礼物（切换主播）、聊天消息、点赞
        switch (action) {
            case 258: //聊天室弹幕消息
                // The danmaku is forwarded only when it has non-empty text. The false flag and
                // type 0 separate it from the site-wide broadcast in receiveGroupSystemMsg.
                DanmakuEntity danmakuEntity = JsonUtil.getInstance().fromJson(msgBody, DanmakuEntity.class);
                if (danmakuEntity != null) {

                    if (danmakuEntity.msg != null && !danmakuEntity.msg.isEmpty() && roomGroupMsgListener != null) {
                        danmakuEntity.setType(0);
                        roomGroupMsgListener.addQuanzhanDanmu(false, danmakuEntity);
                    }
                }
                break;
            case 261: // 欢迎来到房间
                if (roomGroupMsgListener != null && chatLineModel != null) {
                    // Join and exit both depend on the pre-parsed chat line; exit forwards only
                    // userId, turned into a string by concatenation.
                    roomGroupMsgListener.userJoined(chatLineModel);
                }
                break;
            case 262: //退房消息
                if (roomGroupMsgListener != null && chatLineModel != null) {
                    roomGroupMsgListener.userExit(chatLineModel.userId + "");
                }
                break;
            case 257: //接受到礼物信息
                // The gift's uid is replaced with the sender's IM user id minus its prefix, so the
                // listener attributes the gift to the actual sender rather than to any uid in the
                // body.
                GiftAnimationModel giftAnimationModel = JsonUtil.getInstance().fromJson(msgBody, GiftAnimationModel.class);
                LogUtil.log("IMLOG:  ").d("礼物消息-->---");
                if (giftAnimationModel == null) {
                    return;
                }
                if (roomGroupMsgListener == null)
                    return;
                giftAnimationModel.setUid(TCUtils.delImPrefix(senderUserInfo.getUserID()));
                // Lucky gifts (is_luck set, or cid 8) are discarded while smallLuckGrab is off.
                if ((giftAnimationModel.is_luck || giftAnimationModel.cid == 8) && !ConstantCacha.smallLuckGrab) {
                    return;
                }

                // A gift whose id appears in ConstantCacha.gameList is discarded while
                // smallGameAll is off; when smallGameAll is on, the loop never returns.
                for (int i = 0; i < ConstantCacha.gameList.size(); i++) {
                    if (!ConstantCacha.smallGameAll && ConstantCacha.gameList.get(i) == giftAnimationModel.id) {
                        return;
                    }
                }
                roomGroupMsgListener.receiveGift(giftAnimationModel);
                break;
            case 274: // 禁言
                if (roomGroupMsgListener != null) {
                    // Forwards the chat line's msg text as the no-speak notice.
                    roomGroupMsgListener.noSpeak(chatLineModel.msg);
                }
                break;
            case 268:
                if (roomGroupMsgListener != null) {
                    // The raw body is forwarded as the official-vehicle entry message.
                    roomGroupMsgListener.vipEnter(msgBody);
                }
                break;
            case 269: // 超管禁播
                // nickName and headPic are reused as fields: "不是全局" with a non-zero headPic gives
                // a timed notice, where headPic is seconds divided by 60 with integer division
                // (headPic "1800" gives 30 minutes, "90" gives 1). Any other nickName gives the
                // global-ban text.
                MsgJinBoMode jinBoMode = JsonUtil.getInstance().fromJson(msgBody, MsgJinBoMode.class);
                if (jinBoMode.getNickName().equals("不是全局")) {
                    if (!jinBoMode.getHeadPic().equals("0")) {
                        tip = "您已经被超管禁播：" + Integer.parseInt(jinBoMode.getHeadPic()) / 60 + "分钟! 如有问题请咨询超管.";
                    }
                } else {
                    tip = "您已经被超管禁播,如有问题请咨询超管";
                }
                roomGroupMsgListener.adminBan(tip, 0L);
                break;
            case 270: // 超管操作, 踢人,（禁言+封号）,禁言,

                LogUtil.log("IMLOG:  ").d("超管操作-->---");

                // Super-admin actions are processed only for the current user;
                // chatLineModel.userId identifies the target.
                if (chatLineModel == null) {
                    return;
                }
                if (!myUserId.equals(chatLineModel.userId + "")) //判断当前用户是否是操作
                    return;
                int optionType = -1;
                // The msg text selects the operation. Text outside the four labels keeps
                // optionType at -1 and nothing is done.
                switch (chatLineModel.msg) {
                    case "禁言":
                        optionType = 0;
                        break;
                    case "封号":
                        optionType = 1;
                        break;
                    case "踢人":
                        optionType = 2;
                        break;
                    case "禁播":
                        optionType = 3;
                        break;
                }
                switch (optionType) {
                    case 0: //禁言
                        String strContent = "";
                        // For a global mute, headPic carries the duration in seconds; one fixed
                        // value selects the permanent-mute string, and any other value is divided
                        // by 60 and formatted in (headPic "600" gives 10). A non-global mute shows
                        // the contact-official string.
                        if (chatLineModel.nickName.equals("是全局")) {
                            if (chatLineModel.headPic.equals("4294967296")) { //永久禁言
                                strContent = context.getString(R.string.superManager_nospeek_tips);
                            } else {
                                int time = Integer.parseInt(chatLineModel.headPic) / 60;
                                strContent = String.format(context.getString(R.string.superManager_nospeek_time), time);
                            }
                        } else {
                            strContent = context.getString(R.string.superManager_link_official);
                        }
                        if (roomGroupMsgListener != null) {
                            roomGroupMsgListener.adminNoSpeak(strContent);
                        }
                        break;
                    case 1: //封号
                        LogUtil.log("IMLOG:  ").d("封号-->---");

                        if (roomGroupMsgListener != null) {
                            roomGroupMsgListener.adminBanAccount("您的账号因违规被管理员封停! 如有问题请联系官方客服.");
                        }
                        break;
                    case 2: //踢人
                        LogUtil.log("IMLOG:  ").d("踢人-->---");
                        if (roomGroupMsgListener != null) {
                            roomGroupMsgListener.adminKickUser();
                        }
                        break;

                    case 3: //禁播
                        // Same text rules as action 269, but the fields come from the pre-parsed
                        // chat line. endTime is always 0 from this path.
                        if (chatLineModel.nickName.equals("不是全局")) {
                            if (!chatLineModel.headPic.equals("0")) {
                                tip = "您已经被超管禁播：" + Integer.parseInt(chatLineModel.headPic) / 60 + "分钟! 如有问题请咨询超管.";
                            }
                        } else {
                            tip = "您已经被超管禁播,如有问题请咨询超管";
                        }
                        roomGroupMsgListener.adminBan(tip, 0L);
                        break;
                }
                break;
            case 276: //入场特效
                LogUtil.log("IMLOG:  ").d("enterEffects-->---");
                try {
                    // "msg" holds a JSON string that is parsed again into MsgModel. getString
                    // throws when it is absent, and the catch below drops the message.
                    String effectsMsg = new JSONObject(msgBody).getString("msg");
                    MsgModel msgModel = JsonUtil.getInstance().fromJson(effectsMsg, MsgModel.class);
                    if (msgModel == null) {
                        return;
                    }
                    roomGroupMsgListener.enterEffects(msgModel);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 278:
                if (roomGroupMsgListener != null && chatLineModel != null) {
                    // The same chat-line path as text messages, but marked isSpecial = 1 so the
                    // listener can style it differently.
                    chatLineModel.isSpecial = 1;
                    roomGroupMsgListener.addChatLine(chatLineModel);
                }
                break;
            case 279:
                if (roomGroupMsgListener != null) {
                    // The chat line is forwarded even if pre-parsing left it null.
                    roomGroupMsgListener.pollenReceive(chatLineModel);
                }
                break;
            case 266: //文字消息
            case 260: //点赞
                // Text and like messages share one path: the pre-parsed chat line goes straight to
                // the chat list.
                if (roomGroupMsgListener != null && chatLineModel != null) {
                    roomGroupMsgListener.addChatLine(chatLineModel);
                }
                break;
            case 280:
                try {
                    // Example: nickname "A", pollen "3", rank "5" gives "A在脱单大作战中脱单3次，当前排名5名".
                    // With no break, execution continues into case 281 for the same body.
                    JSONObject dogFinishObject = new JSONObject(msgBody).getJSONObject("msg");
                    String nickname = dogFinishObject.getString("nickname");
                    String pollen = dogFinishObject.getString("pollen");
                    String rank = dogFinishObject.getString("rank");
                    String finishContent = nickname + "在脱单大作战中脱单" + pollen + "次，当前排名" + rank + "名";
                    roomGroupMsgListener.addChatLine(new ChatLineModel().setRoomDogFinishModel(finishContent));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // 继续按 281 处理
            case 281:
                try {
                    // Adds a progress line from msg.contents. The pre-parsed chat line is appended
                    // afterwards only if parsing produced one.
                    String doingContents = new JSONObject(msgBody).getJSONObject("msg").getString("contents");
                    roomGroupMsgListener.addChatLine(new ChatLineModel().setRoomDogDoingModel(doingContents));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (roomGroupMsgListener != null && chatLineModel != null) {
                    roomGroupMsgListener.addChatLine(chatLineModel);
                }
                break;
            case 283:
                // Red-package chat lines appear only when both smallRedPackage and isRedReCharge
                // are on.
                if (ConstantCacha.smallRedPackage && ConstantCacha.isRedReCharge) {
                    if (roomGroupMsgListener != null && chatLineModel != null) {
                        roomGroupMsgListener.addChatLine(chatLineModel);
                    }
                }
                break;
            case 267: //踢人(非管理员)
                // For a non-admin kick, msg carries the kicked user's id; only that user triggers
                // kickMySelf.
                if (chatLineModel == null) break;
                if (!chatLineModel.msg.equals(myUserId)) {
                    break;
                }
                if (roomGroupMsgListener != null) {
                    roomGroupMsgListener.kickMySelf();
                }
                break;
            case 40001:
                // Actions 40001 and 40002 forward the raw body to the fans-group handlers.
                if (roomGroupMsgListener != null) {
                    roomGroupMsgListener.fansGroupCheckMsg(msgBody);
                }
                break;
            case 40002:
                if (roomGroupMsgListener != null) {
                    roomGroupMsgListener.fansGroupPollenMsg(msgBody);
                }
                break;
            case 40003:
                if (roomGroupMsgListener != null && ConstantCacha.smallGameAll) {
                    try {
                        // The luck-coin value is read as a string from msg.luckcoin and requires
                        // smallGameAll; a missing key throws and is caught.
                        String luckCoin = new JSONObject(msgBody).getJSONObject("msg").getString("luckcoin");
                        roomGroupMsgListener.beeStakeMsg(luckCoin);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 50001:
                if (roomGroupMsgListener != null && ConstantCacha.smallGameAll) {
                    // The raw body is forwarded only while smallGameAll is on.
                    roomGroupMsgListener.eggyRewardMessage(msgBody);
                }
                break;
            case 90001:
                // 90001 marks the anchor online and 90002 marks it offline, through the same
                // callback.
                if (roomGroupMsgListener != null) {
                    roomGroupMsgListener.anchorOnLine(true);
                }
                break;
            case 90002:
                if (roomGroupMsgListener != null) {
                    roomGroupMsgListener.anchorOnLine(false);
                }
                break;
            case 90006:
                // The PK messages (90006, 90008 to 90011, 90018) and the fan count (90012) forward
                // the raw body unparsed.
                if (roomGroupMsgListener != null) {
                    roomGroupMsgListener.startPKGroupMessage(msgBody);
                }
                break;
            case 90008:
                if (roomGroupMsgListener != null) {
                    roomGroupMsgListener.pKPunishGroupMessage(msgBody);
                }
                break;
            case 90009:
                if (roomGroupMsgListener != null) {
                    roomGroupMsgListener.pKFinishGroupMessage(msgBody);
                }
                break;
            case 90010:
                if (roomGroupMsgListener != null) {
                    roomGroupMsgListener.pKUnusualFinishGroupMessage(msgBody);
                }
                break;
            case 90011:
                if (roomGroupMsgListener != null) {
                    roomGroupMsgListener.pKProgressGroupMessage(msgBody);
                }
                break;
            case 90012:
                if (roomGroupMsgListener != null) {
                    roomGroupMsgListener.updateRoomFansNum(msgBody);
                }
                break;
            case 90018:
                if (roomGroupMsgListener != null) {
                    roomGroupMsgListener.startPKAgainGroupMessage(msgBody);
                }
                break;
            case 90019:
                if (roomGroupMsgListener != null) {
                    // Takes no payload; only the action code matters.
                    roomGroupMsgListener.onCLoseRedBag();
                }
                break;
            case 90020:
                if (ConstantCacha.smallRedPackage && ConstantCacha.isRedReCharge && roomGroupMsgListener != null) {
                    try {
                        // All three fields are read with throwing getters, so a body missing flag,
                        // can_get_second or type produces no bean and no callback.
                        JSONObject redBagObject = new JSONObject(msgBody).getJSONObject("msg");
                        String flag = redBagObject.getString("flag");
                        int canGetSecond = redBagObject.getInt("can_get_second");
                        int redBagType = redBagObject.getInt("type");
                        RoomInfoModel.RedPackageQueueBean bean = new RoomInfoModel.RedPackageQueueBean();
                        bean.setFlag(flag);
                        bean.setCan_get_second(canGetSecond);
                        bean.setType(redBagType);
                        roomGroupMsgListener.onSendRedBag(bean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 91004:
                if (roomGroupMsgListener != null) {
                    // Link-mic mix confirmation forwards the raw body; 91006 below signals the end
                    // with no payload.
                    roomGroupMsgListener.onReceiveLinkMicSureToMix(msgBody);
                }
                break;
            case 91006:
                if (roomGroupMsgListener != null) {
                    roomGroupMsgListener.onReceiveLinkMicFinished();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Replaces the room id used in the force-offline type "1" check; messages processed afterwards
     * use the new value.
     */
    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }


    /**
     * Callbacks raised by both receive methods, synchronously on whatever thread calls them, since
     * this class does no thread switching. Implementations get either parsed models or the raw
     * JSON body and must parse the latter themselves.
     */
    public interface RoomGroupMsgListener {
        //弹幕信息
        void addDanmu(AllDanmuModel allDanmuModelGuanFang, DanmakuEntity danmakuEntity);

        void addRedEnvelopeDanmu(RedEnvelopeModel redEnvelopeModel);

        /**
         * isPickDanmaku on the model distinguishes the source: 0 goddess broadcast, 1 floating
         * item, 2 kiss award, 3 red envelope carried in the model.
         */
        void addGoddessRewardDanmu(GoddessDanmakuModel goddessDanmakuModelRed);

        /**
         * 聊天消息
         *
         * @param chatLineModel
         */
        void addChatLine(ChatLineModel chatLineModel);

        /**
         * 全站广播和弹幕
         *
         * @param danmakuEntity
         */
        void addQuanzhanDanmu(boolean type, DanmakuEntity danmakuEntity);

        /**
         * 在线  和 幸运抢包信息
         *
         * @param danmakuEntity
         */

        void addTopDanmu(boolean type, AllWorldModel danmakuEntity);

        /**
         * 接收礼物消息
         */
        void receiveGift(GiftAnimationModel giftAnimation);

        /**
         * 用户进入房间
         *
         * @param chatLineModel
         */
        void userJoined(ChatLineModel chatLineModel);

        /**
         * 用户离开房间
         *
         * @param sendUserId
         */
        void userExit(String sendUserId);

        /**
         * 官方座驾
         *
         * @param officialChairMsg
         */
        void vipEnter(String officialChairMsg);

        /**
         * 封号
         */
        void adminBanAccount(String msg);

        /**
         * msg is the notice to show; endTime comes from the force-offline body, or is 0 when
         * raised from actions 269 and 270.
         */
        void adminBan(String msg, long endTime);

        void adminCloseRoom(String msg);

        /**
         * 主播封停
         */
        void offLine(String msg);

        /**
         * 直播监察
         */
        void liveMonitoring(String fromuid, String contents);

        /**
         * 禁播
         */
        void ackstageBan(boolean type);

        /**
         * 普通用户被踢
         */
        void kickMySelf();

        /**
         * 超管踢人
         */
        void adminKickUser();

        /**
         * 超管禁言
         */
        void adminNoSpeak(String strAlwasyTips);

        /**
         * 用户普通禁言
         */
        void noSpeak(String msg);

        /**
         * 关闭红包
         */
        void onCLoseRedBag();

        /**
         * 红点显示
         *
         * @param isShow
         */
        void showRedPoint(boolean isShow);

        /**
         * 打开领取女神奖励
         */
        void openPickGoddessReward(int type);

        /**
         * 第三方登录
         */
        void waplogin();

        /**
         * 主播下线  登出
         */
        void anchorOffLine(String msgBodyContent);

        /**
         * 重置免费礼物
         */
        void reSetFreeGift(String msgBody);

        /**
         * 主播任务
         */
        void receiveAnchorTask(AnchorTaskModel anchorTaskModel);

        /**
         * 戒指消息
         */
        void goddessRewardMessage(String msg, boolean isQiangRing);

        /**
         * 萌宠消息
         */
        void goddessKissMessage(String msg);

        /**
         * 玩家砸蛋幸运值
         */
        void eggyLuckValue(String msg);

        /**
         * Receives the pre-parsed chat line for action 279, which may be null.
         */
        void pollenReceive(ChatLineModel chatLineModel);

        /**
         * 玩家捕虫幸运值
         */

        void beeLuckValue(String beeLuck);

        /**
         * time is the "time" field of the PK body, 0 when absent.
         */
        void pkTopRaceMessage(String title, String msg, int time);

        /**
         * 火烧连环船
         */
        void onSanGuo(String msg);

        /**
         * 火烧连环船消息
         */

        void onSanGuoFloat(String nickname_, int amount);


        /**
         * true for the lost-raiders start message, false for the end message.
         */
        void startAndEndRaiderMsg(boolean isStart);

        /**
         * 房间收到重新开播信息
         *
         * @param msg
         */
        void onReceiveRestartLive(String msg);

        /**
         * Receives the raw body of action 90006.
         */
        void startPKGroupMessage(String bodyMessage);

        /**
         * level is fans_level and s is fans_name from the member-offline body; chatRoomId is the
         * group id passed to receiveGroupSystemMsg.
         */
        void MembersOffline(UserInfoModel userInfoModel, int level, String s, String chatRoomId);

        /**
         * Receives the raw body of action 90018.
         */
        void startPKAgainGroupMessage(String bodyMessage);

        /**
         * Receives the raw body of action 90008.
         */
        void pKPunishGroupMessage(String bodyMessage);

        /**
         * Receives the raw body of action 90009.
         */
        void pKFinishGroupMessage(String bodyMessage);

        /**
         * Receives the raw body of action 90010.
         */
        void pKUnusualFinishGroupMessage(String bodyMessage);

        /**
         * Receives the raw body of action 90011.
         */
        void pKProgressGroupMessage(String bodyMessage);

        /**
         * Receives the raw body of action 90012.
         */
        void updateRoomFansNum(String data);

        /**
         * true for action 90001, false for 90002.
         */
        void anchorOnLine(boolean isOnLine);

        /**
         * 游戏消息显示
         */
        void addGameRewardDanmu(GameDanmakuModel gameDanmakuModel);


        /**
         * Receives msg.luckcoin from action 40003 as a string.
         */
        void beeStakeMsg(String luck_coin);

        /**
         * Called with the same bug-award body that also produced a game-reward danmu with gameType
         * 3.
         */
        void receiveSportWinning(SportWinningModel sportWinningModel);

        /**
         * Receives action 40002 bodies, which are never pre-parsed into a chat line.
         */
        void fansGroupPollenMsg(String data);

        /**
         * Receives the raw body of action 40001.
         */
        void fansGroupCheckMsg(String data);

        void dogFinishMsg(String data);

        /**
         * Receives the raw body of action 50001, only while smallGameAll is on.
         */
        void eggyRewardMessage(String data);

        /**
         * Receives the raw body of action 91004.
         */
        void onReceiveLinkMicSureToMix(String data);

        /**
         * 连麦结束
         */
        void onReceiveLinkMicFinished();

        /**
         * Receives the model parsed from the nested "msg" string of action 276.
         */
        void enterEffects(MsgModel msgModel);


        /**
         * The bean carries flag, can_get_second and type copied from the msg object of action
         * 90020.
         */
        void onSendRedBag(RoomInfoModel.RedPackageQueueBean msgModel);

        /**
         * liveModel is parsed from the doubly nested "living" string; nickname and avatar come
         * from the same inner contents object.
         */
        void onRedBagDelivery(LiveModel liveModel, String nickname, String avatar);


        /**
         * guestId is the body's uid, demand is its "demand" field and anchorId is its auid, which
         * already equals the current user id when this is called.
         */
        void onReceivePushUser(String guestId,
                               String tuidNickname,
                               int age,
                               String demand,
                               String anchorId);

        /**
         * 主播--》玩家  推流
         * @param guestId
         * @param nickname
         * @param avatar
         * @param message
         * @param userId
         */
        void onReceiveAnchorPushUser(String guestId,String nickname,String avatar, String message, String userId);

    }
}
