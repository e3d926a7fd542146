// Stand-in for the NetworkBench (Tingyun) tracing SDK (not served): tracing calls do nothing; only the members this app calls.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceEngine {
    public static void startTracing(String name) { }

    public static void startTracingInFragment(String name) { }
}
