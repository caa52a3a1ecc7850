/*
 * Lists merchant statements as date headers, each followed by its payment rows, on top of the
 * generic SectionAdapter. SectionAdapter is handed the statement list and calls back here to
 * create and bind shimmer, header and payment holders. A header shows its statement's date as
 * month name, day and year. A payment row shows the user ID, the full name and the meal time. The
 * todayClick flag, set from outside, hides the header whose date is today.
 */
package com.dallavik.android.customadapters.AppAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dallavik.android.R;
import com.dallavik.android.customadapters.AppAdapter.SectionRecyclerView.SectionAdapter;
import com.dallavik.android.customviews.CustomTextView;
import com.dallavik.android.models.MerchantPayment;
import com.dallavik.android.models.MerchantStatement;
import com.dallavik.android.utils.ConvertDateTimeFormate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MerchantStatementAdapter extends SectionAdapter<MerchantStatement, MerchantPayment,
        MerchantStatementAdapter.MerchantStatementHeaderViewHolder,
        MerchantStatementAdapter.MerchantPaymentViewHolder> {

    private Context mContext;
    private List<MerchantStatement> mMerchantStatementsList;
    /**
     * When true, the header of the section dated today is hidden at bind time.
     */
    private boolean todayClick = false;



    public MerchantStatementAdapter(Context context, List<MerchantStatement> merchantStatementsList) {
        super(context, merchantStatementsList);
        this.mContext = context;
        this.mMerchantStatementsList = merchantStatementsList;
    }

    /**
     * Does not redraw; rows already bound keep their state until they are bound again.
     */
    public void setTodayClick(boolean todayClick){
        this.todayClick = todayClick;
    }

    public boolean isTodayClick(){
        return todayClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateShimmerViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.donor_history_list_shimmer_view, parent, false);
        return new StatementListShimmerViewHolder(view);
    }

    @Override
    public MerchantStatementHeaderViewHolder onCreateSectionViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.history_recyclerview_header, parent, false);
        return new MerchantStatementHeaderViewHolder(v);
    }

    @Override
    public MerchantPaymentViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.statement_recyclerview_layout, parent, false);
        return new MerchantPaymentViewHolder(v);
    }

    @Override
    public void onBindSectionViewHolder(RecyclerView.ViewHolder viewHolder, int position, MerchantStatement relatedObject) {

        // The statement is taken from this class's list at the given position, not from
        // relatedObject, so the date shown is right only when position is the statement's index in
        // that list.
        MerchantStatement merchantStatement = mMerchantStatementsList.get(position);

        ((MerchantStatementHeaderViewHolder) viewHolder).ctv_showdate.setText(
                ConvertDateTimeFormate.convertDateFormat(merchantStatement.getDate(), "yyyy-MM-dd",
                        "MMMM dd, yyyy"));
        // The date text just set is parsed back with the same pattern to get a Date for isToday;
        // on a ParseException the trace is printed and date stays null when passed on.
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM dd, yyyy");
        Date date = null;
        try {
            date = simpleDateFormat.parse(((MerchantStatementHeaderViewHolder) viewHolder).ctv_showdate.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Both checks must hold to hide the header; every other case sets VISIBLE, which also
        // undoes a hide left on a recycled header.
        if (ConvertDateTimeFormate.isToday(date) && isTodayClick())
            ((MerchantStatementHeaderViewHolder) viewHolder).ctv_showdate.setVisibility(View.GONE);
        else
            ((MerchantStatementHeaderViewHolder) viewHolder).ctv_showdate.setVisibility(View.VISIBLE);
    }

    /**
     * Row text is the dynamic ID, then first and last name, so ID 7 with names A and B gives "7 |
     * A B".
     */
    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder viewHolder, int groupPosition,
                                         int childPosition, MerchantPayment relatedObject) {

        ((MerchantPaymentViewHolder) viewHolder).ctv_currencyamount.setText(String.format("%s | %s %s",
                relatedObject.getUser_dynamic_id(), relatedObject.getFirst_name(), relatedObject.getLast_name()));
        // Keeps only the clock part in 12-hour form with a zero-padded hour, so "14:05:00" shows
        // as "02:05 PM".
        String time = ConvertDateTimeFormate.convertDateFormat(relatedObject.getMeal_time(),
                "yyyy-MM-dd HH:mm:ss", "hh:mm a");
        ((MerchantPaymentViewHolder) viewHolder).ctv_time.setText(time);
    }

    public class MerchantStatementHeaderViewHolder extends RecyclerView.ViewHolder {

        CustomTextView ctv_showdate;

        public MerchantStatementHeaderViewHolder(View itemView) {
            super(itemView);
            this.ctv_showdate = itemView.findViewById(R.id.ctv_show_date);
        }
    }

    public class MerchantPaymentViewHolder extends RecyclerView.ViewHolder {

        CustomTextView ctv_currencyamount;
        CustomTextView ctv_time;

        public MerchantPaymentViewHolder(View itemView) {
            super(itemView);
            this.ctv_currencyamount = itemView.findViewById(R.id.ctv_currency_amount);
            this.ctv_time = itemView.findViewById(R.id.ctv_time);
        }
    }

    public class StatementListShimmerViewHolder extends RecyclerView.ViewHolder {
        private StatementListShimmerViewHolder(View v) {
            super(v);

        }
    }
}
