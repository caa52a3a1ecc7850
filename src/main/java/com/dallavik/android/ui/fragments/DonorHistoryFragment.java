/*
 * Shows a donor's donation history between a from date and a to date. handleViews sets the range
 * to run from the first of the current month to today, prepares the RecyclerView with a shimmer
 * placeholder and requests the history. The two date pickers reject dates after today and ranges
 * where from comes after to. Accepted dates update the label and that side's Calendar. The search
 * button sends a new request built from the label texts, and list() switches between the results
 * and an empty state. The empty state links to tab 1 of the parent DonorHomeFragment.
 */
package com.dallavik.android.ui.fragments;

import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dallavik.android.R;
import com.dallavik.android.controllers.DonorDonateHistoryController;
import com.dallavik.android.controllers.interfaces.ListDataListener;
import com.dallavik.android.customadapters.AppAdapter.DonorHistoryAdapter;
import com.dallavik.android.customviews.CustomBtn;
import com.dallavik.android.customviews.CustomTextView;
import com.dallavik.android.models.DonateHistory;
import com.dallavik.android.ui.baseui.BaseViewStubFragment;
import com.dallavik.android.utils.ConvertDateTimeFormate;
import com.dallavik.android.utils.CustomToastMessage;
import com.dallavik.android.utils.LogShowHide;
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

public class DonorHistoryFragment extends BaseViewStubFragment implements View.OnClickListener, ListDataListener {
    @BindView(R.id.ctv_FromDate)
    CustomTextView ctvFromDate;

    @BindView(R.id.ctv_ToDate)
    CustomTextView ctvToDate;

    @BindView(R.id.recyclerViewHistory)
    RecyclerView recyclerViewHistory;

    @BindView(R.id.ivFromCalander)
    ImageView ivFromCalander;

    @BindView(R.id.ivToCalander)
    ImageView ivToCalander;

    @BindView(R.id.cbtn_search)
    CustomBtn cbtnSearch;

    @BindView(R.id.nested_scrollview)
    NestedScrollView nestedScrollview;

    @BindView(R.id.ctv_no_history)
    CustomTextView ctvNoHistory;

    @BindView(R.id.ctv_i_want_to_donate)
    CustomTextView ctvIWantToDonate;

    /**
     * Shared parser for picker strings such as "5/3/yyyy" and label strings such as "05/03/yyyy";
     * a dd/MM pattern also reads one-digit day and month fields.
     */
    private SimpleDateFormat mDtFormat = new SimpleDateFormat("dd/MM/yyyy");

    /**
     * Today's date as dd/MM/yyyy text, set once in setCurrentDate.
     */
    private String currentDate;

    /**
     * Name passed to the controller with each history request.
     */
    private String mTableName;

    private DonorDonateHistoryController mDonorDonateHistoryController;

    private JsonObject mPostData;

    private LinearLayoutManager mLayoutManager;

    private DonorHistoryAdapter mDonorHistoryAdapter;

    private ArrayList<DonateHistory> mDonateHistoryList;

    /**
     * Each Calendar only sets the date a picker opens on; requests read the label text instead.
     */
    private Calendar fromCalendar;
    private Calendar toCalendar;

    @Override
    protected int setLayout() {
        return R.layout.fragment_donor_history;
    }

    @Override
    protected void initControllers() {
        mDonorDonateHistoryController = new DonorDonateHistoryController(getActivity(), this);
    }

    @Override
    protected void handleViews() {
        mTableName = "history_list_master";

        fromCalendar = Calendar.getInstance();
        toCalendar = Calendar.getInstance();

        // Must run after both Calendars exist, because it writes fromCalendar.
        setCurrentDate();

        // The empty-state views start hidden until list() reports an empty result.
        setNoDataScreen();

        mDonateHistoryList = new ArrayList<>();

        recyclerViewHistory.setHasFixedSize(true);
        // Scrolling is turned off because the list sits inside nestedScrollview, which does the
        // scrolling.
        recyclerViewHistory.setNestedScrollingEnabled(false);
        mLayoutManager = new LinearLayoutManager(getContext());
        recyclerViewHistory.setLayoutManager(mLayoutManager);

        // The adapter is given mDonateHistoryList, the same list that list() later refills.
        mDonorHistoryAdapter = new DonorHistoryAdapter(getContext(), mDonateHistoryList);
        recyclerViewHistory.setAdapter(mDonorHistoryAdapter);

        cbtnSearch.setAllCaps(true);

        //call api
        apiCallDonateHistory();


    }

