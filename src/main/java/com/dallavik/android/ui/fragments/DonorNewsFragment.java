/*
 * Shows a news list beside a per-zone, per-month meal summary that switches between a total count
 * and a line chart. A vertical seek bar picks one of six zone codes, while a month picker and two
 * toggle buttons set the period and the mode. Each change ends in a controller request built from
 * the shared mZone, mMonth and mYear fields. The controllers answer through list, mealFilterData
 * and mealGraphData, which swap shimmer, progress and empty views for the results. The two mode
 * flags decide which request a zone or month change sends, and chart gestures pause the parent
 * pager's swiping while the chart is touched.
 */
package com.dallavik.android.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dallavik.android.R;
import com.dallavik.android.controllers.DonorNewsController;
import com.dallavik.android.controllers.DonorNewsGraphController;
import com.dallavik.android.controllers.DonorNewsMealFilterController;
import com.dallavik.android.controllers.interfaces.FragmentLifeCycle;
import com.dallavik.android.controllers.interfaces.ListDataListener;
import com.dallavik.android.controllers.interfaces.MealFilterDataListener;
import com.dallavik.android.customadapters.AppAdapter.DonorNewsAdapter;
import com.dallavik.android.customviews.CircleImageView;
import com.dallavik.android.customviews.CustomTextView;
import com.dallavik.android.customviews.YearMonthPickerDialog;
import com.dallavik.android.models.DonorNews;
import com.dallavik.android.typefacehandler.TypeFaceInstance;
import com.dallavik.android.ui.baseui.BaseViewStubFragment;
import com.dallavik.android.utils.AppSharedPreferences;
import com.dallavik.android.utils.ConvertDateTimeFormate;
import com.dallavik.android.utils.CustomToastMessage;
import com.dallavik.android.utils.LogShowHide;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.google.gson.JsonObject;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

/**
 * Implements every listener itself, so the controllers, seek bar, buttons, picker and chart all
 * call back into this one object; several of those callbacks are left empty.
 */
public class DonorNewsFragment extends BaseViewStubFragment implements ListDataListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener, YearMonthPickerDialog.OnDateSetListener, MealFilterDataListener, OnChartGestureListener, FragmentLifeCycle {


    @BindView(R.id.cciv_location)
    CircleImageView ccivLocation;
    @BindView(R.id.cciv_graph)
    CircleImageView ccivGraph;
    @BindView(R.id.seekBar_Zones)
    VerticalSeekBar seekBarZones;
    @BindView(R.id.ctv_total_meal_show)
    CustomTextView ctvTotalMealShow;
    @BindView(R.id.ctv_no_news)
    CustomTextView ctvNoNews;
    @BindView(R.id.progressBarMeals)
    ProgressBar progressBarMeals;
    @BindView(R.id.recyclerViewNews)
    RecyclerView recyclerViewNews;
    @BindView(R.id.ctv_meal_heading)
    CustomTextView ctvMealHeading;
    @BindView(R.id.linechart)
    LineChart linechart;
    @BindView(R.id.ctv_month_year)
    CustomTextView ctvMonthYear;
    @BindView(R.id.iv_downArrow)
    ImageView ivDownArrow;
    @BindView(R.id.nested_scrollview)
    NestedScrollView nestedScrollview;


    /**
     * Inflated once in handleViews and drawn into a new bitmap on every thumb change, so getThumb
     * must not run before handleViews has set it.
     */
    private View thumbView;
    /**
     * Zone code sent as filter_by_zone: T, NE, NW, SE, SW or C, set from seek bar positions 0 to
     * 5; it starts at T, which is position 0.
     */
    private String mZone = "T";
    private DonorNewsController mDonorNewsController;
    private DonorNewsGraphController mDonorNewsGraphController;
    private DonorNewsMealFilterController mDonorNewsMealFilterController;
    private DonorNewsAdapter mDonorNewsAdapter;
    private ArrayList<DonorNews> mDonorNewsList;
    private LinearLayoutManager mLayoutManager;
    /**
     * Request body, replaced by a new object before each controller call.
     */
    private JsonObject mPostData;
    private String mTableNameNewsList;
    private String mTableNameNewsGraphDataList;
    /**
     * Mode flags: location mode shows the total meal count and graph mode the chart; the click
     * handlers keep exactly one of them true, and zone or month changes check location first.
     */
    private boolean locationBtnClick, graphBtnClick;
    private LineData mLineData;
    private LineDataSet mLineDataSet;
    /**
     * Backing list of mLineDataSet; it is refilled in place rather than replaced, so the data set
     * keeps seeing the current points.
     */
    private ArrayList<Entry> mGraphList;
    private AppSharedPreferences mAppSharedPreferences;
    /**
     * Every assignment keeps mMonth in MM form, and mYear holds the year as text; both feed
     * filter_date and the picker.
     */
    private String mMonth, mYear;
    private YearMonthPickerDialog mYearMonthPickerDialog;


