// Stand-in for LoadSir (com.kingja.loadsir, not served): a state view (loading, empty, error ...) given by its layout.
package com.kingja.loadsir.callback;

public abstract class Callback {
    protected abstract int onCreateView();
}
