/*
 * Shows a full-screen yes/no prompt whose title and button labels come from chained setters and
 * whose clicks go to the DialogOnClickListener given at construction. onCreate copies the stored
 * strings into the views once, so the setters must be called before the first show(); calls made
 * later only change the fields. Neither button dismisses the dialog, so the listener has to close
 * it.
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
import com.dallavik.android.controllers.interfaces.DialogOnClickListener;
import com.dallavik.android.customviews.CustomBtn;
import com.dallavik.android.customviews.CustomTextView;

public class DialogPrompt extends Dialog implements View.OnClickListener {

    private String mTitle;
    private String mYesBtnText;
    private String mNoBtnText;
    private DialogOnClickListener mDialogOnClickListener;
    private CustomTextView ctvTitle;
    private CustomBtn cbtnYes;
    private CustomBtn cbtnNo;

    public DialogPrompt(Activity activity, DialogOnClickListener dialogOnClickListener) {
        super(activity);
        this.mDialogOnClickListener = dialogOnClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_prompt);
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
        cbtnNo = (CustomBtn) findViewById(R.id.cbtn_no);
        cbtnYes.setOnClickListener(this);
        cbtnNo.setOnClickListener(this);
    }

    private void setTextToView() {
        // An unset field leaves its view empty, since TextView treats null text as an empty
        // string.
        ctvTitle.setText(mTitle);
        cbtnYes.setText(mYesBtnText);
        cbtnNo.setText(mNoBtnText);
    }

    /**
     * Overloads Dialog.setTitle(CharSequence) rather than overriding it. A String argument binds
     * here, so the text is stored for ctvTitle instead of becoming the window title, which
     * FEATURE_NO_TITLE hides anyway.
     */
    public DialogPrompt setTitle(String mTitle) {
        this.mTitle = mTitle;
        return this;
    }

    public DialogPrompt setYesBtnText(String mYesBtnText) {
        this.mYesBtnText = mYesBtnText;
        return this;
    }

    public DialogPrompt setNoBtnText(String mNoBtnText) {
        this.mNoBtnText = mNoBtnText;
        return this;
    }

    /**
     * Clicks are matched by view id, and any other id is ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cbtn_yes:
                mDialogOnClickListener.onDialogClickYes();
                break;

            case R.id.cbtn_no:
                mDialogOnClickListener.onDialogClickNo();
                break;
        }
    }
}
