/*
 * Callback fired, for example by DonorMapAdapter's scroll listener, to request the next page of
 * items.
 */
package com.dallavik.android.controllers.interfaces;

public interface OnLoadMoreListener {
    public void onLoadMore();
}
