// Stand-in for LoadSir (com.kingja.loadsir, not served): a page state (loading, empty, error ...).
package com.kingja.loadsir.callback;

public abstract class Callback {
}
