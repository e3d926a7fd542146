/*
 * Two LiveData channels, one for each invitation kind: callers post to them, and room screens
 * observe them and receive the latest value when they start observing.
 */
package com.galmeto.base

import androidx.lifecycle.MutableLiveData
import com.galmeto.base.bean.PushAnchorUserBean
import com.galmeto.base.bean.PushUserBean

/** Hands pushed invitations on to the voice room when the user is in it. */
object PushUserManage {
    /** A user pushed to the anchor. */
    val pushUser = MutableLiveData<PushUserBean>()

    /** An anchor's invitation to the user. */
    val pushAnchor = MutableLiveData<PushAnchorUserBean>()

    /**
     * postValue may be called off the main thread, and several quick posts can merge so that
     * observers see only the last one.
     */
    fun setPushData(bean: PushUserBean) = pushUser.postValue(bean)

    fun setPushUserData(bean: PushAnchorUserBean) = pushAnchor.postValue(bean)
}
