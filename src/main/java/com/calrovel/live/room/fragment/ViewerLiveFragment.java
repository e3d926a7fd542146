/*
 * Runs the viewer's side of a live room: it binds the room views, enters the room through
 * LiveRoomViewModel, joins the chat group and announces the viewer once the join succeeds. It also
 * reacts to view-model live data and room group messages. afterEnterRoom is reached from initView,
 * using the models handed over by setFirstViewerData, and again from the enter-room live data;
 * each call stores the enter model, starts the group join and refreshes the top and bottom views.
 * Link-mic is a chain: clickViewerLinkMic asks for auth info, status "1" opens the link-mic
 * dialog, startLinkMic sends the request, the anchor's response fetches a push url, and a
 * successful push asks for the mix. Viewer ticks at onViewerTimeGoing count watch time on a
 * single-thread executor and offer a follow prompt every 180 ticks, while PK start and finish
 * messages go to ViewerLiveActivity, split by App.is_new_pk.
 */
package com.calrovel.live.room.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.quararen.frame.mvvm.ViewModelFactory;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quararen.logger.LogUtil;
import com.quararen.toast.ToastUtil;
import com.quararen.ut.MainThreadHelper;
import com.quararen.ut.ViewUtil;
import com.calrovel.live.R;
import com.calrovel.live.activity.IdentityAuthActivity;
import com.calrovel.live.application.App;
import com.calrovel.live.dialog.GameConfigDialog;
import com.calrovel.live.funaction.AdapterItemCallBack;
import com.calrovel.live.model.ChatLineModel;
import com.calrovel.live.model.GiftInfoMsgModel;
import com.calrovel.live.outroom.viewmodel.TabMenuViewModel;
import com.calrovel.live.outroom.viewmodel.TranceViewModel;
import com.calrovel.live.room.ViewerLiveActivity;
import com.calrovel.live.room.dialog.AnchorToolsDialog;
import com.calrovel.live.room.dialog.FirstChargeDialog;
import com.calrovel.live.room.dialog.FirstChargePayWebDialog;
import com.calrovel.live.room.dialog.FollowTipDialog;
import com.calrovel.live.room.dialog.LiaoTaTipsDialog;
import com.calrovel.live.room.dialog.LinkMicFragmentDialog;
import com.calrovel.live.room.listener.BaseRoomInterface;
import com.calrovel.live.room.viewmodel.LiveRoomViewModel;
import com.calrovel.live.utils.DebugLogs;
import com.calrovel.live.utils.SharedPreferencesTool;
import com.calrovel.live.utils.ToastUtils;
import com.calrovel.live.view.AuthDialog;
import com.calrovel.live.view.DialogchangHeadImage;
import com.galmeto.base.RoomInfoModel;
import com.galmeto.base.bean.H5GameBean;
import com.galmeto.base.bean.NewEnterModel;
import com.galmeto.base.bean.PKStreamModel;
import com.galmeto.base.bean.RoomGameModel;
import com.galmeto.base.bean.WebTransportModel;
import com.galmeto.base.bean.common.CommonParseModel;
import com.galmeto.base.bean.link.LinkSureMixBean;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.dialog.CommDialog;
import com.galmeto.base.env.ConstantCacha;
import com.galmeto.base.env.WebUrlConfig;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.utils.JsonUtil;
import com.galmeto.base.utils.TCUtils;
import com.galmeto.base.widget.addiction.PreventAddictionView;
import com.galmeto.im.call.JoinGroupListener;
import com.galmeto.imengine.ImEngine;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Viewer room fragment that also serves as listener for the link-mic dialog, its own clicks, the
 * link-mic fragment and the first-charge dialog; the host context must implement BaseRoomInterface
 * (see onAttach).
 */
@NBSInstrumented
public class ViewerLiveFragment extends BaseRoomLiveFragment<LiveRoomViewModel> implements LinkMicFragmentDialog.OnStartLinkMicListener, View.OnClickListener, LinkMicFragment.OnViewLinkMicListener, FirstChargeDialog.OnClickBuyListener {
    /**
     * startTask runs here once per viewer tick, so increments of App.roomalrWatchTime happen one
     * at a time and in order. onDestroyView shuts this down, dropping queued ticks, and sets it
     * to null, so no tick runs once the view is gone; initView makes a new one for a new view.
     */
    private ExecutorService exec = Executors.newSingleThreadExecutor();
    /**
     * Built in initView to call startTask; onViewerTimeGoing hands this same instance to exec on
     * every tick.
     */
    private Runnable runnable;

    /**
     * The dialogs below are created on first use and then reused; each show path checks isAdded so
     * a dialog already on screen is not shown twice.
     */
    private FirstChargePayWebDialog firstChargePayWebDialog;
    private FirstChargeDialog firstChargeDialog;
    private LinkMicFragmentDialog linkMicFragmentDialog;
    private LiaoTaTipsDialog liaoTaTipsDialog;
    private TabMenuViewModel tabMenuViewModel;
    private TranceViewModel tranceViewModel;
    private PreventAddictionView addictionView;
    /**
     * ivJoinFansGroupTip is toggled by the two tip runnables; ivTransImg shows the first-recharge
     * transition image and is also hidden by hide().
     */
    private ImageView ivJoinFansGroupTip, ivTransImg;
    /**
     * Posted 60 seconds after entry when the viewer has fans level 0; it shows the tip and then
     * schedules hideTipRunnable 10 seconds later, so the tip is visible for about 10 seconds.
     */
    private Runnable showTipRunnable = new Runnable() {
        @Override
        public void run() {
            ivJoinFansGroupTip.setVisibility(View.VISIBLE);
            MainThreadHelper.postDelayed(hideTipRunnable, 10 * 1000);
        }
    };
    /**
     * Hides the tip again; afterEnterRoom and onDestroyView remove it so it never fires against a
     * view that is gone.
     */
    private Runnable hideTipRunnable = new Runnable() {
        @Override
        public void run() {
            ivJoinFansGroupTip.setVisibility(View.GONE);
        }
    };
    /**
     * Set when the live-model result comes back with code 200, then read when the enter-model
     * result for that room arrives, to open ViewerLiveActivity on it.
     */
    private LiveModel pkOtherLiveModel;
    /**
     * JSON of the room game list, written only when a game config with a non-empty list arrives;
     * clickGame passes it to GameConfigDialog.
     */
    private String mRoomGameModelJson;
    /**
     * Passed to requestPermissions so the permission result can be matched to this request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Both permissions are checked and requested together by permissionCheck before link-mic.
     */
    private static final String[] permissionManifest = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * isShowEndLive guards against stacking dialogs: it is set before showing and cleared on
     * cancel or on a confirmed close. onOK closes the room only if the current room id still
     * equals roomId; after a switch to another room the dialog is just cancelled.
     */
    private void EndLiveDialog(String roomId) {
        if (!isShowEndLive) {
            isShowEndLive = true;
            endLiveDialog = new CommDialog();
            endLiveDialog.show(getActivity(), getString(R.string.dialog_endLive_tips), getString(R.string.dialog_endlive), true, R.color.color_ff7800, getString(R.string.dialog_btn_confirm), "", new CommDialog.Callback() {
                @Override
                public void onCancel() {
                    isShowEndLive = false;
                }

                @Override
                public void onOK() {
                    if (mLiveModel != null && mLiveModel.getAvRoomId().equals(roomId)) {
                        isShowEndLive = false;
                        baseRoomInterface.closeRoom(true);
                    } else {
                        endLiveDialog.cancelDialog();
                    }
                }
            });
        }
    }