    private void setNoDataScreen() {

        // The gradient runs diagonally from (0,0) to (30,30) pixels; with CLAMP, any text beyond
        // that point is drawn in main_color.
        LinearGradient linearGradient = new LinearGradient(
                0.f, 0.f,
                30.f, 30.f,
                ContextCompat.getColor(getContext(), R.color.sub_main_color),
                ContextCompat.getColor(getContext(), R.color.main_color),
                Shader.TileMode.CLAMP
        );
        ctvIWantToDonate.getPaint().setShader(linearGradient);

        ctvIWantToDonate.setVisibility(View.GONE);
        ctvNoHistory.setVisibility(View.GONE);
    }

    private void setCurrentDate() {

        Locale locale = Locale.getDefault();
        String pattern = "dd/MM/yyyy";
        SimpleDateFormat f = new SimpleDateFormat(pattern, locale);
        // The substrings below assume a two-digit day, a two-digit month and a four-digit year.
        // For "17/08/yyyy", substring(2) is "/08/yyyy", so the from label becomes "01/08/yyyy".
        // substring(3,5) gives month 8, stored as 7 because Calendar months start at 0.
        currentDate = f.format(new Date());

        //first date of a month
        ctvFromDate.setText("01" + currentDate.substring(2));

        fromCalendar.set(Calendar.DAY_OF_MONTH, 1);
        fromCalendar.set(Calendar.MONTH, Integer.parseInt(currentDate.substring(3, 5)) - 1);
        fromCalendar.set(Calendar.YEAR, Integer.parseInt(currentDate.substring(6, 10)));

        // toCalendar already holds today from Calendar.getInstance, so only its label is set here.
        ctvToDate.setText(currentDate);
    }

    @Override
    protected void otherStuffs() {

    }

    @Override
    protected void setListener() {
        ivFromCalander.setOnClickListener(this);
        ivToCalander.setOnClickListener(this);
        cbtnSearch.setOnClickListener(this);
        ctvIWantToDonate.setOnClickListener(this);

    }

