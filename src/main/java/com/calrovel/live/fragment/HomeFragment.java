/*
 * Hosts the home screen: a ViewPager of six tab fragments with a MagicIndicator title strip, plus
 * search, ranking and publish buttons and an anti-addiction view tied to the fragment lifecycle.
 * Every page change passes through onPageSelected. While the recharge guide is on for a user who
 * has not recharged, it opens FirstChargeDialog and returns to page 0. That dialog's buy action
 * opens FirstChargePayWebDialog, which any resume dismisses. The fragment also acts as
 * NewUploadMomentHelper's callback, registered again in onResume, and toasts upload results.
 */
package com.calrovel.live.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quararen.toast.ToastUtil;
import com.calrovel.live.R;
import com.calrovel.live.activity.FragmentTransparentActivtiy;
import com.calrovel.live.adapter.MyFragmentPagerAdapter;
import com.calrovel.live.outroom.dynamic.DynamicFragment;
import com.calrovel.live.outroom.dynamic.MomentPublicActivity;
import com.calrovel.live.outroom.dynamic.NewUploadMomentHelper;
import com.calrovel.live.outroom.search.SearchActivity;
import com.calrovel.live.outroom.tab.TabAudioFragemnt;
import com.calrovel.live.outroom.tab.TabChatFragemnt;
import com.calrovel.live.outroom.tab.TabHotFragemnt;
import com.calrovel.live.outroom.tab.TabNewStartFragemnt;
import com.calrovel.live.outroom.tab.TabPKFragemnt;
import com.calrovel.live.room.dialog.FirstChargeDialog;
import com.calrovel.live.room.dialog.FirstChargePayWebDialog;
import com.calrovel.live.view.ScaleTransitionPagerTitleView;
import com.galmeto.base.bean.WebTransportModel;
import com.galmeto.base.env.ConstantCacha;
import com.galmeto.base.env.WebUrlConfig;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.utils.ScreenUtils;
import com.galmeto.base.widget.addiction.PreventAddictionView;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

@NBSInstrumented
public class HomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener, FirstChargeDialog.OnClickBuyListener, NewUploadMomentHelper.UploadListenerWrap {
    public static int currIndex;

    /**
     * Index i names page i, so this order must match the order in which initView adds fragments.
     * The indicator adapter's getCount also comes from this length.
     */
    private String[] pagesTittle = new String[]{"动态", "热门",  "语音", "PK榜", "新星", "聊天"};

    private Fragment tabFragmentChat;
    private Fragment tabFragmentHot;
    private Fragment tabFragmentPk;
    private Fragment tabFragmentNewStar;
    private Fragment tabFragmentAudio;
    private Fragment tabFragmentDynamic;

    private PreventAddictionView addictionView;
    //  主页部分
    ViewPager mAbSlidingTabView;
    MagicIndicator tabPages;
    ImageView btnSearch;
    ImageView btnRank;
    ImageView ivPublic;
    RelativeLayout rootView;
    private FirstChargePayWebDialog firstChargePayWebDialog;
    private FirstChargeDialog firstChargeDialog;

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(HomeFragment.class.getName(), "com.calrovel.live.fragment.HomeFragment", container);
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        mAbSlidingTabView = root.findViewById(R.id.mAbSlidingTabView);
        btnSearch = root.findViewById(com.dayu.live.app.R.id.btn_search);
        btnRank = root.findViewById(R.id.btn_rank);
        ivPublic = root.findViewById(R.id.ivPublic);
        rootView = root.findViewById(R.id.rootView);
        tabPages = root.findViewById(R.id.tab_pages);
        addictionView = root.findViewById(com.dayu.live.app.R.id.addictionView);
        // addictionView observes this fragment's lifecycle and is given the current user id as a
        // string.
        getLifecycle().addObserver(addictionView);
        addictionView.setUid(UserInfoManager.INSTANCE.getUserIdtoString());
        // initView uses the pager and buttons found above, so it must run after these lookups.
        initView();
        // Search visibility is decided once, from ConstantCacha.smallSearch at view creation; a
        // later change to the flag shows only when the view is rebuilt.
        if (ConstantCacha.smallSearch) {
            btnSearch.setVisibility(View.VISIBLE);
        } else {
            btnSearch.setVisibility(View.GONE);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(HomeFragment.class.getName(), "com.calrovel.live.fragment.HomeFragment");
        return root;
    }

