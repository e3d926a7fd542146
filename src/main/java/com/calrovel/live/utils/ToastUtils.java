package com.calrovel.live.utils;

import android.content.Context;

import com.quararen.toast.ToastUtil;

public class ToastUtils {
    public static void showToast(Context context, String msg) {
        ToastUtil.show(context, msg);
    }
}
