/*
 * Shows a centered tip dialog that plays a Lottie animation from bundled assets and then scales in
 * a text block with the task name and reward. setData must be called before init runs, because
 * init reads the model only once to fill the texts. The text block is shown and grown from zero to
 * full size after the same 500 ms delay, so it appears as the animation starts. The dismiss label
 * closes the dialog.
 */
package com.calrovel.live.room.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.quararen.ut.MainThreadHelper;
import com.calrovel.live.R;
import com.calrovel.live.model.AnchorTaskModel;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;

public class AnchorTaskTipDialog extends BaseDialogFragment {

    LottieAnimationView lottieTask;
    TextView tvTaskName, tvTaskReward, tvDismiss;
    LinearLayout llTextContent;
    AnchorTaskModel model;

    @Override
    public void createViewModelAndObserveLiveData() {
        super.createViewModelAndObserveLiveData();
    }

    @Override
    public void init() {
        lottieTask = (LottieAnimationView) getView().findViewById(R.id.lottieTask);
        tvTaskName = (TextView) getView().findViewById(R.id.tvTaskName);
        tvTaskReward = (TextView) getView().findViewById(R.id.tvTaskReward);
        llTextContent = (LinearLayout) getView().findViewById(R.id.llTextContent);
        tvDismiss = (TextView) getView().findViewById(R.id.tvDismiss);

        // The animation JSON and its images are read from the app's assets, so both paths must
        // match what is packaged there.
        lottieTask.setAnimation("json/task.json");
        lottieTask.setImageAssetsFolder("images/task");
        lottieTask.playAnimation();

        // Both axes animate from 0 to 1 together over 500 ms, starting 500 ms after start() is
        // called.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(llTextContent, "scaleX", 0f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(llTextContent, "scaleY", 0f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(500);
        animatorSet.setStartDelay(500);

        // Show the text block once the scale animation's start delay has passed
        MainThreadHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                llTextContent.setVisibility(View.VISIBLE);
            }
        }, 500);

        animatorSet.start();

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Without a model the texts keep whatever the layout defines.
        if (model != null) {
            tvTaskName.setText("恭喜完成直播任务" + model.getTask_id());
            // %d needs an integral value from getTask_num; any other type makes String.format
            // throw IllegalFormatConversionException.
            tvTaskReward.setText(String.format("奖励%d元", model.getTask_num()));
        }
        tvDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the dialog is re-centered each time it becomes visible.
        applyGravityStyle(GravityEnum.Center);
    }

    public void setData(AnchorTaskModel model) {
        this.model = model;
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_fragment_task_tip;
    }
}
