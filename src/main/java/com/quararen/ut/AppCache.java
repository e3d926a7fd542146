/*
 * Gives static code the running Application, taken from BaseApplication, as a Context.
 */
package com.quararen.ut;

import android.content.Context;

import com.galmeto.base.BaseApplication;

public class AppCache {
    /** The running Application. */
    public static Context getContext() {
        return BaseApplication.getInstance();
    }
}
