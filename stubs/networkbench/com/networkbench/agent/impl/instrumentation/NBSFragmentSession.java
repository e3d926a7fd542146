// Stand-in for the NetworkBench (Tingyun) tracing SDK (not served): tracing calls do nothing; only the members this app calls.
package com.networkbench.agent.impl.instrumentation;

import android.view.ViewGroup;

public class NBSFragmentSession {
    private static final NBSFragmentSession INSTANCE = new NBSFragmentSession();

    public static NBSFragmentSession getInstance() { return INSTANCE; }

    public static void fragmentOnCreateViewBegin(String name, String className, ViewGroup container) { }

    public static void fragmentOnCreateViewEnd(String name, String className) { }

    public static void fragmentOnCreateEnd(String name) { }

    public static void fragmentStartEnd(String name, String className) { }

    public static void fragmentSessionResumeBegin(String name, String className) { }

    public static void fragmentSessionResumeEnd(String name, String className) { }

    public static void setUserVisibleHint(boolean visible, String name) { }

    public void fragmentSessionStarted(String name, String className) { }

    public void fragmentSessionPause(String name, boolean visible) { }
}
