// Stand-in for the NetworkBench (Tingyun) tracing SDK (not served): tracing calls do nothing; only the members this app calls.
package com.networkbench.agent.impl.background;

public class NBSApplicationStateMonitor {
    private static final NBSApplicationStateMonitor INSTANCE = new NBSApplicationStateMonitor();

    public static NBSApplicationStateMonitor getInstance() { return INSTANCE; }

    public void activityStarted(String activityName) { }

    public void activityStopped(String activityName) { }
}
