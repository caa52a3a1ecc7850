/*
 * Lists nearby merchants in a RecyclerView with endless scrolling, a loading-row footer and a
 * shimmer placeholder mode. When the list uses a LinearLayoutManager, the constructor attaches a
 * scroll listener that calls the load-more listener once the last visible row comes within five
 * rows of the end, then sets mLoading, which blocks further calls until setLoaded clears it. A
 * null entry in the list is drawn as a progress row, so adding a null item shows a footer spinner.
 * Each merchant row shows the name with a formatted distance, address lines hidden when empty, the
 * rating and the logo, and a tap opens DonorMerchantDetailsActivity for that merchant.
 */
package com.dallavik.android.customadapters.AppAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dallavik.android.R;
import com.dallavik.android.controllers.interfaces.OnLoadMoreListener;
import com.dallavik.android.customviews.CircleImageView;
import com.dallavik.android.customviews.CustomRatingBar;
import com.dallavik.android.customviews.CustomTextView;
import com.dallavik.android.models.Merchant;
import com.dallavik.android.ui.activities.DonorMerchantDetailsActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class DonorMapAdapter extends RecyclerView.Adapter {

    private ArrayList<Merchant> mMerchantList;
    private Context mContext;
    /**
     * Used as the Glide request scope when loading merchant logos.
     */
    private Activity mActivity;

    /**
     * Row view types: a merchant card, a progress footer for a null item, and a shimmer
     * placeholder.
     */
    private static final int TYPE_LIST = 1;
    private static final int TYPE_LOAD = 2;
    private static final int TYPE_SHIMMER = 3;

    private boolean shimmerView;
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * True while a page is being fetched; the scroll listener sets it and setLoaded clears it. It
     * is public, so callers can also set it directly.
     */
    public boolean mLoading;

    private int mLastVisibleItem;
    /**
     * How close, in rows, the last visible item may come to the end before the next page is
     * requested.
     */
    private int mVisibleThreshold = 5;
    private int mTotalItemCount;

    public DonorMapAdapter(Context context, Activity activity, RecyclerView mRecyclerView, ArrayList<Merchant> list) {

        this.mContext = context;
        this.mActivity = activity;
        this.mMerchantList = list;

        // Endless scrolling is wired up only for a LinearLayoutManager; any other layout manager
        // gets no load-more callbacks.
        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();

            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    mTotalItemCount = linearLayoutManager.getItemCount();
                    mLastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Example: with 30 items and last visible index 25, 30 <= 25 + 5, so one page
                    // is requested; at index 24 nothing happens. Any scroll event, including an
                    // upward one, re-checks this.
                    if (!mLoading && mTotalItemCount <= (mLastVisibleItem + mVisibleThreshold)) {
                        if (mOnLoadMoreListener != null) {
                            mOnLoadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is registered, so the trigger stays blocked
                        // until setLoaded is called.
                        mLoading = true;
                    }
                }
            });
        }
    }

    public void addList(ArrayList<Merchant> list) {
        // Swaps the list reference without notifying; the caller must refresh the adapter.
        this.mMerchantList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_LIST) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.merchantmap_cardview, parent, false);
            viewHolder = new MerchantViewHolder(view);
        } else if (viewType == TYPE_LOAD) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progressbar, parent, false);
            viewHolder = new ProgressViewHolder(view);
        } else if (viewType == TYPE_SHIMMER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.merchant_list_shimmer_view, parent, false);
            viewHolder = new MerchantListShimmerViewHolder(view);
        }
        return viewHolder;
    }

    public void startShimmer() {
        shimmerView = true;
        // A full refresh is needed because the row count and every row's type change.
        notifyDataSetChanged();
    }

    public void stopShimmer() {
        // Does not notify; the caller refreshes the adapter to replace the placeholders.
        shimmerView = false;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof MerchantViewHolder) {
            Merchant merchant = mMerchantList.get(position);

            //hide address lines whose parts are all empty
            checkDataNull(merchant, holder);

            String distance = convertKm(merchant.getDistance());

            ((MerchantViewHolder) holder).mCtv_MerchantNameAndDistance.setText(String.format("%s | %s", String.valueOf(merchant.getStore_name()), distance));
            ((MerchantViewHolder) holder).mCtv_Address.setText(String.format("%s %s", String.valueOf(merchant.getStreet()), String.valueOf(merchant.getStreet2())));
            ((MerchantViewHolder) holder).mCtv_Address2.setText(String.format("%s  %s  %s", String.valueOf(merchant.getState()), merchant.getCity(), merchant.getPostal_code()));
            ((MerchantViewHolder) holder).mRatingBar.setRating(Float.parseFloat(merchant.getAvg_rating()));

            // The placeholder drawable shows until the logo has loaded.
            Glide.with(mActivity)
                    .load(String.valueOf(merchant.getLogo()))
                    .apply(RequestOptions.placeholderOf(R.drawable.img_place_holder))
                    .into(((MerchantViewHolder) holder).mCiv_MerchantIcon);

        } else if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * Hides each address line only when all of its parts are empty, and sets VISIBLE otherwise,
     * because a recycled holder may still be hidden from an earlier merchant.
     */
    private void checkDataNull(Merchant merchant, RecyclerView.ViewHolder holder) {

        if (merchant.getStreet().isEmpty() && merchant.getStreet2().isEmpty()) {
            ((MerchantViewHolder) holder).mCtv_Address.setVisibility(View.GONE);
        } else {
            ((MerchantViewHolder) holder).mCtv_Address.setVisibility(View.VISIBLE);
        }

        if (merchant.getState().isEmpty() && merchant.getCity().isEmpty() && merchant.getPostal_code().isEmpty()) {
            ((MerchantViewHolder) holder).mCtv_Address2.setVisibility(View.GONE);
        } else {
            ((MerchantViewHolder) holder).mCtv_Address2.setVisibility(View.VISIBLE);
        }
    }

    //format a distance string in km as "x km", or in metres when below 1 km
    private String convertKm(String distance) {
        // A distance that is not numeric throws NumberFormatException here.
        double distanceData = Double.parseDouble(distance);
        // Whole numbers are shown in km without decimals: 0 gives "0 km", and 1500 gives "1,500
        // km" through digit grouping.
        if (distanceData % 1 == 0) {
            if (distanceData == 0.0) {
                return String.valueOf((int) distanceData + " km");
            } else {
                return String.valueOf(new DecimalFormat("#,###,###").format((int) distanceData) + " km");
            }
        } else if (distanceData > 1) {
            // Fractional values above 1 use US grouping and at most three decimals; for example,
            // 2.34567 gives "2.346 km".
            return String.valueOf(NumberFormat.getNumberInstance(Locale.US).format(distanceData) + " km");
        } else if (distanceData < 1) {
            // Values below 1 are truncated to whole metres; for example, 0.4567 gives "456 m".
            return String.valueOf((int) (distanceData * 1000) + " m");
        }

        // Reached only when the parsed value is NaN, since every other double falls into one of
        // the branches above.
        return null;
    }

    @Override
    public int getItemViewType(int position) {

        // Shimmer is checked first, so no list index is read for the 20 placeholder positions,
        // which may exceed the list's size.
        if (shimmerView) {
            return TYPE_SHIMMER;
        } else if (mMerchantList.get(position) == null) {
            return TYPE_LOAD;
        } else {
            return TYPE_LIST;
        }
    }

    @Override
    public int getItemCount() {

        // A null list gives zero rows even while shimmering, because this check comes first.
        if (mMerchantList == null) {
            return 0;
        } else if (shimmerView) {
            return 20;
        } else {
            return mMerchantList.size();
        }
    }

    /**
     * Re-enables the scroll listener's load-more trigger; call this once a requested page has
     * arrived.
     */
    public void setLoaded() {
        mLoading = false;
    }

    public void setmOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    private class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        private ProgressViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.bottom_progress_bar);
        }
    }

    private class MerchantListShimmerViewHolder extends RecyclerView.ViewHolder {
        private MerchantListShimmerViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class MerchantViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private Context context;
        private CircleImageView mCiv_MerchantIcon;
        private CustomTextView mCtv_MerchantNameAndDistance, mCtv_Address, mCtv_Address2, mCtv_Distance;
        private CustomRatingBar mRatingBar;

        private MerchantViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            mCiv_MerchantIcon = itemView.findViewById(R.id.imageViewMerchantIcon);
            mCtv_MerchantNameAndDistance = itemView.findViewById(R.id.customTextViewMerchantNameAndDistance);
            mCtv_Address = itemView.findViewById(R.id.customTextViewMerchantAddress);
            mCtv_Address2 = itemView.findViewById(R.id.customTextViewMerchantAddress2);
            mRatingBar = itemView.findViewById(R.id.ratingbar);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The merchant is resolved from the row's adapter position at tap time, not captured
            // when the row was bound.
            Merchant merchant = mMerchantList.get(getAdapterPosition());
            Intent mIntent = new Intent(context, DonorMerchantDetailsActivity.class);
            // Putting the merchant object as an extra requires Merchant to be Serializable or
            // Parcelable; the details screen reads it under the key "myMerchantObj".
            mIntent.putExtra("myMerchantObj", merchant);
            context.startActivity(mIntent);
        }
    }
}
