/*
 * Shows a bottom-anchored share sheet for a live room and hands the chosen target to a
 * multi-platform share library. setData must supply the room before init runs, because init builds
 * the share text, title, avatar and room link from the room's host. A click only reports a target
 * type from 1 to 4 to LiveRoomViewModel. The share itself starts when the view model's share
 * LiveData returns code 200; the observer picks the platform entity by that same type and then
 * dismisses the dialog. A successful share shows a toast and notifies the optional
 * ShareSuccessedListern.
 */
package com.calrovel.live.room.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quararen.frame.mvvm.ViewModelFactory;
import com.quararen.lib_multi_share.IcedShare;
import com.quararen.lib_multi_share.IcedShareEntity;
import com.quararen.lib_multi_share.PlatformType;
import com.quararen.lib_multi_share.ShareListener;
import com.quararen.lib_multi_share.platform.wx.AuthUserInfo;
import com.calrovel.live.R;
import com.calrovel.live.application.App;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.room.viewmodel.LiveRoomViewModel;
import com.calrovel.live.utils.ToastUtils;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;

import java.util.Random;

/**
 * 底部分享弹框
 */
@NBSInstrumented
public class ShareFragmentDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Room whose host supplies every share field; it is read only in init, so setting it after
     * init leaves the texts unchanged.
     */
    private LiveModel liveModel;
    private LinearLayout shareSina, shareQq, shareQzone, shareWeiChat, shareMemory;
    /**
     * Filled only in init when liveModel is non-null; otherwise they stay null and go into the
     * share entities and sharecallback as null.
     */
    private String shareTitle, shareContent, shareAvatar, shareSite, shareSiteUrl, shareUrl, strUid;
    private LiveRoomViewModel liveRoomViewModel;
    private boolean isShowListener = false;

    public static void shareSingleImage(Context context, Uri imgUrl) {

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imgUrl);
        shareIntent.setType("image/*");
        context.startActivity(Intent.createChooser(shareIntent, "分享到"));

    }

    /**
     * Static helper that sends plain text through the system chooser in the same way as
     * shareSingleImage.
     */
    public static void shareText(Context context, String text) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareIntent.setType("text/plain");

        //设置分享列表的标题，并且每次都显示分享列表
        context.startActivity(Intent.createChooser(shareIntent, "分享到"));
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_fragment_share_item;
    }

    /**
     * Used for PlatformType.QQ and QZONE: the title is the app name (shareSite), not the host
     * title, and the avatar is set as imageUrl, whereas the WEIXIN branches use shareTitle and a
     * thumb URL.
     */
    public IcedShareEntity createQQShareEntity(PlatformType platformType) {
        IcedShareEntity entity = new IcedShareEntity(platformType);
        entity.setTitle(shareSite);
        entity.setSummary(shareContent);
        entity.setTargetUrl(shareUrl);

        entity.setText(shareContent);
        entity.setImageUrl(shareAvatar);
        return entity;
    }

    @Override
    public void createViewModelAndObserveLiveData() {
        super.createViewModelAndObserveLiveData();
        // The model is scoped to this dialog and built from the fragment arguments, so each new
        // dialog gets its own LiveRoomViewModel.
        liveRoomViewModel = ViewModelProviders.of(this,
                new ViewModelFactory(App.getInstance(), getArguments())).get(LiveRoomViewModel.class);
        liveRoomViewModel.getShareLiveData().observe(this, new Observer<LiveRoomViewModel.ShareLiveModel>() {
            @Override
            public void onChanged(@Nullable LiveRoomViewModel.ShareLiveModel model) {

                // Only code 200 starts a share; on any other code the dialog stays open. The type
                // echoes the value sent by onClick: 1 maps to QQ, 2 to QZONE, 3 to WEIXIN and 4 to
                // WEIXIN_MONMENT.
                if (model.getModel().code == 200) {
                    if (model.getType() == 1) {
                        IcedShare.share(getActivity(), createQQShareEntity(PlatformType.QQ), listener);
                    } else if (model.getType() == 2) {
                        IcedShare.share(getActivity(), createQQShareEntity(PlatformType.QZONE), listener);
                    } else if (model.getType() == 3) {
                        IcedShareEntity entity = new IcedShareEntity(PlatformType.WEIXIN);
                        entity.setTitle(shareTitle);
                        entity.setSummary(shareContent);
                        entity.setThumbUrl(shareAvatar);
                        entity.setTargetUrl(shareUrl);
                        IcedShare.share(getActivity(), entity, listener);
                    } else if (model.getType() == 4) {
                        // The moment variant differs from type 3 only in also setting the text to
                        // shareContent.
                        IcedShareEntity entity = new IcedShareEntity(PlatformType.WEIXIN_MONMENT);
                        entity.setTitle(shareTitle);
                        entity.setSummary(shareContent);
                        entity.setText(shareContent);


                        entity.setThumbUrl(shareAvatar);
                        entity.setTargetUrl(shareUrl);
                        IcedShare.share(getActivity(), entity, listener);
                    }
                    // Runs for every type once the code is 200, including a type outside 1 to 4,
                    // which shares nothing.
                    dismiss();
                }
            }
        });
    }

    @Override
    public void init() {
        // Uses getView(), so init must run after the layout has been inflated.
        shareSina = (LinearLayout) getView().findViewById(R.id.shareSina);
        shareQq = (LinearLayout) getView().findViewById(R.id.shareQq);
        shareQzone = (LinearLayout) getView().findViewById(R.id.shareQzone);
        shareWeiChat = (LinearLayout) getView().findViewById(R.id.shareWeiChat);
        shareMemory = (LinearLayout) getView().findViewById(R.id.shareMemory);

        shareSina.setOnClickListener(this);
        shareQq.setOnClickListener(this);
        shareQzone.setOnClickListener(this);
        shareWeiChat.setOnClickListener(this);
        shareMemory.setOnClickListener(this);

        // Without a room, strUid stays null, and that null uid is what onClick reports.
        if (liveModel != null) {

            // Picks a random template from App.listShare; nextInt needs a non-empty list, and with
            // three templates ll is 0, 1 or 2. String.replace swaps every literal %s for the host
            // username, so a template containing %s twice gets the name twice.
            int ll = new Random().nextInt(App.listShare.size());
            shareContent = App.listShare.get(ll).replace("%s", liveModel.getHost().getUsername());
            // The title is the username followed by the uid in parentheses; for example, host
            // "abc" with uid "42" gives "abc(42)".
            shareTitle = liveModel.getHost().getUsername() + "(" + liveModel.getHost().getUid() + ")";

            shareAvatar = liveModel.getHost().getAvatar();//img
            shareSite = getActivity().getString(R.string.app_name);
            shareSiteUrl = AppConfig.HOST_URL;
            strUid = liveModel.getHost().getUid();

            // The link is the configured prefix followed directly by the uid, with no separator
            // added here.
            shareUrl = AppConfig.shareRoom + strUid;
            isShowListener = true;

        }


    }

    @Override
    public void onClick(View v) {

        // The enter and exit instrumentation calls bracket the handler, so every path must reach
        // the exit call; no case returns early.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Each case sends only the uid and a type number, and the share waits for the observer.
        // shareSina has a click listener but no case here, so its click reports nothing.
        switch (v.getId()) {

            case R.id.shareMemory:
                liveRoomViewModel.sharecallback(strUid, 4);
                break;

            case R.id.shareQq:
                liveRoomViewModel.sharecallback(strUid, 1);
                break;

            case R.id.shareQzone:

                liveRoomViewModel.sharecallback(strUid, 2);
                break;
            case R.id.shareWeiChat:

                liveRoomViewModel.sharecallback(strUid, 3);

                break;


        }
        NBSActionInstrumentation.onClickEventExit();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent no-title style is set in onCreate because setStyle only takes effect
        // before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.TranslucentNoTitle);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied in onStart, when getDialog() already has a window, to pin the sheet to the
        // bottom at full screen width.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    public void setData(LiveModel data) {
        this.liveModel = data;
    }

    /**
     * Optional; it is called only from listener.onSuccess.
     */
    private ShareSuccessedListern mShareSuccessedListern;

    public void setShareSuccessedListern(ShareSuccessedListern shareSuccessedListern) {
        mShareSuccessedListern = shareSuccessedListern;
    }

    public interface ShareSuccessedListern {
        void shareSuccess();
    }


    /**
     * Passed to every IcedShare.share call. Cancel, error and user-info callbacks just defer to
     * the ShareListener defaults; only success adds a toast and the outer callback.
     */
    public ShareListener listener = new ShareListener() {


        @Override
        public void onCancel() {
            super.onCancel();
        }

        @Override
        public void onError(@NonNull String s) {
            super.onError(s);
        }

        @Override
        public void onGetUserInfo(@NonNull AuthUserInfo authUserInfo) {
            super.onGetUserInfo(authUserInfo);

        }

        @Override
        public void onSuccess() {

            super.onSuccess();
            ToastUtils.showToast(getActivity(), "分享成功");
            if (mShareSuccessedListern != null) {
                mShareSuccessedListern.shareSuccess();
            }
        }
    };
}
