// Stand-in for the NetworkBench (Tingyun) tracing SDK (not served): tracing calls do nothing; only the members this app calls.
package com.networkbench.agent.impl;

import android.content.Context;

public class NBSAppAgent {
    public static NBSAppAgent setLicenseKey(String key) { return new NBSAppAgent(); }

    public static void setUserIdentifier(String userId) { }

    public NBSAppAgent withLocationServiceEnabled(boolean enabled) { return this; }

    public void start(Context context) { }
}
