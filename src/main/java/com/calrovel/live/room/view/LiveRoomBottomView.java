/*
 * Builds the bottom control bar of a live room and turns taps on its buttons into calls on one
 * OnBottomViewClickListener. The constructor inflates the layout, looks up each control and routes
 * all of their clicks to onClick. onClick picks the listener method by view id. initData records
 * whether the user is the anchor and sets which controls show for that role, and
 * showFirstChargeBtn later reads that flag. The other show methods and setIsShowRedPoint let the
 * host screen switch single buttons on or off, or swap a drawable, at any time.
 */
package com.calrovel.live.room.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.calrovel.live.R;
import com.calrovel.live.application.App;
import com.galmeto.base.env.ConstantCacha;

@NBSInstrumented
public class LiveRoomBottomView extends RelativeLayout implements View.OnClickListener {
    private FrameLayout btnEdit;
    private TextView tvViewerEdit;
    private TextView tvAnchorEdit;
    private ImageView btnGift;
    private ImageView btnPK;
    private ImageView btnBeauty;
    private ImageView btnTool;
    private ImageView btnBackpack;
    private ImageView btnEggy;
    private LottieAnimationView lottieBee;
    private ImageView threeCountries;
    private ImageView ivGame;
    private ImageView btnTodayReward;
    private ImageView btnAnchorReward;
    private ImageView btnFirstRecharge;
    private ImageView msg_btn;
    private TextView msg_notice;
    private ImageView btnGoddessCard;
    /**
     * Set only by initData and read by showFirstChargeBtn; it stays false until initData runs, so
     * before that call the bar acts as the viewer bar.
     */
    private boolean mIsLiver;
    /**
     * Single receiver for every button tap; null until setOnBottomViewClickListener is called, and
     * taps made while it is null are dropped.
     */
    private OnBottomViewClickListener mListener;

    public LiveRoomBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With a null root the inflated layout's own root layout params are dropped, so the
        // addView call at the end adds it with the default wrap-content params of RelativeLayout.
        View view = View.inflate(getContext(), R.layout.live_room_bottom_view, null);
        btnEdit = view.findViewById(R.id.btnEdit);
        tvAnchorEdit = view.findViewById(R.id.tvAnchorEdit);
        tvViewerEdit = view.findViewById(R.id.tvViewerEdit);
        btnPK = view.findViewById(R.id.btnPK);
        btnTool = view.findViewById(R.id.btnTool);
        btnBackpack = view.findViewById(R.id.btnBackpack);
        btnBeauty = view.findViewById(R.id.btnBeauty);
        btnGift = view.findViewById(R.id.btnGift);
        btnEggy = view.findViewById(R.id.btnEggy);
        lottieBee = view.findViewById(R.id.lottieBee);
        threeCountries = view.findViewById(R.id.three_countries);
        ivGame = view.findViewById(com.dayu.live.app.R.id.ivGame);
        btnGoddessCard = view.findViewById(R.id.btnGoddessCard);
        btnTodayReward = view.findViewById(R.id.btnTodayReward);
        btnAnchorReward = view.findViewById(R.id.btnAnchorReward);
        btnFirstRecharge = view.findViewById(R.id.btnFirstRecharge);
        msg_notice = view.findViewById(R.id.msg_notice);
        msg_btn = view.findViewById(R.id.msg_btn);

