// Stand-in for LoadSir (com.kingja.loadsir, not served): the app's default set of state views, built once.
package com.kingja.loadsir.core;

import com.kingja.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.List;

public class LoadSir {
    private static LoadSir defaultLoadSir = new LoadSir(new ArrayList<>());
    private final List<Callback> callbacks;

    private LoadSir(List<Callback> callbacks) { this.callbacks = callbacks; }

    public static LoadSir getDefault() { return defaultLoadSir; }

    public static Builder beginBuilder() { return new Builder(); }

    public static class Builder {
        private final List<Callback> callbacks = new ArrayList<>();

        public Builder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        /** Makes these state views the app's default. */
        public void commit() { defaultLoadSir = new LoadSir(callbacks); }
    }
}
