/*
 * Abstract base for a live room screen. initView wires the top and bottom bars, builds a
 * RoomMessageProcess on the room's chat room id, requests room info and starts a one-second watch
 * timer. Group messages enter through onReceiveRoomGroupMsg. Link-mic answers addressed to this
 * user are handled here; every other type goes to RoomMessageProcess, which reports back through
 * the listener methods below. View-model LiveData results update the bars, the gift list and the
 * chat. mLiveModel, mTopView and mBottomView must be non-null before initView runs, and
 * onDestroyView stops the timer and the room listener.
 */
package com.calrovel.live.room.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.airbnb.lottie.LottieAnimationView;
import com.calrovel.live.R;
import com.calrovel.live.activity.FragmentMgrActivity;
import com.calrovel.live.model.AllDanmuModel;
import com.calrovel.live.model.AllWorldModel;
import com.calrovel.live.model.AnchorTaskModel;
import com.calrovel.live.model.ChatLineModel;
import com.calrovel.live.model.DanmakuEntity;
import com.calrovel.live.model.GameDanmakuModel;
import com.calrovel.live.model.GiftInfoMsgModel;
import com.calrovel.live.model.GoddessDanmakuModel;
import com.calrovel.live.model.MsgModel;
import com.calrovel.live.model.RedEnvelopeModel;
import com.calrovel.live.room.RoomMessageProcess;
import com.calrovel.live.room.dialog.AnchorTaskTipDialog;
import com.calrovel.live.room.dialog.AnchorToolsDialog;
import com.calrovel.live.room.dialog.EditMessageFragmentDialog;
import com.calrovel.live.room.dialog.FollowTipDialog;
import com.calrovel.live.room.dialog.GiftFragmentDialog;
import com.calrovel.live.room.dialog.ShareFragmentDialog;
import com.calrovel.live.room.dialog.TodayRewardTipDialog;
import com.calrovel.live.room.dialog.WebBottomFragmentDialog;
import com.calrovel.live.room.listener.BaseRoomInterface;
import com.calrovel.live.room.view.ChatLineView;
import com.calrovel.live.room.view.HtmlGameView;
import com.calrovel.live.room.view.LiveRoomBottomView;
import com.calrovel.live.room.view.LiveRoomTopView;
import com.calrovel.live.room.viewmodel.LiveRoomViewModel;
import com.calrovel.live.utils.ToastUtils;
import com.galmeto.base.BaseFragment;
import com.galmeto.base.RoomInfoModel;
import com.galmeto.base.bean.GiftAnimationModel;
import com.galmeto.base.bean.GiftListModel;
import com.galmeto.base.bean.GiftModel;
import com.galmeto.base.bean.NewEnterModel;
import com.galmeto.base.bean.SportWinningModel;
import com.galmeto.base.bean.WebTransportModel;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.bean.pk.PkStartBean;
import com.galmeto.base.bean.user.UserInfoModel;
import com.galmeto.base.dialog.CommDialog;
import com.galmeto.base.dialog.CommonTipDialog;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.env.WebUrlConfig;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.utils.JsonUtil;
import com.galmeto.im.call.TCChatRoomListener;
import com.galmeto.imengine.ImEngine;
import com.quararen.ut.MainThreadHelper;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A live room's fragment: hears the room's IM group through RoomMessageProcess and shows what it says (chat,
 * danmaku, gifts, red bags, PK), serves the top bar, bottom bar and tools, and counts the seconds watched.
 */
