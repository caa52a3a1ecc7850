/*
 * Callback passing a map of string filter keys and values back to its implementer.
 */
package com.dallavik.android.controllers.interfaces;

import java.util.HashMap;

public interface OnFilterMoreListener
{
    public void FilterData(HashMap<String, String> filterData);
}
