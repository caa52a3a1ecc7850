/*
 * Callback delivering chart entries together with a list of label strings for a statement graph.
 */
package com.dallavik.android.controllers.interfaces;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;

public interface MerchantStatementGraphDataListener {
    void statementGraphDataList(ArrayList<Entry> entries, ArrayList<String> labels);
}
