/*
 * Binds donation history into a sectioned list by extending SectionAdapter: each DonateHistory
 * becomes a date header, and each DonatePayment becomes a child row beneath it. The same history
 * list is handed to the base class, whose create and bind hooks are implemented here with section
 * and child positions. The header binding reads its date from this class's own list by section
 * index instead of from the section argument, so the list passed in must line up with the base
 * class's sections. The shimmer hook inflates a placeholder row that carries no data.
 */
package com.dallavik.android.customadapters.AppAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dallavik.android.R;
import com.dallavik.android.customadapters.AppAdapter.SectionRecyclerView.SectionAdapter;
import com.dallavik.android.customviews.CustomTextView;
import com.dallavik.android.models.DonateHistory;
import com.dallavik.android.models.DonatePayment;
import com.dallavik.android.utils.ConvertDateTimeFormate;

import java.util.List;

/**
 * This is a DonorHistoryAdapter to set data in a sectioned RecyclerView
 * to show donor transaction history data grouped by date
 */

public class DonorHistoryAdapter extends SectionAdapter<DonateHistory, DonatePayment, DonorHistoryAdapter.DonateHistoryHeaderViewHolder, DonorHistoryAdapter.DonatePaymentViewHolder> {

    private Context mContext;
    /**
     * The same list given to the base constructor; onBindSectionViewHolder indexes into it by
     * section position.
     */
    private List<DonateHistory> mDonateHistoryList;

    public DonorHistoryAdapter(Context mContext, List<DonateHistory> historyList) {
        super(mContext, historyList);
        this.mContext = mContext;
        this.mDonateHistoryList = historyList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateShimmerViewHolder(ViewGroup parent, int viewType) {
        // The placeholder layout is inflated from the parent's context, while the header and child
        // layouts use the stored context.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.donor_history_list_shimmer_view,parent,false);
        return new HistoryListShimmerViewHolder(view);
    }

    @Override
    public DonateHistoryHeaderViewHolder onCreateSectionViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.history_recyclerview_header, parent,false);
        return new DonateHistoryHeaderViewHolder(view);
    }

    @Override
    public DonatePaymentViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.donate_history_layout, parent,false);
        return new DonatePaymentViewHolder(view);
    }

    @Override
    public void onBindSectionViewHolder(RecyclerView.ViewHolder holder, int sectionPosition, DonateHistory section) {
        // The header is looked up by section index in this class's list, not taken from the
        // section argument passed in.
        DonateHistory donateHistory = mDonateHistoryList.get(sectionPosition);
        ((DonateHistoryHeaderViewHolder)holder).ctv_showdate.setText(ConvertDateTimeFormate.convertDateFormat(donateHistory.getDate(),"yyyy-MM-dd","MMMM dd, yyyy"));
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int sectionPosition, int childPosition, DonatePayment child) {
        DonatePaymentViewHolder viewHolder = (DonatePaymentViewHolder)holder;
        // Two spaces separate code and amount; for example, currency code USD and amount 25.00
        // show as "USD  25.00".
        viewHolder.ctv_currencyamount.setText(String.format("%s  %s",child.getCurrency_code(),child.getPayment_amount()));
        // The payment time is shown exactly as stored, with no reformatting.
        viewHolder.ctv_time.setText(child.getPayment_time());
    }

    /**
     * Placeholder holder; it keeps no view references because nothing is bound to it.
     */
    public class HistoryListShimmerViewHolder extends RecyclerView.ViewHolder {

        private HistoryListShimmerViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class DonatePaymentViewHolder extends RecyclerView.ViewHolder {
        CustomTextView ctv_currencyamount;
        CustomTextView ctv_time;

        public DonatePaymentViewHolder(View itemView) {
            super(itemView);
            ctv_currencyamount = itemView.findViewById(R.id.ctv_currency_amount);
            ctv_time = itemView.findViewById(R.id.ctv_time);
        }
    }

    /**
     * Header holder for one date section; only the date text is set on it.
     */
    public class DonateHistoryHeaderViewHolder extends RecyclerView.ViewHolder {
        CustomTextView ctv_showdate;

        public DonateHistoryHeaderViewHolder(View itemView) {
            super(itemView);
            ctv_showdate = itemView.findViewById(R.id.ctv_show_date);
        }
    }
}