    /**
     * Applies an enter-room result. isback is false when called from initView and true when called
     * from the enter-room live data; it decides whether a not-live anchor is reported offline. A
     * blacklisted viewer stops here, before any field is written, when a fragment listener exists.
     */
    private void afterEnterRoom(LiveModel liveModel, NewEnterModel mEnterModel, boolean isback) {
        if (mFragmentListener != null && mEnterModel.isBlacklist()) {
            mFragmentListener.isOnBlckList();
            return;
        }
        this.mEnterModel = mEnterModel;
        fans_level = mEnterModel.getFans().getFans_level();
        fans_Name = mEnterModel.getFans().getFans_Name();
        isNoWords = mEnterModel.isIsNoWords();

        htmlGameView.setAgentId(mLiveModel.getAvRoomId());
        // Every announcement string held in App.listAnnounce is added to the chat line, in list
        // order.
        for (int i = 0; i < App.listAnnounce.size(); i++) {
            String ann = App.listAnnounce.get(i);
            mChatLineView.buildMsgModle(10, ann, isNoSpeek);
        }
        htmlGameView.setAgentId(mLiveModel.getAvRoomId());
        App.newshell = mEnterModel.getRoom_show_newshell();
        UserInfoManager.INSTANCE.getUserInfo().setIsnewviplabel(mEnterModel.isIsnewviplabel());
        UserInfoManager.INSTANCE.getUserInfo().setIsgoddesslabel(mEnterModel.getIsgoddesslabel());
        UserInfoManager.INSTANCE.getUserInfo().setGoddessEffects(mEnterModel.getGoddessEffects());
        UserInfoManager.INSTANCE.getUserInfo().setWhichEffect(mEnterModel.getWhichEffect());
        liveModel.setRmorder(mEnterModel.getRmorder());
        liveModel.setGoddessModel(mEnterModel.getGoddessModel());

        // A fresh listener per join; its success callback sends the enter-room message, and its
        // error callback may retry or close the room.
        viewModel.joinGroup(liveModel.getChatRoomId(), new mJoinGroupListener());
        // Registers this fragment for room messages on the chat room, which feed the group-message
        // overrides below.
        ImEngine.getInstance().addRoomListener(liveModel.getChatRoomId(), this);
        // Only the re-enter path with getIs_live() equal to 0 reports the anchor as offline; the
        // initView path always reports online.
        if (mEnterModel.getIs_live() == 0 && isback) {
            mFragmentListener.isAnchorOnLine(liveModel, false);
        } else {
            mFragmentListener.isAnchorOnLine(liveModel, true);
        }
        viewModel.roomLunbo(liveModel.getHost().getUid());
        isHostFamily = mEnterModel.isMy_agent();
        UserInfoManager.INSTANCE.getLoginInfo().setIsmanager(mEnterModel.isIsmanager());
        liveModel.setAccumulatePoints(mEnterModel.getAccumulate_points());
        liveModel.setLuckcoin(mEnterModel.getLuckcoin());
        mTopView.initData(false, liveModel, mEnterModel.isFollowed());

        // setIsPKing asks for PK stream urls when the room is in a PK; the answer is handled by
        // the PK stream observer.
        getOnLineList();
        setIsPKing();

        // isShowRed is true only for a red-point status of exactly 1; any other value clears it.
        if (mEnterModel.getRedpointStatus() == 1) {
            isShowRed = true;
        } else {
            isShowRed = false;
        }
        // Pending tip runnables are removed before posting again, so entering a room twice does
        // not leave two timers running.
        if (showTipRunnable != null) {
            MainThreadHelper.removeCallbacks(showTipRunnable);
            MainThreadHelper.removeCallbacks(hideTipRunnable);
        }
        // Example: fans level 0 shows the tip at 60 seconds and hides it at 70; any other level
        // posts nothing.
        if (fans_level == 0) {
            MainThreadHelper.postDelayed(showTipRunnable, 60 * 1000);
        }

        addictionView.checkStartAnimal();

        // The button shows only when getCanPlaySanguo() is exactly 1.
        mBottomView.showSanGuoBtn(mEnterModel.getCanPlaySanguo() == 1);
    }

    /**
     * Called from onResume, so a pay web dialog still attached is closed each time the fragment
     * resumes.
     */
    private void dialogDisMiss() {
        if (firstChargePayWebDialog != null && firstChargePayWebDialog.isAdded()) {
            firstChargePayWebDialog.dismiss();
        }
    }

