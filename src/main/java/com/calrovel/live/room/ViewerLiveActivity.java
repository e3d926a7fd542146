/*
 * Shows live rooms one at a time in a vertical pager, moving one room session, one player and one
 * live fragment between pages. init builds the room list from the intent or from the shared
 * transition list in ConstantCacha, drops rooms whose password flag is "1", and positions a
 * RecyclerView far into the middle of its range. setViewData then gives PagerLayoutManager a
 * single container holding the fragment ViewPager. Each page reload rebinds the player views and
 * enters or switches rooms, and each page destroy leaves the old room's IM group. Shared
 * ConstantCacha flags decide when scrolling is refused and which charge dialogs appear, and
 * viewerCloseRoom, closeLogin and onDestroy end the session.
 */
package com.calrovel.live.room;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hapi.asbroom.RoomStatus;
import com.hapi.asbroom.audiolive.AudioRoomManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quararen.lifcycleliveav.em.PlayAutoAdjust;
import com.quararen.lifcycleliveav.pullPalyer.ILivePlayer;
import com.quararen.lifcycleliveav.pullPalyer.IPullPlayController;
import com.quararen.lifcycleliveav.pullPalyer.LifcycleTXLivePlayer;
import com.quararen.logger.LogUtil;
import com.quararen.toast.ToastUtil;
import com.quararen.ut.SpUtil;
import com.calrovel.live.R;
import com.calrovel.live.adapter.MyFragmentPagerAdapter;
import com.calrovel.live.application.App;
import com.calrovel.live.room.dialog.FirstChargeDialog;
import com.calrovel.live.room.dialog.FirstChargePayWebDialog;
import com.calrovel.live.room.dialog.GoddessRewardTipDialog;
import com.calrovel.live.room.dialog.TranceChargeDialog;
import com.calrovel.live.room.fragment.BaseRoomLiveFragment;
import com.calrovel.live.room.fragment.EmptyCoverFragment;
import com.calrovel.live.room.fragment.ViewerLiveFragment;
import com.calrovel.live.room.listener.ViewerActivityInterface;
import com.calrovel.live.room.view.AnchorNoLiveView;
import com.calrovel.live.room.viewmodel.LiveRoomViewModel;
import com.calrovel.live.room.viewpage.PagerLayoutManager;
import com.calrovel.live.room.viewpage.VerticalAdapter;
import com.calrovel.live.utils.DebugLogs;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.calrovel.live.utils.PubUtils;
import com.calrovel.live.utils.ToastUtils;
import com.calrovel.live.view.CustomDialog;
import com.galmeto.base.BaseActivity;
import com.galmeto.base.BuryPointHelper;
import com.galmeto.base.bean.NewEnterModel;
import com.galmeto.base.bean.WebTransportModel;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.constants.SPConstant;
import com.galmeto.base.dialog.CommDialog;
import com.galmeto.base.dialog.CommonTipDialog;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.env.ConstantCacha;
import com.galmeto.base.env.WebUrlConfig;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.utils.ScreenUtils;
import com.galmeto.im.call.QuitGroupListener;
import com.galmeto.imengine.ImEngine;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Acts as listener for the live fragment's room callbacks, both charge dialogs' buy callbacks and
 * its own recharge-bar clicks, so every room the pager reaches is driven through these same
 * objects.
 */
@NBSInstrumented
public class ViewerLiveActivity extends BaseActivity<LiveRoomViewModel> implements ViewerActivityInterface, BaseRoomLiveFragment.OnViewerFragmentListener, FirstChargeDialog.OnClickBuyListener, TranceChargeDialog.OnClickBuyListener, View.OnClickListener {
    private RelativeLayout viewerRoot;
    /**
     * iv_cover and old_iv_cover are set to the same page view on every reload; offLineCover and
     * flOffLineCover are looked up in the activity, not in the reloaded page.
     */
    private ImageView iv_cover, ivCloseRoom, old_iv_cover, offLineCover;
    private LinearLayout llVideoRoot;
    /**
     * Created once in initViewPage and reused for every room; onScroll, the close button, Back and
     * onDestroy call it without a null check, so initViewPage must have run first.
     */
    public ViewerLiveFragment viewerLiveFragment;
    boolean isFromToJumpNext = false;
    /**
     * lifcycleplayer is replaced by the player of each reloaded page; livePkPlayer exists only
     * between receiveNewPKStart and receiveNewPKFinish.
     */
    private LifcycleTXLivePlayer lifcycleplayer, livePkPlayer;
    private MainPullPlayController mainPullPlayController;
    private VerticalAdapter adapter;
    private EmptyCoverFragment emptyCoverFragment;
    private MyFragmentPagerAdapter fragmentPagerAdapter;
    private FirstChargePayWebDialog firstChargePayWebDialog;

    private ViewPager mViewPager;
    private AnchorNoLiveView noLiveView;

    /**
     * liveModelList is the list the pager shows and may be the very same object as
     * ConstantCacha.liveModels; liveModelLists keeps the intent's roomList so tranceEnd can append
     * it later.
     */
    private ArrayList<LiveModel> liveModelList = new ArrayList<>(), liveModelLists = new ArrayList<>();
    private ArrayList<Fragment> viewPagerFragments = new ArrayList<>();
    private String steamUrlStr;

    private Boolean isAnchorOnLine = true;
    private int position = -1;

