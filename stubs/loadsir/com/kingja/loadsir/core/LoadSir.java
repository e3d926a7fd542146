// Stand-in for LoadSir (com.kingja.loadsir, not served): the app-wide page states, set once by the builder.
package com.kingja.loadsir.core;

import com.kingja.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.List;

public class LoadSir {
    private static final List<Callback> callbacks = new ArrayList<>();

    public static Builder beginBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final List<Callback> added = new ArrayList<>();

        public Builder addCallback(Callback callback) {
            added.add(callback);
            return this;
        }

        public void commit() {
            callbacks.clear();
            callbacks.addAll(added);
        }
    }
}
