// Stand-in for the NetworkBench (Tingyun) tracing SDK (not served): tracing calls do nothing; only the members this app calls.
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

public class NBSActionInstrumentation {
    public static void onClickEventEnter(View view, Object listener) { }

    public static void onClickEventExit() { }

    public static void onKeyDownAction(int keyCode, String name) { }

    public static void onPageSelectedEnter(int position, Object listener) { }

    public static void onPageSelectedExit() { }
}
