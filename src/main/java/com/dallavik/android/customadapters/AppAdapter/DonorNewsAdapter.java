/*
 * Fills a RecyclerView either with donor news rows or, while loading, with placeholder shimmer
 * rows. One flag picks the view type for every position and also sets the item count. The count is
 * 20 placeholders when the flag is set and the list size otherwise, and it is zero whenever the
 * list is null, shimmer or not. startShimmer sets the flag and redraws. stopShimmer only clears it
 * and addList only swaps the list, so the rows change only after notifyDataSetChanged is called.
 * Dates are turned from UTC into local time as rows are bound.
 */
package com.dallavik.android.customadapters.AppAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavik.android.R;
import com.dallavik.android.customviews.CustomTextView;
import com.dallavik.android.models.DonorNews;
import com.dallavik.android.utils.ConvertDateTimeFormate;

import java.util.ArrayList;

public class DonorNewsAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private ArrayList<DonorNews> mDonorNewsList;
    private static final int TYPE_LIST = 1;
    private static final int TYPE_SHIMMER = 2;
    /**
     * True between startShimmer and stopShimmer; read by getItemViewType and getItemCount.
     */
    private boolean shimmerView;

    public DonorNewsAdapter(Context mContext, ArrayList<DonorNews> mDonorNewsList){
        this.mContext = mContext;
        this.mDonorNewsList = mDonorNewsList;
    }

    public void addList(ArrayList<DonorNews> donorNewsArrayList){
        this.mDonorNewsList = donorNewsArrayList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the two that getItemViewType returns.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_LIST) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.donor_news_layout, parent, false);
            viewHolder = new NewsViewHolder(view);
        }else if (viewType == TYPE_SHIMMER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.news_list_shimmer_view, parent, false);
            viewHolder = new NewsListShimmerViewHolder(view);
        }
        return viewHolder;
    }

    public void startShimmer() {
        shimmerView = true;
        notifyDataSetChanged();
    }

    public void stopShimmer(){
        shimmerView = false;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Shimmer holders carry no data, so only news holders are bound.
        if (holder instanceof NewsViewHolder){
            NewsViewHolder mViewHolder = (NewsViewHolder) holder;
            // Position indexes the list directly, which holds because the count equals the list
            // size whenever the flag is off.
            DonorNews mNews = mDonorNewsList.get(position);
            mViewHolder.ctv_sub.setText(mNews.getSubject());
            // Parses a UTC time in "yyyy-MM-dd HH:mm:ss" and shows it in local time as month name,
            // day and year, then 12-hour time with AM/PM.
            String date = ConvertDateTimeFormate.convertUTCToLocalDate(mNews.getC_date(),
                    "yyyy-MM-dd HH:mm:ss","MMMM dd, yyyy | h:mm a");
            mViewHolder.ctv_date.setText(date);
            mViewHolder.ctv_message.setText(mNews.getMessage());
        }
    }

    @Override
    public int getItemViewType(int position) {
        return shimmerView ? TYPE_SHIMMER : TYPE_LIST;
    }

    @Override
    public int getItemCount() {
        if (mDonorNewsList == null){
            return 0;
        }else {
            // Twenty placeholders are shown however long the list is, but a non-null list, even an
            // empty one, is needed for any of them to appear.
            if (shimmerView)
                return 20;
            else
                return mDonorNewsList.size();
        }
    }

    private class NewsListShimmerViewHolder extends RecyclerView.ViewHolder {
        private NewsListShimmerViewHolder(View v) {
            super(v);
        }
    }

    private class NewsViewHolder extends RecyclerView.ViewHolder {

        private CustomTextView ctv_sub;
        private CustomTextView ctv_date;
        private CustomTextView ctv_message;


        private NewsViewHolder(View view) {
            super(view);
            this.ctv_sub = view.findViewById(R.id.ctv_sub);
            this.ctv_date = view.findViewById(R.id.ctv_date);
            this.ctv_message = view.findViewById(R.id.ctv_message);
        }
    }
}