    /**
     * The confirm button opens IdentityAuthActivity; cancel does nothing, so the link-mic flow
     * just stops.
     */
    private void gotoAuth() {
        AuthDialog authDialog = new AuthDialog();
        authDialog.AuthDialog(getActivity(), "", "连麦前需要实名认证", false, R.color.color_ff7800, "去认证", "稍后", new AuthDialog.Callback() {
            @Override
            public void onOK() {
                Intent intent = new Intent(getActivity(), IdentityAuthActivity.class);
                startActivity(intent);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Runs after the chat group join succeeds, so the enter message goes to a group the viewer is
     * already in. The local chat line is added first, then the same enter data is sent to the
     * room.
     */
    private void sendEnterIm() {
        int whichEffect = UserInfoManager.INSTANCE.getUserInfo().getWhichEffect();
        ChatLineModel enterline = new ChatLineModel();
        // A null fans name is replaced by a single space before the enter line is built.
        if (fans_Name == null) {
            fans_Name = " ";
        }
        // A fans level above 0 builds the enter line with the medal flag true; level 0 or below
        // builds it without.
        if (mEnterModel.getFans().getFans_level() > 0) {
            enterline = enterline.setEnterRoomMedel(true, mEnterModel, roomInfoModel);
        } else {
            enterline = enterline.setEnterRoomMedel(false, mEnterModel, roomInfoModel);
        }
        userJoined(enterline);
        ImEngine.getInstance().sendEnterRoom(mLiveModel.getChatRoomId(), mEnterModel, roomInfoModel, null);
        // Only users with a positive whichEffect get the local VIP animation and the extra VIP
        // enter message; 0 sends neither.
        if (whichEffect > 0) {
            String js = JsonUtil.getInstance().toJson(enterline.setVVipModel());
            onCreateVIPAnimation(js);
            ImEngine.getInstance().sendVipEnter(mLiveModel.getChatRoomId(), null);
        }
    }

    /**
     * Each axis is scaled by target/actual, so the result has the target size. With a target of
     * 320 and a bitmap width of 160 the factor is 2; with a bitmap width of 640 it is 0.5.
     */
    private Bitmap setBitmap(float bit_define_width, float bit_define_height, Bitmap map) {
        Matrix matrix = new Matrix();
        matrix.setScale(ViewUtil.dip2px(bit_define_width) > map.getWidth() ? (float) ViewUtil.dip2px(bit_define_width) / map.getWidth() : (float) ViewUtil.dip2px(bit_define_width) / map.getWidth(),
                ViewUtil.dip2px(bit_define_height) > map.getHeight() ? (float) ViewUtil.dip2px(bit_define_height) / map.getHeight() : (float) ViewUtil.dip2px(bit_define_height) / map.getHeight());
        // createBitmap applies the matrix to the full source area and returns a new bitmap at the
        // scaled size; filter true smooths the scaling.
        return Bitmap.createBitmap(map, 0, 0, map.getWidth(), map.getHeight(), matrix, true);
    }

    /**
     * Sets this fragment as the buy listener each time it is shown, so a buy click arrives at
     * onBuy and then showPayDialog.
     */
    private void showFirstChargeDialog() {
        if (firstChargeDialog == null) {
            firstChargeDialog = new FirstChargeDialog();
        }
        if (!firstChargeDialog.isAdded()) {
            firstChargeDialog.show(getChildFragmentManager());
            firstChargeDialog.setOnClickBuyListener(this);
        }
    }

    /**
     * Reached from onBuy, which the first-charge dialog calls, so firstChargeDialog already exists
     * when it is dismissed here. The web dialog gets the host uid and the pay url from
     * WebUrlConfig, and is shown before the first-charge dialog is closed.
     */
    private void showPayDialog() {
        if (firstChargePayWebDialog == null) {
            firstChargePayWebDialog = new FirstChargePayWebDialog();
        }
        if (!firstChargePayWebDialog.isAdded()) {
            WebTransportModel webTransportModel = new WebTransportModel();
            webTransportModel.agentId = mLiveModel.getHost().getUid();
            webTransportModel.url = WebUrlConfig.INSTANCE.getAppPayToast();
            firstChargePayWebDialog.setWebModel(webTransportModel);
            firstChargePayWebDialog.show(getSupportFM());
            firstChargeDialog.dismiss();
        }
    }

    /**
     * Runs on exec, once per viewer tick; the count lives in App.roomalrWatchTime and is saved
     * under the current user id together with the date of the last tick.
     */
    @SuppressLint("SimpleDateFormat")
    private void startTask() {
        // Both the date and the time are formatted in GMT+08, so the day boundary is midnight in
        // that zone, not on the device clock.
        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss");
        sdfTime.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        SimpleDateFormat sdfData = new SimpleDateFormat("yyyy-MM-dd");
        sdfData.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        String currentData = sdfData.format(new Date());
        String currentTime = sdfTime.format(new Date());
        String spData = SharedPreferencesTool.getStringValue(App.getInstance(), UserInfoManager.INSTANCE.getUserIdtoString(), "dataTime");
        // watch time restarts on a new day
        if (!currentData.equals(spData) || currentTime.equals("00:00:00")) {
            App.roomalrWatchTime = 0;
        }
        App.roomalrWatchTime++;
        // The date is saved on every tick, so the next tick compares against today and the count
        // keeps growing.
        SharedPreferencesTool.putValue(App.getInstance(), UserInfoManager.INSTANCE.getUserIdtoString(), "timerCount", App.roomalrWatchTime);
        SharedPreferencesTool.putValue(App.getInstance(), UserInfoManager.INSTANCE.getUserIdtoString(), "dataTime", currentData);

        // Equality checks fire once as the count passes each mark: tick 600 reports "600", tick
        // 601 reports nothing, and tick 1800 reports "1800".
        if (App.roomalrWatchTime == 600) {
            viewModel.userwatchtask("600");
        } else if (App.roomalrWatchTime == 1800) {
            viewModel.userwatchtask("1800");
        }
    }

    /**
     * A positive getLm_time means a link-mic is already running when the room info arrives; the
     * link-mic fragment is shown with a bean that carries only the avatar, and the time is passed
     * to setTime.
     */
    @Override
    protected void afterGetRoomInfo(RoomInfoModel roomInfoModel) {
        super.afterGetRoomInfo(roomInfoModel);
        if (roomInfoModel.getLm_time() > 0) {
            showLinkMicFragment();
            if (linkMicFragment != null) {
                LinkSureMixBean bean = new LinkSureMixBean();
                LinkSureMixBean.MsgBean msgBean = new LinkSureMixBean.MsgBean();
                msgBean.setAvatar(roomInfoModel.getLm_avatar());
                bean.setMsg(msgBean);
                linkMicFragment.onOtherViewerLinkMic(bean);
                linkMicFragment.setTime(roomInfoModel.getLm_time());
            }
        }
    }

    /**
     * The uid is read from the JSON payload and has its IM prefix stripped by TCUtils before the
     * activity removes that anchor. Malformed JSON is only printed and leaves the activity
     * unchanged.
     */
    @Override
    public void anchorOffLine(String jsonObj) {
        super.anchorOffLine(jsonObj);
        try {
            JSONObject obj = new JSONObject(jsonObj);
            String uid = obj.optString("uid");

            ViewerLiveActivity liveActivity = (ViewerLiveActivity) getActivity();
            if (liveActivity != null) {
                liveActivity.removeOffLineAnchor(TCUtils.delImPrefixForString(uid));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A refresh restarts playback through the activity; otherwise the listener is told that the
     * anchor is offline.
     */
    @Override
    public void anchorOnLine(boolean isRefresh) {
        super.anchorOnLine(isRefresh);
        if (isRefresh) {
            ViewerLiveActivity liveActivity = (ViewerLiveActivity) getActivity();
            if (liveActivity != null) {
                liveActivity.anchorOnLinePlay();
            }
        } else {
            mFragmentListener.isAnchorOnLine(mLiveModel, false);
        }
    }

    /**
     * setType(false) is passed on the viewer side; the dialog reports tool clicks back to this
     * fragment.
     */
    @Override
    protected void clickAnchorTools() {
        super.clickAnchorTools();
        if (anchorToolsDialog == null) {
            anchorToolsDialog = new AnchorToolsDialog();
        }
        if (!anchorToolsDialog.isAdded()) {
            anchorToolsDialog.setOnClickToolsListern(this);
            anchorToolsDialog.setType(false);
            anchorToolsDialog.show(getChildFragmentManager());
        }
    }

    /**
     * The addiction view stays hidden while the game runs; onHtmlGameDismiss shows it again.
     */
    @Override
    protected void clickEggyGame() {
        super.clickEggyGame();
        addictionView.setVisibility(View.GONE);
    }

    /**
     * Marks the enter model as followed before the request, so showFollowTipDialog stops prompting
     * from the next tick on.
     */
    @Override
    public void clickFollow() {
        super.clickFollow();
        mEnterModel.setFollowed(true);
        viewModel.followUser(mLiveModel.getHost().getUid(), true);
    }

    @Override
    protected void clickGame() {
        super.clickGame();
        if (mRoomGameModelJson.isEmpty()) {
            return;
        }
        GameConfigDialog dialog = GameConfigDialog.Companion.newInstance(mRoomGameModelJson);
        dialog.setMLiveModel(mLiveModel);
        dialog.setOnGameClickListener(new GameConfigDialog.OnGameClick() {
            @Override
            public void onClick(@NotNull String title, @NotNull RoomGameModel model) {
                if (title.equals("寻宝")) {
                    String url = "file://" + getActivity().getExternalCacheDir() + "/gameEggy/index.html";
                    if (new File(getActivity().getExternalCacheDir() + "/gameEggy/index.html").exists()) {
                        htmlGameView.setGameUrl(url, 2);
                    } else {
                        htmlGameView.setGameUrl(model.getHref(), 2);
                    }
                    htmlGameView.refreshUserCoin(mLiveModel.getAvRoomId());
                } else if (title.equals("三国")) {
                    String url = "file://" + getActivity().getExternalCacheDir() + "/gameSanGuo/index.html";
                    if (new File(getActivity().getExternalCacheDir() + "/gameSanGuo/index.html").exists()) {
                        htmlGameView.setGameUrl(url, 4);
                    } else {
                        htmlGameView.setGameUrl(model.getHref(), 4);
                    }
                    // After loading, this game and the fallback branch are sent an "openGame" JSON
                    // message carrying the current room id as anchor id.
                    H5GameBean h5GameBean = new H5GameBean();
                    H5GameBean.DataBean dataBean = new H5GameBean.DataBean();

                    h5GameBean.setGame("");
                    h5GameBean.setType("openGame");
                    dataBean.setAnchorID(mLiveModel.getAvRoomId());
                    h5GameBean.setDataBean(dataBean);
                    htmlGameView.h5GameMethod(JsonUtil.getInstance().toJson(h5GameBean));
                } else if (title.equals("运动会")) {
                    String url = "file://" + getActivity().getExternalCacheDir() + "/gameBee/index.html";
                    if (new File(getActivity().getExternalCacheDir() + "/gameBee/index.html").exists()) {
                        htmlGameView.setGameUrl(url, 1);
                    } else {
                        htmlGameView.setGameUrl(model.getHref(), 1);
                    }
                    htmlGameView.refreshAnchorID(mLiveModel.getAvRoomId());
                } else {
                    htmlGameView.setGameUrl(model.getHref(), 5);
                    H5GameBean h5GameBean = new H5GameBean();
                    H5GameBean.DataBean dataBean = new H5GameBean.DataBean();

                    h5GameBean.setGame("");
                    h5GameBean.setType("openGame");
                    dataBean.setAnchorID(mLiveModel.getAvRoomId());
                    h5GameBean.setDataBean(dataBean);
                    htmlGameView.h5GameMethod(JsonUtil.getInstance().toJson(h5GameBean));
                }
            }
        });
        dialog.show(getSupportFM());
    }

    /**
     * Link-mic is offered only when getIs_live() is 1; the auth result is then handled by the
     * auth-info observer in observeLiveData.
     */
    @Override
    protected void clickViewerLinkMic() {
        super.clickViewerLinkMic();
        if (mEnterModel.getIs_live() == 1) {
            viewModel.getAuthInfo();
        } else {
            ToastUtils.showToast(getContext(), "主播还未开播，暂时不能连麦");
        }
    }

    /**
     * Resumes the addiction view once the gift dialog closes.
     */
    @Override
    public void dismissGiftDialog() {
        super.dismissGiftDialog();
        addictionView.onResume();
    }

    /**
     * The request is sent before super.enterRoom; its result comes back through
     * getEntenModelLiveData into afterEnterRoom with isback true. Without a live model, only a
     * toast is shown.
     */
    @Override
    protected void enterRoom() {
        if (mLiveModel != null) {
            viewModel.getEnterRoom(mLiveModel, mFragmentListener);
            super.enterRoom();
        } else {
            ToastUtil.show(getContext(), "获取主播信息异常");
        }
    }

    /**
     * Returns the bottom bar's gift button as the view for the 500-coin end.
     */
    @Override
    public View get500CoinEndView() {
        return mBottomView.findViewById(R.id.btnGift);
    }

    @Override
    public void giftMessageNotice(GiftInfoMsgModel item) {
        super.giftMessageNotice(item);
        // Items shown here are marked with from type 0 before they are added to the gift info
        // line.
        item.setFromType(0);
        mgiftInfoChatLineView.addGiftInfoMsg(item);
    }

    // The transition can end before this fragment has made its view; the view then starts hidden.
    public void hide() {
        if (ivTransImg != null) ivTransImg.setVisibility(View.GONE);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        DebugLogs.e("MAY_LOG------->ViewerLiveFragment--->initData");
    }

    /**
     * Every view is found before super.initView and afterEnterRoom run, since afterEnterRoom
     * writes to the chat, top, bottom, game and addiction views.
     */
    @Override
    protected void initView(View view) {
        mTopView = view.findViewById(R.id.mTopView);
        mBottomView = view.findViewById(R.id.mBottomView);

        mChatLineView = view.findViewById(R.id.mChatLineView);
        mgiftInfoChatLineView = view.findViewById(R.id.mgiftInfoChatLineView);
        danmuAnimView = view.findViewById(R.id.danmuAnimView);
        giftAnimView = view.findViewById(R.id.giftAnimView);
        contentBannarFrame = view.findViewById(R.id.contentBannarFrame);
        ivJoinFansGroupTip = view.findViewById(R.id.ivJoinFansGroupTip);

        lottieJoinFansView = view.findViewById(R.id.lottieJoinFansView);

        htmlGameView = view.findViewById(R.id.eggyGameView);

        addictionView = view.findViewById(com.dayu.live.app.R.id.addictionView);

        llPollenNum = view.findViewById(R.id.llPollenNum);
        lottiePollen = view.findViewById(R.id.lottiePollen);
        blFloat = view.findViewById(R.id.blFloat);

        ivTransImg = view.findViewById(R.id.ivTransImg);
        // The addiction view is keyed to the current user id, and both it and the top view follow
        // this fragment's lifecycle.
        addictionView.setUid(UserInfoManager.INSTANCE.getUserIdtoString());
        lottieJoinFansView.setAnimation("json/xfs.json");
        lottieJoinFansView.setImageAssetsFolder("images/fans");
        setOpenFansLottieAnim();

        getLifecycle().addObserver(mTopView);
        getLifecycle().addObserver(addictionView);

        mBottomView.initData(false);
        // onViewerTimeGoing hands this to the executor on every tick; a view made again after
        // onDestroyView gets a new executor.
        if (exec == null) exec = Executors.newSingleThreadExecutor();
        runnable = new Runnable() {
            @Override
            public void run() {
                startTask();
            }
        };

        // super.initView runs after the views and the tick runnable are set, and before
        // afterEnterRoom applies the models given to setFirstViewerData.
        super.initView(view);

        afterEnterRoom(mLiveModel, mEnterModel, false);

        ivJoinFansGroupTip.setOnClickListener(this);
        llPollenNum.setOnClickListener(this);
    }

    /**
     * A kick shows a toast and then closes the room through the host.
     */
    @Override
    public void kickMySelf() {
        super.kickMySelf();
        ToastUtils.showToast(getContext(), getString(R.string.toast_kick_tips));
        baseRoomInterface.closeRoom(true);
    }

    /**
     * All observers use this fragment as lifecycle owner. The two extra view models created here
     * are also needed by onResume.
     */
    @Override
    protected void observeLiveData() {
        super.observeLiveData();
        // TabMenuViewModel is built by a ViewModelFactory that gets the application and this
        // fragment's arguments.
        tabMenuViewModel = ViewModelProviders.of(this, new ViewModelFactory((Application) getContext().getApplicationContext(), getArguments())).get(TabMenuViewModel.class);
        tabMenuViewModel.getRechargeRedLiveData().observe(this, firstChangeModel -> {
            // The red recharge flag is the inverse of isPotential.
            ConstantCacha.isRedReCharge = !firstChangeModel.isPotential();
        });
        tranceViewModel = ViewModelProviders.of(this).get(TranceViewModel.class);
        // The transition image is hidden on every result and shown again only when room_img is
        // non-empty and both ConstantCacha flags are true; Glide then loads it and setBitmap
        // scales it to 160 by 58 before display.
        tranceViewModel.getFirstRechargeLiveData().observe(this, firstChargeModel -> {
            ivTransImg.setVisibility(View.GONE);
            if (!"".equals(firstChargeModel.getRoom_img())) {
                if (ConstantCacha.isTransition) {
                    if (ConstantCacha.smallControlTransitionAnchor) {
                        ivTransImg.setVisibility(View.VISIBLE);
                        Glide.with(requireContext()).asBitmap().load(firstChargeModel.getRoom_img()).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull @NotNull Bitmap resource, @Nullable @org.jetbrains.annotations.Nullable Transition<? super Bitmap> transition) {
                                float mBitWidth = 160;
                                float mBitHeight = 58;
                                ivTransImg.setImageBitmap(setBitmap(mBitWidth, mBitHeight, resource));
                            }
                        });
                    }
                }
            }
        });
        // A null or empty list leaves the game button and the stored JSON unchanged.
        viewModel.getGameConfigLiveData().observe(this, model -> {
            if (!(model.data.list == null || model.data.list.isEmpty())) {
                mBottomView.showGameBtn(true);
                mRoomGameModelJson = JsonUtil.getInstance().toJson(model.data.list);
            }
        });
        // Results without an enter model are ignored.
        viewModel.getEntenModelLiveData().observe(this, enterRoomWrap -> {
            if (enterRoomWrap != null && enterRoomWrap.getEntenModel() != null) {
                afterEnterRoom(enterRoomWrap.getLiveModel(), enterRoomWrap.getEntenModel(), true);
            }
        });

        // A null model or empty status is ignored. "0" opens the auth prompt, "1" checks
        // permissions, marks the login as authenticated and opens the link-mic dialog, "2" shows a
        // pending toast, and any other status does nothing.
        viewModel.getAuthInfoLiveData().observe(this, authInfoModel -> {
            if (authInfoModel == null || TextUtils.isEmpty(authInfoModel.getAuthstatus())) return;
            switch (authInfoModel.getAuthstatus()) {
                case "0":
                    gotoAuth();
                    break;
                case "1":

                    permissionCheck();
                    UserInfoManager.INSTANCE.getLoginInfo().setAuth(true);
                    if (linkMicFragmentDialog == null) {
                        linkMicFragmentDialog = new LinkMicFragmentDialog();
                    }
                    if (!linkMicFragmentDialog.isAdded()) {
                        linkMicFragmentDialog.show(getChildFragmentManager(), "linkMicDialog");
                        linkMicFragmentDialog.setOnStartLinkMicListener(this);
                    }

                    break;
                case "2":
                    ToastUtils.showToast(getActivity(), "实名认证中,请稍后~");
                    break;
            }
        });

        viewModel.getReportLiveData().observe(this, model -> {
            ToastUtils.showToast(getActivity(), "举报成功");
        });

        // A code of 200 stores the returned room and asks to enter it; the answer arrives at the
        // enter-model observer below.
        viewModel.getLiveModelLiveData().observe(this, new Observer<CommonParseModel<LiveModel>>() {
            @Override
            public void onChanged(CommonParseModel<LiveModel> model) {
                if (model.code == 200) {
                    pkOtherLiveModel = model.data;
                    viewModel.enterroom(model.data.getAvRoomId(), " ");
                }
            }
        });

        // Not blacklisted: this room is closed and ViewerLiveActivity starts on the stored room
        // with its enter model. Blacklisted: a notice dialog is shown and the viewer stays put.
        viewModel.getEnterModelLiveData().observe(this, new Observer<CommonParseModel<NewEnterModel>>() {
            @Override
            public void onChanged(CommonParseModel<NewEnterModel> model) {
                if (model != null && model.code == 200) {
                    if (!model.data.isBlacklist()) {
                        baseRoomInterface.closeRoom(true);
                        ViewerLiveActivity.startToViewerLive(getActivity(), pkOtherLiveModel, model.data, null);
                    } else {
                        CommDialog dialog = new CommDialog();
                        dialog.show(getActivity(), "禁止进入", "您已经被该房间列入黑名单了!", true, R.color.main_red, "确认", "", null);
                    }
                }
            }
        });

        // Same switch as above, but the wrap carries both the live model and the enter model, so
        // no stored room is used.
        viewModel.getEntenModelRedBagLiveData().observe(this, new Observer<LiveRoomViewModel.EnterRoomWrap>() {
            @Override
            public void onChanged(LiveRoomViewModel.EnterRoomWrap enterRoomWrap) {
                if (enterRoomWrap != null) {
                    if (!enterRoomWrap.getEntenModel().isBlacklist()) {
                        baseRoomInterface.closeRoom(true);
                        ViewerLiveActivity.startToViewerLive(getActivity(), enterRoomWrap.getLiveModel(), enterRoomWrap.getEntenModel(), null);
                    } else {
                        CommDialog dialog = new CommDialog();
                        dialog.show(getActivity(), "禁止进入", "您已经被该房间列入黑名单了!", true, R.color.main_red, "确认", "", null);
                    }
                }
            }
        });

        viewModel.getRequestLinkMicLiveData().observe(this, new Observer<CommonParseModel<Object>>() {
            @Override
            public void onChanged(CommonParseModel<Object> model) {
                if (model.code == 200) {
                    ToastUtils.showToast(getContext(), "连麦请求成功");
                }
            }
        });

        // On a failed link-mic request, the link-mic dialog is closed if it is showing.
        viewModel.getRequestLinkMicFailedLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (linkMicFragmentDialog != null && linkMicFragmentDialog.isAdded()) {
                    linkMicFragmentDialog.dismiss();
                }
            }
        });

        // Stores App.is_new_pk, which later PK start and finish messages read. For a new PK, index
        // 1 of each url list is used, and the current room's stream goes first: with room id
        // "1001" and suid 1001 the S url leads; otherwise the R url leads.
        viewModel.getPKSteamUrlLiveData().observe(this, new Observer<CommonParseModel<PKStreamModel>>() {
            @Override
            public void onChanged(CommonParseModel<PKStreamModel> model) {
                if (model != null && model.code == 200) {
                    App.is_new_pk = model.data.getIs_new_pk();
                    showPKControlFragment(true, false);
                    ViewerLiveActivity liveActivity = (ViewerLiveActivity) getActivity();
                    if (mEnterModel.getIs_pk() == 1) {
                        if (App.is_new_pk == 0) {
                            liveActivity.receiveOldPKStart();
                        } else {
                            if (model.data.getSuid() == Integer.parseInt(mLiveModel.getAvRoomId())) {
                                liveActivity.receiveNewPKStart(model.data.getSplayUrl().get(1), model.data.getRplayUrl().get(1));
                            } else {
                                liveActivity.receiveNewPKStart(model.data.getRplayUrl().get(1), model.data.getSplayUrl().get(1));
                            }
                        }
                    }
                }
            }
        });

        // A push url means the anchor accepted: the dialog closes, the link-mic fragment starts
        // pushing with the activity's player, and isLinkingMic is set. Push results return through
        // onPushSuccess and onPushFailed.
        viewModel.getPushUrlLiveData().observe(this, model -> {
            if (model != null) {
                setLinkMicFragmentDialogDismiss();
                showLinkMicFragment();
                if (linkMicFragment != null) {
                    isLinkingMic = true;
                    linkMicFragment.setOnViewLinkMicListener(this);
                    ViewerLiveActivity liveActivity = (ViewerLiveActivity) getActivity();
                    linkMicFragment.onViewerPushLinkMic(liveActivity.getLifcycleplayer(), mLiveModel, model.pushUrl);
                }
            }
        });

        viewModel.getLinkMicSureToMixLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {

            }
        });
    }

    /**
     * The host context must implement BaseRoomInterface or this cast throws; onDetach clears the
     * reference.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        baseRoomInterface = (BaseRoomInterface) context;
    }

    @Override
    public void onBuy() {
        showPayDialog();
    }

    /**
     * super.onClick runs first; the room id must parse as an int for the pollen request, or
     * parseInt throws.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ivJoinFansGroupTip) {
            showPayFansChatWebDialog(mLiveModel.getAvRoomId());
        } else if (id == R.id.llPollenNum) {
            viewModel.collectPollen(Integer.parseInt(mLiveModel.getAvRoomId()));
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Only a local close sends endLM; a close triggered from elsewhere sends nothing.
     */
    @Override
    public void onCloseViewerLinkMic(boolean isLocal) {
        if (isLocal) {
            viewModel.endLM();
        }
    }

    /**
     * Removing both tip runnables stops a pending show or hide from touching ivJoinFansGroupTip
     * after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (exec != null) {
            exec.shutdownNow();
            exec = null;
        }
        if (hideTipRunnable != null) {
            MainThreadHelper.removeCallbacks(hideTipRunnable);
        }
        if (showTipRunnable != null) {
            MainThreadHelper.removeCallbacks(showTipRunnable);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        baseRoomInterface = null;
    }

    @Override
    public void onGroupDelete(String groupId, String groupName) {
        super.onGroupDelete(groupId, groupName);
        String agentId = String.valueOf(TCUtils.delImPrefix(groupId));
        if (mLiveModel != null && mLiveModel.getAvRoomId().equals(agentId)) {

        }
    }

    /**
     * Type 3 also restores the activity's close image, which showDogHtmlGame hid.
     */
    @Override
    protected void onHtmlGameDismiss(int type) {
        addictionView.setVisibility(View.VISIBLE);
        if (type == 3) {
            ViewerLiveActivity liveActivity = (ViewerLiveActivity) getActivity();
            liveActivity.setCloseImgIsVisible(View.VISIBLE);
        }

    }

    @Override
    public void onPushFailed() {
        ToastUtils.showToast(getContext(), "推流失败");
    }

    /**
     * isMixed ensures the mix request is sent once, even if push success is reported more than
     * once.
     */
    @Override
    public void onPushSuccess() {
        if (!isMixed) {
            viewModel.linkMicSureToMix(mLiveModel.getAvRoomId());
            isMixed = true;
        }
    }

    /**
     * The anchor refused or timed out: the link-mic dialog closes and a toast is shown.
     */
    @Override
    public void onReceiveLinkMicCancel() {
        super.onReceiveLinkMicCancel();
        if (linkMicFragmentDialog != null && linkMicFragmentDialog.isAdded()) {
            linkMicFragmentDialog.dismiss();
        }
        ToastUtils.showToast(getContext(), "主播已拒绝或超时");
    }

    /**
     * Acceptance triggers the push url request, whose result starts pushing in the push url
     * observer.
     */
    @Override
    public void onReceiveLinkMicResponse(String message) {
        ToastUtils.showToast(getContext(), "主播已接收连麦");
        viewModel.getMypushurl();
    }

    /**
     * Payload JSON is parsed with Gson; a null result shows a toast and stops. If the mixed uid is
     * this user, the existing link-mic fragment starts playing the mix; otherwise the fragment is
     * shown for another viewer's link.
     */
    @Override
    public void onReceiveLinkMicSureToMix(String bean) {
        LinkSureMixBean linkSureMixBean = NBSGsonInstrumentation.fromJson(new Gson(), bean, LinkSureMixBean.class);
        if (linkSureMixBean == null) {
            ToastUtils.showToast(getContext(), "混流数据异常");
            return;
        }
        if (linkSureMixBean.getMsg().getUid().equals(UserInfoManager.INSTANCE.getUserIdtoString())) {
            if (linkMicFragment != null) {
                linkMicFragment.onViewerPlayLinkMic(linkSureMixBean);
            }
        } else {
            showLinkMicFragment();
            if (linkMicFragment != null) {
                linkMicFragment.onOtherViewerLinkMic(linkSureMixBean);
            }
        }
    }

    /**
     * Relies on tabMenuViewModel and tranceViewModel created in observeLiveData; both configs are
     * fetched again on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        dialogDisMiss();
        tabMenuViewModel.getRedRecharge();
        tranceViewModel.getFirstRechargeConfig(4);
    }

    /**
     * Ticks that are multiples of 180 (180, 360 and so on) offer the follow prompt. Every tick
     * queues startTask, which needs exec to exist, that is, between initView and onDestroyView.
     */
    @Override
    public void onViewerTimeGoing(int time) {
        super.onViewerTimeGoing(time);
        if (time % 180 == 0) {
            showFollowTipDialog();
        }
        exec.execute(runnable);
    }

    /**
     * Old or new finish handling follows App.is_new_pk as set by the latest PK stream result, then
     * the PK control fragment is removed; nothing happens without an activity.
     */
    @Override
    public void pKFinishGroupMessage(String message) {
        super.pKFinishGroupMessage(message);
        ViewerLiveActivity liveActivity = (ViewerLiveActivity) getActivity();
        if (liveActivity != null) {
            if (App.is_new_pk == 0) {
                liveActivity.receiveOldPKFinish();
            } else {
                liveActivity.receiveNewPKFinish();
            }
            removePKControlFragment();
        }

    }

    /**
     * Handled the same way as a normal PK finish.
     */
    @Override
    public void pKUnusualFinishGroupMessage(String message) {
        super.pKUnusualFinishGroupMessage(message);
        ViewerLiveActivity liveActivity = (ViewerLiveActivity) getActivity();
        if (liveActivity != null) {
            if (App.is_new_pk == 0) {
                liveActivity.receiveOldPKFinish();
            } else {
                liveActivity.receiveNewPKFinish();
            }
            removePKControlFragment();
        }

    }

    /**
     * result turns to -1 if either permission is missing, and then both are requested together.
     * When both are granted, nothing is asked.
     */
    @SuppressLint("WrongConstant")
    public void permissionCheck() {
        int result = 0;
        for (String per : permissionManifest) {
            int ret = PermissionChecker.checkSelfPermission(getActivity(), per);
            if (ret != PackageManager.PERMISSION_GRANTED) {
                result = -1;
            }
        }
        if (result != 0) {
            ActivityCompat.requestPermissions(getActivity(), permissionManifest, PERMISSION_REQUEST_CODE);
            return;
        }

    }

    /**
     * The dialog gets the names, the avatar and the bottom bar's gift view; it is created once and
     * shown only when not already added.
     */
    @Override
    public void receiveLiaoTaMsg(String anchorName, String avatar, String userName) {
        super.receiveLiaoTaMsg(anchorName, avatar, userName);
        if (liaoTaTipsDialog == null) {
            liaoTaTipsDialog = new LiaoTaTipsDialog();
        }
        if (!liaoTaTipsDialog.isAdded()) {
            liaoTaTipsDialog.setData(anchorName, avatar, userName, mBottomView.getGiftView());
            liaoTaTipsDialog.show(getSupportFM());
        }
    }

    /**
     * Must be called before initView, which passes these two fields to afterEnterRoom.
     */
    public void setFirstViewerData(LiveModel liveModel, NewEnterModel mEnterModel) {
        this.mLiveModel = liveModel;
        this.mEnterModel = mEnterModel;
    }

    public void setFragmentListener(BaseRoomLiveFragment.OnViewerFragmentListener fragmentListener) {
        this.mFragmentListener = fragmentListener;
    }

    /**
     * A PK stream request is sent only when getIs_pk() is 1; its result is handled by the PK
     * stream observer.
     */
    public void setIsPKing() {
        if (mEnterModel.getIs_pk() == 1) {
            viewModel.getPKsteamurl(mLiveModel.getAvRoomId());
        }
    }

    public void setLinkMicFragmentDialogDismiss() {
        if (linkMicFragmentDialog != null) {
            linkMicFragmentDialog.dismiss();
        }
    }

    /**
     * Switching rooms: the whisper target is reset and the gift, PK and link-mic fragments are
     * removed before entering the new room. enterRoom is skipped while viewModel is still null.
     */
    public void setSwitchViewerData(LiveModel liveModel) {
        this.mLiveModel = liveModel;
        if (editMessageFragmentDialog != null) {
            editMessageFragmentDialog.reSetWhisper();
        }
        this.removeGiftFragment();
        this.removePKControlFragment();
        this.removeLinkMicFragment();
        if (viewModel != null) {
            enterRoom();
        }
    }

    /**
     * Auth info is fetched on every call; game config only when ConstantCacha.smallGameAll is set.
     */
    @Override
    protected void setViewData(Bundle bundle) {
        super.setViewData(bundle);

        viewModel.userAuthInfo();
        if (ConstantCacha.smallGameAll) {
            viewModel.queryGameConfig();
        }

    }

    @Override
    protected void showDogHtmlGame() {
        super.showDogHtmlGame();
        ViewerLiveActivity liveActivity = (ViewerLiveActivity) getActivity();
        liveActivity.setCloseImgIsVisible(View.GONE);
    }

    /**
     * Returns early without an enter model or when already followed. A follow from the dialog sets
     * followed, so later 180-tick checks skip the prompt.
     */
    public void showFollowTipDialog() {
        if (mEnterModel == null || mEnterModel.isFollowed()) return;
        if (followTipDialog == null) {
            followTipDialog = new FollowTipDialog();
        }
        if (mLiveModel != null && !followTipDialog.isAdded()) {
            followTipDialog.setData(mLiveModel);
            followTipDialog.setOnFollowListener(new FollowTipDialog.OnFollowListener() {
                @Override
                public void onFollow() {
                    mEnterModel.setFollowed(true);
                    viewModel.followUser(mLiveModel.getHost().getUid(), true);
                }
            });
            followTipDialog.show(getSupportFM());
        }
    }

    /**
     * Sends the link-mic request for the current room; success shows a toast and failure closes
     * the dialog.
     */
    @Override
    public void startLinkMic() {
        viewModel.sendLMRequest(mLiveModel.getAvRoomId());
    }

    /**
     * For a new PK, index 1 of each url list is used; when the current room is the R side its R
     * url goes first, otherwise the S url goes first.
     */
    @Override
    public void startPKGroupMessage(String message) {
        super.startPKGroupMessage(message);
        ViewerLiveActivity liveActivity = (ViewerLiveActivity) getActivity();
        if (App.is_new_pk == 0) {
            liveActivity.receiveOldPKStart();
        } else {
            if (pkStartBean.getMsg().getRuid().equals(mLiveModel.getAvRoomId())) {
                liveActivity.receiveNewPKStart(pkStartBean.getMsg().getRplayUrl().get(1), pkStartBean.getMsg().getSplayUrl().get(1));
            } else {
                liveActivity.receiveNewPKStart(pkStartBean.getMsg().getSplayUrl().get(1), pkStartBean.getMsg().getRplayUrl().get(1));
            }
        }
        showPKControlFragment(false, false);
    }

    @Override
    protected void viewerFirstReCharge() {
        super.viewerFirstReCharge();
        showFirstChargeDialog();
    }

    /**
     * The selected report reason from App.listReport is sent with the host uid; success shows a
     * toast through the report observer.
     */
    @Override
    protected void viewerReportAnchor() {
        super.viewerReportAnchor();
        DialogchangHeadImage<String> dialogchangHeadImage = new DialogchangHeadImage<>();
        dialogchangHeadImage.DialogLiveReport(getActivity(), new AdapterItemCallBack() {
            @Override
            public void onItemClick(String item) {
                viewModel.getReport(mLiveModel.getHost().getUid(), item);
            }
        }, App.listReport);
    }

    @Override
    public void cancel() {

    }

    /**
     * A new instance is made for each join attempt, while the attempt count lives in the
     * fragment's joinCount.
     */
    private class mJoinGroupListener implements JoinGroupListener {

        @Override
        public void onJoinGroupError(int code, String msg, String chatRoomId) {
            LogUtil.log("IMLOG:  ").d("onJoinGroupError groupId=" + chatRoomId + "  code=" + code + "  msg=" + msg);
            // An error for a different chat room is not counted; only code 6014 shows a toast, and
            // the handler returns.
            if (mLiveModel != null && !mLiveModel.getChatRoomId().equals(chatRoomId)) {
                if (code == 6014) {
                    ToastUtil.show(getActivity(), "加入房间失败\n");
                }
                return;
            }
            // retry joining once before leaving the room
            joinCount++;
            if (joinCount < 2) {
                viewModel.joinGroup(mLiveModel.getChatRoomId(), new mJoinGroupListener());
            } else {
                ToastUtil.show(getActivity(), msg);
                baseRoomInterface.closeRoom(true);
            }
        }

        @Override
        public void onJoinGroupSuccess(String chatRoomId) {
            LogUtil.log("IMLOG:  ").d("onJoinGroupSuccess groupId=" + chatRoomId);
            joinCount = 0;
            sendEnterIm();
        }
    }

    /**
     * Shared by all join listeners of this fragment; reset on each successful join.
     */
    private int joinCount = 0;

    @Override
    protected int requestLayoutId() {
        return R.layout.fragment_viewer_live;
    }
}
