/*
 * Shows a merchant's statement for a chosen date range, either as a list or as a line chart, with
 * the total and currency code shown above it. Four range modes (today, weekly, monthly, custom)
 * write the range into mStartDate and mEndDate as "MMM dd, yyyy" text. The two apiCall methods
 * turn that range into UTC strings with the device time zone and pass the JSON body to one of two
 * controllers. The controllers answer through list() or statementGraphDataList(), which fill the
 * adapter or the chart. The mode flags and the listView/graphView pair decide what each click does
 * and which request it sends, and a parent can ask for a reload through setStatementRefresh and
 * onResumeFragment.
 */
package com.dallavik.android.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dallavik.android.R;
import com.dallavik.android.controllers.MerchantStatementController;
import com.dallavik.android.controllers.MerchantStatementGraphController;
import com.dallavik.android.controllers.interfaces.FragmentLifeCycle;
import com.dallavik.android.controllers.interfaces.ListDataListener;
import com.dallavik.android.controllers.interfaces.MerchantStatementGraphDataListener;
import com.dallavik.android.customadapters.AppAdapter.MerchantStatementAdapter;
import com.dallavik.android.customadapters.AppAdapter.SpinnerFontChange.MySpinnerAdapter;
import com.dallavik.android.customviews.CustomBtn;
import com.dallavik.android.customviews.CustomTextView;
import com.dallavik.android.customviews.YearMonthPickerDialog;
import com.dallavik.android.models.MerchantStatement;
import com.dallavik.android.typefacehandler.TypeFaceInstance;
import com.dallavik.android.ui.baseui.BaseViewStubFragment;
import com.dallavik.android.utils.ConvertDateTimeFormate;
import com.dallavik.android.utils.CustomToastMessage;
import com.dallavik.android.utils.LogShowHide;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;

/**
 * <h1>MerchantStatementFragment</h1>
 * <p>
 * This class is used to show the merchant
 * statement screen with graph and list view
 * </p>
 */

public class MerchantStatementFragment extends BaseViewStubFragment implements View.OnClickListener, ListDataListener, YearMonthPickerDialog.OnDateSetListener, AdapterView.OnItemSelectedListener, MerchantStatementGraphDataListener, OnChartGestureListener, FragmentLifeCycle {

    private final String TAG = "MERCHANT STATEMENT";
    private MerchantStatementAdapter mMerchantStatementAdapter;
    private MerchantStatementController mMerchantStatementController;
    /**
     * Request body, rebuilt from scratch on every list or graph request so nothing from an earlier
     * range is carried into the next one.
     */
    private JsonObject mPostData;
    /**
     * Backing list handed to the adapter when it is built; list() clears and refills this same
     * list and then notifies the adapter, rather than giving it a new list.
     */
    private ArrayList<MerchantStatement> mMerchantStatementsList;
    private MerchantStatementGraphController mMerchantStatementGraphController;
    private String currentDate;
    private LinearLayoutManager mLayoutManager;
    /**
     * Chart points. mLineDataSet is built over this list, so statementGraphDataList refills it in
     * place instead of replacing the reference.
     */
    private ArrayList<Entry> mGraphList;
    /**
     * X-axis labels indexed by point position; the axis formatter in setGraphDataView reads them
     * by the truncated x value.
     */
    private ArrayList<String> mGraphListLabel;
    private LineDataSet mLineDataSet;
    private LineData mLineData;
    /**
     * Range mode flags. Each button click sets its own flag true and the other three false, and
     * setDateView starts the screen with todayBtnClick true. The arrow and date-text clicks act
     * only in today or weekly mode.
     */
    private boolean todayBtnClick;
    private boolean weeklyBtnClick;
    private boolean monthlyBtnClick;
    private boolean customBtnClick;
    private YearMonthPickerDialog mYearMonthPickerDialog;
    /**
     * Selected month as two digits (for example "03") and year as four digits. They persist across
     * mode switches, so pressing monthly again reloads the month last accepted by the picker.
     */
    private String mMonth;
    private String mYear;
    @BindView(R.id.cbtn_today)
    CustomBtn cbtnToday;
    @BindView(R.id.cbtn_weekly)
    CustomBtn cbtnWeekly;
    @BindView(R.id.cbtn_monthly)
    CustomBtn cbtnMonthly;
    @BindView(R.id.cbtn_custom)
    CustomBtn cbtnCustom;
    @BindView(R.id.iv_leftArrow)
    ImageView ivLeftArrow;
    @BindView(R.id.ctv_dateShow)
    CustomTextView ctvDateShow;
    @BindView(R.id.iv_rightArrow)
    ImageView ivRightArrow;
    @BindView(R.id.ctv_monthShow)
    CustomTextView ctvMonthShow;
    @BindView(R.id.iv_downArrow)
    ImageView ivDownArrow;
    @BindView(R.id.linearlayoutView)
    LinearLayout linearlayoutView;
    @BindView(R.id.ctv_FromDate)
    CustomTextView ctvFromDate;
    @BindView(R.id.ctv_ToDate)
    CustomTextView ctvToDate;
    @BindView(R.id.ivFromCalander)
    ImageView ivFromCalander;
    @BindView(R.id.ivToCalander)
    ImageView ivToCalander;
    @BindView(R.id.cbtn_search)
    CustomBtn cbtnSearch;
    @BindView(R.id.recyclerViewStatement)
    RecyclerView recyclerViewStatement;
    @BindView(R.id.ctv_total_sgd)
    CustomTextView ctvTotalSgd;
    @BindView(R.id.linechart_statement)
    LineChart linechartStatement;
    @BindView(R.id.spinner_view_option)
    AppCompatSpinner spinnerViewOption;
    @BindView(R.id.ctv_sgd)
    CustomTextView ctvSgd;
    @BindView(R.id.progress_bar_graph)
    ProgressBar progressBarGraph;
    @BindView(R.id.ctv_no_statement)
    CustomTextView ctvNoStatement;
    /**
     * Active view, set by the spinner. Every reload checks listView first, then graphView, and
     * sends nothing while both are false.
     */
    private boolean listView;
    private boolean graphView;
    /**
     * Day shown in today mode; the arrows move it one day at a time and the today date picker
     * replaces it.
     */
    private Calendar mCalendar;
    /**
     * Week anchor for weekly mode. The week picker leaves it on that week's Monday, while
     * getNextWeek and getPrevWeek leave it on the last day of the week they compute.
     */
    private Calendar weekCalendar;
    private int weekNumber = 0;
    private int dateNumber = 0;
    /**
     * Seed dates for the custom-range pickers; each one changes only when its picker's choice
     * passes validation.
     */
    private Calendar fromCalendar;
    private Calendar toCalendar;
    /**
     * Display pattern for the date text and the range strings, the same pattern as BASE_FORMAT;
     * this one instance is shared by every helper in the class.
     */
    private SimpleDateFormat mDtFormat = new SimpleDateFormat("MMM dd, yyyy");
    /**
     * Current range as "MMM dd, yyyy" text. Every mode writes both values before it requests data,
     * and both request builders read them; a one-day range has equal start and end.
     */
    private String mStartDate;
    private String mEndDate;
    /**
     * BASE_FORMAT is the pattern the range strings hold; NEED_FORMAT is the pattern the request
     * fields are built in before the UTC conversion.
     */
    private String BASE_FORMAT = "MMM dd, yyyy";
    private String NEED_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Set from outside through setStatementRefresh; onResumeFragment reloads once when it is true
     * and then clears it.
     */
    private boolean statementRefresh;

