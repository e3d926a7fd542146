// Stand-in for FloatingView (com.imuxuan.floatingview, not served): hears taps on the floating view and its removal.
package com.imuxuan.floatingview;

public interface MagnetViewListener {
    void onRemove(FloatingMagnetView magnetView);

    void onClick(FloatingMagnetView magnetView);
}
