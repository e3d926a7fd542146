/*
 * Shows a centered recharge dialog that cannot be cancelled; its background and buy-button images
 * come from a first-charge config fetched through TranceViewModel. init requests the config with
 * type 4, and the observer stores cash and cid and loads the images with Glide, or falls back to
 * bundled drawables. The buy button opens FirstChargePayWebDialog with a URL built from cid, cash,
 * auid and bury. Each onResume closes that child dialog if it is added and asks for recharge
 * status. Once the user is no longer potential, the shared ConstantCacha flags are updated, the
 * finished transition is reported, OnClickBuyListener is notified and the dialog closes.
 */
package com.calrovel.live.room.dialog;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.quararen.frame.mvvm.ViewModelFactory;
import com.quararen.ut.ViewUtil;
import com.calrovel.live.R;
import com.calrovel.live.outroom.viewmodel.TranceViewModel;
import com.galmeto.base.bean.FirstChangeModel;
import com.galmeto.base.bean.FirstChargeModel;
import com.galmeto.base.bean.WebTransportModel;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;
import com.galmeto.base.env.ConstantCacha;
import com.galmeto.base.env.WebUrlConfig;

import org.jetbrains.annotations.NotNull;

/**
 * desc:充值弹窗
 */
public class TranceChargeDialog extends BaseDialogFragment {
    private ImageView closeDialog;
    private OnClickBuyListener listener;
    private ImageView image1;
    private ImageView btnBuy;
    private TranceViewModel tranceViewModel;
    /**
     * Created once with the dialog and reused for every buy click; onResume dismisses it when it
     * is added.
     */
    private FirstChargePayWebDialog firstChargePayWebDialog = new FirstChargePayWebDialog();