    @Override
    protected int setLayout() {
        return R.layout.fragment_merchant_statement;
    }

    @Override
    protected void initControllers() {
        // Both controllers receive this fragment as their listener. List results arrive through
        // list() and chart results through statementGraphDataList(), and the year-month dialog
        // reports back through onYearMonthSet.
        mMerchantStatementController = new MerchantStatementController(getActivity(), this);
        mMerchantStatementGraphController = new MerchantStatementGraphController(getActivity(), this);
        mYearMonthPickerDialog = new YearMonthPickerDialog(getContext(), this, 0, R.color.white, R.color.fontcolor, TypeFaceInstance.getRegularFont(getContext()));
        mGraphList = new ArrayList<>();
        mGraphListLabel = new ArrayList<>();
        // The data set is built over mGraphList and wrapped in mLineData here. setGraphDataView,
        // called from handleViews, styles both and attaches them to the chart, so these fields
        // must exist before handleViews runs.
        mLineDataSet = new LineDataSet(mGraphList, "");
        mLineData = new LineData(mLineDataSet);
    }

    @Override
    protected void handleViews() {
        // The adapter has to be created before setDateView runs, because setDateView calls
        // setTodayClick on it.
        mMerchantStatementsList = new ArrayList<>();
        recyclerViewStatement.setHasFixedSize(true);
        recyclerViewStatement.setNestedScrollingEnabled(false);
        mLayoutManager = new LinearLayoutManager(getContext());
        recyclerViewStatement.setLayoutManager(mLayoutManager);
        mMerchantStatementAdapter = new MerchantStatementAdapter(getContext(), mMerchantStatementsList);
        recyclerViewStatement.setAdapter(mMerchantStatementAdapter);
        cbtnSearch.setAllCaps(true);
        ctvNoStatement.setVisibility(View.GONE);
        // Sets the starting state to today mode with the arrow row showing. Through
        // getCurrentDate, setDateView also sets mStartDate and mEndDate to today, so the first
        // request covers today only.
        setVisibilityView();
        setButtonView();
        setSpinnerOption();
        setDateView();
        setMonthView();
        setGraphDataView();
        mCalendar = Calendar.getInstance();
        weekCalendar = Calendar.getInstance();
        // Weeks start on Monday here, and weekCalendar is moved to the Monday of the current week.
        // This matches the Monday rule the week picker applies.
        weekCalendar.setFirstDayOfWeek(Calendar.MONDAY);
        weekCalendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        fromCalendar = Calendar.getInstance();
        toCalendar = Calendar.getInstance();
        // Both view flags stay false until a spinner item is chosen. In that case no request is
        // sent here, and the spinner callback loads the data instead.
        if (listView) {
            apiCallMerchantStatement();
        } else if (graphView) {
            apiCallStatementGraphData();
        }

    }

    @Override
    protected void otherStuffs() {

    }

    /**
     * Layout shared by the today and weekly modes: the arrow-and-date row is visible, and the
     * custom range row and the month picker are hidden.
     */
    private void setVisibilityView() {
        linearlayoutView.setVisibility(View.GONE);
        ctvMonthShow.setVisibility(View.GONE);
        ivDownArrow.setVisibility(View.GONE);
        ivLeftArrow.setVisibility(View.VISIBLE);
        ivRightArrow.setVisibility(View.VISIBLE);
        ctvDateShow.setVisibility(View.VISIBLE);
    }

