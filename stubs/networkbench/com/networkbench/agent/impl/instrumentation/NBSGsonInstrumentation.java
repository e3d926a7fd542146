// Stand-in for the NetworkBench (Tingyun) tracing SDK (not served): parses with the given Gson, no tracing.
package com.networkbench.agent.impl.instrumentation;

import com.google.gson.Gson;

public class NBSGsonInstrumentation {
    public static <T> T fromJson(Gson gson, String json, Class<T> type) { return gson.fromJson(json, type); }
}
