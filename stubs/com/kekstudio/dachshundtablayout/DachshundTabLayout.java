// Stand-in for DachshundTabLayout (not served by any registry here): a material TabLayout whose selected-tab
// indicator is drawn by the animated indicator it is given, moving between the tabs as the pager scrolls. The
// indicator type is the app's own copy of the library's interface.
package com.kekstudio.dachshundtablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.dallavik.android.customviews.tablayout.indicators.AnimatedIndicatorInterface;
import com.google.android.material.R;
import com.google.android.material.tabs.TabLayout;

public class DachshundTabLayout extends TabLayout {
    private final int indicatorColor;
    private final int indicatorHeight;
    private AnimatedIndicatorInterface animatedIndicator;
    /** The page the pager shows at its left edge, and how far it has scrolled on towards the next one. */
    private int position;
    private float positionOffset;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            DachshundTabLayout.this.position = position;
            DachshundTabLayout.this.positionOffset = positionOffset;
            moveIndicator();
        }
    };

    /** The indicator colour and height come from the layout's tabIndicatorColor and tabIndicatorHeight. */
    public DachshundTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabLayout);
        indicatorColor = a.getColor(R.styleable.TabLayout_tabIndicatorColor, Color.WHITE);
        indicatorHeight = a.getDimensionPixelSize(R.styleable.TabLayout_tabIndicatorHeight,
                Math.round(2 * getResources().getDisplayMetrics().density));
        a.recycle();
    }

    /** The given indicator takes the place of TabLayout's own. */
    public void setAnimatedIndicator(AnimatedIndicatorInterface indicator) {
        animatedIndicator = indicator;
        indicator.setSelectedTabIndicatorColor(indicatorColor, getContext());
        indicator.setSelectedTabIndicatorHeight(indicatorHeight);
        setSelectedTabIndicatorHeight(0);
        moveIndicator();
    }

    @Override
    public void setupWithViewPager(ViewPager viewPager, boolean autoRefresh) {
        super.setupWithViewPager(viewPager, autoRefresh);
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
            viewPager.addOnPageChangeListener(pageListener);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        moveIndicator();
    }

    /** Sets the indicator between the current tab and the next one, as far as the pager has scrolled. */
    private void moveIndicator() {
        ViewGroup strip = (ViewGroup) getChildAt(0);
        if (animatedIndicator == null || strip == null || position >= strip.getChildCount()) {
            return;
        }
        View from = strip.getChildAt(position);
        View to = strip.getChildAt(Math.min(position + 1, strip.getChildCount() - 1));
        int y = getHeight() - indicatorHeight / 2;
        animatedIndicator.setIntValues(strip.getLeft() + from.getLeft(), strip.getLeft() + from.getRight(), y,
                strip.getLeft() + to.getLeft(), strip.getLeft() + to.getRight(), y);
        animatedIndicator.setCurrentPlayTime((long) (positionOffset * animatedIndicator.getDuration()));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (animatedIndicator != null) {
            animatedIndicator.draw(canvas);
        }
    }
}
