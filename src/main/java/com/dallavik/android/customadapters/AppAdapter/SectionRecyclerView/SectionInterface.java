/*
 * Lets a section object hand back the child items listed under it.
 */
package com.dallavik.android.customadapters.AppAdapter.SectionRecyclerView;

import java.util.List;

public interface SectionInterface<C> {
    List<C> getChildItems();
}
