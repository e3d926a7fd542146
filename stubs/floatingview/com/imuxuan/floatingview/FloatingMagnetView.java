// Stand-in for FloatingView (com.imuxuan.floatingview, not served): the floating view's frame.
package com.imuxuan.floatingview;

import android.content.Context;
import android.widget.FrameLayout;

public class FloatingMagnetView extends FrameLayout {
    public FloatingMagnetView(Context context) {
        super(context);
    }
}
