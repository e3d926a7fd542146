/*
 * On each user-info answer, stamps the app-wide goodnum_type onto the received user and schedules
 * TabMenuActivityCancelLoadingRunnable on the main thread.
 */
package com.calrovel.live.outroom.menu

import androidx.lifecycle.Observer
import com.quararen.ut.MainThreadHelper
import com.calrovel.live.application.App
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.user.UserInfoModel

 object TabMenuActivityUserInfoObserver:Observer<CommonParseModel<UserInfoModel>> {
    override fun onChanged(model: CommonParseModel<UserInfoModel>?) {
        if (model != null) {
            // Whatever goodnum_type the server sent is overwritten with the value held by App.
            model.data.goodnum_type = App.goodnum_type
            // Hides the loading dialog 500 ms later. A null model leaves the dialog showing.
            MainThreadHelper.postDelayed(TabMenuActivityCancelLoadingRunnable, 500)
        }
    }

}
