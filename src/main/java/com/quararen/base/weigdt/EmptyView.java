package com.quararen.base.weigdt;

import com.kingja.loadsir.callback.Callback;

/** A page state of LoadSir. */
public class EmptyView extends Callback {
}
