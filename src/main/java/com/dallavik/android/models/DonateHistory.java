/*
 * Groups donation payments under one date string so the group can act as a section whose child
 * rows are its payments, returned through getChildItems.
 */
package com.dallavik.android.models;

import com.dallavik.android.customadapters.AppAdapter.SectionRecyclerView.SectionInterface;

import java.util.ArrayList;
import java.util.List;

public class DonateHistory implements SectionInterface<DonatePayment> {


    private String date;
    private ArrayList<DonatePayment> mDonatePaymentsList;

    public DonateHistory(String date, ArrayList<DonatePayment> mDonatePaymentsList) {
        this.date = date;
        this.mDonatePaymentsList = mDonatePaymentsList;

    }

    /**
     * Leaves the payment list null, so getChildItems returns null until setmDonatePaymentsList
     * supplies one.
     */
    public DonateHistory(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }



    public ArrayList<DonatePayment> getmDonatePaymentsList() {
        return mDonatePaymentsList;
    }

    public void setmDonatePaymentsList(ArrayList<DonatePayment> mDonatePaymentsList) {
        this.mDonatePaymentsList = mDonatePaymentsList;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it show up in
     * this object.
     */
    @Override
    public List<DonatePayment> getChildItems() {
        return mDonatePaymentsList;
    }
}
