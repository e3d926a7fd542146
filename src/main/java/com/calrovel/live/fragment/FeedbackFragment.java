/*
 * Collects a link and a content text and submits them as feedback through SettingViewModel. Once
 * the feedback result arrives, it toasts success and closes the host activity; messages from the
 * view model's toast stream are shown as they come.
 */
package com.calrovel.live.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.calrovel.live.R;
import com.calrovel.live.activity.viewModel.SettingViewModel;
import com.calrovel.live.utils.ToastUtils;
import com.galmeto.base.bean.common.CommonParseModel;

public class FeedbackFragment extends com.galmeto.base.BaseFragment<SettingViewModel> {
    EditText editText;
    EditText editSign;
    @Override
    protected int requestLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    protected void initView(View view) {
        editText = view.findViewById(R.id.editText);
        editSign = view.findViewById(R.id.editSign);
    }

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {

    }

    @Override
    protected void observeLiveData() {
        // Every emission counts as success, even a null model: it toasts and finishes the host
        // activity.
        viewModel.getFeedBackLiveData().observe(this, new Observer<CommonParseModel<Object>>(){
            @Override
            public void onChanged(@Nullable CommonParseModel<Object> commonParseModel) {
                ToastUtils.showToast(getContext(),getString(R.string.tips_submit_successful));
                getActivity().finish();
            }
        });
        // A feedback the server refuses shows its message.
        viewModel.getShowToastLiveData().observe(this, message -> ToastUtils.showToast(getContext(), message));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Checks the link first, then the content, and on the first empty field toasts the matching
     * tip and returns. feedBack is called only when both fields are non-empty. Text made only of
     * spaces counts as non-empty.
     */
    public void postFeedBack(){
        String link = editText.getText().toString();
        String content = editSign.getText().toString();
        if(link.isEmpty()){
            ToastUtils.showToast(getContext(),getString(R.string.tips_link_no_isempty));
            return;
        }
        if(content.isEmpty()){
            ToastUtils.showToast(getContext(),getString(R.string.tips_content_is_noempty));
            return;
        }
        viewModel.feedBack(link,content);
    }
}
