package com.calrovel.live.view;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.calrovel.live.funaction.AdapterItemCallBack;

import java.util.List;

/** Pick-one dialogs over a list of items. */
public class DialogchangHeadImage<T> {
    /** The report reasons; the one picked goes to callBack. */
    public void DialogLiveReport(Context context, AdapterItemCallBack callBack, List<T> items) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) names[i] = String.valueOf(items.get(i));
        new AlertDialog.Builder(context).setTitle("举报")
                .setItems(names, (d, which) -> callBack.onItemClick(names[which]))
                .setNegativeButton("取消", null)
                .show();
    }
}