    /**
     * cash and cid start empty and are filled only when the config carries an id, so a click
     * before that sends empty cid and cash parameters.
     */
    private String cash = "";
    private String cid = "";
    /**
     * auid and bury default to 0 and reach the URL only if setDialogAuid and setDialogBury are
     * called before the buy click.
     */
    private int auid = 0;
    private int bury = 0;

    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_fragment_trance_charge;
    }

    /**
     * Each axis gets its own factor, so aspect ratio is not kept. Each factor is
     * ViewUtil.dip2px(size) divided by the bitmap's size, so the result has the target size. For
     * example, 864 against a 432-wide bitmap gives 2, and against a 1728-wide one 0.5.
     */
    private Bitmap setBitmap(float width, float height, Bitmap bitmap) {
        float w, h;
        Matrix matrix = new Matrix();
        if (ViewUtil.dip2px(width) > bitmap.getWidth()) {
            w = (float) ViewUtil.dip2px(width) / bitmap.getWidth();
        } else {
            w = (float) ViewUtil.dip2px(width) / bitmap.getWidth();

        }
        if (ViewUtil.dip2px(height) > bitmap.getHeight()) {
            h = (float) ViewUtil.dip2px(height) / bitmap.getHeight();
        } else {
            h = (float) ViewUtil.dip2px(height) / bitmap.getHeight();
        }
        matrix.setScale(w, h);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    //初始化
    @Override
    public void createViewModelAndObserveLiveData() {
        super.createViewModelAndObserveLiveData();
        // Scoped to this dialog, with the application context and the fragment arguments passed to
        // the factory.
        tranceViewModel = ViewModelProviders.of(this, new ViewModelFactory((Application) getContext().getApplicationContext(), getArguments())).get(TranceViewModel.class);
        tranceViewModel.getRechargeLiveData().observe(this, new Observer<FirstChangeModel>() {
            @Override
            public void onChanged(FirstChangeModel firstChangeModel) {
                // A recharge ends the transition. Only a non-potential user counts as recharged.
                // That user is reported with "1", the listener is called, and the dialog closes.
                ConstantCacha.isReCharge = !firstChangeModel.isPotential();
                // isTransition is forced to false only on a recharge and otherwise keeps its
                // earlier value. For example, a potential user gives isReCharge false with
                // isTransition unchanged, and a non-potential user gives isReCharge true with
                // isTransition false.
                ConstantCacha.isTransition = ConstantCacha.isReCharge ? false : ConstantCacha.isTransition;
                if (ConstantCacha.isReCharge) {
                    tranceViewModel.getControlTransitionUserFinish("1");
                    if (listener != null) {
                        listener.onTranceBuy();
                    }
                    dismiss();
                }
            }
        });

        tranceViewModel.getFirstRechargeLiveData().observe(this, new Observer<FirstChargeModel>() {
            @Override
            public void onChanged(FirstChargeModel firstChargeModel) {
                // A null id leaves cash and cid at their earlier values and puts both bundled
                // drawables in place.
                if (firstChargeModel.getId() != null) {
                    cash = firstChargeModel.getCash();
                    cid = firstChargeModel.getId();
                    if (!TextUtils.isEmpty(firstChargeModel.getImg_url())) {
                        // The image is loaded as a raw Bitmap into a custom target, so setBitmap
                        // can stretch it to 288 by 409 dp before it is shown.
                        Glide.with(requireContext())
                                .asBitmap()
                                .load(firstChargeModel.getImg_url())
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull @NotNull Bitmap resource, @Nullable @org.jetbrains.annotations.Nullable Transition<? super Bitmap> transition) {
                                        image1.setImageBitmap(setBitmap(288, 409, resource));
                                    }
                                });
                    } else {
                        image1.setImageResource(R.drawable.trance_recharge_dialog_bg);
                    }

                    if (!TextUtils.isEmpty(firstChargeModel.getButton_img())) {
                        Glide.with(requireContext())
                                .asBitmap()
                                .load(firstChargeModel.getButton_img())
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull @NotNull Bitmap resource, @Nullable @org.jetbrains.annotations.Nullable Transition<? super Bitmap> transition) {
                                        // The button image is stretched the same way to 262 by 45
                                        // dp.
                                        btnBuy.setImageBitmap(setBitmap(262, 45, resource));
                                    }
                                });
                    } else {
                        btnBuy.setImageResource(R.drawable.trance_recharge_dialog_btn);
                    }
                } else {
                    image1.setImageResource(R.drawable.trance_recharge_dialog_bg);
                    btnBuy.setImageResource(R.drawable.trance_recharge_dialog_btn);
                }
            }
        });
    }

    @Override
    public void init() {
        closeDialog = (ImageView) getView().findViewById(R.id.closeDialog);
        image1 = (ImageView) getView().findViewById(R.id.image1);
        btnBuy = (ImageView) getView().findViewById(R.id.btnBuy);
        // Needs tranceViewModel and its observers, so createViewModelAndObserveLiveData must have
        // run before init.
        tranceViewModel.getFirstRechargeConfig(4);

        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                WebTransportModel webCarMod = new WebTransportModel();
                webCarMod.agentId = String.valueOf(auid);
                // For example, cid "7", cash "6", auid 12 and bury 3 add
                // ?cid=7&cash=6&auid=12&bury_type=3 to the pay-toast URL; the values are appended
                // without URL encoding.
                webCarMod.url = WebUrlConfig.INSTANCE.getAppTrancePayToast() + "?cid=" + cid + "&cash=" + cash + "&auid=" + auid + "&bury_type=" + bury;
                firstChargePayWebDialog.setWebModel(webCarMod);
                // Shown through the child fragment manager, so the pay dialog is nested inside
                // this dialog.
                firstChargePayWebDialog.show(getChildFragmentManager());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        applyGravityStyle(GravityEnum.Center);
        // With cancelable off, back-press and outside taps do nothing; the close icon and the
        // recharge observer call dismiss.
        setCancelable(false);
    }

    public interface OnClickBuyListener {
        void onTranceBuy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs on first show. On return from payment it closes the pay web dialog, then
        // re-queries recharge so that the recharge observer can close this dialog once the user
        // has paid.
        if (firstChargePayWebDialog.isAdded()) {
            firstChargePayWebDialog.dismiss();
        }
        tranceViewModel.getRecharge();
    }

    public void setOnClickBuyListener(OnClickBuyListener listener) {
        this.listener = listener;
    }

    public void setDialogAuid(int auid) {
        this.auid = auid;
    }

    public void setDialogBury(int bury) {
        this.bury = bury;
    }
}
