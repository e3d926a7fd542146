/*
 * Shows the end-of-broadcast summary and lets the host share it as an image. initView binds the
 * visible stat views and a second set inside shareView, asks the view model for the QR code, and
 * fills both sets from the serialized EndLiveModel stored in the arguments under "liveModel".
 * observeLiveData loads the returned QR image into shareView. A share click draws shareView into a
 * bitmap and passes it to IcedShare for the WEIXIN or WEIXIN_MONMENT platform. It also shows a
 * loading dialog, which the listener or onResume closes.
 */
package com.calrovel.live.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quararen.lib_multi_share.IcedShare;
import com.quararen.lib_multi_share.IcedShareEntity;
import com.quararen.lib_multi_share.PlatformType;
import com.quararen.lib_multi_share.ShareListener;
import com.quararen.lib_multi_share.platform.wx.AuthUserInfo;
import com.calrovel.live.R;
import com.calrovel.live.room.viewmodel.LiveRoomViewModel;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.calrovel.live.utils.ToastUtils;
import com.calrovel.live.utils.Utility;
import com.galmeto.base.bean.EndLiveModel;
import com.galmeto.base.bean.QrCodeModel;
import com.galmeto.base.bean.common.CommonParseModel;
import com.galmeto.base.widget.LoadingDialog;

@NBSInstrumented
public class EndLiveFragment extends com.galmeto.base.BaseFragment<LiveRoomViewModel> implements View.OnClickListener {
    private ImageView ivAnchorImg;
    private TextView nickName;
    private Button btnConfirm;
    private ImageView btnWeChat;
    private ImageView shareWeiChat;
    private TextView tvLiveTime;
    private TextView tvBalanceNum;
    private TextView tvDiamondNum;
    private TextView tvPredictNum;
    /**
     * This layout is drawn into the shared image. The fields ending in 2 below sit inside it and
     * copy the visible stats, so the picture carries the same numbers plus the QR code.
     */
    private RelativeLayout shareView;

    private ImageView ivAnchorImg2;
    private TextView nickName2;
    private ImageView qrCodeImg;
    private TextView tvLiveTime2;
    private TextView tvBalanceNum2;
    private TextView tvDiamondNum2;
    private TextView tvPredictNum2;

    @Override
    protected int requestLayoutId() {
        return R.layout.fragment_endlive;
    }

    @Override
    protected void initView(View view) {
        btnConfirm = view.findViewById(R.id.btnConfirm);
        ivAnchorImg = view.findViewById(R.id.img);
        btnWeChat = view.findViewById(com.dayu.live.app.R.id.btnWeChat);
        shareWeiChat = view.findViewById(R.id.shareWeiChat);
        shareView = view.findViewById(R.id.share_view);
        nickName = view.findViewById(R.id.str);

        tvLiveTime = view.findViewById(R.id.tvLiveTime);
        tvBalanceNum = view.findViewById(R.id.tvBalanceNum);
        tvDiamondNum = view.findViewById(R.id.tvDiamondNum);
        tvPredictNum = view.findViewById(R.id.tvPredictNum);

        // initShareView must run before setData, because setData writes to the copied views that
        // initShareView looks up.
        initShareView(shareView);
        getQrCodeIamge();
        btnConfirm.setOnClickListener(this);
        btnWeChat.setOnClickListener(this);
        shareWeiChat.setOnClickListener(this);
        // The model is only read here. If there is no "liveModel" entry, setData is skipped and
        // every stat view keeps its layout text.
        EndLiveModel endLiveModel = (EndLiveModel) getArguments().getSerializable("liveModel");
        if (null != endLiveModel)
            setData(endLiveModel);
    }

    private void getQrCodeIamge() {
        viewModel.getQrCodeImage();
    }

    /**
     * Draws v at its measured size into a new ARGB_8888 bitmap, so v must already have been
     * measured; a width or height of 0 makes Bitmap.createBitmap throw. Each call allocates a
     * fresh bitmap of width × height × 4 bytes; for example, 720×1280 gives about 3.7 MB.
     */
    private Bitmap getSharePic(View v) {

        Bitmap bm = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        v.draw(canvas);
        return bm;
    }

    private void initShareView(RelativeLayout relativeLayout) {
        ivAnchorImg2 = relativeLayout.findViewById(R.id.img2);
        nickName2 = relativeLayout.findViewById(R.id.str2);
        qrCodeImg = relativeLayout.findViewById(R.id.iv_qr_code);
        tvBalanceNum2 = relativeLayout.findViewById(R.id.tvBalanceNum2);
        tvDiamondNum2 = relativeLayout.findViewById(R.id.tvDiamondNum2);
        tvPredictNum2 = relativeLayout.findViewById(R.id.tvPredictNum2);
        tvLiveTime2 = relativeLayout.findViewById(R.id.tvLiveTime2);
    }

