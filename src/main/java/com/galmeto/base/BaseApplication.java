package com.galmeto.base;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Method;

public class BaseApplication extends Application {
    /** Route tables, registered as ARouter's build plugin registers them (no dex to scan here). */
    private static final String[] ROUTE_TABLES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$base"};
    /** The app's id at the backend. */
    private static final String APP_ID = "75";
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static String getAppId() {
        return APP_ID;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public void initRouter(Application application) {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : ROUTE_TABLES) register.invoke(null, table);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ARouter.init(application);
    }

    /** ToastUtil shows with the caller's context: nothing to set up. */
    public void initToast() {
    }

    /** The SDKs start with the screens that use them (ads on the splash; IM, tracing and crash reports on the main screen). */
    public void initSDKOnMainProcess() {
    }

    /** The share stand-in (IcedShare) needs no platform keys. */
    public void initUShare(Application application) {
    }
}