    @Override
    protected int setLayout() {
        return R.layout.fragment_donor_news;
    }

    /**
     * Creates the controllers with this fragment as their listener; setGraphDataView and
     * mealGraphData later reuse the chart objects built here, so this must run before them.
     */
    @Override
    protected void initControllers() {

        mAppSharedPreferences = new AppSharedPreferences(getContext());
        mYearMonthPickerDialog = new YearMonthPickerDialog(getContext(), this, 0, R.color.white, R.color.fontcolor, TypeFaceInstance.getRegularFont(getContext()));
        mDonorNewsController = new DonorNewsController(getActivity(), this);
        mDonorNewsMealFilterController = new DonorNewsMealFilterController(getActivity(), this);
        mDonorNewsGraphController = new DonorNewsGraphController(getActivity(), this);
        // The data set holds a reference to mGraphList and LineData wraps that set, so filling
        // mGraphList and running the notify calls is enough to change the plotted points.
        mGraphList = new ArrayList<>();
        mLineDataSet = new LineDataSet(mGraphList, "");
        mLineData = new LineData(mLineDataSet);

    }

    @Override
    protected void handleViews() {

        // Starts in location mode, so the first load below fetches the meal total and the news
        // rather than graph data.
        locationBtnClick = true;
        mTableNameNewsList = "news_list_master";
        mTableNameNewsGraphDataList = "news_graph_data_list_master";
        mDonorNewsList = new ArrayList<>();
        // Nested scrolling is off so the list moves with the outer NestedScrollView instead of
        // scrolling on its own.
        recyclerViewNews.setHasFixedSize(true);
        recyclerViewNews.setNestedScrollingEnabled(false);
        mLayoutManager = new LinearLayoutManager(getContext());
        recyclerViewNews.setLayoutManager(mLayoutManager);
        mDonorNewsAdapter = new DonorNewsAdapter(getContext(), mDonorNewsList);
        recyclerViewNews.setAdapter(mDonorNewsAdapter);
        ctvNoNews.setVisibility(View.GONE);
        thumbView = LayoutInflater.from(getContext()).inflate(R.layout.layout_seekbar_thumb, null, false);
        seekBarZones.setThumb(getThumb("T"));

        // The current month goes through an M to MM conversion, so month 3 is stored as "03".
        mMonth = ConvertDateTimeFormate.convertDateFormat(String.valueOf(ConvertDateTimeFormate.getCurrentMonth()), "M", "MM");
        mYear = String.valueOf(ConvertDateTimeFormate.getCurrentYear());
        // Reparses the stored month and year to show the full month name followed by the year.
        ctvMonthYear.setText(ConvertDateTimeFormate.convertDateFormat(mMonth + " " + mYear, "M yyyy", "MMMM yyyy"));

        // Chart styling runs before any request, so the empty chart already shows the no-data text
        // and the axis styles.
        setGraphDataView();
        if (locationBtnClick) {
            apiCallTotalMeals(mZone, mMonth, mYear);
            apiCallNews();
        } else if (graphBtnClick) {
            apiCallGraphData(mZone, mMonth, mYear);
        }


    }