public abstract class BaseRoomLiveFragment<VM extends LiveRoomViewModel> extends BaseFragment<VM> implements View.OnClickListener,
        RoomMessageProcess.RoomGroupMsgListener, TCChatRoomListener, AnchorToolsDialog.OnClickToolsListener,
        LiveRoomBottomView.OnBottomViewClickListener {
    /** The room's host: learns whether the anchor is live and whether the viewer is blacklisted. */
    public interface OnViewerFragmentListener {
        /**
         * anchorOnLine forwards only the true case here, so status always arrives as true from
         * this class.
         */
        void isAnchorOnLine(LiveModel liveModel, Boolean status);

        void isOnBlckList();
    }

    protected LiveModel mLiveModel;
    protected NewEnterModel mEnterModel;
    /**
     * Starts as an empty model so it is never null before the first room-info reply;
     * afterGetRoomInfo replaces it.
     */
    protected RoomInfoModel roomInfoModel = new RoomInfoModel();
    protected PkStartBean pkStartBean;
    protected OnViewerFragmentListener mFragmentListener;
    protected BaseRoomInterface baseRoomInterface;
    protected int fans_level;
    protected String fans_Name;
    /**
     * isNoSpeek is set by adminNoSpeak or noSpeak and makes sendChatMsg refuse. isLinkingMic and
     * isMixed are cleared by removeLinkMicFragment. isShowRed mirrors the last showRedPoint call.
     */
    protected boolean isNoWords, isNoSpeek, isHostFamily, isShowRed, isLinkingMic, isMixed, isShowEndLive;
    protected LiveRoomTopView mTopView;
    protected LiveRoomBottomView mBottomView;
    protected ChatLineView mChatLineView, mgiftInfoChatLineView;
    protected TextView danmuAnimView, giftAnimView;
    protected View contentBannarFrame, lottiePollen, blFloat, llPollenNum;
    protected LottieAnimationView lottieJoinFansView;
    protected HtmlGameView htmlGameView;
    protected LinkMicFragment linkMicFragment;
    protected AnchorToolsDialog anchorToolsDialog;
    protected FollowTipDialog followTipDialog;
    protected EditMessageFragmentDialog editMessageFragmentDialog;
    protected CommDialog endLiveDialog;
    private PKControlFragment pkControlFragment;
    private GiftFragmentDialog giftFragmentDialog;
    /**
     * Empty until the first gift-list reply arrives; receiveGift looks up gift names here, and
     * clickBtnGift hands this list to the dialog.
     */
    private List<GiftModel> gifts = new ArrayList<>();
    private RoomMessageProcess roomMessageProcess;
    private TextView tvRedBag, tvRedBagDelivery;
    /**
     * The room named by the latest onRedBagDelivery; tapping the delivery tip passes it to
     * getEnterRoomRedBag.
     */
    private LiveModel redBagLiveModel;
    /**
     * Counted up by timeGoing and reset to 0 by enterRoom, so it measures time in the current
     * room.
     */
    private int watchSeconds;
    /**
     * Increments before reporting, so the first call, one second after initView, gets 1. It then
     * reposts itself every 1000 ms on the main thread until onDestroyView removes it. After three
     * ticks the hook has seen 1, 2 and 3.
     */
    private final Runnable timeGoing = new Runnable() {
        @Override
        public void run() {
            onViewerTimeGoing(++watchSeconds);
            MainThreadHelper.postDelayed(this, 1000);
        }
    };

    public abstract View get500CoinEndView();

    protected abstract void onHtmlGameDismiss(int type);

    public abstract void onReceiveLinkMicResponse(String message);

    @Override
    protected void initView(View view) {
        super.initView(view);
        tvRedBag = view.findViewById(R.id.tvRedBag);
        tvRedBagDelivery = view.findViewById(R.id.tvRedBagDelivery);
        tvRedBagDelivery.setOnClickListener(this);
        mTopView.setOnTopClickListener(this);
        mBottomView.setOnBottomViewClickListener(this);
        // Registers this fragment as the listener for the room's group messages; enterRoom later
        // points the same instance at a new chat room.
        roomMessageProcess = new RoomMessageProcess(getContext(), this, mLiveModel.getChatRoomId());
        getRoomInfo();
        MainThreadHelper.postDelayed(timeGoing, 1000);
    }

    @Override
    protected void observeLiveData() {
        super.observeLiveData();
        // The reply goes to afterGetRoomInfo; the member reply below shows its list size as the
        // online count.
        viewModel.getRoomInfoLiveData().observe(this, this::afterGetRoomInfo);
        viewModel.getRoomMemberLiveData().observe(this, members -> mTopView.setOnLineNum(members.list.size()));
        viewModel.getFollowLiveData().observe(this, model -> {
            // Only a reply with code 200 updates the button, and the state shown is read from
            // mEnterModel, not from the reply.
            if (model.code == 200) mTopView.setFollowed(mEnterModel.isFollowed());
        });
        viewModel.getGetGiftList().observe(this, model -> {
            // An open gift dialog gets the new list at once; a closed one receives it the next
            // time clickBtnGift opens it.
            gifts = model.data.coinGrabs;
            if (giftFragmentDialog != null) giftFragmentDialog.setGifts(gifts);
        });
        // A paid gift becomes a userAction 257 message, and is_luck 1 becomes true. The message is
        // sent to the room's group and also played locally. The map is turned into JSON and back
        // into a GiftAnimationModel, so the local animation uses exactly the sent fields.
        viewModel.getSendGiftLiveData().observe(this, paid -> {
            Map<String, Object> gift = new HashMap<>();
            gift.put("userAction", 257);
            gift.put("id", paid.id);
            gift.put("cid", paid.cid);
            gift.put("is_luck", paid.is_luck == 1);
            gift.put("nickName", UserInfoManager.INSTANCE.getUserName());
            ImEngine.getInstance().send(mLiveModel.getChatRoomId(), gift, null);
            receiveGift(JsonUtil.getInstance().fromJson(JsonUtil.getInstance().toJson(gift), GiftAnimationModel.class));
        });
        viewModel.getErrorInfoLiveData().observe(this, msg -> ToastUtils.showToast(getContext(), msg));
        viewModel.getCollectPollenLiveData().observe(this, model -> ToastUtils.showToast(getContext(), "领取成功"));
        viewModel.getCollectFailLiveData().observe(this, msg -> ToastUtils.showToast(getContext(), msg));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the watch timer and the current room's listener together with the view.
        MainThreadHelper.removeCallbacks(timeGoing);
        if (mLiveModel != null) ImEngine.getInstance().removeRoomListener(mLiveModel.getChatRoomId());
    }

    /** Starts on the room in mLiveModel: its group's messages and a new count of seconds watched. */
    protected void enterRoom() {
        // Retargets the existing RoomMessageProcess, so initView must have run first. The timer
        // keeps running, so the next tick reports 1 for the new room.
        roomMessageProcess.setChatRoomId(mLiveModel.getChatRoomId());
        watchSeconds = 0;
    }

    /** Stops hearing the room being left and clears what it showed. */
    public void quitLastRoom() {
        // Uses the current mLiveModel's chat room id, so it must run while mLiveModel still holds
        // the room being left.
        if (mLiveModel != null) ImEngine.getInstance().removeRoomListener(mLiveModel.getChatRoomId());
        // Nothing is cleared before the views exist. After that, the other views are used without
        // checks, so they must be set whenever mChatLineView is.
        if (mChatLineView == null) return;
        mChatLineView.removeAllViews();
        mgiftInfoChatLineView.removeAllViews();
        danmuAnimView.setText("");
        giftAnimView.setText("");
        tvRedBag.setVisibility(View.GONE);
    }

    public boolean isLinkingMic() {
        return isLinkingMic;
    }

    public void showBreakLinkMicTip(BaseDialogFragment.BaseDialogListener listener) {
        CommonTipDialog.Companion.newInstance("提示", "您正在连麦中，确定断开连麦吗？", true, "确定").setDefaultListener(listener).show(getSupportFM());
    }

    public void getRoomInfo() {
        // The reply arrives through getRoomInfoLiveData in afterGetRoomInfo.
        viewModel.getRoomInfo(mLiveModel.getAvRoomId());
    }

    /**
     * Overrides should call this so roomInfoModel keeps the latest reply.
     */
    protected void afterGetRoomInfo(RoomInfoModel roomInfoModel) {
        this.roomInfoModel = roomInfoModel;
    }

    /** The room's audience, counted on the top bar. */
    protected void getOnLineList() {
        // The reply's list size becomes the top bar's online number; userJoined and userExit call
        // this on every change.
        viewModel.getRoomMember(mLiveModel.getAvRoomId());
    }

    protected void setOpenFansLottieAnim() {
        // The click lands in onClick's lottieJoinFansView branch, which opens the fans-group page.
        lottieJoinFansView.setOnClickListener(this);
        lottieJoinFansView.playAnimation();
    }

    /** The fans group's page of room avRoomId, where the viewer pays to join. */
    protected void showPayFansChatWebDialog(String avRoomId) {
        WebTransportModel model = new WebTransportModel();
        // For avRoomId "123" the page is the fans-group base followed by "?rid=123".
        model.url = WebUrlConfig.INSTANCE.getFansGroup() + "?rid=" + avRoomId;
        WebBottomFragmentDialog dialog = new WebBottomFragmentDialog();
        dialog.setLayout(R.layout.dialog_fragment_liveroom_web);
        dialog.setWebModel(model);
        dialog.show(getSupportFM());
    }

    protected void onCreateVIPAnimation(String json) {
        // Parses the JSON as a ChatLineModel and shows its nickName plus "闪亮登场" in giftAnimView,
        // replacing any gift text there.
        giftAnimView.setText(JsonUtil.getInstance().fromJson(json, ChatLineModel.class).nickName + " 闪亮登场");
    }

    protected void showLinkMicFragment() {
        // Keeps at most one instance. commitNow attaches it synchronously, so callers can use
        // linkMicFragment right after.
        if (linkMicFragment != null) return;
        linkMicFragment = new LinkMicFragment();
        getChildFragmentManager().beginTransaction().add(R.id.flLinkMic, linkMicFragment).commitNow();
    }

    protected void removeLinkMicFragment() {
        // The flags are cleared even when no panel is showing.
        isLinkingMic = false;
        isMixed = false;
        if (linkMicFragment == null) return;
        getChildFragmentManager().beginTransaction().remove(linkMicFragment).commitNow();
        linkMicFragment = null;
    }

    /** The PK score bar. */
    protected void showPKControlFragment(boolean isPking, boolean isLiver) {
        // Keeps at most one score bar; pKProgressGroupMessage only updates it while this field is
        // set.
        if (pkControlFragment != null) return;
        pkControlFragment = new PKControlFragment();
        getChildFragmentManager().beginTransaction().add(R.id.flPKControl, pkControlFragment).commitNow();
    }

    protected void removePKControlFragment() {
        if (pkControlFragment == null) return;
        getChildFragmentManager().beginTransaction().remove(pkControlFragment).commitNow();
        pkControlFragment = null;
    }

    protected void removeGiftFragment() {
        // Dismisses without dropping the instance, so clickBtnGift reuses the same dialog and its
        // listeners.
        if (giftFragmentDialog != null && giftFragmentDialog.isAdded()) giftFragmentDialog.dismiss();
    }

    /**
     * A muted user only gets a toast. Otherwise a userAction 266 line with the user's id and name
     * goes to the group and is also added to the local chat.
     */
    private void sendChatMsg(String text) {
        if (isNoSpeek) {
            ToastUtils.showToast(getContext(), "你已被禁言");
            return;
        }
        ChatLineModel line = new ChatLineModel();
        line.userAction = 266;
        line.userId = UserInfoManager.INSTANCE.getUserIdtoString();
        line.nickName = UserInfoManager.INSTANCE.getUserName();
        line.msg = text;
        ImEngine.getInstance().send(mLiveModel.getChatRoomId(), line, null);
        addChatLine(line);
    }

    @Override
    public void onClick(View v) {
        // tvRedBagDelivery hides its tip and claims the red bag in redBagLiveModel; the other ids
        // go to the subclass hooks or the fans page.
        int id = v.getId();
        if (id == R.id.btnFollow) {
            clickFollow();
        } else if (id == R.id.tvReport) {
            viewerReportAnchor();
        } else if (id == R.id.lottieJoinFansView) {
            showPayFansChatWebDialog(mLiveModel.getAvRoomId());
        } else if (id == R.id.tvRedBagDelivery) {
            tvRedBagDelivery.setVisibility(View.GONE);
            viewModel.getEnterRoomRedBag(redBagLiveModel);
        }
    }

    /**
     * The empty methods from here on are hooks for subclasses; this class calls them from onClick,
     * the bottom bar and the message callbacks.
     */
    public void clickFollow() {
    }

    protected void viewerReportAnchor() {
    }

    protected void viewerFirstReCharge() {
    }

    protected void clickAnchorTools() {
    }

    protected void clickGame() {
    }

    protected void clickEggyGame() {
    }

    protected void clickViewerLinkMic() {
    }

    protected void showDogHtmlGame() {
    }

    public void dismissGiftDialog() {
    }

    public void giftMessageNotice(GiftInfoMsgModel item) {
    }

    /**
     * Receives the running total of seconds in the current room, once per second.
     */
    public void onViewerTimeGoing(int time) {
    }

    public void onReceiveLinkMicCancel() {
    }

    public void receiveLiaoTaMsg(String anchorName, String avatar, String userName) {
    }

    // The room's IM group, through RoomMessageProcess.

    /** The anchor's answer to a viewer's link-mic request, {"userAction":91002 (accepted) or 91003 (refused), "msg":viewer's uid}, is this room's own. */
    @Override
    public void onReceiveRoomGroupMsg(int type, String content, V2TIMUserFullInfo senderInfo, String roomId) {
        // For 91002 or 91003 the content's msg must equal this user's id; answers meant for other
        // viewers are dropped. 91002 passes the raw content to onReceiveLinkMicResponse, and 91003
        // calls onReceiveLinkMicCancel. Neither reaches RoomMessageProcess.
        if (type == 91002 || type == 91003) {
            if (!UserInfoManager.INSTANCE.getUserIdtoString().equals(JsonUtil.getInstance().fromJson(content, ChatLineModel.class).msg)) return;
            if (type == 91002) onReceiveLinkMicResponse(content);
            else onReceiveLinkMicCancel();
            return;
        }
        // Every other type is decoded by RoomMessageProcess, which calls back the listener methods
        // below.
        roomMessageProcess.receiveRoomGroupMsg(type, content, senderInfo, roomId);
    }

    @Override
    public void onReceiveRoomSystemMsg(String msg, String groupId) {
        roomMessageProcess.receiveGroupSystemMsg(msg, groupId);
    }

    @Override
    public void onGroupDelete(String groupId, String senderId) {
    }

    @Override
    public void addChatLine(ChatLineModel chatLineModel) {
        mChatLineView.addChatLine(chatLineModel);
    }

    @Override
    public void userJoined(ChatLineModel chatLineModel) {
        // A join adds its line and recounts the audience; an exit only recounts.
        mChatLineView.addChatLine(chatLineModel);
        getOnLineList();
    }

    @Override
    public void userExit(String sendUserId) {
        getOnLineList();
    }

    @Override
    public void addQuanzhanDanmu(boolean type, DanmakuEntity danmakuEntity) {
        // Both danmaku kinds keep only the newest text, overwriting the previous one.
        danmuAnimView.setText(danmakuEntity.msg);
    }

    @Override
    public void addDanmu(AllDanmuModel allDanmuModelGuanFang, DanmakuEntity danmakuEntity) {
        danmuAnimView.setText(danmakuEntity.msg);
    }

    /** Plays the gift on the room and lists it. */
    @Override
    public void receiveGift(GiftAnimationModel giftAnimation) {
        // Falls back to the gift id when the name is unknown. With id 5 and a loaded "Rose" the
        // text is "Alice 送出 Rose"; before the list loads it is "Alice 送出 5". The loop does not
        // stop early, so the last matching entry wins.
        String text = giftAnimation.nickName + " 送出 " + giftAnimation.id;
        for (GiftModel gift : gifts) if (gift.id == giftAnimation.id) text = giftAnimation.nickName + " 送出 " + gift.name;
        giftAnimView.setText(text);
        GiftInfoMsgModel item = new GiftInfoMsgModel();
        item.setMsg(text);
        // The same text is handed to the giftMessageNotice hook for the gift chat list.
        giftMessageNotice(item);
    }

    @Override
    public void vipEnter(String officialChairMsg) {
        onCreateVIPAnimation(officialChairMsg);
    }

    @Override
    public void kickMySelf() {
    }

    @Override
    public void adminKickUser() {
        ToastUtils.showToast(getContext(), getString(R.string.toast_kick_tips));
        // baseRoomInterface must be set; a kick closes the room with true after the toast.
        baseRoomInterface.closeRoom(true);
    }

    @Override
    public void adminBanAccount(String msg) {
        // Bans and going offline both end in closeRoomLogin with the server's message.
        baseRoomInterface.closeRoomLogin(msg);
    }

    @Override
    public void offLine(String msg) {
        baseRoomInterface.closeRoomLogin(msg);
    }

    @Override
    public void adminNoSpeak(String strAlwasyTips) {
        // The admin form mutes unconditionally; noSpeak below mutes only when msg equals this
        // user's id.
        isNoSpeek = true;
        ToastUtils.showToast(getContext(), strAlwasyTips);
    }

    @Override
    public void noSpeak(String msg) {
        if (UserInfoManager.INSTANCE.getUserIdtoString().equals(msg)) isNoSpeek = true;
    }

    @Override
    public void showRedPoint(boolean isShow) {
        isShowRed = isShow;
        mBottomView.setIsShowRedPoint(isShow);
    }

    @Override
    public void onSendRedBag(RoomInfoModel.RedPackageQueueBean msgModel) {
        tvRedBag.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCLoseRedBag() {
        tvRedBag.setVisibility(View.GONE);
    }

    /** A red bag in another room: a tip that takes the viewer there. */
    @Override
    public void onRedBagDelivery(LiveModel liveModel, String nickname, String avatar) {
        // Stored for onClick, which sends this room to getEnterRoomRedBag when the tip is tapped.
        redBagLiveModel = liveModel;
        tvRedBagDelivery.setText(nickname + " 发了红包，点击前往抢红包");
        tvRedBagDelivery.setVisibility(View.VISIBLE);
    }

    @Override
    public void anchorOffLine(String msgBodyContent) {
    }

    @Override
    public void anchorOnLine(boolean isOnLine) {
        // Only the online case is forwarded, and only when a host listener is set.
        if (isOnLine && mFragmentListener != null) mFragmentListener.isAnchorOnLine(mLiveModel, true);
    }

    @Override
    public void startPKGroupMessage(String bodyMessage) {
        pkStartBean = JsonUtil.getInstance().fromJson(bodyMessage, PkStartBean.class);
    }

    @Override
    public void pKProgressGroupMessage(String bodyMessage) {
        // Progress arriving while no score bar is shown is dropped.
        if (pkControlFragment != null) pkControlFragment.setProgress(bodyMessage);
    }

    @Override
    public void pKFinishGroupMessage(String bodyMessage) {
    }

    @Override
    public void pKUnusualFinishGroupMessage(String bodyMessage) {
    }

    @Override
    public void onReceiveLinkMicFinished() {
        // Removes the panel and clears isLinkingMic and isMixed.
        removeLinkMicFragment();
    }

    @Override
    public void receiveAnchorTask(AnchorTaskModel anchorTaskModel) {
        // Each task message opens a new tip dialog.
        AnchorTaskTipDialog dialog = new AnchorTaskTipDialog();
        dialog.setData(anchorTaskModel);
        dialog.show(getSupportFM());
    }

    @Override
    public void pollenReceive(ChatLineModel chatLineModel) {
        // A null line is ignored.
        if (chatLineModel != null) addChatLine(chatLineModel);
    }

    /**
     * Message kinds this class ignores; subclasses override the ones they show.
     */
    @Override public void addRedEnvelopeDanmu(RedEnvelopeModel redEnvelopeModel) { }
    @Override public void addGoddessRewardDanmu(GoddessDanmakuModel goddessDanmakuModelRed) { }
    @Override public void addTopDanmu(boolean type, AllWorldModel danmakuEntity) { }
    @Override public void addGameRewardDanmu(GameDanmakuModel gameDanmakuModel) { }
    @Override public void adminBan(String msg, long endTime) { }
    @Override public void adminCloseRoom(String msg) { }
    @Override public void liveMonitoring(String fromuid, String contents) { }
    @Override public void ackstageBan(boolean type) { }
    @Override public void openPickGoddessReward(int type) { }
    @Override public void waplogin() { }
    @Override public void reSetFreeGift(String msgBody) { }
    @Override public void goddessRewardMessage(String msg, boolean isQiangRing) { }
    @Override public void goddessKissMessage(String msg) { }
    @Override public void eggyLuckValue(String msg) { }
    @Override public void beeLuckValue(String beeLuck) { }
    @Override public void pkTopRaceMessage(String title, String msg, int time) { }
    @Override public void onSanGuo(String msg) { }
    @Override public void onSanGuoFloat(String nickname_, int amount) { }
    @Override public void startAndEndRaiderMsg(boolean isStart) { }
    @Override public void onReceiveRestartLive(String msg) { }
    @Override public void MembersOffline(UserInfoModel userInfoModel, int level, String s, String chatRoomId) { }
    @Override public void startPKAgainGroupMessage(String bodyMessage) { }
    @Override public void pKPunishGroupMessage(String bodyMessage) { }
    @Override public void updateRoomFansNum(String data) { }
    @Override public void beeStakeMsg(String luck_coin) { }
    @Override public void receiveSportWinning(SportWinningModel sportWinningModel) { }
    @Override public void fansGroupPollenMsg(String data) { }
    @Override public void fansGroupCheckMsg(String data) { }
    @Override public void dogFinishMsg(String data) { }
    @Override public void eggyRewardMessage(String data) { }
    @Override public void enterEffects(MsgModel msgModel) { }
    @Override public void onReceivePushUser(String guestId, String tuidNickname, int age, String demand, String anchorId) { }
    @Override public void onReceiveAnchorPushUser(String guestId, String nickname, String avatar, String message, String userId) { }

    // The bottom bar and the tools.

    @Override
    public void clickBtnEdit() {
        // Created once and reused, with sends routed to sendChatMsg; the isAdded check keeps it
        // from being shown twice.
        if (editMessageFragmentDialog == null) {
            editMessageFragmentDialog = new EditMessageFragmentDialog();
            editMessageFragmentDialog.setOnSendListener(this::sendChatMsg);
        }
        if (!editMessageFragmentDialog.isAdded()) editMessageFragmentDialog.show(getSupportFM());
    }

    @Override
    public void clickBtnGift() {
        if (giftFragmentDialog == null) {
            giftFragmentDialog = new GiftFragmentDialog();
            // Sends charge through viewModel.sendGift to the host's uid; the paid result returns
            // through getSendGiftLiveData.
            giftFragmentDialog.setOnSendGiftListener(gift -> viewModel.sendGift(mLiveModel.getHost().getUid(), gift));
            giftFragmentDialog.setDefaultListener(new BaseDialogFragment.BaseDialogListener() {
                @Override
                public void onDialogPositiveClick(DialogFragment dialog, Object any) {
                }

                @Override
                public void onDialogNegativeClick(DialogFragment dialog, Object any) {
                }

                @Override
                public void onDismiss(DialogFragment dialog, Object any) {
                    dismissGiftDialog();
                }
            });
        }
        // When the dialog is already open, nothing is done. Otherwise it opens with the cached
        // list and then asks for a fresh one, which the gift-list observer applies.
        if (giftFragmentDialog.isAdded()) return;
        giftFragmentDialog.setGifts(gifts);
        giftFragmentDialog.show(getSupportFM());
        viewModel.getGiftList();
    }

    @Override
    public void clickBtnTool() {
        clickAnchorTools();
    }

    @Override
    public void clickBtnGame() {
        clickGame();
    }

    @Override
    public void clickBtnEggy() {
        clickEggyGame();
    }

    @Override
    public void clickBtnFirstCharge() {
        viewerFirstReCharge();
    }

    @Override
    public void clickLinkMic() {
        clickViewerLinkMic();
    }

    /** The today-reward tip: the anchor's noble page for who rewards today. */
    @Override
    public void clickBtnTodayReward() {
        TodayRewardTipDialog dialog = new TodayRewardTipDialog();
        // The tip text is "今日打赏主播", then the host's name, then "，开通贵族"; the host's uid comes with
        // it.
        dialog.setAnchorId("今日打赏主播" + mLiveModel.getHost().getUsername() + "，开通贵族", mLiveModel.getHost().getUid());
        dialog.show(getSupportFM());
    }

    /** The office messages: the system messages' page. */
    @Override
    public void clickMsg() {
        // FragmentMgrActivity picks the fragment to show from the FRAGMENTNAME extra.
        startActivity(new Intent(getContext(), FragmentMgrActivity.class).putExtra("FRAGMENTNAME", "OfficeMessageFragment"));
    }

    @Override
    public void clickShare() {
        ShareFragmentDialog dialog = new ShareFragmentDialog();
        dialog.setData(mLiveModel);
        dialog.show(getSupportFM());
    }

    /**
     * Bottom-bar and tool buttons this class ignores; subclasses override the ones they use.
     */
    @Override public void clickBackPack() { }
    @Override public void clickBtnAnchorReward() { }
    @Override public void clickBtnBeauty() { }
    @Override public void clickBtnPK() { }
    @Override public void clickBtnBee() { }
    @Override public void clickGoddessCard() { }
    @Override public void clickThreeCountries() { }
    @Override public void clickScreenshots(View view) { }
    @Override public void clickCamrea() { }
    @Override public void clickMirror() { }
    @Override public void clickTuning() { }
    @Override public void clickMusic() { }
    @Override public void clickRedBag() { }
}
