/*
 * Copies the two launch extras of a ViewerLiveActivity into its package-visible fields when
 * ARouter injects it. inject casts the target and reads each Parcelable extra straight from
 * getIntent(), checking each result only for null, so the activity's intent must be in place
 * before inject is called.
 */
package com.calrovel.live.room;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galmeto.base.bean.NewEnterModel;
import com.galmeto.base.bean.live.LiveModel;

/**
 * Reads the "chatRoomMsg" and "fragmentData" extras. A missing value is only logged, never rejected,
 * even though required is true. init replaces both fields afterwards.
 */
public class ViewerLiveActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if inject is handed any object other than a
    // ViewerLiveActivity.
    ViewerLiveActivity substitute = (ViewerLiveActivity)target;
    substitute.mLiveModel = substitute.getIntent().getParcelableExtra("chatRoomMsg");
    if (null == substitute.mLiveModel) {
      Log.e("ARouter::", "The field 'mLiveModel' is null, in class '" + ViewerLiveActivity.class.getName() + "!");
    }
    substitute.mEnterModel = substitute.getIntent().getParcelableExtra("fragmentData");
    if (null == substitute.mEnterModel) {
      Log.e("ARouter::", "The field 'mEnterModel' is null, in class '" + ViewerLiveActivity.class.getName() + "!");
    }
  }
}