    private void apiCallDonateHistory() {
        // A previous empty result hides the list, so it is shown again before the shimmer starts.
        if (recyclerViewHistory.getVisibility() == View.GONE) {
            recyclerViewHistory.setVisibility(View.VISIBLE);
            ctvNoHistory.setVisibility(View.GONE);
            ctvIWantToDonate.setVisibility(View.GONE);
        }
        // The shimmer runs until list() stops it, in either the empty or the filled branch.
        mDonorHistoryAdapter.startShimmer();
        mPostData = new JsonObject();
        try {
            // Both labels are read as dd/MM/yyyy and rewritten as yyyy-MM-dd HH:mm:ss by the
            // helpers before being converted to UTC below.
            String sDate = ConvertDateTimeFormate.convertDateFormatForStartDate(String.valueOf(ctvFromDate.getText()), "dd/MM/yyyy", "yyyy-MM-dd HH:mm:ss");
            String eDate = ConvertDateTimeFormate.convertDateFormatToDate(String.valueOf(ctvToDate.getText()), "dd/MM/yyyy", "yyyy-MM-dd HH:mm:ss");

            // Sends the device's time-zone id, such as "Europe/Berlin", alongside the UTC start
            // and end values.
            String timeZone = TimeZone.getDefault().getID();
            mPostData.addProperty("time_zone", timeZone);

            mPostData.addProperty("start_date", ConvertDateTimeFormate.convertLocalToUtcDate(sDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss"));
            mPostData.addProperty("end_date", ConvertDateTimeFormate.convertLocalToUtcDate(eDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss"));
            mDonorDonateHistoryController.apiCallDonorDonateHistory(mTableName, mPostData);
        } catch (JSONException e) {
            e.printStackTrace();
            LogShowHide.LogShowHideMethod(getActivity(), e.getMessage());
        }
    }

    private void setFromDateDialog() {

        DatePickerDialog datePicker = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                                                                       @Override
                                                                       public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                                                                           // monthOfYear starts at 0, so day 5 in the third
                                                                           // month becomes "5/3/<year>", with no zero padding.
                                                                           String sDate = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                                                                           // A from date later than today or than the to date is
                                                                           // rejected and the label is left unchanged.
                                                                           if (checkDate(sDate) || checkFromData(ctvToDate.getText().toString(), sDate)) {
                                                                               CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_end_date_earlier));
                                                                           } else {
                                                                               // The label is stored zero-padded, for example
                                                                               // "05/03/<year>", because setCurrentDate and the
                                                                               // requests expect dd/MM/yyyy.
                                                                               ctvFromDate.setText(ConvertDateTimeFormate.convertDateFormat(sDate, "d/M/yyyy", "dd/MM/yyyy"));
                                                                               // The picker's next opening starts from the accepted
                                                                               // date.
                                                                               fromCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                                                               fromCalendar.set(Calendar.MONTH, monthOfYear);
                                                                               fromCalendar.set(Calendar.YEAR, year);
                                                                           }

                                                                       }
                                                                   }, fromCalendar.get(Calendar.YEAR), fromCalendar.get(Calendar.MONTH),
                fromCalendar.get(Calendar.DAY_OF_MONTH)
        );
        datePicker.setVersion(DatePickerDialog.Version.VERSION_2);
        datePicker.show(getActivity().getSupportFragmentManager(), "");
    }

    private void setToDateDialog() {
        DatePickerDialog datePicker = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                                                                       @Override
                                                                       public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                                                                           String sDate = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                                                                           // Rejects a to date after today, or one before the
                                                                           // current from date; a to date equal to the from
                                                                           // date is accepted.
                                                                           if (checkDate(sDate) || checkFromData(sDate, ctvFromDate.getText().toString())) {
                                                                               CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_end_date_earlier));
                                                                               return;
                                                                           }

                                                                           ctvToDate.setText(ConvertDateTimeFormate.convertDateFormat(sDate, "d/M/yyyy", "dd/MM/yyyy"));
                                                                           toCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                                                           toCalendar.set(Calendar.MONTH, monthOfYear);
                                                                           toCalendar.set(Calendar.YEAR, year);
                                                                       }
                                                                   }, toCalendar.get(Calendar.YEAR), toCalendar.get(Calendar.MONTH),
                toCalendar.get(Calendar.DAY_OF_MONTH)
        );

        // The picker opens on the date held in toCalendar.
        datePicker.setVersion(DatePickerDialog.Version.VERSION_2);
        datePicker.show(getActivity().getSupportFragmentManager(), "");
    }

    /**
     * Returns true only when fDate is strictly after sDate. If either string fails to parse, it
     * returns false, so that check does not block the date.
     */
    private boolean checkFromData(String sDate, String fDate) {
        try {
            Date d1 = mDtFormat.parse(sDate);
            Date d2 = mDtFormat.parse(fDate);
            return d2.after(d1);
        } catch (ParseException err) {
            err.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true only when date is after today. Today's date is parsed from text without a time,
     * so picking today itself passes.
     */
    private boolean checkDate(String date) {
        Date d;
        try {
            d = mDtFormat.parse(date);
            Date curDate = mDtFormat.parse(getCurrentDate());
            return d.after(curDate);
        } catch (ParseException err) {
            err.printStackTrace();
        }
        return false;
    }

    /**
     * Formats the current time as dd/MM/yyyy, so checkDate compares whole days only.
     */
    private String getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        return mDtFormat.format(calendar.getTime());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivFromCalander:
                setFromDateDialog();
                break;

            case R.id.ivToCalander:
                setToDateDialog();
                break;

            case R.id.cbtn_search:
                //api call
                apiCallDonateHistory();
                break;

            case R.id.ctv_i_want_to_donate:
                ((DonorHomeFragment) getParentFragment()).setViewPagerDonorContent(1);
                break;
        }
    }

    @Override
    public void list(List list, Intent intent) {
        // An empty result hides the list and shows the empty-state texts. mDonateHistoryList keeps
        // its previous entries.
        if (list.size() == 0) {
            Log.d("History", "History list :- " + list.size());
            mDonorHistoryAdapter.stopShimmer();
            recyclerViewHistory.setVisibility(View.GONE);
            ctvNoHistory.setVisibility(View.VISIBLE);
            ctvIWantToDonate.setVisibility(View.VISIBLE);
        } else {
            Log.d("History", "History list :- " + list.size());
            recyclerViewHistory.setVisibility(View.VISIBLE);
            ctvNoHistory.setVisibility(View.GONE);
            ctvIWantToDonate.setVisibility(View.GONE);
            // Clearing before addAll replaces the earlier results instead of appending to them.
            mDonateHistoryList.clear();
            mDonateHistoryList.addAll(list);
            mDonorHistoryAdapter.stopShimmer();
            // The same list the adapter was created with is passed back to it after being
            // refilled.
            mDonorHistoryAdapter.notifyDataChanged(mDonateHistoryList);
        }
    }
}
