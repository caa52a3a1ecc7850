/*
 * Shows a full-screen notice with a title and a single button, both texts supplied by chained
 * setters before show(). The button only dismisses the dialog and reports nothing back. onCreate
 * copies the texts into the views once, so setter calls after the first show() do not change what
 * is displayed.
 */
package com.dallavik.android.customdialogs;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.dallavik.android.R;
import com.dallavik.android.customviews.CustomBtn;
import com.dallavik.android.customviews.CustomTextView;

public class UpdateDialog extends Dialog implements View.OnClickListener {

    private String mTitle;
    private String mYesBtnText;
    private CustomTextView ctvTitle;
    private CustomBtn cbtnYes;

    public UpdateDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        controls();
        setTextToView();
    }

    private void controls() {
        ctvTitle = (CustomTextView) findViewById(R.id.ctv_title);
        cbtnYes = (CustomBtn) findViewById(R.id.cbtn_yes);
        cbtnYes.setOnClickListener(this);
    }

    private void setTextToView() {
        // Unset texts show as empty, since TextView treats null text as an empty string.
        ctvTitle.setText(mTitle);
        cbtnYes.setText(mYesBtnText);
    }

    /**
     * Overloads Dialog.setTitle(CharSequence); a String argument binds here and fills ctvTitle
     * rather than the hidden window title.
     */
    public UpdateDialog setTitle(String mTitle) {
        this.mTitle = mTitle;
        return this;
    }

    public UpdateDialog setYesBtnText(String mYesBtnText) {
        this.mYesBtnText = mYesBtnText;
        return this;
    }

    @Override
    public void onClick(View view) {
        this.dismiss();
    }
}
