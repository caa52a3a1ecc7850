/*
 * Binds twenty-two view fields of a MerchantStatementFragment (period buttons, date labels,
 * arrows, spinner, statement list, line chart, progress bar and empty-state text) to views found
 * by id under a source view, and clears them again on unbind. The constructor fills every field at
 * once, so after construction the fragment can use them without null checks. unbind is the only
 * way back, and it may run once per binding.
 */
package com.dallavik.android.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallavik.android.R;
import com.dallavik.android.customviews.CustomBtn;
import com.dallavik.android.customviews.CustomTextView;
import com.github.mikephil.charting.charts.LineChart;

public class MerchantStatementFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, where it is set to null; a null value is what marks
   * the bindings as cleared.
   */
  private MerchantStatementFragment target;

  /**
   * source is the root view that every id is searched under; target receives one view per
   * annotated field.
   */
  public MerchantStatementFragment_ViewBinding(MerchantStatementFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and checks its class, throwing with the quoted
    // field description if the id is absent or the type differs. So a layout missing any of these
    // ids fails here rather than later as a null field.
    target.cbtnToday = Utils.findRequiredViewAsType(source, R.id.cbtn_today, "field 'cbtnToday'", CustomBtn.class);
    target.cbtnWeekly = Utils.findRequiredViewAsType(source, R.id.cbtn_weekly, "field 'cbtnWeekly'", CustomBtn.class);
    target.cbtnMonthly = Utils.findRequiredViewAsType(source, R.id.cbtn_monthly, "field 'cbtnMonthly'", CustomBtn.class);
    target.ctvTotalSgd = Utils.findRequiredViewAsType(source, R.id.ctv_total_sgd, "field 'ctvTotalSgd'", CustomTextView.class);
    target.ctvFromDate = Utils.findRequiredViewAsType(source, R.id.ctv_FromDate, "field 'ctvFromDate'", CustomTextView.class);
    target.ctvToDate = Utils.findRequiredViewAsType(source, R.id.ctv_ToDate, "field 'ctvToDate'", CustomTextView.class);
    target.cbtnCustom = Utils.findRequiredViewAsType(source, R.id.cbtn_custom, "field 'cbtnCustom'", CustomBtn.class);
    target.spinnerViewOption = Utils.findRequiredViewAsType(source, R.id.spinner_view_option, "field 'spinnerViewOption'", AppCompatSpinner.class);
    target.cbtnSearch = Utils.findRequiredViewAsType(source, R.id.cbtn_search, "field 'cbtnSearch'", CustomBtn.class);
    target.linearlayoutView = Utils.findRequiredViewAsType(source, R.id.linearlayoutView, "field 'linearlayoutView'", LinearLayout.class);
    target.ivLeftArrow = Utils.findRequiredViewAsType(source, R.id.iv_leftArrow, "field 'ivLeftArrow'", ImageView.class);
    target.ivRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_rightArrow, "field 'ivRightArrow'", ImageView.class);
    target.ctvDateShow = Utils.findRequiredViewAsType(source, R.id.ctv_dateShow, "field 'ctvDateShow'", CustomTextView.class);
    target.recyclerViewStatement = Utils.findRequiredViewAsType(source, R.id.recyclerViewStatement, "field 'recyclerViewStatement'", RecyclerView.class);
    target.ctvMonthShow = Utils.findRequiredViewAsType(source, R.id.ctv_monthShow, "field 'ctvMonthShow'", CustomTextView.class);
    target.ivDownArrow = Utils.findRequiredViewAsType(source, R.id.iv_downArrow, "field 'ivDownArrow'", ImageView.class);
    target.ivFromCalander = Utils.findRequiredViewAsType(source, R.id.ivFromCalander, "field 'ivFromCalander'", ImageView.class);
    target.ivToCalander = Utils.findRequiredViewAsType(source, R.id.ivToCalander, "field 'ivToCalander'", ImageView.class);
    target.linechartStatement = Utils.findRequiredViewAsType(source, R.id.linechart_statement, "field 'linechartStatement'", LineChart.class);
    target.ctvNoStatement = Utils.findRequiredViewAsType(source, R.id.ctv_no_statement, "field 'ctvNoStatement'", CustomTextView.class);
    target.progressBarGraph = Utils.findRequiredViewAsType(source, R.id.progress_bar_graph, "field 'progressBarGraph'", ProgressBar.class);
    target.ctvSgd = Utils.findRequiredViewAsType(source, R.id.ctv_sgd, "field 'ctvSgd'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can still be cleared after this.target is set to null.
    MerchantStatementFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the views, so it does not keep them
    // after its view hierarchy is gone.
    target.cbtnToday = null;
    target.cbtnWeekly = null;
    target.cbtnMonthly = null;
    target.ctvTotalSgd = null;
    target.ctvFromDate = null;
    target.ctvToDate = null;
    target.cbtnCustom = null;
    target.spinnerViewOption = null;
    target.cbtnSearch = null;
    target.linearlayoutView = null;
    target.ivLeftArrow = null;
    target.ivRightArrow = null;
    target.ctvDateShow = null;
    target.recyclerViewStatement = null;
    target.ctvMonthShow = null;
    target.ivDownArrow = null;
    target.ivFromCalander = null;
    target.ivToCalander = null;
    target.linechartStatement = null;
    target.ctvNoStatement = null;
    target.progressBarGraph = null;
    target.ctvSgd = null;
  }
}
