// Stand-in for MagicIndicator's LinePagerIndicator (not served): a rounded line at the bottom, centred under the
// selected title; MODE_EXACTLY draws it at the set width, otherwise as wide as the title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_EXACTLY = 2;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLine = new RectF();
    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) { mMode = mode; }

    public void setLineHeight(float lineHeight) { mLineHeight = lineHeight; }

    public void setLineWidth(float lineWidth) { mLineWidth = lineWidth; }

    public void setRoundRadius(float roundRadius) { mRoundRadius = roundRadius; }

    /**
     * Only the first colour is used; the library gives each position its own colour.
     */
    public void setColors(Integer... colors) {
        if (colors.length > 0) mPaint.setColor(colors[0]);
    }

    /**
     * The line moves at once; the library slides it as the pager scrolls.
     */
    @Override
    public void onPositionChanged(int left, int right) {
        float width = mMode == MODE_EXACTLY ? mLineWidth : right - left;
        float centre = (left + right) / 2f;
        mLine.set(centre - width / 2, getHeight() - mLineHeight, centre + width / 2, getHeight());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mLine, mRoundRadius, mRoundRadius, mPaint);
    }
}
