package com.calrovel.live.application;

import com.galmeto.base.BaseApplication;

/** The app's Application (manifest android:name). */
public class App extends BaseApplication {
}
