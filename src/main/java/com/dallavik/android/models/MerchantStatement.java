/*
 * Groups MerchantPayment entries under one date string so the group can act as a section whose
 * child rows are its payments.
 */
package com.dallavik.android.models;

import com.dallavik.android.customadapters.AppAdapter.SectionRecyclerView.SectionInterface;

import java.util.ArrayList;
import java.util.List;

public class MerchantStatement implements SectionInterface<MerchantPayment> {

    private String date;
    private ArrayList<MerchantPayment> mMerchantPaymentsList;

    /**
     * The list is stored as given, neither copied nor checked, so a null list makes getChildItems
     * return null.
     */
    public MerchantStatement(String date, ArrayList<MerchantPayment> mMerchantPaymentsList) {
        this.date = date;
        this.mMerchantPaymentsList = mMerchantPaymentsList;

    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }



    public ArrayList<MerchantPayment> getmMerchantPaymentsList() {
        return mMerchantPaymentsList;
    }

    public void setmMerchantPaymentsList(ArrayList<MerchantPayment> mMerchantPaymentsList) {
        this.mMerchantPaymentsList = mMerchantPaymentsList;
    }

    /**
     * Hands back the same list object that getmMerchantPaymentsList returns, so both stay in step.
     */
    @Override
    public List<MerchantPayment> getChildItems() {
        return mMerchantPaymentsList;
    }
}
