/*
 * Copies the announcement strings into App.listAnnounce whenever the observed LiveData changes.
 */
package com.calrovel.live.outroom.menu

import androidx.lifecycle.Observer
import com.calrovel.live.application.App
import com.galmeto.base.bean.common.CommonListResult

 object TabMenuActivityAnnounceObserver:Observer<CommonListResult<String>> {
    override fun onChanged(result: CommonListResult<String>?) {
        if (result != null) {
            // Replaces the whole announcement list. A null result keeps the previous list.
            App.listAnnounce.clear()
            // App.listAnnounce is an ArrayList changed in place, so anyone holding the list sees
            // the new items.
            App.listAnnounce.addAll(result.data)
        }
    }

}
