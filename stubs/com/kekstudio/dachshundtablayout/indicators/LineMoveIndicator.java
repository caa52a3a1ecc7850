// Stand-in for DachshundTabLayout (not served by any registry here): a line under the selected tab that slides to
// the next tab as the pager scrolls.
package com.kekstudio.dachshundtablayout.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.dallavik.android.customviews.tablayout.indicators.AnimatedIndicatorInterface;
import com.kekstudio.dachshundtablayout.DachshundTabLayout;

public class LineMoveIndicator implements AnimatedIndicatorInterface {
    private final DachshundTabLayout tabLayout;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int height;
    private int startLeft, startRight, startY, endLeft, endRight, endY;

    public LineMoveIndicator(DachshundTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public long getDuration() {
        return DEFAULT_DURATION;
    }

    @Override
    public void setIntValues(int startLeft, int startRight, int startY, int endLeft, int endRight, int endY) {
        this.startLeft = startLeft;
        this.startRight = startRight;
        this.startY = startY;
        this.endLeft = endLeft;
        this.endRight = endRight;
        this.endY = endY;
    }

    /** Places the line that part of the duration of the way from the start edges to the end edges. */
    @Override
    public void setCurrentPlayTime(long duration) {
        float f = Math.min(1f, (float) duration / DEFAULT_DURATION);
        float y = startY + (endY - startY) * f;
        rect.set(startLeft + (endLeft - startLeft) * f, y - height / 2f,
                startRight + (endRight - startRight) * f, y + height / 2f);
        tabLayout.invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(rect, height / 2f, height / 2f, paint);
    }

    @Override
    public void setSelectedTabIndicatorHeight(int x) {
        height = x;
    }

    @Override
    public void setSelectedTabIndicatorColor(int color, Context context) {
        paint.setColor(color);
    }
}
