/*
 * Checks that once the application object has set ARouter up, navigating to the autowired-service
 * path yields an AutowiredService instance.
 */
package com.calrovel.live

import com.alibaba.android.arouter.facade.service.AutowiredService
import com.alibaba.android.arouter.launcher.ARouter
import com.calrovel.live.application.App
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RouterTest {
    @Test
    fun startedRouterReachesTheAutowiredService() {
        App.getInstance().initRouter(App.getInstance())
        assertTrue(ARouter.getInstance().build("/arouter/service/autowired").navigation() is AutowiredService)
    }
}
