/*
 * Callback receiving a filtered amount as text and the chart entries for a meal graph.
 */
package com.dallavik.android.controllers.interfaces;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;

public interface MealFilterDataListener {
    void mealFilterData(String amount);
    void mealGraphData(ArrayList<Entry> entries);
}
