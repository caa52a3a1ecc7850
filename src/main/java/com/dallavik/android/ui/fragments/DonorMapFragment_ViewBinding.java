/*
 * Binds DonorMapFragment's six view fields by id from the inflated layout and clears them again on
 * unbind. Each lookup throws if its view is missing or has another type. Unbinding twice throws,
 * because the target has already been cleared.
 */
package com.dallavik.android.ui.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallavik.android.R;
import com.dallavik.android.customviews.CustomTextThumbSeekBar;
import com.dallavik.android.customviews.CustomTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Donor Map Fragment View Binding Class
 */
public class DonorMapFragment_ViewBinding implements Unbinder {

    /**
     * Donor Map Fragment Variable
     */
    private DonorMapFragment target;

    /**
     * The description string names the field in the error thrown when a view is absent.
     */
    public DonorMapFragment_ViewBinding(DonorMapFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.seekBarKm = Utils.findRequiredViewAsType(source, R.id.seek_bar_km, "field 'seekBarKm'", CustomTextThumbSeekBar.class);
        target.imageViewFilter = Utils.findRequiredViewAsType(source, R.id.imageViewFilter, "field 'imageViewFilter'", ImageView.class);
        target.ctvNoMerchant = Utils.findRequiredViewAsType(source, R.id.ctv_no_merchant, "field 'ctvNoMerchant'", CustomTextView.class);
        target.collapseToolbar = Utils.findRequiredViewAsType(source, R.id.collapse_toolbar, "field 'collapseToolbar'", CollapsingToolbarLayout.class);
        target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    }

    @Override
    public void unbind() {
        DonorMapFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target first makes a second unbind() fail the IllegalStateException check
        // above.
        this.target = null;

        // Releases the fragment's references to the bound views.
        target.recyclerView = null;
        target.seekBarKm = null;
        target.imageViewFilter = null;
        target.ctvNoMerchant = null;
        target.collapseToolbar = null;
        target.appbarLayout = null;
    }
}