    private PagerLayoutManager mPagerLayoutManager;
    /**
     * ARouter injection in setViewData fills this first from the "chatRoomMsg" and "fragmentData"
     * extras that startToViewerLive writes. init then reads them again.
     */
    @Autowired(name = "chatRoomMsg", required = true)
    @JvmField
    LiveModel mLiveModel;

    /**
     * Read again in init; its is_live decides in firstInterRoom whether the first room plays or
     * shows the blurred offline cover, and remind with reminddata opens the reward dialog.
     */
    @Autowired(name = "fragmentData", required = true)
    @JvmField
    NewEnterModel mEnterModel;

    private GoddessRewardTipDialog goddessRewardTipDialog;

    private FrameLayout flOffLineCover;

    private FirstChargeDialog firstRechargeDialog;

    /**
     * ivClose sets it back to true, so the next scroll stop reports the exposure event again.
     */
    private boolean buryFirst = true;//是否第一次看我曝光

    ConstraintLayout conBottomRecharge;
    ImageView ivBottom, ivClose, ivTranceRecharge;
    /**
     * The 15 second callback below is posted on this handler in init and removed from it in
     * onDestroy.
     */
    private Handler handler=new Handler();
    /**
     * Acts only when both transition flags are set: it reports event 152 with the host uid of
     * mLiveModel at that moment and opens the transition charge dialog with bury id 153. A
     * non-numeric uid makes parseInt throw.
     */
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            if (ConstantCacha.isTransition&&ConstantCacha.smallControlTransitionAnchor){
                BuryPointHelper.INSTANCE.buryStatistic(152, Integer.parseInt(mLiveModel.getHost().getUid()));
                showTranceCharge(153);
            }
        }
    };

    TextView tvRecharge;

    /**
     * True while the break-link-mic tip is open, so repeated scroll attempts above 20 px do not
     * stack more tips; the tip's onDismiss clears it.
     */
    private boolean isShowBreakLinkMicTip = false;

    /**
     * Refuses to open while the voice room is minimized. The three extras keys are the ones init
     * and the ARouter injector read.
     */
    public static void startToViewerLive(Context context, LiveModel liveModel, NewEnterModel newEnterModel, ArrayList<LiveModel> liveModels) {
        if (AudioRoomManager.INSTANCE.getRoomStatus() == RoomStatus.status_min_window) {
            ToastUtils.showToast(context, "请先关闭语音小房间");
            return;
        }
        Intent intent = new Intent(context, ViewerLiveActivity.class);
        Bundle bundle = new Bundle();
        // A null list is allowed: init then builds a one-room list from liveModel and turns
        // scrolling off.
        bundle.putParcelableArrayList("roomList", liveModels);
        bundle.putParcelable("chatRoomMsg", liveModel);
        bundle.putParcelable("fragmentData", newEnterModel);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected boolean isToolBarEnable() {
        return false;
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.viewer_live_activity;
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        // Injection fills the two fields, then init re-reads them and creates mPagerLayoutManager,
        // which must exist before setViewGroup below; initViewPage must create viewerLiveFragment
        // before any reload callback uses it.
        ARouter.getInstance().inject(this);
        init();
        RelativeLayout viewGroup = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.viewer_room_container, null);
        initViewPage(viewGroup);
        mPagerLayoutManager.setViewGroup(viewGroup, new PagerLayoutManager.IreloadInterface() {
            @Override
            public void onReloadPage(int position, boolean isNext, View view) {
                // Each room gets a fresh budget of three weak-network toasts.
                showToastTime = 0;
                lifcycleplayer = view.findViewById(R.id.lifcycleplayer);
                llVideoRoot = view.findViewById(R.id.llVideoRoot);
                lifcycleplayer.initPlayer();
                iv_cover = view.findViewById(R.id.iv_cover);
                old_iv_cover = iv_cover;
                viewerRoot = view.findViewById(R.id.viewerRoot);
                offLineCover = findViewById(R.id.offLineCover);
                flOffLineCover = findViewById(R.id.flOffLineCover);
                // -1000 is the position passed for the first entry; any other value is an index
                // into liveModelList and becomes currentPos before switchRoom reads it.
                if (position == -1000) {
                    //第一次进入
                    firstInterRoom();
                } else {
                    //切换直播间
                    currentPos = position;
                    switchRoom(position);
                }
            }

            @Override
            public void onDestroyPage(boolean isReload, int position, View view) {
                quitGroup(position);
                if (viewerLiveFragment != null) {
                    viewerLiveFragment.quitLastRoom();
                }
            }

            @Override
            public int onScroll(int distance) {
                if (ConstantCacha.smallControlTransitionAnchor && ConstantCacha.isTransition) {
                    if (viewerLiveFragment.isLinkingMic()){
                        // The tip opens only for moves larger than 20 px and only when none is
                        // already open; the return value is 0 either way.
                        if (!isShowBreakLinkMicTip && Math.abs(distance) > 20){
                            showBreakLinkMicTip();
                        }
                        return 0;
                    }else {
                        return -1;
                    }
                } else if (ConstantCacha.isXBCharge && !ConstantCacha.isReCharge) {
                    // posi + 2 >= 2 holds for any posi of 0 or more, so a forward move passes
                    // unless posi is the last index. With 5 rooms: posi 3 forward returns -1, posi
                    // 4 forward opens the charge dialog and returns 0; backward from posi 1 opens
                    // it, from posi 2 returns -1.
                    int posi = mPagerLayoutManager.getPosition();
                    if (distance > 0) {
                        if (posi + 2 >= 2 && posi != liveModelList.size() - 1) {
                            return -1;
                        } else {
                            showCharge();
                            return 0;
                        }
                    } else {
                        if (posi < 2) {
                            showCharge();
                            return 0;
                        } else {
                            return -1;
                        }
                    }
                } else if (viewerLiveFragment.isLinkingMic()){
                    if (!isShowBreakLinkMicTip && Math.abs(distance) > 20){
                        showBreakLinkMicTip();
                    }
                    return 0;
                } else {
                    return -1;
                }
            }
        });
    }

    /**
     * currentPos is the liveModelList index of the room on screen; fakePos is the far-middle
     * adapter position getCurrentPos builds from it.
     */
    private int currentPos, fakePos;

    /**
     * isshow works as a gate: 1 lets the dialog open and switches it to 2, so repeated blocked
     * scrolls open it once; onBuy or cancel set it back to 1. The one FirstChargeDialog instance
     * is reused.
     */
    private void showCharge() {
        if (isshow == 1) {
            isshow = 2;
            if (firstRechargeDialog == null) {
                firstRechargeDialog = new FirstChargeDialog();
            }
            firstRechargeDialog.setOnClickBuyListener(this);
            firstRechargeDialog.show(getSupportFragmentManager(), "dialog");
        }
    }


    /**
     * Wires the recharge bar and starts the timer before reading extras, then settles
     * liveModelList; the order of the list steps below guarantees a non-empty list for
     * getCurrentPos.
     */
    private void init() {
        PubUtils.hideStatus(this);
        mainPullPlayController = new MainPullPlayController();
        RecyclerView rv_viewPage = findViewById(R.id.rv_viewpage);
        ivCloseRoom = findViewById(R.id.ivCloseRoom);
        conBottomRecharge = findViewById(R.id.conBottomRecharge);
        ivBottom = findViewById(R.id.ivBottom);
        ivClose = findViewById(R.id.ivClose);
        ivTranceRecharge = findViewById(R.id.ivTranceRecharge);
        tvRecharge = findViewById(R.id.tvRecharge);
        ivClose.setOnClickListener(this);
        ivTranceRecharge.setOnClickListener(this);
        tvRecharge.setOnClickListener(this);
        // Posted before the extras check, so it is queued even when the activity finishes just
        // below; onDestroy removes it.
        handler.postDelayed(runnable,15000);
        mPagerLayoutManager = new PagerLayoutManager(this, OrientationHelper.VERTICAL);
        Bundle bundle = getIntent().getExtras();
        // Without extras the activity finishes before any adapter is set.
        if (bundle == null) {
            finish();
            return;
        }
        liveModelLists = bundle.getParcelableArrayList("roomList");
        // In transition mode the pager shows the shared ConstantCacha.liveModels object itself, so
        // the password filter below also edits that shared list.
        if (ConstantCacha.smallControlTransitionAnchor && ConstantCacha.isTransition) {
            liveModelList = ConstantCacha.liveModels;
        } else {
            liveModelList = liveModelLists;
        }
        mLiveModel = bundle.getParcelable("chatRoomMsg");
        mEnterModel = bundle.getParcelable("fragmentData");
        // With no entry room the method stops here, leaving the RecyclerView without adapter and
        // ivCloseRoom without a listener.
        if (mLiveModel == null) {
            return;
        }
        if (mEnterModel != null && mEnterModel.getRemind() == 1 && mEnterModel.getReminddata() != null) {
            //如果是进入心动女神房间，弹出领奖励
            if (goddessRewardTipDialog == null) {
                goddessRewardTipDialog = new GoddessRewardTipDialog();
            }
            if (!goddessRewardTipDialog.isAdded()) {
                goddessRewardTipDialog.setData(mEnterModel.getReminddata());
                goddessRewardTipDialog.show(getSupportFM(), "goddessRewardTipDialog");
            }
        }
        // No roomList: the pager gets just the entry room and cannot scroll.
        if (liveModelList == null) {
            mPagerLayoutManager.setScrollEnabled(false);
            liveModelList = new ArrayList<>();
            liveModelList.add(mLiveModel);

        }
        //移除设置了房间密码的直播间
        Iterator<LiveModel> iterators = liveModelList.iterator();
        while (iterators.hasNext()) {
            // Rooms whose password flag is "1" are dropped; for example [A, B(pw), C] becomes [A,
            // C].
            if (iterators.next().getRoom_password().equals("1")) {
                iterators.remove();
            }

        }
        // A password-protected entry room is shown alone, since it was just removed from the list.
        if (mLiveModel.getRoom_password().equals("1")) {
            liveModelList.clear();
            liveModelList.add(mLiveModel);
        }
        // If every room was dropped, the entry room is the only page, which keeps the list
        // non-empty for the division in getCurrentPos.
        if (liveModelList.isEmpty()) {
            liveModelList.add(mLiveModel);
        }
        // Runs only after the list is final, because both currentPos and fakePos depend on its
        // size and order.
        getCurrentPos();
        rv_viewPage.setLayoutManager(mPagerLayoutManager);
        rv_viewPage.setAnimation(null);
        adapter = new VerticalAdapter();
        adapter.setNewData(liveModelList);
        rv_viewPage.setAdapter(adapter);
        // The adapter is positioned at fakePos, whose remainder by the list size is currentPos.
        mPagerLayoutManager.scrollToPosition(fakePos);
        rv_viewPage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // States 0 and 1 are RecyclerView's idle and dragging states: in transition mode
                // the recharge bar appears whenever the pager stops or starts a drag, and exposure
                // 156 is reported once until ivClose rearms buryFirst.
                if (newState == 0 || newState == 1) {
                    if (ConstantCacha.smallControlTransitionAnchor && ConstantCacha.isTransition) {
                        conBottomRecharge.setVisibility(View.VISIBLE);
                        if (buryFirst) {
                            BuryPointHelper.INSTANCE.buryStatistic(156, Integer.parseInt(mLiveModel.getHost().getUid()));
                            buryFirst = false;
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        ivCloseRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // During a link-mic the room closes only after the user confirms the tip;
                // otherwise it closes and finishes at once.
                if (viewerLiveFragment.isLinkingMic()) {
                    viewerLiveFragment.showBreakLinkMicTip(new BaseDialogFragment.BaseDialogListener() {
                        @Override
                        public void onDialogPositiveClick(@NotNull DialogFragment dialog, @NotNull Object data) {
                            viewerCloseRoom(true);
                        }

                        @Override
                        public void onDialogNegativeClick(@NotNull DialogFragment dialog, @NotNull Object data) {

                        }

                        @Override
                        public void onDismiss(@NotNull DialogFragment dialog, @NotNull Object data) {

                        }
                    });
                } else {
                    viewerCloseRoom(true);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Finds the entry of mLiveModel by av room id and sets fakePos to the largest multiple of the
     * size not above Integer.MAX_VALUE / 2, plus currentPos. With 3 rooms and currentPos 1:
     * 1073741823 / 3 * 3 = 1073741823, plus 1 gives 1073741824, and 1073741824 % 3 is 1. An empty
     * list would divide by zero.
     */
    private void getCurrentPos() {
        int size = liveModelList.size();
        for (int i = 0; i < size; i++) {
            // The loop does not stop at a match: with duplicate ids the last index wins, and with
            // no match currentPos keeps whatever value it had.
            if (liveModelList.get(i).getAvRoomId().equals(mLiveModel.getAvRoomId())) {
                currentPos = i;
            }
        }
        // start from the middle of the int range so the pager can scroll both ways
        fakePos = Integer.MAX_VALUE / 2 / size * size + currentPos;
    }

    /**
     * Puts the empty cover at index 0 and the live fragment at index 1, and selects index 1 so the
     * live fragment shows on entry.
     */
    private void initViewPage(ViewGroup viewGroup) {
        mViewPager = viewGroup.findViewById(R.id.mViewPager);
        noLiveView = viewGroup.findViewById(R.id.noLiveView);
        //这里设置fragment数据
        emptyCoverFragment = new EmptyCoverFragment();
        viewerLiveFragment = new ViewerLiveFragment();
        viewPagerFragments.add(emptyCoverFragment);
        viewPagerFragments.add(viewerLiveFragment);
        fragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFM(), viewPagerFragments);
        mViewPager.setAdapter(fragmentPagerAdapter);
        mViewPager.setCurrentItem(1);
    }

    @Override
    public void showCloseLinkMac() {

    }

    @Override
    public void hideCloseLinkMac() {

    }

    @Override
    public void startLinkMic() {

    }

    /**
     * Receives player events for whichever lifcycleplayer firstInterRoom or switchRoom attached it
     * to; one instance serves all rooms.
     */
    private class MainPullPlayController implements IPullPlayController {
        @Override
        public void attachPlayer(@NotNull ILivePlayer player) {

        }

        @Override
        public void onPlayEvent(int event, @Nullable Bundle param) {
            switch (event) {
                case 2003:
                    iv_cover.setVisibility(View.GONE);
                    DebugLogs.e("--播放视频状态->TXLiveConstants.PLAY_EVT_PLAY_BEGIN");
                    break;
                case 2103:
                    DebugLogs.e("--播放视频状态->TXLiveConstants.PLAY_WARNING_RECONNECT");
                    // When the stored livelist_for_examine flag is true, both the reconnect toast
                    // and the disconnect dialog are suppressed.
                    if (!SpUtil.get(SPConstant.Config.INSTANCE.getSpName()).readBoolean("livelist_for_examine",false)) {
                        if (isAnchorOnLine) {
                            // At most three toasts per room, and only while isAnchorOnLine is
                            // true: the fourth reconnect warning in the same room is silent until
                            // the next page reload resets showToastTime.
                            if (showToastTime < 3) {
                                showToastTime++;
                                ToastUtil.show(ViewerLiveActivity.this, "当前主播的网络状态不佳!");
                            }
                        }
                    }
                    break;
                case -2301:
                    DebugLogs.e("--播放视频状态->TXLiveConstants.PLAY_ERR_NET_DISCONNECT");
                    if (!SpUtil.get(SPConstant.Config.INSTANCE.getSpName()).readBoolean("livelist_for_examine",false)) {
                        showNetWorryDialog();
                    }
                    break;
                case 2007:
                    DebugLogs.e("--播放视频状态  MainPlayListener->TXLiveConstants.PLAY_EVT_PLAY_LOADING");
                    break;
                case 2006:
                    DebugLogs.e("--播放视频状态->TXLiveConstants.PLAY_EVT_PLAY_END");
                    break;
            }

        }

        @Override
        public void onNetStatus(@NotNull Bundle param) {

        }
    }

    int isshow = 1;

    @Override
    public void onBuy() {
        isshow = 1;
        if (firstChargePayWebDialog == null) {
            firstChargePayWebDialog = new FirstChargePayWebDialog();
        }
        if (!firstChargePayWebDialog.isAdded()) {
            WebTransportModel webTransportModel = new WebTransportModel();
            webTransportModel.agentId = mLiveModel.getHost().getUid();
            webTransportModel.url = WebUrlConfig.INSTANCE.getAppPayToast();
            firstChargePayWebDialog.setWebModel(webTransportModel);
            firstChargePayWebDialog.show(getSupportFM());
            firstRechargeDialog.dismiss();
        }
    }

    @Override
    public void cancel() {
        isshow = 1;
    }

    @Override
    public void closeRoom(boolean isFinish) {
        viewerCloseRoom(true);
    }

    @Override
    public void closeRoomLogin(String msg) {
        closeLogin(msg);
    }

    @Override
    public void isAnchorOnLine(LiveModel jumpLiveModel, Boolean status) {
        isAnchorOnLine = status;
        if (!status) {
            lifcycleplayer.stopPlay(true);
            showAnchorNoLive(jumpLiveModel);
        } else {
            hideAnchorNoLive();
        }
    }

    @Override
    public void isOnBlckList() {
        lifcycleplayer.stopPlay(true);
        ToastUtils.showToast(this, "你已被该房间拉黑");
    }

    private void showAnchorNoLive(LiveModel model) {
        iv_cover.setVisibility(View.GONE);
        noLiveView.setVisibility(View.VISIBLE);
        noLiveView.setClickable(true);
        noLiveView.setData(model);
        // Going back from the no-live view closes the room and finishes the page.
        noLiveView.setOnBackLiveListener(() -> {
            closeRoom(true);
        });
    }

    private void hideAnchorNoLive() {
        noLiveView.setVisibility(View.GONE);
    }

    public LifcycleTXLivePlayer getLifcycleplayer() {
        return lifcycleplayer;
    }

    /**
     * Puts both streams side by side at half the screen width with height = width × 4/3: on a 1080
     * px wide screen each is 540 by 720. Any earlier PK player is removed first so repeated starts
     * do not stack. steamUrlStr stays unchanged so receiveNewPKFinish can return to the room's own
     * stream.
     */
    public void receiveNewPKStart(String selfPullUrl, String otherSideUrl) {
        llVideoRoot.setBackgroundResource(R.drawable.pk_room_bg);
        llVideoRoot.removeView(livePkPlayer);
        livePkPlayer = new LifcycleTXLivePlayer(this);
        livePkPlayer.setBackgroundColor(0xffffff);
        int screenW = ScreenUtils.getScreenW(ViewerLiveActivity.this) / 2;
        int screenH = (int) (screenW * 1.3333334f);
        LinearLayout.LayoutParams layoutvideoParams = new LinearLayout.LayoutParams(screenW, screenH);
        layoutvideoParams.topMargin = ScreenUtils.dip2px(ViewerLiveActivity.this, App.PK_TOP_MARGIN);
        lifcycleplayer.setLayoutParams(layoutvideoParams);
        llVideoRoot.addView(livePkPlayer, layoutvideoParams);
        lifcycleplayer.setPlayAutoAdjust(PlayAutoAdjust.QuicknessMODEL);
        lifcycleplayer.setTXLivePlayConfig(false);
        lifcycleplayer.startPlay(selfPullUrl);
        livePkPlayer.setPlayAutoAdjust(PlayAutoAdjust.QuicknessMODEL);
        livePkPlayer.setTXLivePlayConfig(false);
        livePkPlayer.startPlay(otherSideUrl);
    }

    /**
     * Acts only while a PK player exists, which lets switchRoom and onDestroy call it
     * unconditionally. It stops and removes the PK player, gives the main player the full area
     * again, restarts it on steamUrlStr and drops the PK reference.
     */
    public void receiveNewPKFinish() {
        if (livePkPlayer != null) {
            livePkPlayer.stopPlay(true);
            llVideoRoot.removeView(livePkPlayer);
            LinearLayout.LayoutParams layoutvideoParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            lifcycleplayer.setLayoutParams(layoutvideoParams);
            llVideoRoot.setBackgroundResource(0);
            livePkPlayer.setPlayAutoAdjust(PlayAutoAdjust.QuicknessMODEL);
            livePkPlayer.setTXLivePlayConfig(false);
            lifcycleplayer.startPlay(steamUrlStr);
            livePkPlayer = null;
        }
    }

    /**
     * Older PK layout: one full-width player whose height is half the screen width times 4/3, for
     * example 720 px on a 1080 px screen, below the PK top margin.
     */
    public void receiveOldPKStart() {
        int screenW = ScreenUtils.getScreenW(ViewerLiveActivity.this) / 2;
        float screenH = screenW * 1.3333334f;
        LinearLayout.LayoutParams layoutvideoParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) screenH);
        layoutvideoParams.topMargin = ScreenUtils.dip2px(ViewerLiveActivity.this, App.PK_TOP_MARGIN);
        lifcycleplayer.setLayoutParams(layoutvideoParams);
        viewerRoot.setBackgroundResource(R.drawable.pk_room_bg);
    }

    /**
     * Undoes receiveOldPKStart; switchRoom calls it when App.is_new_pk is 0.
     */
    public void receiveOldPKFinish() {
        LinearLayout.LayoutParams layoutvideoParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lifcycleplayer.setLayoutParams(layoutvideoParams);
        viewerRoot.setBackgroundResource(0);
    }

    @Override
    protected void observeLiveData() {
        viewModel.getControlTransitionAnchorListData().observe(this, controlTransitionAnchorList -> {
            if (controlTransitionAnchorList.getIs_transition().equals("1") && controlTransitionAnchorList.getList().size() > 0) {
                ConstantCacha.liveModels = controlTransitionAnchorList.getList();
                ConstantCacha.isTransition = true;
                ivTranceRecharge.setVisibility(View.VISIBLE);
                amiRecharge();
            } else {
                tranceEnd();
            }
        });
    }

    /**
     * Ends transition mode. It appends the intent's room list to the transition list in use (the
     * page on screen keeps its room), hides the recharge UI, reports the finish and shows ivBottom
     * for 3 seconds.
     */
    private void tranceEnd() {
        ConstantCacha.isTransition = false;
        // Compares references: they differ when init took the transition list, and then the
        // intent's rooms go after it while keepPage holds the page on screen at currentPos.
        if (liveModelLists != null && liveModelList != liveModelLists) {
            liveModelList.addAll(liveModelLists);
            adapter.keepPage(mPagerLayoutManager.getCurrentPage(), currentPos);
        }
        conBottomRecharge.setVisibility(View.GONE);
        animatorSetsuofang.cancel();
        ivTranceRecharge.setVisibility(View.GONE);
        ivBottom.setVisibility(View.VISIBLE);
        viewModel.getControlTransitionUserFinish("1");
        viewerLiveFragment.hide();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ivBottom.setVisibility(View.GONE);
            }
        }, 3000);
    }

    /**
     * Called from onResume, so the pay page is closed whenever the activity comes back to the
     * front.
     */
    private void dialogDisMiss() {
        if (firstChargePayWebDialog != null && firstChargePayWebDialog.isAdded()) {
            firstChargePayWebDialog.dismiss();
        }
    }

    AnimatorSet animatorSetsuofang = new AnimatorSet();

    /**
     * Pulses ivTranceRecharge between 0.8x and 1.1x width and height; the set's 2000 ms duration
     * applies to both child animators, which repeat without end until tranceEnd cancels the set.
     */
    private void amiRecharge() {
        ObjectAnimator anim = ObjectAnimator.ofFloat(ivTranceRecharge, "scaleX", 0.8f, 1.1f, 0.8f);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(ivTranceRecharge, "scaleY", 0.8f, 1.1f, 0.8f);
        anim.setRepeatCount(-1);
        anim2.setRepeatCount(-1);
        animatorSetsuofang.setDuration(2000);
        animatorSetsuofang.play(anim).with(anim2);
        animatorSetsuofang.start();
    }

    /**
     * 首次进入,根据当前位置为依据
     */
    private void firstInterRoom() {
        // The second entry of the room's stream URL list is the pull URL, kept in steamUrlStr for
        // later restarts.
        steamUrlStr = (String) liveModelList.get(currentPos).getSteamurl().get(1);
        // is_live of the entry model, not of the list item, decides: 1 plays and attaches the
        // shared controller, anything else shows the blurred cover of mLiveModel.
        if (mEnterModel.getIs_live() == 1) {
            lifcycleplayer.setPlayAutoAdjust(PlayAutoAdjust.QuicknessMODEL);
            lifcycleplayer.setTXLivePlayConfig(false);
            lifcycleplayer.startPlay(steamUrlStr);
            lifcycleplayer.setPlayController(mainPullPlayController);
        } else {
            iv_cover.setVisibility(View.GONE);
            flOffLineCover.setVisibility(View.VISIBLE);
            GlideHelper.loadBlur(offLineCover, mLiveModel.getCover());
        }
        goLivingRoom(true, liveModelList.get(currentPos), mEnterModel.getIs_live());
    }

    /**
     * Hides the offline cover and restarts the stored URL; the controller attached on entry stays
     * in place.
     */
    public void anchorOnLinePlay() {
        flOffLineCover.setVisibility(View.GONE);
        lifcycleplayer.setTXLivePlayConfig(false);
        lifcycleplayer.startPlay(steamUrlStr);
    }

    /**
     * 切换直播间
     */
    private void switchRoom(int position) {
        // Ends whichever PK layout App.is_new_pk selects, so the next room starts full size.
        if (App.is_new_pk == 0) {
            receiveOldPKFinish();
        } else {
            receiveNewPKFinish();
        }
        noLiveView.setVisibility(View.GONE);
        flOffLineCover.setVisibility(View.GONE);
        // From here mLiveModel names the new room, which the close, leave-room and charge calls
        // read.
        this.mLiveModel = liveModelList.get(position);
        steamUrlStr = (String) liveModelList.get(position).getSteamurl().get(1);
        lifcycleplayer.startPlay(steamUrlStr);
        lifcycleplayer.setPlayController(mainPullPlayController);
        // Passes 1 as the live flag, so on a switch the cover is always shown again until play
        // begins.
        goLivingRoom(false, liveModelList.get(position), 1);
        viewerLiveFragment.getRoomInfo();
    }

    /**
     * postion carries the live flag, not a position: is_live on first entry, 1 on a switch. Only 1
     * makes a hidden cover visible again; event 2003 in MainPullPlayController hides it once
     * playback begins.
     */
    private void goLivingRoom(boolean isFirstEnter, LiveModel getLiveDataModel, int postion) {
        if (viewerLiveFragment != null) {
            viewerLiveFragment.setFragmentListener(this);
            if (isFirstEnter) {
                viewerLiveFragment.setFirstViewerData(getLiveDataModel, this.mEnterModel);
            } else {
                viewerLiveFragment.setSwitchViewerData(getLiveDataModel);
            }
        }

        if (postion == 1) {
            if (old_iv_cover != null && old_iv_cover.getVisibility() == View.GONE) {
                old_iv_cover.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs only when there is more than one room and an adapter exists. It removes the rooms of
     * that host but always leaves one. The page on screen keeps its room, or, when that room went,
     * stands before the room that followed it, so the next page shows that one.
     */
    public void removeOffLineAnchor(String uid) {
        if (liveModelList != null && liveModelList.size() > 1) {
            if (adapter != null) {
                Iterator<LiveModel> iterator = liveModelList.iterator();
                // The size check stops removal with one room left: with [A, B] both from that
                // host, only A goes.
                while (iterator.hasNext() && liveModelList.size() > 1) {
                    if (iterator.next().getHost().getUid().equals(uid)) {
                        iterator.remove();
                    }
                }
                int follower = currentPos;
                // Cleared first so that, when getCurrentPos finds no match, the -1 shows that the
                // room on screen was removed.
                currentPos = -1;
                getCurrentPos();
                // Picks the index before the old one, capped at the new size and wrapping.
                // [A,B,C,D] at 2 losing C gives [A,B,D] and index 1 (B, before D); [A,B,C] at 2
                // losing C gives [A,B] and 1; [A,B] at 0 losing A gives 0.
                if (currentPos < 0) currentPos = Math.floorMod(Math.min(follower, liveModelList.size()) - 1, liveModelList.size());
                adapter.keepPage(mPagerLayoutManager.getCurrentPage(), currentPos);
            }
        }
    }

    /**
     * Every leave step sits inside the viewModel check, so without a view model only the fragment
     * quits and the page stays open. All steps use mLiveModel, the room on screen.
     */
    public void viewerCloseRoom(boolean isClosePage) {
        if (viewerLiveFragment != null) {
            viewerLiveFragment.quitLastRoom();
        }
        if (viewModel != null) {
            viewModel.getOutRoom(mLiveModel.getChatRoomId(), UserInfoManager.INSTANCE.getUserIdtoString());
            viewModel.suspendtimer(UserInfoManager.INSTANCE.getUserIdtoString());
            ImEngine.getInstance().sendLeaveRoom(mLiveModel.getChatRoomId(), null);
            stopPlay();
            ImEngine.getInstance().quitGroup(mLiveModel.getChatRoomId(), new QuitGroupListener() {
                @Override
                public void onQuitGroupSuccess(String groupId) {
                }

                @Override
                public void onQuitGroupError(String groupId, int code, String desc) {
                }
            });
            ImEngine.getInstance().removeRoomListener(mLiveModel.getChatRoomId());
            if (isClosePage) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // super runs first. Then the list is cleared (unless it is the shared transition list) and
        // nulled, the PK and main players are released, and the delayed callback is removed.
        super.onDestroy();
        if (liveModelList != null) {
            // The identity check leaves ConstantCacha.liveModels intact for later viewers.
            if (liveModelList != ConstantCacha.liveModels) liveModelList.clear();
            liveModelList = null;
        }
        // Runs before stopPlay, so a main stream this restarts is stopped and destroyed right
        // after.
        receiveNewPKFinish();
        stopPlay();
        viewerLiveFragment.setFragmentListener(null);
        handler.removeCallbacks(runnable);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, ViewerLiveActivity.class.getName());
        // Back closes the room and passes the key on to super, which finishes. During a link-mic
        // the key stops here and the room closes with the page once the tip is confirmed.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://返回键
                if (viewerLiveFragment.isLinkingMic()) {
                    viewerLiveFragment.showBreakLinkMicTip(new BaseDialogFragment.BaseDialogListener() {
                        @Override
                        public void onDialogPositiveClick(@NotNull DialogFragment dialog, @NotNull Object data) {
                            viewerCloseRoom(true);
                        }

                        @Override
                        public void onDialogNegativeClick(@NotNull DialogFragment dialog, @NotNull Object data) {

                        }

                        @Override
                        public void onDismiss(@NotNull DialogFragment dialog, @NotNull Object data) {

                        }
                    });
                    return true;
                } else {
                    viewerCloseRoom(false);
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setCloseImgIsVisible(int visibility) {
        ivCloseRoom.setVisibility(visibility);
    }


    /**
     * 停止播放
     */
    public void stopPlay() {
        // Destroys the player after stopping it; a page reload runs initPlayer again before the
        // next playback.
        if (lifcycleplayer != null) {
            lifcycleplayer.stopPlay(true);
            lifcycleplayer.destroy();
        }
    }

    //离开直播间退群
    private void quitGroup(int currentPosition) {
        QuitGroupListener quitGroupListener = new QuitGroupListener() {
            @Override
            public void onQuitGroupSuccess(String groupId) {
                LogUtil.log("IMLOG:  ").d("onQuitGroupSuccess  groupId=" + groupId);
            }

            @Override
            public void onQuitGroupError(String groupId, int error, String errorMsg) {
                LogUtil.log("IMLOG:  ").d("onQuitGroupError  groupId=" + groupId + "  code=" + error + "  msg=" + errorMsg);
            }
        };
        // -1000 stands for the first room, so the chat room comes from currentPos; any other
        // position is used directly as a liveModelList index and must be in range.
        if (currentPosition == -1000) {
            viewModel.getOutRoom(liveModelList.get(currentPos).getChatRoomId(), UserInfoManager.INSTANCE.getUserIdtoString());
            ImEngine.getInstance().sendLeaveRoom(liveModelList.get(currentPos).getChatRoomId(), null);
            ImEngine.getInstance().quitGroup(liveModelList.get(currentPos).getChatRoomId(), quitGroupListener);
        } else {
            viewModel.getOutRoom(liveModelList.get(currentPosition).getChatRoomId(), UserInfoManager.INSTANCE.getUserIdtoString());
            ImEngine.getInstance().sendLeaveRoom(liveModelList.get(currentPosition).getChatRoomId(), null);
            ImEngine.getInstance().quitGroup(liveModelList.get(currentPosition).getChatRoomId(), quitGroupListener);
        }

    }

    private void closeLogin(String text) {

        // Confirming leaves the room and IM group as viewerCloseRoom does, without the fragment
        // quit, timer suspend or finish, then logs the app out; cancelling does nothing.
        new CommDialog().show(this, "封号提示", text, true, R.color.main_red, "确定", "取消", new CommDialog.Callback() {
            @Override
            public void onOK() {
                if (viewModel != null) {
                    viewModel.getOutRoom(mLiveModel.getChatRoomId(), UserInfoManager.INSTANCE.getUserIdtoString());
                    ImEngine.getInstance().sendLeaveRoom(mLiveModel.getChatRoomId(), null);
                    stopPlay();
                    ImEngine.getInstance().quitGroup(mLiveModel.getChatRoomId(), new QuitGroupListener() {//退群
                        @Override
                        public void onQuitGroupSuccess(String s) {
                        }

                        @Override
                        public void onQuitGroupError(String s, int i, String s1) {
                        }
                    });
                    ImEngine.getInstance().removeRoomListener(mLiveModel.getChatRoomId());
                    App.getInstance().onAPPLogOut(true);
                }
            }

            @Override
            public void onCancel() {

            }
        });

    }

    private int showToastTime = 0;

    /**
     * Receives the dialog show that showTranceCharge could not perform and is resumed in onResume.
     */
    PausedAction mpausedAction = new PausedAction();

    private TranceChargeDialog tranceChargeDialog = new TranceChargeDialog();

    /**
     * post is the bury id passed to the dialog: 153 from the 15 second timer, 155 from the icon,
     * 157 from the bottom bar text.
     */
    private void showTranceCharge(int post) {
        if (!tranceChargeDialog.isAdded()) {
            try {
                tranceChargeDialog.setOnClickBuyListener(this);
                tranceChargeDialog.setDialogAuid(Integer.parseInt(mLiveModel.getHost().getUid()));
                tranceChargeDialog.setDialogBury(post);
                tranceChargeDialog.show(getSupportFragmentManager(), this.getClass().getName());
            } catch (IllegalStateException e) {
                mpausedAction.pause(getSupportFragmentManager().isStateSaved(), () -> tranceChargeDialog.show(getSupportFragmentManager(), ViewerLiveActivity.class.getName()));
            }
        }
    }

    @Override
    public void onTranceBuy() {
        tranceEnd();
    }

    /**
     * Has only an OK button, which closes the room and the page.
     */
    private void showNetWorryDialog() {
        CustomDialog netWrongDialog = new CustomDialog(ViewerLiveActivity.this);
        netWrongDialog.setTitle("直播提示");
        netWrongDialog.setMsg("直播意外结束了！请更换一个稳定的网络环境观看！");
        netWrongDialog.hideCancelButton();
        netWrongDialog.setListener(new CustomDialog.OnCustomClickListener() {
            @Override
            public void onClickCancel() {
            }

            @Override
            public void onClickOK() {
                closeRoom(true);
            }
        });
        netWrongDialog.show();
    }

    private void showBreakLinkMicTip(){
        // Set before show and cleared only in onDismiss, which the listener attached after show
        // handles.
        isShowBreakLinkMicTip = true;
        BaseDialogFragment dialog = CommonTipDialog.Companion.newInstance("提示", "您正在连麦中，请先断开连麦", false, "确定");
        dialog.show(getSupportFM());
        dialog.setDefaultListener(new BaseDialogFragment.BaseDialogListener() {
            @Override
            public void onDialogPositiveClick(@NotNull DialogFragment dialog, @NotNull Object data) {

            }

            @Override
            public void onDialogNegativeClick(@NotNull DialogFragment dialog, @NotNull Object data) {

            }

            @Override
            public void onDismiss(@NotNull DialogFragment dialog, @NotNull Object data) {
                isShowBreakLinkMicTip = false;
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == ivTranceRecharge) {
            BuryPointHelper.INSTANCE.buryStatistic(154, Integer.parseInt(mLiveModel.getHost().getUid()));
            showTranceCharge(155);
        } else if (v == tvRecharge) {
            BuryPointHelper.INSTANCE.buryStatistic(161, Integer.parseInt(mLiveModel.getHost().getUid()));
            showTranceCharge(157);
        } else if (v == ivClose) {
            conBottomRecharge.setVisibility(View.GONE);
            buryFirst = true;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(ViewerLiveActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ViewerLiveActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ViewerLiveActivity.class.getName());
        super.onResume();
        // Closes the pay page on return, refreshes the transition list only while transition mode
        // is on, and runs any dialog show deferred while state was saved.
        dialogDisMiss();
        if (ConstantCacha.smallControlTransitionAnchor && ConstantCacha.isTransition) {
            viewModel.getControlTransitionAnchorList();
        }
        mpausedAction.resume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ViewerLiveActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ViewerLiveActivity.class.getName());
        super.onStop();
    }
}