    /**
     * Highlights today as the starting mode and dims weekly and monthly; the custom button's
     * background is left as the layout defines it.
     */
    private void setButtonView() {
        cbtnToday.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_gradient_orange));
        cbtnMonthly.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_gradient_lightblack));
        cbtnWeekly.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_gradient_lightblack));
    }

    /**
     * These two strings are compared word for word in onItemSelected, so changing one here without
     * changing it there leaves that choice doing nothing.
     */
    private void setSpinnerOption() {
        ArrayList<String> stringArrayList = new ArrayList<>();
        stringArrayList.add("List View");
        stringArrayList.add("Line Chart");
        MySpinnerAdapter mySpinnerAdapter = new MySpinnerAdapter(getContext(), R.layout.spinner_item, stringArrayList, MerchantStatementFragment.class.getSimpleName());
        spinnerViewOption.setAdapter(mySpinnerAdapter);
    }

    /**
     * getCurrentDate both returns the display text and sets the range to today.
     */
    private void setDateView() {
        ctvDateShow.setText(getCurrentDate());
        todayBtnClick = true;
        mMerchantStatementAdapter.setTodayClick(true);
    }

    private void setMonthView() {
        // Takes the current month number and pads it from "M" to "MM", so 3 becomes "03". The
        // month text then shows that month in "MMM yyyy" form.
        mMonth = ConvertDateTimeFormate.convertDateFormat(String.valueOf(ConvertDateTimeFormate.getCurrentMonth()), "M", "MM");
        mYear = String.valueOf(ConvertDateTimeFormate.getCurrentYear());
        ctvMonthShow.setText(ConvertDateTimeFormate.convertDateFormat(mMonth + " " + mYear, "M yyyy", "MMM yyyy"));
    }

    /**
     * List request. If an empty result hid the list earlier, the list is shown again and the empty
     * message hidden, then the shimmer starts while the request is out.
     */
    private void apiCallMerchantStatement() {
        if (recyclerViewStatement.getVisibility() == View.GONE) {
            recyclerViewStatement.setVisibility(View.VISIBLE);
            ctvNoStatement.setVisibility(View.GONE);
        }
        mMerchantStatementAdapter.startShimmer();
        mPostData = new JsonObject();
        try {
            // The two helpers convert the range from BASE_FORMAT to NEED_FORMAT, and each value is
            // then converted from local time to UTC. The device time zone id is sent alongside the
            // two UTC strings.
            String startdate = ConvertDateTimeFormate.convertDateFormatForStartDate(mStartDate, BASE_FORMAT, NEED_FORMAT);
            String enddate = ConvertDateTimeFormate.convertDateFormatToDate(mEndDate, BASE_FORMAT, NEED_FORMAT);
            String timeZone = TimeZone.getDefault().getID();
            mPostData.addProperty("time_zone", timeZone);
            mPostData.addProperty("start_date", ConvertDateTimeFormate.convertLocalToUtcDate(startdate, NEED_FORMAT, NEED_FORMAT));
            mPostData.addProperty("end_date", ConvertDateTimeFormate.convertLocalToUtcDate(enddate, NEED_FORMAT, NEED_FORMAT));
            mMerchantStatementController.apiCallMerchantStatementList(mPostData);
        } catch (JSONException e) {
            e.printStackTrace();
            LogShowHide.LogShowHideMethod(getActivity(), e.getMessage());
        }
    }

    /**
     * Sends the same body as the list request, but to the graph controller. The progress bar shows
     * first, and the chart stays hidden until statementGraphDataList calls hideGraphProgress.
     */
    private void apiCallStatementGraphData() {
        mPostData = new JsonObject();
        showGraphProgress();
        try {
            String startdate = ConvertDateTimeFormate.convertDateFormatForStartDate(mStartDate, BASE_FORMAT, NEED_FORMAT);
            String enddate = ConvertDateTimeFormate.convertDateFormatToDate(mEndDate, BASE_FORMAT, NEED_FORMAT);
            String timeZone = TimeZone.getDefault().getID();
            mPostData.addProperty("time_zone", timeZone);
            mPostData.addProperty("start_date", ConvertDateTimeFormate.convertLocalToUtcDate(startdate, NEED_FORMAT, NEED_FORMAT));
            mPostData.addProperty("end_date", ConvertDateTimeFormate.convertLocalToUtcDate(enddate, NEED_FORMAT, NEED_FORMAT));
            mMerchantStatementGraphController.apiCallStatementGraphData(mPostData);
        } catch (JSONException e) {
            e.printStackTrace();
            LogShowHide.LogShowHideMethod(getActivity(), e.getMessage());
        }
    }

    @Override
    protected void setListener() {
        cbtnToday.setOnClickListener(this);
        cbtnWeekly.setOnClickListener(this);
        cbtnMonthly.setOnClickListener(this);
        cbtnCustom.setOnClickListener(this);
        ivRightArrow.setOnClickListener(this);
        ivLeftArrow.setOnClickListener(this);
        ctvDateShow.setOnClickListener(this);
        ctvMonthShow.setOnClickListener(this);
        ivDownArrow.setOnClickListener(this);
        ctvDateShow.setOnClickListener(this);
        ivFromCalander.setOnClickListener(this);
        ivToCalander.setOnClickListener(this);
        cbtnSearch.setOnClickListener(this);
        // The spinner switches between list and chart. Chart gestures are reported to this
        // fragment so it can stop the parent's pager from scrolling.
        spinnerViewOption.setOnItemSelectedListener(this);
        linechartStatement.setOnChartGestureListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Today mode resets mCalendar to now, and getCurrentDate resets the range to today
            // before the reload.
            case R.id.cbtn_today:
                todayBtnClick = true;
                mMerchantStatementAdapter.setTodayClick(true);
                weeklyBtnClick = false;
                monthlyBtnClick = false;
                customBtnClick = false;
                weekNumber = 0;
                mCalendar = Calendar.getInstance();
                cbtnToday.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_gradient_orange));
                cbtnWeekly.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_gradient_lightblack));
                cbtnMonthly.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_gradient_lightblack));
                cbtnCustom.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_gradient_lightblack));
                setVisibilityView();
                ctvDateShow.setText(getCurrentDate());
                if (listView) {
                    apiCallMerchantStatement();
                } else if (graphView) {
                    apiCallStatementGraphData();
                }
                break;
            // Weekly mode puts weekCalendar back on this week's Monday, restores the right arrow's
            // full opacity, and takes its range from getCurrentWeek.
            case R.id.cbtn_weekly:
                weeklyBtnClick = true;
                todayBtnClick = false;
                mMerchantStatementAdapter.setTodayClick(false);
                monthlyBtnClick = false;
                customBtnClick = false;
                weekNumber = 0;
                ivRightArrow.setAlpha(1f);
                weekCalendar = Calendar.getInstance();
                weekCalendar.setFirstDayOfWeek(Calendar.MONDAY);
                weekCalendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                cbtnToday.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_gradient_lightblack));
                cbtnWeekly.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_gradient_orange));
                cbtnMonthly.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_gradient_lightblack));
                cbtnCustom.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_gradient_lightblack));
                setVisibilityView();
                ctvDateShow.setText(getCurrentWeek());
                if (listView) {
                    apiCallMerchantStatement();
                } else if (graphView) {
                    apiCallStatementGraphData();
                }
                break;
            // Monthly mode hides the arrow row and the custom row and shows the month text and
            // down arrow. It then loads the range for mMonth and mYear, which still hold the last
            // accepted month.
            case R.id.cbtn_monthly:
                monthlyBtnClick = true;
                todayBtnClick = false;
                mMerchantStatementAdapter.setTodayClick(false);
                weeklyBtnClick = false;
                customBtnClick = false;
                cbtnToday.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_gradient_lightblack));
                cbtnWeekly.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_gradient_lightblack));
                cbtnMonthly.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_gradient_orange));
                cbtnCustom.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_gradient_lightblack));
                linearlayoutView.setVisibility(View.GONE);
                dateViewSetVisibility();
                ctvMonthShow.setVisibility(View.VISIBLE);
                ivDownArrow.setVisibility(View.VISIBLE);
                setMonthStartEndDate(Integer.parseInt(mMonth), Integer.parseInt(mYear));
                break;
            // Custom mode shows the from/to row and resets it to run from the first of the current
            // month to today. It loads that range at once; later edits wait for the search button.
            case R.id.cbtn_custom:
                customBtnClick = true;
                todayBtnClick = false;
                mMerchantStatementAdapter.setTodayClick(false);
                weeklyBtnClick = false;
                monthlyBtnClick = false;
                cbtnToday.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_gradient_lightblack));
                cbtnWeekly.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_gradient_lightblack));
                cbtnMonthly.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_gradient_lightblack));
                cbtnCustom.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_gradient_orange));
                linearlayoutView.setVisibility(View.VISIBLE);
                ctvMonthShow.setVisibility(View.GONE);
                ivDownArrow.setVisibility(View.GONE);

                dateViewSetVisibility();
                setStartAndEndDate();
                break;
            // Going back is always allowed, so the right arrow gets full opacity again. In today
            // mode mCalendar moves back one day. In weekly mode the week before the shown start
            // date is computed.
            case R.id.iv_leftArrow:
                ivRightArrow.setAlpha(1f);
                if (todayBtnClick) {
                    dateNumber = -1;
                    ctvDateShow.setText(getNextDate(dateNumber));
                } else if (weeklyBtnClick) {
                    weekNumber = -1;
                    // The shown text is "start - end". Splitting on "-" leaves a trailing space on
                    // the first part, which the parse ignores because it stops once the pattern is
                    // matched.
                    String[] dateSplit = ctvDateShow.getText().toString().split("-");
                    ctvDateShow.setText(getPrevWeek(dateSplit[0]));
                }
                if (listView) {
                    apiCallMerchantStatement();
                } else if (graphView) {
                    apiCallStatementGraphData();
                }
                break;
            case R.id.iv_rightArrow:
                // getNextDate(1) in the condition already moves mCalendar forward and sets the
                // range to that day. checkNextDate then resets the range to today. For a future
                // day it returns true, and this branch steps back with getNextDate(-1), restoring
                // both the calendar and the range, dims the arrow and sends nothing. Otherwise
                // checkNextDate steps back itself and returns false, and setText advances again.
                // So from yesterday the view moves to today, and from today it stays put.
                if (todayBtnClick) {
                    dateNumber = 1;
                    if (checkNextDate(getNextDate(dateNumber))) {
                        ivRightArrow.setAlpha(0.5f);
                        dateNumber = -1;
                        getNextDate(dateNumber);
                        break;
                    } else {
                        ctvDateShow.setText(getNextDate(dateNumber));
                    }
                } else if (weeklyBtnClick) {
                    // The week's end date, the second part after the split, decides. If the shown
                    // week ends today or later, the arrow dims and nothing is sent; otherwise the
                    // next week is computed from the start date.
                    weekNumber = 1;
                    String[] dateSplit = ctvDateShow.getText().toString().split("-");
                    if (checkNextWeek(dateSplit[1])) {
                        ivRightArrow.setAlpha(0.5f);
                        break;
                    } else {
                        ctvDateShow.setText(getNextWeek(dateSplit[0]));
                    }
                }
                if (listView) {
                    apiCallMerchantStatement();
                } else if (graphView) {
                    apiCallStatementGraphData();
                }
                break;
            // Tapping the date text opens a day picker in today mode and a week picker in weekly
            // mode. In the other modes the text is hidden, and neither branch runs.
            case R.id.ctv_dateShow:
                if (todayBtnClick) {
                    DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthofYear, int dayofMonth) {
                            // The picker's month is 0-based, so 1 is added to build the "d/M/yyyy"
                            // text used by checkDate and the display conversion. Future days are
                            // refused with the toast.
                            String dateline = dayofMonth + "/" + (monthofYear + 1) + "/" + year;
                            if (checkDate(dateline)) {
                                CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_end_date_earlier));
                            } else {
                                ctvDateShow.setText(ConvertDateTimeFormate.convertDateFormat(dateline, "d/M/yyyy", "MMM dd, yyyy"));
                                // The picked day replaces mCalendar so the arrows continue from
                                // it, and the range becomes that single day.
                                mCalendar.set(Calendar.DAY_OF_MONTH, dayofMonth);
                                mCalendar.set(Calendar.MONTH, monthofYear);
                                mCalendar.set(Calendar.YEAR, year);
                                mStartDate = mDtFormat.format(mCalendar.getTime());
                                mEndDate = mDtFormat.format(mCalendar.getTime());
                                if (listView) {
                                    apiCallMerchantStatement();
                                } else if (graphView) {
                                    apiCallStatementGraphData();
                                }
                            }
                        }
                    }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
                    datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2);
                    datePickerDialog.show(getActivity().getSupportFragmentManager(), "");
                } else if (weeklyBtnClick) {
                    DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthofYear, int dayofMonth) {
                            String dateline = dayofMonth + "/" + (monthofYear + 1) + "/" + year;
                            if (checkDate(dateline)) {
                                CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_end_date_earlier));
                            } else {
                                // weekCalendar is set to the picked day, then moved back to that
                                // week's Monday by the day-of-week step below.
                                weekCalendar.set(Calendar.DAY_OF_MONTH, dayofMonth);
                                weekCalendar.set(Calendar.MONTH, monthofYear);
                                weekCalendar.set(Calendar.YEAR, year);
                                int dayOfWeek = weekCalendar.get(Calendar.DAY_OF_WEEK);
                                // Calendar.MONDAY is 2. For a Wednesday (4) this gives -(4 - 2) =
                                // -2, and for a Sunday (1) -6, which moves back to that week's
                                // Monday.
                                int minusDays = ((dayOfWeek - Calendar.MONDAY + 7) % 7) * -1;
                                weekCalendar.add(Calendar.DATE, minusDays);
                                mStartDate = mDtFormat.format(weekCalendar.getTime());
                                // Adding 6 days to the Monday gives the week's last day for
                                // mEndDate. The later subtraction of 6 puts weekCalendar back on
                                // the Monday, so the next time this picker opens it starts there.
                                weekCalendar.add(Calendar.DATE, 6);
                                mEndDate = mDtFormat.format(weekCalendar.getTime());
                                ctvDateShow.setText(String.format("%s - %s", mStartDate, mEndDate));
                                weekCalendar.add(Calendar.DATE, -6);
                                Log.d(TAG, "getTime :-  " + weekCalendar.getTime());
                                if (listView) {
                                    apiCallMerchantStatement();
                                } else if (graphView) {
                                    apiCallStatementGraphData();
                                }
                            }
                        }
                    }, weekCalendar.get(Calendar.YEAR), weekCalendar.get(Calendar.MONTH), weekCalendar.get(Calendar.DAY_OF_MONTH));
                    datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2);
                    datePickerDialog.show(getActivity().getSupportFragmentManager(), "");
                }
                break;
            case R.id.ctv_monthShow:
                // The dialog takes a 0-based month, so "03" is passed as 2; it opens on the month
                // last accepted.
                mYearMonthPickerDialog.setMonth(Integer.parseInt(mMonth) - 1);
                mYearMonthPickerDialog.setYear(Integer.parseInt(mYear));
                mYearMonthPickerDialog.show();
                break;
            case R.id.iv_downArrow:
                mYearMonthPickerDialog.setMonth(Integer.parseInt(mMonth) - 1);
                mYearMonthPickerDialog.setYear(Integer.parseInt(mYear));
                mYearMonthPickerDialog.show();
                break;
            case R.id.ivFromCalander:
                setFromDateDialog();
                break;
            case R.id.ivToCalander:
                setToDateDialog();
                break;
            case R.id.cbtn_search:
                // Search reads both text fields, which the pickers set only to validated dates. It
                // converts them from dd/MM/yyyy to BASE_FORMAT and reloads the active view.
                mStartDate = ConvertDateTimeFormate.convertDateFormat(String.valueOf(ctvFromDate.getText()), "dd/MM/yyyy", "MMM dd, yyyy");
                mEndDate = ConvertDateTimeFormate.convertDateFormat(String.valueOf(ctvToDate.getText()), "dd/MM/yyyy", "MMM dd, yyyy");
                if (listView) {
                    apiCallMerchantStatement();
                } else if (graphView) {
                    apiCallStatementGraphData();
                }
                break;
        }
    }

    /**
     * Hides the arrow-and-date row that the today and weekly modes use.
     */
    private void dateViewSetVisibility() {
        ivLeftArrow.setVisibility(View.GONE);
        ivRightArrow.setVisibility(View.GONE);
        ctvDateShow.setVisibility(View.GONE);
    }

    /**
     * Returns true when the chosen date is after today, which callers reject. Unparsable input
     * returns false.
     */
    private boolean checkDate(String dateline) {
        // Both strings are parsed with "dd/MM/yyyy" to midnight, so only the day counts: today
        // gives false and tomorrow gives true. A picker string whose day or month has one digit
        // still parses with this pattern.
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            Date getDate = dateFormat.parse(dateline);
            Date cDate = dateFormat.parse(getCurrDate());
            if (getDate.after(cDate)) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns today as "dd/MM/yyyy".
     */
    private String getCurrDate() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        return df.format(calendar.getTime());
    }

    /**
     * Compares getdate with today in BASE_FORMAT. Calling getCurrentDate sets the range to today.
     * On a false result, including a parse failure, getNextDate(-1) moves mCalendar back one day
     * and sets the range to that day. The right-arrow case relies on both effects.
     */
    private boolean checkNextDate(String getdate) {
        try {
            Date getdt = mDtFormat.parse(getdate);
            Date cdate = mDtFormat.parse(getCurrentDate());
            if (getdt.after(cdate)) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        getNextDate(-1);
        return false;
    }

    /**
     * week is the end part after the split and begins with a space, which substring(1) drops.
     * Returns true when that end date is today or later, meaning the shown week already reaches
     * today; a parse failure gives false.
     */
    private boolean checkNextWeek(String week) {
        try {
            String nextDate = week.substring(1);
            Date getDate = mDtFormat.parse(nextDate);
            // Formatting now and parsing it back drops the time of day, so the equality test
            // compares whole days.
            Date cDate = mDtFormat.parse(mDtFormat.format(new Date()));
            if (getDate.equals(cDate)) {
                return true;
            } else if (getDate.after(cDate)) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns today's text and, as a side effect, sets the range to today; checkNextDate depends
     * on that reset.
     */
    private String getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        Log.d(TAG, "getCurrentDate :- " + mDtFormat.format(calendar.getTime()));
        mStartDate = mDtFormat.format(calendar.getTime());
        mEndDate = mDtFormat.format(calendar.getTime());
        return mDtFormat.format(calendar.getTime());
    }

    /**
     * Moves mCalendar by the given number of days, negative meaning back, and sets the range to
     * the resulting single day. Every call changes this state, even when only the returned text is
     * wanted.
     */
    private String getNextDate(int days) {
        mCalendar.add(Calendar.DATE, days);
        Log.d(TAG, "getNextDate :- " + mDtFormat.format(mCalendar.getTime()));
        mStartDate = mDtFormat.format(mCalendar.getTime());
        mEndDate = mDtFormat.format(mCalendar.getTime());
        return mDtFormat.format(mCalendar.getTime());
    }

    /**
     * Takes the week text for the current date from ConvertDateTimeFormate, splits it on "-", and
     * parses both halves with mDtFormat to set the range. If parsing fails, the range keeps its
     * previous values, and the returned text is built from them.
     */
    private String getCurrentWeek() {
        Calendar calendar = Calendar.getInstance();
        String currentWeek = ConvertDateTimeFormate.getCurrentWeekUtils(calendar);
        String[] split = currentWeek.split("-");
        try {
            Date startDate = mDtFormat.parse(split[0]);
            Date endDate = mDtFormat.parse(split[1]);
            mStartDate = mDtFormat.format(startDate);
            mEndDate = mDtFormat.format(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "getCurrentWeek :- " + mStartDate + " >> " + mEndDate);
        return mStartDate + " - " + mEndDate;
    }

    /**
     * Parses BASE_FORMAT text; on failure it returns the current time instead of null.
     */
    private Date stringToDate(String tempDate) {
        Date date = new Date();
        try {
            date = mDtFormat.parse(tempDate);
            System.out.println(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * From the shown start date, adding 7 days gives the next week's start and adding 6 more gives
     * its end. For example, a start on day 4 yields day 11 to day 17. weekCalendar is left on the
     * end day.
     */
    private String getNextWeek(String getdate) {
        weekCalendar.setTime(stringToDate(getdate));
        Log.d(TAG, "getNextWeek: " + weekCalendar.getTime());
        weekCalendar.add(Calendar.DATE, 7);
        Log.d(TAG, "getNextWeek: " + weekCalendar.getTime());
        mStartDate = mDtFormat.format(weekCalendar.getTime());
        weekCalendar.add(Calendar.DATE, 6);
        Log.d(TAG, "getNextWeek: " + weekCalendar.getTime());
        mEndDate = mDtFormat.format(weekCalendar.getTime());
        Log.d(TAG, "getNextWeek :- " + mStartDate + " >> " + mEndDate);
        return mStartDate + " - " + mEndDate;

    }

    /**
     * Same steps with a move of 7 days back: a start on day 11 yields day 4 to day 10, and
     * weekCalendar is left on the end day.
     */
    private String getPrevWeek(String getdate) {
        weekCalendar.setTime(stringToDate(getdate));
        Log.d(TAG, "getNextWeek: " + weekCalendar.getTime());
        weekCalendar.add(Calendar.DATE, -7);
        Log.d(TAG, "getNextWeek: " + weekCalendar.getTime());
        mStartDate = mDtFormat.format(weekCalendar.getTime());
        weekCalendar.add(Calendar.DATE, 6);
        Log.d(TAG, "getNextWeek: " + weekCalendar.getTime());
        mEndDate = mDtFormat.format(weekCalendar.getTime());
        Log.d(TAG, "getNextWeek :- " + mStartDate + " >> " + mEndDate);
        return mStartDate + " - " + mEndDate;
    }

    @Override
    public void list(List list, Intent data) {
        // The total comes from the controller's string field, formatted with grouping and two
        // decimals, so "1234.5" becomes "1,234.50" followed by the currency code. It is set before
        // the empty check, so it shows in both cases.
        String total = String.format("%,.2f", Float.parseFloat(mMerchantStatementController.mTotalPayment));
        ctvTotalSgd.setText(String.format("%s %s", total, mMerchantStatementController.mCurrencyCode));
        // With an empty result the shimmer stops, the list is hidden and the "no statement" text
        // shows; the adapter's list is left as it was.
        if (list.size() == 0) {
            Log.d("Statement", "Statement list :- " + list.size());
            mMerchantStatementAdapter.stopShimmer();
            recyclerViewStatement.setVisibility(View.GONE);
            ctvNoStatement.setVisibility(View.VISIBLE);
        } else {
            Log.d("Statement", "Statement list :- " + list.size());
            recyclerViewStatement.setVisibility(View.VISIBLE);
            ctvNoStatement.setVisibility(View.GONE);
            // The list is cleared and refilled in place because the adapter was built on this same
            // list object.
            mMerchantStatementsList.clear();
            mMerchantStatementsList.addAll(list);
            mMerchantStatementAdapter.stopShimmer();
            mMerchantStatementAdapter.notifyDataChanged(mMerchantStatementsList);
        }
    }

    /**
     * The dialog's month is 0-based, so 1 is added. A future month is refused with a toast,
     * leaving mMonth, mYear and the range unchanged. Otherwise the month is stored as two digits,
     * shown, and loaded.
     */
    @Override
    public void onYearMonthSet(int year, int month) {
        int monthNum = month + 1;
        if (checkMonthYear(String.valueOf(monthNum), String.valueOf(year))) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_end_month_earlier));
        } else {
            mMonth = ConvertDateTimeFormate.convertDateFormat(String.valueOf(monthNum), "M", "MM");
            mYear = String.valueOf(year);
            ctvMonthShow.setText(ConvertDateTimeFormate.convertDateFormat(mMonth + " " + mYear, "MM yyyy", "MMM yyyy"));
            setMonthStartEndDate(Integer.parseInt(mMonth), Integer.parseInt(mYear));
        }
    }

    /**
     * Both values are parsed to the first day of their month, so only a later month counts as
     * future and the current month is accepted. A parse failure gives false.
     */
    private boolean checkMonthYear(String month, String year) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("M-yyyy");
            Date getDate = dateFormat.parse(month + "-" + year);
            Date cDate = new SimpleDateFormat("MM-yyyy").parse(ConvertDateTimeFormate.getCurrentMonth() + "-" + ConvertDateTimeFormate.getCurrentYear());
            if (getDate.after(cDate)) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * month is 1-based. Setting day 1 gives the start, and adding the month's day count minus one
     * lands on its last day: in a 30-day month, day 1 plus 29 is day 30. The range is then loaded
     * in the active view.
     */
    private void setMonthStartEndDate(int month, int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 1);
        Log.d(TAG, "First Day of Month :-  " + calendar.getTime());
        mStartDate = mDtFormat.format(calendar.getTime());
        calendar.add(Calendar.DATE, calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 1);
        Log.d(TAG, "Last Day of Month :-  " + calendar.getTime());
        mEndDate = mDtFormat.format(calendar.getTime());
        if (listView) {
            apiCallMerchantStatement();
        } else if (graphView) {
            apiCallStatementGraphData();
        }
    }

    /**
     * Today's date is formatted as "dd/MM/yyyy". Keeping everything from index 2 ("/MM/yyyy") and
     * prefixing "01" gives the first of this month. Substrings 3 to 5 and 6 to 10 are the month
     * and year digits, used so the from picker opens on that day; toCalendar is left as it was.
     */
    private void setStartAndEndDate() {
        SimpleDateFormat simpDate = new SimpleDateFormat("dd/MM/yyyy",  Locale.getDefault());
        currentDate = simpDate.format(new Date());
        ctvFromDate.setText("01" + currentDate.substring(2));
        fromCalendar.set(Calendar.DAY_OF_MONTH, 1);
        fromCalendar.set(Calendar.MONTH, Integer.parseInt(currentDate.substring(3, 5)) - 1); // Order is 0 based month
        fromCalendar.set(Calendar.YEAR, Integer.parseInt(currentDate.substring(6, 10)));
        ctvToDate.setText(currentDate);
        mStartDate = ConvertDateTimeFormate.convertDateFormat(String.valueOf(ctvFromDate.getText()), "dd/MM/yyyy", "MMM dd, yyyy");
        mEndDate = ConvertDateTimeFormate.convertDateFormat(String.valueOf(ctvToDate.getText()), "dd/MM/yyyy", "MMM dd, yyyy");
        if (listView) {
            apiCallMerchantStatement();
        } else if (graphView) {
            apiCallStatementGraphData();
        }
    }

    private void setFromDateDialog() {
        // The picker opens on fromCalendar. An accepted choice changes only the text and
        // fromCalendar; no request is sent until the search button is pressed.
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthofYear, int dayofMonth) {
                String dateline = dayofMonth + "/" + (monthofYear + 1) + "/" + year;
                // A from date is rejected if it is in the future or later than the to date.
                // mStartDate and mEndDate keep the last range searched; the search button rebuilds
                // them from the two text fields.
                if (checkDate(dateline) || checkFromData(ctvToDate.getText().toString(), dateline)) {
                    CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_end_date_earlier));
                } else {
                    ctvFromDate.setText(ConvertDateTimeFormate.convertDateFormat(dateline, "d/M/yyyy", "dd/MM/yyyy"));
                    fromCalendar.set(Calendar.DAY_OF_MONTH, dayofMonth);
                    fromCalendar.set(Calendar.MONTH, monthofYear);
                    fromCalendar.set(Calendar.YEAR, year);
                }
            }
        }, fromCalendar.get(Calendar.YEAR), fromCalendar.get(Calendar.MONTH), fromCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2);
        datePickerDialog.show(getActivity().getSupportFragmentManager(), "");
    }

    /**
     * The to date is refused when it is in the future or earlier than the from date. Arguments go
     * to checkFromData in the reverse order from the from picker because its first parameter is
     * the to date.
     */
    private void setToDateDialog() {
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthofYear, int dayofMonth) {
                String dateline = dayofMonth + "/" + (monthofYear + 1) + "/" + year;
                if (checkDate(dateline) || checkFromData(dateline, ctvFromDate.getText().toString())) {
                    CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_end_date_earlier));
                } else {
                    ctvToDate.setText(ConvertDateTimeFormate.convertDateFormat(dateline, "d/M/yyyy", "dd/MM/yyyy"));
                    toCalendar.set(Calendar.DAY_OF_MONTH, dayofMonth);
                    toCalendar.set(Calendar.MONTH, monthofYear);
                    toCalendar.set(Calendar.YEAR, year);
                }
            }
        }, toCalendar.get(Calendar.YEAR), toCalendar.get(Calendar.MONTH), toCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2);
        datePickerDialog.show(getActivity().getSupportFragmentManager(), "");
    }

    /**
     * Returns true when the from date falls after the to date; the same day on both is accepted,
     * and a parse failure gives false.
     */
    private boolean checkFromData(String toDate, String fromDate) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            Date getDate = dateFormat.parse(toDate);
            Date cDate = dateFormat.parse(fromDate);
            if (cDate.after(getDate)) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The choice is matched by the item's text, not its position. The list branch hides the
     * progress bar and the chart with its currency label. The chart branch hides the list and
     * empty text, and the chart appears when its data arrives. The flags are set after the
     * request, which the request builders do not read.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (spinnerViewOption.getSelectedItem().toString().equals("List View")) {
            recyclerViewStatement.setVisibility(View.VISIBLE);
            if (progressBarGraph.getVisibility() == View.VISIBLE) {
                progressBarGraph.setVisibility(View.GONE);
            }
            apiCallMerchantStatement();
            linechartStatement.setVisibility(View.GONE);
            ctvSgd.setVisibility(View.GONE);
            listView = true;
            graphView = false;
        } else if (spinnerViewOption.getSelectedItem().toString().equals("Line Chart")) {
            recyclerViewStatement.setVisibility(View.GONE);
            ctvNoStatement.setVisibility(View.GONE);
            apiCallStatementGraphData();
            listView = false;
            graphView = true;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Styles the single data set as a red line with hole circles and no value labels, with
     * highlight lines enabled. It hides the chart's description and legend, allows horizontal
     * scaling and dragging, and sets the text shown when there are no points.
     */
    private void setGraphDataView() {
        mLineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        mLineDataSet.setColor(Color.RED);
        mLineDataSet.setLineWidth(2f);
        mLineDataSet.setDrawFilled(false);
        mLineDataSet.setDrawCircles(true);
        mLineDataSet.setDrawCircleHole(true);
        mLineDataSet.setCircleColor(Color.RED);
        mLineDataSet.setCircleColorHole(Color.RED);
        mLineDataSet.setFillColor(Color.RED);
        mLineDataSet.setDrawValues(false);
        mLineDataSet.setHighlightEnabled(true);
        mLineDataSet.setDrawHighlightIndicators(true);
        mLineDataSet.setHighLightColor(Color.RED);
        mLineDataSet.setDrawHorizontalHighlightIndicator(true);
        linechartStatement.getDescription().setEnabled(false);
        linechartStatement.getLegend().setEnabled(false);
        linechartStatement.setBackgroundColor(Color.TRANSPARENT);
        linechartStatement.setDrawGridBackground(false);
        linechartStatement.setScaleXEnabled(true);
        linechartStatement.setDragEnabled(true);
        linechartStatement.setTouchEnabled(true);
        linechartStatement.setNoDataText(getString(R.string.no_data_chart));
        linechartStatement.setNoDataTextColor(ContextCompat.getColor(getContext(), R.color.fontcolor));
        linechartStatement.setNoDataTextTypeface(TypeFaceInstance.getRegularFont(getContext()));
        // X Axis Setup
        XAxis xAxis = linechartStatement.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(TypeFaceInstance.getRegularFont(getContext()));
        xAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.fontcolor));
        xAxis.setTextSize(10f);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        // The x axis starts at 0 because points are indexed from 0.
        xAxis.setAxisMinimum(0);
        // Maps an axis value to a label by truncating it and taking the absolute value, so 2.7
        // reads label 2. Values at or past the label count give an empty string, so ticks beyond
        // the data stay blank.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int val = Math.abs((int) value);
                if (val >= mGraphListLabel.size()) {
                    return "";
                } else {
                    return mGraphListLabel.get(val);
                }
            }
        });
        // Y Axis >> Right
        linechartStatement.getAxisRight().setEnabled(false);
        // Y Axis >> Left
        YAxis yLeftaxis = linechartStatement.getAxisLeft();
        yLeftaxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yLeftaxis.setTypeface(TypeFaceInstance.getRegularFont(getContext()));
        yLeftaxis.setTextColor(ContextCompat.getColor(getContext(), R.color.fontcolor));
        yLeftaxis.setTextSize(10f);
        yLeftaxis.setDrawAxisLine(true);
        yLeftaxis.setDrawGridLines(false);
        yLeftaxis.setDrawLabels(true);
        // The y axis starts at 0 and is drawn only on the left; the right axis was disabled above.
        yLeftaxis.setAxisMinimum(0);
        mLineData.setDrawValues(false);
        // The chart is attached to the still-empty mLineData here. Later loads change its contents
        // in place rather than setting new data.
        linechartStatement.setData(mLineData);
        linechartStatement.invalidate();
    }

    /**
     * Shows the progress bar while a graph request is out, and hides the chart and currency label
     * until hideGraphProgress runs.
     */
    private void showGraphProgress() {
        progressBarGraph.setVisibility(View.VISIBLE);
        linechartStatement.setVisibility(View.GONE);
        ctvSgd.setVisibility(View.GONE);
    }

    private void hideGraphProgress() {
        progressBarGraph.setVisibility(View.GONE);
        linechartStatement.setVisibility(View.VISIBLE);
        ctvSgd.setVisibility(View.VISIBLE);
    }

    /**
     * Updates the total, then replaces the labels and points in place. It notifies the set, the
     * data and the chart in that order so the changed contents are picked up, builds a new marker,
     * redraws, and hides the progress bar.
     */
    @Override
    public void statementGraphDataList(ArrayList<Entry> list, ArrayList<String> label) {
        String totalSgd = String.format("%,.2f", Float.parseFloat(mMerchantStatementGraphController.mTotalPayment));
        ctvTotalSgd.setText(String.format("%s %s", totalSgd, mMerchantStatementGraphController.mCurrencyCode));
        mGraphList.clear();
        mGraphListLabel.clear();
        mGraphListLabel.addAll(label);
        mGraphList.addAll(list);
        mLineDataSet.notifyDataSetChanged();
        // The set joined mLineData when it was built, so it is added only if it is not there yet.
        if (!mLineData.getDataSets().contains(mLineDataSet))
            mLineData.addDataSet(mLineDataSet);
        mLineData.notifyDataChanged();
        linechartStatement.notifyDataSetChanged();
        // Y values are kept as strings in point order. The marker looks them up by a point's x
        // value, which matches this order when the x values are the positions 0, 1, 2 and so on.
        String[] yValues = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            yValues[i] = list.get(i).getY() + "";
        }
        linechartStatement.setMarker(new YMarkerView(getContext(), yValues));
        linechartStatement.invalidate();
        hideGraphProgress();
    }

    // Custom Marker View
    public class YMarkerView extends MarkerView {

        /**
         * Field initializers run after the MarkerView constructor has inflated custom_marker_view,
         * so findViewById can find the text view.
         */
        private CustomTextView ctv_markerText = (CustomTextView) findViewById(R.id.ctv_markertText);
        private final String[] yValues;

        public YMarkerView(Context context, String[] yValues) {
            super(context, R.layout.custom_marker_view);
            this.yValues = yValues;
        }

        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            // The point's x value is used as the index into yValues, and the value is rounded to a
            // whole number, so 12.6 shows as "13".
            int index = (int) e.getX();
            float value = Float.parseFloat(yValues[index]);
            ctv_markerText.setText(String.valueOf(Math.round(value)));
            super.refreshContent(e, highlight);
        }

        /**
         * The canvas is shifted only along x, so the marker is drawn at the chart's top edge at
         * posX plus its offset, not at posY. The canvas is shifted back afterwards so later
         * drawing is not displaced.
         */
        @Override
        public void draw(Canvas canvas, float posX, float posY) {
            MPPointF offset = getOffset();
            float combineX = posX + offset.x;
            canvas.translate(combineX, 0);
            draw(canvas);
            canvas.translate(-combineX, -0);
        }
    }

    /**
     * While a chart gesture is in progress, the parent's pager scrolling is turned off so a
     * horizontal drag pans the chart; onChartGestureEnd turns it back on. Both casts require the
     * parent fragment to be a MerchantHomeFragment.
     */
    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        ((MerchantHomeFragment) getParentFragment()).setViewPagerScrolling(false);
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        ((MerchantHomeFragment) getParentFragment()).setViewPagerScrolling(true);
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

    @Override
    public void onScrollState(int scrollState, int firstVisibleItem) {

    }

    public void setStatementRefresh(boolean statementRefresh) {
        this.statementRefresh = statementRefresh;
    }

    @Override
    public void onPauseFragment() {

    }

    /**
     * Reloads the active view once for each refresh request, then clears the flag so later resumes
     * do not reload again.
     */
    @Override
    public void onResumeFragment() {
        if (statementRefresh) {
            if (listView) {
                apiCallMerchantStatement();
            } else if (graphView) {
                apiCallStatementGraphData();
            }
            statementRefresh = false;
        }
    }

    @Override
    public void onCancel() {

    }
}
