/*
 * Shows donor FAQ entries in a RecyclerView, each row a question whose answer opens and closes
 * when the question area is tapped. A shimmer flag swaps every row to a placeholder layout:
 * startShimmer sets it and refreshes, while stopShimmer only clears it, so the caller must refresh
 * the adapter afterwards for the real rows to appear. While the flag is set, getItemCount reports
 * a fixed 20 rows and getItemViewType returns the shimmer type for every position. Whether a row
 * is open is held only in that row's views, and it is reset each time the row is bound.
 */
package com.dallavik.android.customadapters.AppAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavik.android.R;
import com.dallavik.android.customviews.CustomTextView;
import com.dallavik.android.models.DonorFaq;

import java.util.ArrayList;

/**
 * Adapter for the donor FAQ list with expandable answers.
 */

public class DonorFaqAdapter extends RecyclerView.Adapter {

    /**
     * View types: a real FAQ row, or a placeholder row shown while data loads.
     */
    private static final int TYPE_LIST = 1;
    private static final int TYPE_SHIMMER = 2;

    /**
     * When true, every row is a placeholder and the count is fixed at 20, whatever the list holds.
     */
    private boolean shimmerView;

    private ArrayList<DonorFaq> mDonorFaqsList;
    private Context mContext;

    public DonorFaqAdapter(Context context, ArrayList<DonorFaq> list){
        this.mContext = context;
        this.mDonorFaqsList = list;
    }

    /**
     * Replaces the list reference without notifying the adapter, so the caller must call a notify
     * method before the change shows.
     */
    public void addList(ArrayList<DonorFaq> list) {
        this.mDonorFaqsList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any other view type, but getItemViewType only ever returns the two
        // handled here.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_LIST) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.donor_faqs_layout, parent, false);
            viewHolder = new FaqViewHolder(view);
        } else if (viewType == TYPE_SHIMMER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.faq_list_shimmer_view, parent, false);
            viewHolder = new FaqListShimmerViewHolder(view);
        }

        return viewHolder;
    }

    public void startShimmer(){
        shimmerView = true;
        // A full refresh is needed because both the row count and every row's type change.
        notifyDataSetChanged();
    }

    public void stopShimmer(){
        // Does not notify, so the placeholders stay on screen until the caller refreshes the
        // adapter.
        shimmerView = false;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Shimmer holders are skipped because their layout carries no data to bind.
        if (holder instanceof FaqViewHolder) {
            FaqViewHolder viewHolder = (FaqViewHolder) holder;
            DonorFaq donorFaq = mDonorFaqsList.get(position);
            viewHolder.ctv_question.setText(donorFaq.getQuestion());
            viewHolder.ctv_answer.setText(donorFaq.getAnswer());
            // A reused row starts collapsed, as the layout does.
            viewHolder.ctv_answer.setVisibility(View.GONE);
            viewHolder.ctv_plus.setText("+");
        }
    }

    @Override
    public int getItemViewType(int position) {

        if (shimmerView){
            return TYPE_SHIMMER;
        } else {
            return TYPE_LIST;
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows even while shimmering, because this check comes first.
        if (mDonorFaqsList == null){
            return 0;
        } else if (shimmerView) {
            // Example: with 3 FAQs loaded and shimmer on, 20 placeholder rows show; once shimmer
            // is off and the adapter is refreshed, 3 rows show.
            return 20;
        } else {
            return mDonorFaqsList.size();
        }
    }

    private class FaqListShimmerViewHolder extends RecyclerView.ViewHolder {
        private FaqListShimmerViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class FaqViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CustomTextView ctv_question,ctv_answer, ctv_plus;
        private ConstraintLayout constraintLayout_question;

        private FaqViewHolder(View itemView) {
            super(itemView);

            ctv_question = itemView.findViewById(R.id.ctv_question);
            ctv_answer = itemView.findViewById(R.id.ctv_answer);
            ctv_plus = itemView.findViewById(R.id.ctv_plus);
            constraintLayout_question = itemView.findViewById(R.id.constraintLayoutquestion);
            // Only the question area toggles the answer; taps elsewhere in the row do nothing.
            constraintLayout_question.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            if(v.getId() == R.id.constraintLayoutquestion) {
                // The sign text doubles as the open state: "+" means closed, so a tap shows the
                // answer and switches the sign to "-", and the next tap reverses both.
                if (ctv_plus.getText().equals("+")) {
                    ctv_answer.setVisibility(View.VISIBLE);
                    ctv_plus.setText("-");
                } else {
                    ctv_answer.setVisibility(View.GONE);
                    ctv_plus.setText("+");
                }
            }
        }
    }
}
