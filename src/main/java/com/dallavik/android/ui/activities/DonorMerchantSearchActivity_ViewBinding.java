/*
 * Fills five view fields of a DonorMerchantSearchActivity from the layout, and unbind nulls them
 * again. The search view, list, progress bar, cancel text and empty-result text must all exist
 * under the given root, or construction fails.
 */
package com.dallavik.android.ui.activities;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallavik.android.R;
import com.dallavik.android.customviews.CustomTextView;

public class DonorMerchantSearchActivity_ViewBinding implements Unbinder {
  private DonorMerchantSearchActivity target;

  @UiThread
  public DonorMerchantSearchActivity_ViewBinding(DonorMerchantSearchActivity target) {
    // Uses the window decor view as the search root, which needs the activity's content view to be
    // set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DonorMerchantSearchActivity_ViewBinding(DonorMerchantSearchActivity target, View source
  ) {
    this.target = target;

    // A missing id or a view of the wrong type makes ButterKnife throw an IllegalStateException
    // that quotes this field name.
    target.customTextViewCancel = Utils.findRequiredViewAsType(source, R.id.customTextViewCancel, "field 'customTextViewCancel'", CustomTextView.class);
    target.recyclerViewMerchantSearch = Utils.findRequiredViewAsType(source, R.id.recyclerViewMerchantSearch, "field 'recyclerViewMerchantSearch'", RecyclerView.class);
    target.svMerchantSearch = Utils.findRequiredViewAsType(source, R.id.sv_MerchantSearch, "field 'svMerchantSearch'", SearchView.class);
    target.progressBarMerchantSearch = Utils.findRequiredViewAsType(source, R.id.progressBarMerchantSearch, "field 'progressBarMerchantSearch'", ProgressBar.class);
    target.ctvNoSearchMerchant = Utils.findRequiredViewAsType(source, R.id.ctv_no_search_merchant, "field 'ctvNoSearchMerchant'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    DonorMerchantSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes a repeated unbind throw the exception above.
    this.target = null;

    target.customTextViewCancel = null;
    target.recyclerViewMerchantSearch = null;
    target.svMerchantSearch = null;
    target.progressBarMerchantSearch = null;
    target.ctvNoSearchMerchant = null;
  }
}
