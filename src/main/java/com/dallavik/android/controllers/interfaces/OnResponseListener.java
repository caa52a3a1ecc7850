/*
 * Callback delivering a page of list data with the total page count, or signalling that a search
 * found nothing, that no further page exists, or that there is no data at all.
 */
package com.dallavik.android.controllers.interfaces;

import android.content.Intent;

import java.util.List;

public interface OnResponseListener {
    public void onGetData(List list , int totalPage, Intent mIntent);
    public void noSearchFound();
    public void noLoadMoreData();
    public void noData();
}
