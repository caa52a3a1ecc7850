package com.dallavik.android.customviews;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Non-cancelable spinner shown over the activity while an API call runs. show() and dismiss()
 * do nothing once the activity is finishing or gone.
 */
public class ProgressDialogCustom extends Dialog {

    private final Activity activity;

    public ProgressDialogCustom(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(activity));
        if (getWindow() != null)
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
    }

    @Override
    public void show() {
        if (!activity.isFinishing() && !activity.isDestroyed() && !isShowing())
            super.show();
    }

    @Override
    public void dismiss() {
        if (isShowing() && !activity.isDestroyed())
            super.dismiss();
    }
}
