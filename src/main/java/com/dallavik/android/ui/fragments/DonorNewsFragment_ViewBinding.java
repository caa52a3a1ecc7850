/*
 * Binds the news fragment's view fields to views looked up by id, and releases them again. The
 * constructor fills all twelve fields from the given root view and keeps the fragment as its
 * target. unbind nulls the same fields and forgets the target, so it must run only once after the
 * constructor.
 */
package com.dallavik.android.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallavik.android.R;
import com.dallavik.android.customviews.CircleImageView;
import com.dallavik.android.customviews.CustomTextView;
import com.github.mikephil.charting.charts.LineChart;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;

public class DonorNewsFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; its null state is what marks the bindings as
     * cleared.
     */
    private DonorNewsFragment target;

    /**
     * Each lookup is required and type-checked: a missing id or a view of another class fails here
     * with the quoted field name in the message, so every field is non-null after construction.
     */
    public DonorNewsFragment_ViewBinding(DonorNewsFragment target, View source) {
        this.target = target;

        target.recyclerViewNews = Utils.findRequiredViewAsType(source, R.id.recyclerViewNews, "field 'recyclerViewNews'", RecyclerView.class);
        target.ctvTotalMealShow = Utils.findRequiredViewAsType(source, R.id.ctv_total_meal_show, "field 'ctvTotalMealShow'", CustomTextView.class);
        target.seekBarZones = Utils.findRequiredViewAsType(source, R.id.seekBar_Zones, "field 'seekBarZones'", VerticalSeekBar.class);
        target.ccivLocation = Utils.findRequiredViewAsType(source, R.id.cciv_location, "field 'ccivLocation'", CircleImageView.class);
        target.ccivGraph = Utils.findRequiredViewAsType(source, R.id.cciv_graph, "field 'ccivGraph'", CircleImageView.class);
        target.ctvMonthYear = Utils.findRequiredViewAsType(source, R.id.ctv_month_year, "field 'ctvMonthYear'", CustomTextView.class);
        target.progressBarMeals = Utils.findRequiredViewAsType(source, R.id.progressBarMeals, "field 'progressBarMeals'", ProgressBar.class);
        target.ctvMealHeading = Utils.findRequiredViewAsType(source, R.id.ctv_meal_heading, "field 'ctvMealHeading'", CustomTextView.class);
        target.linechart = Utils.findRequiredViewAsType(source, R.id.linechart, "field 'linechart'", LineChart.class);
        target.ivDownArrow = Utils.findRequiredViewAsType(source, R.id.iv_downArrow, "field 'ivDownArrow'", ImageView.class);
        target.ctvNoNews = Utils.findRequiredViewAsType(source, R.id.ctv_no_news, "field 'ctvNoNews'", CustomTextView.class);
        target.nestedScrollview = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'nestedScrollview'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        DonorNewsFragment target = this.target;
        // A second unbind call lands here and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the guard above trips on any later call; the local copy
        // keeps the fragment reachable for the nulling below.
        this.target = null;

        // Dropping the references lets the views be collected while the fragment object itself
        // lives on.
        target.recyclerViewNews = null;
        target.ctvTotalMealShow = null;
        target.seekBarZones = null;
        target.ccivLocation = null;
        target.ccivGraph = null;
        target.ctvMonthYear = null;
        target.progressBarMeals = null;
        target.ctvMealHeading = null;
        target.linechart = null;
        target.ivDownArrow = null;
        target.ctvNoNews = null;
        target.nestedScrollview = null;
    }
}