    /**
     * Writes every stat twice, to the visible view and to its copy in shareView, with the same
     * formatting so the shared picture matches the screen. getRecord() and its host must be
     * non-null, because both are dereferenced without checks.
     */
    private void setData(EndLiveModel endLiveModel) {
        GlideHelper.loadCircleHead(ivAnchorImg2, endLiveModel.getRecord().getCover());
        nickName2.setText(endLiveModel.getRecord().getHost().getUsername());

        // The live time is set only when the span is non-empty. The span must then parse as a
        // decimal long; otherwise Long.parseLong throws NumberFormatException.
        if (!TextUtils.isEmpty(endLiveModel.getTodayTimeSpan())) {
            tvLiveTime.setText("直播时长  " + Utility.formatSecondsStr(Long.parseLong(endLiveModel.getTodayTimeSpan())));
            tvLiveTime2.setText("直播时长  " + Utility.formatSecondsStr(Long.parseLong(endLiveModel.getTodayTimeSpan())));
        }
        tvBalanceNum.setText(Utility.numformat(endLiveModel.getTodayBalanceNum()));
        tvBalanceNum2.setText(Utility.numformat(endLiveModel.getTodayBalanceNum()));
        tvDiamondNum.setText(Utility.numformat(endLiveModel.getTodayGain()));
        tvDiamondNum2.setText(Utility.numformat(endLiveModel.getTodayGain()));
        tvPredictNum.setText(Utility.numformat(endLiveModel.getTodayEstimateNum()));
        tvPredictNum2.setText(Utility.numformat(endLiveModel.getTodayEstimateNum()));
        nickName.setText(endLiveModel.getRecord().getHost().getUsername());
        GlideHelper.loadCircleHead(ivAnchorImg, endLiveModel.getRecord().getCover());
    }

    @Override
    protected void observeLiveData() {
        viewModel.getQrCodeLiveData().observe(this, new Observer<CommonParseModel<QrCodeModel>>() {
            @Override
            public void onChanged(@Nullable CommonParseModel<QrCodeModel> commonParseModel) {
                if (commonParseModel != null) {
                    // qrCodeImg sits inside shareView, so a share made before this load finishes
                    // captures the picture without the QR code.
                    Glide.with(getContext()).load(commonParseModel.data.getErcode_image()).into(qrCodeImg);
                }
            }
        });
    }

    @Override
    protected void initData(Bundle bundle) {
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.btnConfirm:
                // isAdded is checked before getActivity, which returns null once the fragment is
                // detached.
                if (isAdded())
                    getActivity().finish();
                break;
            case com.dayu.live.app.R.id.btnWeChat:
                // The bitmap is taken from shareView as it looks at click time. This case and the
                // next differ only in the PlatformType passed to IcedShareEntity.
                LoadingDialog.getInstance().showLoadingDialog(getActivity());
                IcedShareEntity share = new IcedShareEntity(PlatformType.WEIXIN);
                Bitmap pic = getSharePic(shareView);
                share.setImage(pic);
                IcedShare.share(getActivity(), share, listener);
                break;
            case R.id.shareWeiChat:
                LoadingDialog.getInstance().showLoadingDialog(getActivity());
                IcedShareEntity shareMoment = new IcedShareEntity(PlatformType.WEIXIN_MONMENT);
                Bitmap pic2 = getSharePic(shareView);
                shareMoment.setImage(pic2);
                IcedShare.share(getActivity(), shareMoment, listener);
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {
    }

    /**
     * Only success gives feedback. An error, which may come without leaving the app, closes the
     * loading dialog; on cancel it is left for onResume to close.
     */
    public ShareListener listener = new ShareListener() {
        @Override
        public void onSuccess() {
            super.onSuccess();
            // Success only shows the toast; the loading dialog stays up until onResume runs.
            ToastUtils.showToast(getContext(), "分享成功");
        }

        @Override
        public void onError(@NonNull String error) {
            super.onError(error);
            LoadingDialog.getInstance().cancelLoadingDialog();
        }

        @Override
        public void onCancel() {
            super.onCancel();
        }

        @Override
        public void onGetUserInfo(@NonNull AuthUserInfo userInfo) {
            super.onGetUserInfo(userInfo);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes the loading dialog each time the fragment returns to the foreground. After a
        // successful or cancelled share, this is the only place the dialog is closed.
        LoadingDialog.getInstance().cancelLoadingDialog();
    }
}