    /**
     * Builds a CommonNavigator with titles from pagesTittle and a fixed white line indicator, 16dp
     * wide and 3dp high with rounded ends, then binds it to the pager so pager scrolls move the
     * indicator. Tapping a title only sets the pager's current item, so taps pass through
     * onPageSelected and the recharge check just as swipes do.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setRightPadding(ScreenUtils.dip2px(getContext(), 20));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return pagesTittle.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 3.0D));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 16.0D));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 3.0D));
                linePagerIndicator.setColors(Color.parseColor("#ffffff"));
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView scaleTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                scaleTransitionPagerTitleView.setText(pagesTittle[index]);
                scaleTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                scaleTransitionPagerTitleView.setPadding(0, 0, ScreenUtils.dip2px(context, 2f), 0);
                scaleTransitionPagerTitleView.setNormalColor(Color.parseColor("#FFFFFF"));
                scaleTransitionPagerTitleView.setSelectedColor(Color.parseColor("#FFFFFF"));
                scaleTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        mAbSlidingTabView.setCurrentItem(index);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                return scaleTransitionPagerTitleView;
            }
        });
        tabPages.setNavigator(commonNavigator);
        ViewPagerHelper.bind(tabPages, mAbSlidingTabView);
    }

    /**
     * 初始化
     */
    private void initView() {
        // The fragments are created in one order but added in page order: Dynamic, Hot, Audio, PK,
        // NewStar, Chat. Only the add order fixes positions, and it must line up with pagesTittle.
        ArrayList<Fragment> mFragments = new ArrayList<>();
        tabFragmentDynamic = new DynamicFragment();
        tabFragmentHot = TabHotFragemnt.Companion.newInstance();
        tabFragmentNewStar = TabNewStartFragemnt.Companion.newInstance();
        tabFragmentPk = TabPKFragemnt.Companion.newInstance();
        tabFragmentChat = TabChatFragemnt.Companion.newInstance();
        tabFragmentAudio = TabAudioFragemnt.Companion.newInstance();
        mFragments.add(tabFragmentDynamic);
        mFragments.add(tabFragmentHot);
        mFragments.add(tabFragmentAudio);
        mFragments.add(tabFragmentPk);
        mFragments.add(tabFragmentNewStar);
        mFragments.add(tabFragmentChat);
        // These listeners, like the one on ivPublic below, all lead to onClick in this class.
        btnSearch.setOnClickListener(this);
        btnRank.setOnClickListener(this);
        initMagicIndicator();
        mAbSlidingTabView.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), mFragments));
        // The start page is set before the page change listener is attached. Starting on page 1
        // therefore does not trigger the recharge check in onPageSelected.
        if (ConstantCacha.smallControlTransitionAnchor) {
            mAbSlidingTabView.setCurrentItem(1);
        } else mAbSlidingTabView.setCurrentItem(0);
        // setOnPageChangeListener keeps its listener separate from the one ViewPagerHelper.bind
        // adds, so both the indicator and this fragment receive page events.
        mAbSlidingTabView.setOnPageChangeListener(this);
        ivPublic.setOnClickListener(this);
    }

    /**
     * Creates the dialog once and reuses it afterwards. The isAdded check stops a second show
     * while the dialog is already added. The buy listener is set after each show.
     */
    private void showFirstChargeDialog() {
        if (null == firstChargeDialog) {
            firstChargeDialog = new FirstChargeDialog();
        }
        if (!firstChargeDialog.isAdded()) {
            firstChargeDialog.show(getChildFragmentManager(), "firstChargeDialog");
            firstChargeDialog.setOnClickBuyListener(this);
        }
    }

    /**
     * Dismisses the pay dialog only when it has been created and is currently added.
     */
    private void dialogDisMiss() {
        if (null != firstChargePayWebDialog && firstChargePayWebDialog.isAdded()) {
            firstChargePayWebDialog.dismiss();
        }

    }

    /**
     * onError, onSuccess, onProgress and cancel make up the upload callback registered in
     * onResume. Only error and success give visible feedback, each as a toast.
     */
    @Override
    public void onError(@NonNull String error) {
        ToastUtil.show(getContext(), error);
    }

    @Override
    public void onSuccess() {
        ToastUtil.show(getContext(), "请静候审核~");
    }

    @Override
    public void onProgress(long progress, long max, boolean done, @NonNull String id) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * While isReChargeGuide is true and isReCharge is false, every page except 0 is refused: the
     * dialog is shown and the pager jumps back. For example, swiping to index 3 opens the dialog
     * and calls setCurrentItem(0). That call enters this method again with i = 0 and does nothing
     * more, so it cannot loop.
     */
    @Override
    public void onPageSelected(int i) {
        NBSActionInstrumentation.onPageSelectedEnter(i, this);
        if (ConstantCacha.isReChargeGuide && ConstantCacha.isReCharge == false) {
            if (i != 0) {
                showFirstChargeDialog();
                mAbSlidingTabView.setCurrentItem(0);
            }
        }
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onBuy() {
        showPayDialog();
    }

    /**
     * Each show builds a new WebTransportModel holding the pay URL, then dismisses
     * firstChargeDialog. This fragment registers as the buy listener only in
     * showFirstChargeDialog, which creates that dialog first, so the dialog is non-null when onBuy
     * leads here.
     */
    private void showPayDialog() {
        if (null == firstChargePayWebDialog) {
            firstChargePayWebDialog = new FirstChargePayWebDialog();
        }
        if (!firstChargePayWebDialog.isAdded()) {
            WebTransportModel webTransportModel = new WebTransportModel();
            webTransportModel.url = WebUrlConfig.INSTANCE.getAppPayToast();
            firstChargePayWebDialog.setWebModel(webTransportModel);
            firstChargePayWebDialog.show(getChildFragmentManager());
            firstChargeDialog.dismiss();
        }
    }

    /**
     * super.onClick runs first for every view. The switch then handles only the publish, search
     * and rank buttons; other ids do nothing here.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ivPublic:

                Intent intent = new Intent(getActivity(), MomentPublicActivity.class);
                startActivity(intent);

                break;
            case com.dayu.live.app.R.id.btn_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.btn_rank:
                // The ranking screen is chosen by name: "RankingListControlFragment" is passed to
                // FragmentTransparentActivtiy in the FRAGMENTNAME extra.
                Intent rankingIntent = new Intent(getActivity(), FragmentTransparentActivtiy.class);
                rankingIntent.putExtra("FRAGMENTNAME", "RankingListControlFragment");
                startActivity(rankingIntent);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, HomeFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void cancel() {

    }

    /**
     * Each resume closes a pay dialog left open and registers this fragment again as
     * NewUploadMomentHelper.INSTANCE's callback, so upload results reach the fragment now on
     * screen. The instrumentation calls bracket this work.
     */
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(HomeFragment.class.getName(), "com.calrovel.live.fragment.HomeFragment");
        super.onResume();
        dialogDisMiss();
        NewUploadMomentHelper.INSTANCE.setCallBack(this);
        NBSFragmentSession.fragmentSessionResumeEnd(HomeFragment.class.getName(), "com.calrovel.live.fragment.HomeFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * onCreate, onStart and onPause only wrap their super calls in instrumentation begin and end
     * calls. Keep each super call in place between them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(HomeFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(HomeFragment.class.getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(HomeFragment.class.getName(), "com.calrovel.live.fragment.HomeFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(HomeFragment.class.getName(), "com.calrovel.live.fragment.HomeFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(HomeFragment.class.getName(), isVisible());
        super.onPause();
    }

    public NBSTraceUnit _nbs_trace;
}
