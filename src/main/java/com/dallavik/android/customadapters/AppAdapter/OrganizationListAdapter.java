/*
 * Shows organizations as cards with a photo loaded through Glide, the name, the meal quota and the
 * meal type. The adapter holds no list until addOrganizationList stores the caller's list and
 * redraws, and until then the count is zero. getOrganizationById searches that same list, so
 * lookups see exactly what is displayed. When the list has one entry, its card is widened to the
 * full width; otherwise each card keeps the params its layout was inflated with.
 */
package com.dallavik.android.customadapters.AppAdapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dallavik.android.R;
import com.dallavik.android.customviews.CustomTextView;
import com.dallavik.android.models.Organization;

import java.util.List;

public class OrganizationListAdapter extends RecyclerView.Adapter {

    /**
     * Null until addOrganizationList is called; the reference passed in is kept, not a copy of it.
     */
    private List<Organization> mOrganizationList;
    private Activity mActivity;

    public OrganizationListAdapter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void addOrganizationList(List<Organization> mOrganizationList) {
        this.mOrganizationList = mOrganizationList;
        notifyDataSetChanged();
    }

    /**
     * Walks the list in order and returns the first organization whose ID matches ignoring case,
     * or null if none does; it is meant for use after addOrganizationList has set the list.
     */
    public Organization getOrganizationById(String organizationId) {
        for (Organization mOrganization : mOrganizationList) {
            if (mOrganization.getOrganizationId().equalsIgnoreCase(organizationId))
                return mOrganization;
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_organization_list, viewGroup, false);
        return new OrganizationListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        // Only one holder type is created, so this check passes for every holder from
        // onCreateViewHolder.
        if (viewHolder instanceof OrganizationListViewHolder) {
            OrganizationListViewHolder mViewHolder = (OrganizationListViewHolder) viewHolder;
            Organization mOrganization = mOrganizationList.get(i);

            if (mOrganization != null) {
                // The photo value is turned into a string and loaded, with the rectangle
                // placeholder shown until it arrives.
                Glide.with(mActivity)
                        .load(String.valueOf(mOrganization.getPhoto()))
                        .apply(RequestOptions.placeholderOf(R.drawable.ic_placeholder_rect))
                        .into(mViewHolder.ivItem);

                mViewHolder.ctvOrganizationName.setText(mOrganization.getName());

                // An empty quota shows no text. A non-empty quota must be an integer string or
                // parseInt throws. "-1" shows as unlimited, and any other value is shown as given.
                if (!mOrganization.getMealQuota().isEmpty()) {
                    if (Integer.parseInt(mOrganization.getMealQuota()) == -1) {
                        mViewHolder.ctvMealShow.setText(mActivity.getString(R.string.unlimited));
                    } else {
                        mViewHolder.ctvMealShow.setText(mOrganization.getMealQuota());
                    }
                } else {
                    mViewHolder.ctvMealShow.setText("");
                }

                mViewHolder.ctvMealType.setText(mOrganization.getMealType());

                // A single organization is stretched to full width with wrap-content height. With
                // more items the row has the layout's own params, put back on a reused row.
                if (mOrganizationList.size() == 1) {
                    // Fresh params carry only the two sizes, none of the margins or constraints
                    // set in the layout.
                    ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.MATCH_PARENT,
                            ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    mViewHolder.layoutMain.setLayoutParams(layoutParams);
                } else {
                    mViewHolder.layoutMain.setLayoutParams(mViewHolder.ownLayoutParams);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Zero until a list is set, so the view shows nothing before addOrganizationList.
        if (mOrganizationList == null) {
            return 0;
        } else {
            return mOrganizationList.size();
        }
    }

    private class OrganizationListViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout layoutMain;
        private ImageView ivItem;
        private CustomTextView ctvOrganizationName;
        private CustomTextView ctvMealShow;
        private CustomTextView ctvMealType;
        private ViewGroup.LayoutParams ownLayoutParams;

        public OrganizationListViewHolder(@NonNull View itemView) {
            super(itemView);
            layoutMain = itemView.findViewById(R.id.layout_main);
            // Read once here, before any bind can replace them, so a row widened for a single item
            // can later get its original params back.
            ownLayoutParams = layoutMain.getLayoutParams();
            ivItem = itemView.findViewById(R.id.iv_item);
            ctvOrganizationName = itemView.findViewById(R.id.ctv_organization_name);
            ctvMealShow = itemView.findViewById(R.id.ctv_meal_show);
            ctvMealType = itemView.findViewById(R.id.ctv_meal_type);
            ctvOrganizationName.setSelected(true);
        }
    }
}