        // Every control uses this same listener, so onClick must tell them apart by view id; a
        // control with no matching case there does nothing when tapped.
        ivGame.setOnClickListener(this);
        btnEdit.setOnClickListener(this);
        btnTool.setOnClickListener(this);
        btnBeauty.setOnClickListener(this);
        btnGift.setOnClickListener(this);
        btnEggy.setOnClickListener(this);
        btnPK.setOnClickListener(this);
        btnBackpack.setOnClickListener(this);
        btnTodayReward.setOnClickListener(this);
        btnAnchorReward.setOnClickListener(this);
        btnFirstRecharge.setOnClickListener(this);
        btnGoddessCard.setOnClickListener(this);
        lottieBee.setOnClickListener(this);
        threeCountries.setOnClickListener(this);
        msg_btn.setOnClickListener(this);
        // Added only after all lookups and listeners are set, so the bar becomes visible in its
        // finished state.
        addView(view);
    }

    public LottieAnimationView getBtnBee() {
        return lottieBee;
    }

    public View getEggyView() {
        return btnEggy;
    }

    /**
     * Returns View.VISIBLE, View.INVISIBLE or View.GONE as an int, so callers compare it with
     * those constants instead of treating it as a boolean.
     */
    public int getFirstChargeBtnVisible() {
        return btnFirstRecharge.getVisibility();
    }

    public View getGiftView() {
        return btnGift;
    }

    /**
     * Should run before showFirstChargeBtn, since that method depends on the role stored here. For
     * the anchor it shows beauty and the anchor edit text and hides gift; for a viewer it shows
     * gift and the viewer edit text. Beauty and PK are never hidden here, so for a viewer they
     * keep whatever visibility the layout or an earlier call set.
     */
    public void initData(boolean mIsLiver) {
        this.mIsLiver = mIsLiver;
        if (mIsLiver) {
            btnBeauty.setVisibility(VISIBLE);
            tvViewerEdit.setVisibility(View.GONE);
            btnGift.setVisibility(View.GONE);
            tvAnchorEdit.setVisibility(View.VISIBLE);
            // PK is shown only when App.secretPsd is null or empty; otherwise it is left
            // unchanged, and showPKBtn can still override it later.
            if (TextUtils.isEmpty(App.secretPsd)) {
                btnPK.setVisibility(VISIBLE);
            }
        } else {
            btnGift.setVisibility(View.VISIBLE);
            tvAnchorEdit.setVisibility(View.GONE);
            tvViewerEdit.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        // The enter and exit calls wrap the whole switch so the instrumentation sees each tap,
        // including taps on ids that match no case.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btnAnchorReward:
                if (null != mListener) {
                    mListener.clickBtnAnchorReward();
                }
                break;
            case R.id.btnBackpack:
                if (null != mListener) {
                    mListener.clickBackPack();
                }
                break;
            case R.id.btnBeauty:
                if (null != mListener) {
                    mListener.clickBtnBeauty();
                }
                break;
            case R.id.btnEdit:
                if (null != mListener) {
                    mListener.clickBtnEdit();
                }
                break;
            case R.id.btnEggy:
                if (null != mListener) {
                    mListener.clickBtnEggy();
                }
                break;
            case R.id.btnFirstRecharge:
                if (null != mListener) {
                    mListener.clickBtnFirstCharge();
                }
                break;
            case R.id.btnGift:
                if (null != mListener) {
                    mListener.clickBtnGift();
                }
                break;
            case R.id.btnGoddessCard:
                if (null != mListener) {
                    mListener.clickGoddessCard();
                }
                break;
            case R.id.btnPK:
                if (null != mListener) {
                    mListener.clickBtnPK();
                }
                break;
            case R.id.btnTodayReward:
                if (null != mListener) {
                    mListener.clickBtnTodayReward();
                }
                break;
            case R.id.btnTool:
                if (null != mListener) {
                    mListener.clickBtnTool();
                }
                break;
            case com.dayu.live.app.R.id.ivGame:
                if (null != mListener) {
                    mListener.clickBtnGame();
                }
                break;
            case R.id.lottieBee:
                if (null != mListener) {
                    mListener.clickBtnBee();
                }
                break;
            case R.id.three_countries:
                if (null != mListener) {
                    mListener.clickThreeCountries();
                }
                break;
            case R.id.msg_btn:
                if (null != mListener) {
                    mListener.clickMsg();
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Takes a boxed Boolean, so passing null throws a NullPointerException when it is unboxed in
     * the if.
     */
    public void setIsShowRedPoint(Boolean isShowRedPoint) {
        if (isShowRedPoint) {
            btnTodayReward.setBackgroundResource(R.drawable.selector_room_viewer_reward_red);
        } else {
            btnTodayReward.setBackgroundResource(R.drawable.selector_room_viewer_reward);
        }
    }

    public void setOnBottomViewClickListener(OnBottomViewClickListener listener) {
        mListener = listener;
    }

    /**
     * Shows the button only to viewers: show true with mIsLiver true gives GONE, show true with
     * mIsLiver false gives VISIBLE, and show false always gives GONE.
     */
    public void showFirstChargeBtn(boolean show) {
        if (show) {
            if (mIsLiver) {
                btnFirstRecharge.setVisibility(GONE);
            } else {
                btnFirstRecharge.setVisibility(VISIBLE);
            }

        } else {
            btnFirstRecharge.setVisibility(GONE);
        }
    }

    public void showGameBtn(boolean show) {
        if (show) {

            ivGame.setVisibility(VISIBLE);
        } else {

            ivGame.setVisibility(GONE);
        }
    }

    public void showNewMsg(boolean show) {
        if (show) {
            msg_notice.setVisibility(VISIBLE);
        } else {
            msg_notice.setVisibility(GONE);
        }
    }

    /**
     * Sets PK visibility directly, ignoring both the role and the App.secretPsd check that
     * initData applies.
     */
    public void showPKBtn(boolean show) {
        if (show) {
            btnPK.setVisibility(VISIBLE);
        } else {
            btnPK.setVisibility(GONE);
        }
    }

    /**
     * Both conditions must hold: show true with ConstantCacha.gameSanguo false still hides the
     * button, because the static flag is read at call time.
     */
    public void showSanGuoBtn(boolean show) {
        if (show&& ConstantCacha.gameSanguo) {
            threeCountries.setVisibility(VISIBLE);
        } else {
            threeCountries.setVisibility(GONE);
        }
    }


    /**
     * Every method is invoked with no arguments from onClick, one per control, so the host learns
     * only which control was tapped; the view is not passed.
     */
    public interface OnBottomViewClickListener {
        void clickBackPack();

        void clickBtnAnchorReward();

        void clickBtnBeauty();

        void clickBtnEdit();

        void clickBtnEggy();

        void clickBtnFirstCharge();

        void clickBtnGift();

        void clickBtnPK();

        void clickBtnTodayReward();

        void clickBtnTool();

        void clickBtnGame();

        void clickBtnBee();

        void clickGoddessCard();

        void clickThreeCountries();

        void clickMsg();
    }

}
