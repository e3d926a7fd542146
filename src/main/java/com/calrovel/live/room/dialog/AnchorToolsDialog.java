/*
 * Shows a bottom, full-width tool bar whose entries depend on the flag passed to setType: a single
 * entry for a non-broadcaster and five for a broadcaster. After the list is built, init asks the
 * view model for recharge data; when the reply says the user is not potential and the global flag
 * is set, a red packet entry is appended. A tap looks up the entry's label by position and calls
 * the matching method on the listener. setType and setOnClickToolsListern must therefore be called
 * before the dialog's views are set up, or the wrong list shows and taps fail on a null listener.
 */
package com.calrovel.live.room.dialog;

import android.app.Application;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quararen.frame.mvvm.ViewModelFactory;
import com.calrovel.live.R;
import com.calrovel.live.model.ToolsModel;
import com.calrovel.live.outroom.viewmodel.TabMenuViewModel;
import com.galmeto.base.bean.FirstChangeModel;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.env.ConstantCacha;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class AnchorToolsDialog extends BaseDialogFragment implements View.OnClickListener {

    private TabMenuViewModel tabMenuViewModel;

    private RecyclerView toolsRecycler;
    List<ToolsModel> mDatas = new ArrayList<>();
    private ToolsAdapter adapter;
    private OnClickToolsListener mOnClickToolsListener;
    private boolean isLiver;

    @Override
    public void createViewModelAndObserveLiveData() {
        super.createViewModelAndObserveLiveData();
        // The factory receives the application and the fragment's arguments, and the view model is
        // scoped to this fragment.
        tabMenuViewModel = ViewModelProviders.of(this, new ViewModelFactory((Application) getContext().getApplicationContext(), getArguments())).get(TabMenuViewModel.class);
        tabMenuViewModel.getRechargeRedLiveData().observe(this, new Observer<FirstChangeModel>() {
            @Override
            public void onChanged(FirstChangeModel firstChangeModel) {
                // This uses adapter, which init assigns before it calls getRedRecharge. Each
                // emission that passes both checks appends one more entry.
                if (!firstChangeModel.isPotential()) {
                    if (ConstantCacha.smallRedPackage) {
                        mDatas.add(new ToolsModel("红包", R.drawable.studio_btn_hb_n));
                        adapter.setNewData(mDatas);
                    }
                }
            }
        });
    }

    @Override
    public void init() {
        toolsRecycler = (RecyclerView) getView().findViewById(R.id.toolsRecycler);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        toolsRecycler.setLayoutManager(layoutManager);

        // Clearing first keeps a repeated init from stacking a second copy of the entries.
        mDatas.clear();
        // isLiver is read here only, so setType has no effect on a list that is already built.
        if (!isLiver) {
            mDatas.add(new ToolsModel("连麦", R.drawable.studio_btn_mai_n));
        } else {
            mDatas.add(new ToolsModel("音乐库", R.drawable.selector_tools_music));
            mDatas.add(new ToolsModel("调音台", R.drawable.selector_tools_mixer));
            mDatas.add(new ToolsModel("截图", R.drawable.selector_tools_screenshot));
            mDatas.add(new ToolsModel("翻转", R.drawable.selector_tools_flip));
            mDatas.add(new ToolsModel("切换摄像头", R.drawable.selector_tools_switch));
        }

        adapter = new ToolsAdapter();
        adapter.setNewData(mDatas);
        toolsRecycler.setAdapter(adapter);
        // Starts the request whose result the observer above turns into the optional red packet
        // entry.
        tabMenuViewModel.getRedRecharge();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dispatch goes by the label text, so each label here must match the one added to
                // mDatas exactly; a renamed label silently does nothing on tap.
                String item = mDatas.get(position).getTools();
                if (item.equals("分享")) {
                    mOnClickToolsListener.clickShare();
                } else if (item.equals("截图")) {
                    // The recycler view is handed over as the view the screenshot handler
                    // receives.
                    mOnClickToolsListener.clickScreenshots(toolsRecycler);
                } else if (item.equals("翻转")) {
                    mOnClickToolsListener.clickMirror();
                } else if (item.equals("切换摄像头")) {
                    mOnClickToolsListener.clickCamrea();
                } else if (item.equals("连麦")) {
                    mOnClickToolsListener.clickLinkMic();
                } else if (item.equals("调音台")) {
                    mOnClickToolsListener.clickTuning();
                } else if (item.equals("音乐库")) {
                    mOnClickToolsListener.clickMusic();
                } else if (item.equals("红包")) {
                    mOnClickToolsListener.clickRedBag();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Anchors the window to the bottom edge, stretches it across the full width, and turns off
        // dimming so the screen behind stays at full brightness.
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0;
        window.setAttributes(lp);

    }

    public void setOnClickToolsListern(OnClickToolsListener listern) {
        this.mOnClickToolsListener = listern;
    }

    /**
     * true selects the five broadcaster tools and false the single link-mic entry.
     */
    public void setType(boolean isLiver) {
        this.isLiver = isLiver;
    }


    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_fragment_anchor_tools;
    }

    /**
     * Callbacks for the tool taps, one per label that onItemClick recognizes.
     */
    public interface OnClickToolsListener {
        void clickShare();

        void clickScreenshots(View view);

        void clickCamrea();

        void clickMirror();

        void clickLinkMic();

        void clickTuning();

        void clickMusic();

        void clickRedBag();
    }

}
