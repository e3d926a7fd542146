/*
 * A text view that shows a level after a fixed prefix.
 */
package com.galmeto.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** An anchor's level. */
public class RankLevelView extends AppCompatTextView {
    public RankLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLevel(String level) {
        // A level of "12" displays as Lv.12; null displays as Lv.null.
        setText("Lv." + level);
    }
}
