// Stand-in for the NetworkBench (Tingyun) tracing SDK (not served): tracing calls do nothing; only the members this app calls.
package com.networkbench.agent.impl.instrumentation;

public class NBSAppInstrumentation {
    public static void activityCreateEndIns() { }

    public static void activityStartEndIns() { }

    public static void activityRestartBeginIns(String name) { }

    public static void activityRestartEndIns() { }

    public static void activityResumeBeginIns(String name) { }

    public static void activityResumeEndIns() { }
}
