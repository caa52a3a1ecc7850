/*
 * Flattens a list of sections into adapter rows, one header row for each section followed by its
 * child rows, and maps each adapter position back to a section index and child index.
 * getItemCount, getItemViewType and onBindViewHolder all walk the same section list, so their
 * counts agree only while that list and each section's child list stay unchanged between
 * notifications. While the shimmer flag is set, every row has the placeholder type and binding is
 * skipped. Subclasses create the holders and bind the data.
 */
package com.dallavik.android.customadapters.AppAdapter.SectionRecyclerView;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Shows a list of sections as rows: each section's header, then one row per child item. While the
 * shimmer is on, it shows 20 placeholder rows instead.
 */
public abstract class SectionAdapter<S extends SectionInterface<C>, C, SVH extends RecyclerView.ViewHolder,
        CVH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_SECTION = 1;
    private static final int TYPE_CHILD = 2;
    private static final int TYPE_SHIMMER = 3;
    /**
     * Replaced only through notifyDataChanged; a null list gives no rows.
     */
    private List<S> mSectionList;
    private boolean shimmerView;

    /**
     * The context is not kept here; subclasses keep their own.
     */
    public SectionAdapter(Context context, List<S> sectionList) {
        this.mSectionList = sectionList;
    }

    public abstract RecyclerView.ViewHolder onCreateShimmerViewHolder(ViewGroup parent, int viewType);

    public abstract SVH onCreateSectionViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    /**
     * sectionPosition is the index of the section in the list, not the adapter position.
     */
    public abstract void onBindSectionViewHolder(RecyclerView.ViewHolder holder, int sectionPosition, S section);

    public abstract void onBindChildViewHolder(RecyclerView.ViewHolder holder, int sectionPosition, int childPosition, C child);

    public void startShimmer() {
        shimmerView = true;
        notifyDataSetChanged();
    }

    /**
     * Does not notify, so placeholder rows stay on screen until the next notifyDataChanged or
     * other notify call.
     */
    public void stopShimmer() {
        shimmerView = false;
    }

    public void notifyDataChanged(List<S> sectionList) {
        this.mSectionList = sectionList;
        notifyDataSetChanged();
    }

    /**
     * Returns {section index, child index}, with child index -1 for the section's header row.
     */
    private int[] findPosition(int position) {
        // Walks the sections from the start on each call, so the cost grows with the position.
        // Example with sections of 2 and 3 children: position 0 gives {0,-1}, 2 gives {0,1}, 3
        // gives {1,-1} and 5 gives {1,1}.
        for (int section = 0; section < mSectionList.size(); section++) {
            if (position == 0) {
                return new int[]{section, -1};
            }
            position--;
            int children = mSectionList.get(section).getChildItems().size();
            if (position < children) {
                return new int[]{section, position};
            }
            position -= children;
        }
        // Reached only for a position at or past the last row.
        throw new IndexOutOfBoundsException();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_SHIMMER) {
            return onCreateShimmerViewHolder(parent, viewType);
        } else if (viewType == TYPE_SECTION) {
            return onCreateSectionViewHolder(parent, viewType);
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Placeholder rows need no data.
        if (shimmerView) {
            return;
        }
        int[] index = findPosition(position);
        S section = mSectionList.get(index[0]);
        if (index[1] == -1) {
            onBindSectionViewHolder(holder, index[0], section);
        } else {
            onBindChildViewHolder(holder, index[0], index[1], section.getChildItems().get(index[1]));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (shimmerView) {
            return TYPE_SHIMMER;
        }
        return findPosition(position)[1] == -1 ? TYPE_SECTION : TYPE_CHILD;
    }

    @Override
    public int getItemCount() {
        if (mSectionList == null) {
            return 0;
        }
        if (shimmerView) {
            // Placeholders are counted only when the list is non-null, so a null list shows
            // nothing even while shimmering.
            return 20;
        }
        int count = 0;
        for (S section : mSectionList) {
            // A section with no children still takes its header row.
            count += 1 + section.getChildItems().size();
        }
        return count;
    }
}
