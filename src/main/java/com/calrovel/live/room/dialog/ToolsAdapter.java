/*
 * Binds each ToolsModel to an item_tools_list_dialog row in a BaseQuickAdapter list, showing the
 * model's drawable as the icon background and its tools text as the name.
 */
package com.calrovel.live.room.dialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrovel.live.R;
import com.calrovel.live.model.ToolsModel;

class ToolsAdapter extends BaseQuickAdapter<ToolsModel, BaseViewHolder> {
    public ToolsAdapter() {
        super(R.layout.item_tools_list_dialog);
    }

    @Override
    protected void convert(BaseViewHolder helper, ToolsModel item) {
        helper.setBackgroundRes(R.id.ivToolsIcon, item.getToolsDrawable());
        helper.setText(R.id.tvToolsName, item.getTools());
    }
}