    /**
     * Renders the thumb layout with the zone code into a bitmap drawable, because the seek bar
     * thumb must be a Drawable; the single thumbView is reused, so each call restyles that view
     * before drawing it.
     */
    public Drawable getThumb(String zoneCode) {
        ((CustomTextView) thumbView.findViewById(R.id.tvProgress)).setText(String.format("%s", zoneCode));
        ((CustomTextView) thumbView.findViewById(R.id.tvProgress)).setRotation(270);
        // The single-letter codes T and C get size 15 and the two-letter codes get size 10.
        if (zoneCode.equals("T") || zoneCode.equals("C")) {
            ((CustomTextView) thumbView.findViewById(R.id.tvProgress)).setTextSize(15);
        } else {
            ((CustomTextView) thumbView.findViewById(R.id.tvProgress)).setTextSize(10);
        }
        // Paints the text with a diagonal gradient from the sub-secondary to the secondary color
        // over the first 30 by 30 pixels; CLAMP keeps the end colors beyond that square.
        LinearGradient linearGradient = new LinearGradient(0, 0, 30, 30, ContextCompat.getColor(getContext(), R.color.sub_secondary_color), ContextCompat.getColor(getContext(), R.color.secondary_color), Shader.TileMode.CLAMP);
        ((CustomTextView) thumbView.findViewById(R.id.tvProgress)).getPaint().setShader(linearGradient);
        // Measuring with UNSPECIFIED lets the view take its natural size, which sets the bitmap
        // size; layout must run before draw, or the view has no bounds to draw into.
        thumbView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Bitmap bitmap = Bitmap.createBitmap(thumbView.getMeasuredWidth(), thumbView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        thumbView.layout(0, 0, thumbView.getMeasuredWidth(), thumbView.getMeasuredHeight());
        thumbView.draw(canvas);

        return new BitmapDrawable(getResources(), bitmap);

    }

    /**
     * Restores the list if an earlier empty result hid it, starts the shimmer and requests news;
     * the result comes back through list.
     */
    private void apiCallNews() {

        if (recyclerViewNews.getVisibility() == View.GONE) {
            recyclerViewNews.setVisibility(View.VISIBLE);
            ctvNoNews.setVisibility(View.GONE);
        }
        mDonorNewsAdapter.startShimmer();
        // The body carries no zone or date, so the news request does not follow the filters.
        mPostData = new JsonObject();
        try {
            mDonorNewsController.apiCallDonorNews(mTableNameNewsList, mPostData);
        } catch (JSONException e) {
            e.printStackTrace();
            LogShowHide.LogShowHideMethod(getActivity(), e.getMessage());
        }
    }

    /**
     * Hides the count and heading behind the progress bar, then posts the zone and a filter_date
     * made of the year, a hyphen and the two-digit month, so "03" gives a value ending in "-03";
     * mealFilterData restores the view.
     */
    private void apiCallTotalMeals(String zoneName, String month, String Year) {

        hideFilterView();
        mPostData = new JsonObject();
        try {
            mPostData.addProperty("filter_by_zone", zoneName);
            mPostData.addProperty("filter_date", Year + "-" + month);
            mDonorNewsMealFilterController.apiCallTotalMeal(mPostData);

        } catch (JSONException e) {
            e.printStackTrace();
            LogShowHide.LogShowHideMethod(getActivity(), e.getMessage());
        }
    }

    @Override
    public void list(List list, Intent intentPaginate) {

        // An empty result stops the shimmer and replaces the list with the no-news text; otherwise
        // the items are appended to mDonorNewsList, the list the adapter got at construction,
        // which is then handed to the adapter again before the refresh.
        if (list.size() == 0) {
            Log.d("News", "News list :- " + list.size());
            mDonorNewsAdapter.stopShimmer();
            recyclerViewNews.setVisibility(View.GONE);
            ctvNoNews.setVisibility(View.VISIBLE);
        } else {
            Log.d("News", "News list :- " + list.size());
            recyclerViewNews.setVisibility(View.VISIBLE);
            ctvNoNews.setVisibility(View.GONE);
            mDonorNewsList.addAll(list);
            mDonorNewsAdapter.addList(mDonorNewsList);
            mDonorNewsAdapter.stopShimmer();
            mDonorNewsAdapter.notifyDataSetChanged();

        }


    }

    @Override
    protected void otherStuffs() {

    }

    @Override
    public void mealFilterData(String s) {

        // The count view returns only in location mode, so an answer that arrives after a switch
        // to graph mode does not show the count over the chart area.
        if (locationBtnClick) {
            showFilterView();
        }

        // The heading follows the current mZone; a code outside these six cases leaves the
        // previous heading in place.
        switch (mZone) {
            case "T":
                ctvMealHeading.setText(getString(R.string.total_for_all_zones));
                break;
            case "NE":
                ctvMealHeading.setText(getString(R.string.north_east_zone));
                break;
            case "NW":
                ctvMealHeading.setText(getString(R.string.north_west_zone));
                break;
            case "SE":
                ctvMealHeading.setText(getString(R.string.south_east_zone));
                break;
            case "SW":
                ctvMealHeading.setText(getString(R.string.south_west_zone));
                break;
            case "C":
                ctvMealHeading.setText(getString(R.string.central_zone));
                break;
        }

        // The total arrives as a string, so "120" shows as "120 Meals".
        ctvTotalMealShow.setText(String.format("%s Meals", s));
    }

    @Override
    protected void setListener() {

        seekBarZones.setOnSeekBarChangeListener(this);
        ccivLocation.setOnClickListener(this);
        ccivGraph.setOnClickListener(this);
        ctvMonthYear.setOnClickListener(this);
        ivDownArrow.setOnClickListener(this);

        linechart.setOnChartGestureListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Maps positions 0 to 5 to the zone codes, and any other value keeps the previous zone;
        // fromUser is not checked, so setProgress calls from the click handlers land here too.
        if (progress == 0) {
            mZone = "T";
        } else if (progress == 1) {
            mZone = "NE";
        } else if (progress == 2) {
            mZone = "NW";
        } else if (progress == 3) {
            mZone = "SE";
        } else if (progress == 4) {
            mZone = "SW";
        } else if (progress == 5) {
            mZone = "C";
        }
        // Redraws the thumb so it shows the newly chosen code.
        seekBar.setThumb(getThumb(mZone));


        // Each position change sends a request at once, so a drag across several zones sends one
        // request per step.
        if (locationBtnClick) {
            apiCallTotalMeals(mZone, mMonth, mYear);
        } else if (graphBtnClick) {
            apiCallGraphData(mZone, mMonth, mYear);
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.cciv_location:
                // Location mode swaps the icons, hides the chart, and resets the period to the
                // current month and the zone to T.
                locationBtnClick = true;
                graphBtnClick = false;
                ccivLocation.setImageResource(R.drawable.ic_location);
                ccivGraph.setImageResource(R.drawable.ic_news_graph_hide);
                hideGraphView();
                mMonth = ConvertDateTimeFormate.convertDateFormat(String.valueOf(ConvertDateTimeFormate.getCurrentMonth()), "M", "MM");
                mYear = String.valueOf(ConvertDateTimeFormate.getCurrentYear());
                // SeekBar calls onProgressChanged only when the value changes, so at position 0
                // the request is sent here directly; otherwise setProgress(0) triggers it through
                // onProgressChanged. The flag was just set, so only the location branch can run.
                if (seekBarZones.getProgress() == 0) {
                    if (locationBtnClick) {
                        apiCallTotalMeals(mZone, mMonth, mYear);
                    } else if (graphBtnClick) {
                        apiCallGraphData(mZone, mMonth, mYear);
                    }
                } else {
                    seekBarZones.setProgress(0);
                }
                // The label is built from the current month and year directly, in the same format
                // handleViews uses.
                ctvMonthYear.setText(ConvertDateTimeFormate.convertDateFormat(ConvertDateTimeFormate.getCurrentMonth() + " " + ConvertDateTimeFormate.getCurrentYear(), "M yyyy", "MMMM yyyy"));
                break;

            case R.id.cciv_graph:
                // Graph mode mirrors the location case: it hides the count and heading and resets
                // period and zone the same way; the chart itself appears when hideGraphLoadingView
                // runs after data arrives.
                graphBtnClick = true;
                locationBtnClick = false;
                ccivGraph.setImageResource(R.drawable.ic_news_graph);
                ccivLocation.setImageResource(R.drawable.ic_location_hide);
                showGraphView();
                mMonth = ConvertDateTimeFormate.convertDateFormat(String.valueOf(ConvertDateTimeFormate.getCurrentMonth()), "M", "MM");
                mYear = String.valueOf(ConvertDateTimeFormate.getCurrentYear());
                if (seekBarZones.getProgress() == 0) {
                    if (locationBtnClick) {
                        apiCallTotalMeals(mZone, mMonth, mYear);
                    } else if (graphBtnClick) {
                        apiCallGraphData(mZone, mMonth, mYear);
                    }
                } else {
                    seekBarZones.setProgress(0);
                }
                ctvMonthYear.setText(ConvertDateTimeFormate.convertDateFormat(ConvertDateTimeFormate.getCurrentMonth() + " " + ConvertDateTimeFormate.getCurrentYear(), "M yyyy", "MMMM yyyy"));
                break;

            case R.id.ctv_month_year:
                // The picker takes zero-based months, so a stored "03" opens it at 2;
                // onYearMonthSet adds the 1 back.
                mYearMonthPickerDialog.setMonth(Integer.parseInt(mMonth) - 1);
                mYearMonthPickerDialog.setYear(Integer.parseInt(mYear));
                mYearMonthPickerDialog.show();
                break;

            // The arrow opens the picker the same way a tap on the label does.
            case R.id.iv_downArrow:
                mYearMonthPickerDialog.setMonth(Integer.parseInt(mMonth) - 1);
                mYearMonthPickerDialog.setYear(Integer.parseInt(mYear));
                mYearMonthPickerDialog.show();
                break;

        }


    }

    @Override
    public void onYearMonthSet(int year, int month) {

        // Converts back to one-based months, so a picked 0 becomes 1, before comparing with the
        // current month.
        month = month + 1;
        // A month later than the current one is refused with a toast and the period stays
        // unchanged; the current month or any earlier one updates the period and reloads the
        // active mode.
        if (checkMonthYear(String.valueOf(month), String.valueOf(year))) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_end_month_earlier));

        } else {

            mMonth = ConvertDateTimeFormate.convertDateFormat(String.valueOf(month), "M", "MM");
            mYear = String.valueOf(year);
            ctvMonthYear.setText(ConvertDateTimeFormate.convertDateFormat(mMonth + " " + mYear, "M yyyy", "MMMM yyyy"));

            if (locationBtnClick) {
                apiCallTotalMeals(mZone, mMonth, mYear);
            } else if (graphBtnClick) {
                apiCallGraphData(mZone, mMonth, mYear);
            }

        }

    }

    // True when the selected month lies after the current month
    private boolean checkMonthYear(String month, String year) {

        try {
            // Both strings parse to the first day of their month, so the comparison works month by
            // month and the current month is not after itself; a parse failure returns false,
            // which lets the selection through.
            Date selectedDate = new SimpleDateFormat("M-yyyy").parse(month + "-" + year);
            Date currentDate = new SimpleDateFormat("MM-yyyy").parse(ConvertDateTimeFormate.getCurrentMonth() + "-" + ConvertDateTimeFormate.getCurrentYear());
            if (selectedDate.after(currentDate)) {
                return true;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;

    }

    //Api call For Graph Data
    private void apiCallGraphData(String zoneName, String month, String Year) {

        // Sends the same body as apiCallTotalMeals under the graph table name; the progress bar
        // replaces the chart until mealGraphData gets a non-empty list.
        showGraphLoadingView();
        mPostData = new JsonObject();
        try {
            mPostData.addProperty("filter_by_zone", zoneName);
            mPostData.addProperty("filter_date", Year + "-" + month);
            mDonorNewsGraphController.apiCallGraphData(mTableNameNewsGraphDataList, mPostData);
        } catch (JSONException e) {
            e.printStackTrace();
            LogShowHide.LogShowHideMethod(getActivity(), e.getMessage());
        }

    }

    private void setGraphDataView() {

        // Styles the one data set as a white smoothed line with no point circles and a gradient
        // fill.
        mLineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        mLineDataSet.setColor(Color.WHITE);
        mLineDataSet.setLineWidth(2.0f);
        mLineDataSet.setDrawFilled(true);
        mLineDataSet.setDrawCircles(false);
        mLineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        mLineDataSet.setHighLightColor(Color.WHITE);

        // Hides the description, legend, grid background and right axis, leaving only the bottom X
        // axis and the left Y axis.
        linechart.getDescription().setEnabled(false);
        linechart.getLegend().setEnabled(false);
        linechart.setBackgroundColor(Color.TRANSPARENT);

        linechart.setDrawGridBackground(false);
        linechart.setScaleXEnabled(true);

        linechart.setNoDataText(getString(R.string.no_data_chart));
        linechart.setNoDataTextColor(ContextCompat.getColor(getContext(), R.color.fontcolor));
        linechart.setNoDataTextTypeface(TypeFaceInstance.getRegularFont(getContext()));

        XAxis xAxis = linechart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(TypeFaceInstance.getRegularFont(getContext()));
        xAxis.setTextColor(Color.WHITE);
        xAxis.setTextSize(10f);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        // Both axes start at 0, so the chart does not use the lowest point as its baseline.
        xAxis.setAxisMinimum(0f);

        YAxis axisRight = linechart.getAxisRight();
        axisRight.setEnabled(false);

        YAxis axisLeft = linechart.getAxisLeft();
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axisLeft.setTypeface(TypeFaceInstance.getRegularFont(getContext()));
        axisLeft.setTextColor(Color.WHITE);
        axisLeft.setTextSize(10f);
        axisLeft.setDrawAxisLine(true);
        axisLeft.setDrawGridLines(false);
        axisLeft.setAxisMinimum(0f);

        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.fade_white_draph);
        mLineDataSet.setFillDrawable(drawable);
        // Values are not written on the line; the marker shows the highlighted value instead.
        mLineData.setDrawValues(false);
        // mLineData is attached to the chart only here; later updates change its contents and
        // never replace it.
        linechart.setData(mLineData);
        linechart.invalidate();


    }

    @Override
    public void mealGraphData(ArrayList<Entry> list) {

        // An empty list leaves the progress bar showing and the previous points in place.
        if (!list.isEmpty()) {
            hideGraphLoadingView();
            mGraphList.clear();
            mGraphList.addAll(list);
            // These three notify calls recompute, in order, the set's bounds, the data's bounds
            // and the chart's axes from the refilled points.
            mLineDataSet.notifyDataSetChanged();
            mLineData.notifyDataChanged();
            linechart.notifyDataSetChanged();

            // The marker gets the Y values as strings in list order; refreshContent reads them at
            // x minus 1, so the entries need x values 1, 2, 3 and so on in that same order.
            String[] yValues = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                yValues[i] = String.valueOf(list.get(i).getY());
            }
            YMarkerView yMarkerView = new YMarkerView(getContext(), yValues);
            linechart.setMarker(yMarkerView);
            linechart.invalidate();
        }


    }

    /**
     * Graph loading swaps the chart for the progress bar; hideGraphLoadingView reverses it.
     */
    private void showGraphLoadingView() {

        linechart.setVisibility(View.GONE);
        progressBarMeals.setVisibility(View.VISIBLE);

    }

    private void hideGraphLoadingView() {

        progressBarMeals.setVisibility(View.GONE);
        linechart.setVisibility(View.VISIBLE);

    }

    /**
     * Location loading hides the heading and count behind the progress bar; showFilterView
     * reverses it.
     */
    private void hideFilterView() {

        ctvTotalMealShow.setVisibility(View.GONE);
        ctvMealHeading.setVisibility(View.GONE);
        progressBarMeals.setVisibility(View.VISIBLE);

    }

    private void showFilterView() {

        progressBarMeals.setVisibility(View.GONE);
        ctvMealHeading.setVisibility(View.VISIBLE);
        ctvTotalMealShow.setVisibility(View.VISIBLE);

    }

    /**
     * The heading and count shown here are hidden again at once by hideFilterView when the
     * location request follows in the same click, until the total arrives.
     */
    private void hideGraphView() {

        ctvMealHeading.setVisibility(View.VISIBLE);
        ctvTotalMealShow.setVisibility(View.VISIBLE);
        linechart.setVisibility(View.GONE);
    }

    /**
     * Only hides the count views; the chart stays hidden until hideGraphLoadingView runs after
     * data arrives.
     */
    private void showGraphView() {

        ctvMealHeading.setVisibility(View.GONE);
        ctvTotalMealShow.setVisibility(View.GONE);
    }


    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        // While a chart gesture runs, the parent's pager swiping is turned off so drags act on the
        // chart; the stored role string picks which parent type to cast to, and a role other than
        // "4", "3" or "2" does nothing.
        if (mAppSharedPreferences.getString("role").equals("4")) {
            ((DonorHomeFragment) getParentFragment()).setViewPagerScrolling(false);
        } else if (mAppSharedPreferences.getString("role").equals("3")) {
            ((MerchantHomeFragment) getParentFragment()).setViewPagerScrolling(false);
        } else if (mAppSharedPreferences.getString("role").equals("2")) {
            ((RecipientHomeFragment) getParentFragment()).setViewPagerScrolling(false);
        }
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        // Turns the parent's pager swiping back on, using the same role lookup.
        if (mAppSharedPreferences.getString("role").equals("4")) {
            ((DonorHomeFragment) getParentFragment()).setViewPagerScrolling(true);
        } else if (mAppSharedPreferences.getString("role").equals("3")) {
            ((MerchantHomeFragment) getParentFragment()).setViewPagerScrolling(true);
        } else if (mAppSharedPreferences.getString("role").equals("2")) {
            ((RecipientHomeFragment) getParentFragment()).setViewPagerScrolling(true);
        }

    }

    @Override
    public void onChartLongPressed(MotionEvent me) {

    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {

    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {

    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {

    }

    /**
     * onCancel and onScrollState come from the implemented interfaces and are left empty.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onScrollState(int scrState, int scrFrom) {

    }

    /**
     * Chart marker that shows the highlighted entry's value as a rounded whole number, drawn along
     * the top edge of the chart.
     */
    public class YMarkerView extends MarkerView {

        private CustomTextView ctv_markerText;
        private final String[] yValues;

        public YMarkerView(Context context, String[] yValues) {

            // Inflates the marker layout through MarkerView, colors its text white and keeps the
            // given value array.
            super(context, R.layout.custom_marker_view);
            ctv_markerText = findViewById(R.id.ctv_markertText);
            ctv_markerText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            this.yValues = yValues;
        }

        // runs every time the MarkerView is redrawn, can be used to update the content (user-interface)
        @Override
        public void refreshContent(Entry e, Highlight highlight) {

            // Entry x values are taken as 1-based positions: the entry at x = 3 reads yValues[2],
            // the third value that mealGraphData collected.
            int index = (int) e.getX() - 1;
            // yValues hold the Y values as strings, so the marker shows the entry's own value
            // rounded to a whole number, e.g. "12.6" shows as 13.
            float valY = Float.parseFloat(yValues[index]);
            ctv_markerText.setText(String.valueOf(Math.round(valY)));
            super.refreshContent(e, highlight);
        }

        // Draws the marker at the top of the chart, shifted horizontally to the entry
        @Override
        public void draw(Canvas canvas, float posx, float posy) {

            // Ignores posy: translating by the entry's x plus the offset and 0 vertically puts the
            // marker at the top; the reverse translate afterwards stops the shift from moving
            // later drawing on the shared canvas.
            float x = posx + getOffset().x;

            canvas.translate(x, 0);
            // This is the one-argument View draw, so it draws the marker's layout and does not
            // call this method again.
            draw(canvas);
            canvas.translate(-x, -0f);
        }

    }

    /**
     * The fragment lifecycle callbacks from FragmentLifeCycle do nothing here.
     */
    @Override
    public void onPauseFragment() {

    }

    @Override
    public void onResumeFragment() {

    }
}
