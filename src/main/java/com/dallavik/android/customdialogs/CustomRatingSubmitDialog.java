/*
 * Shows a full-screen confirmation layout whose single OK button dismisses it. CustomRatingDialog
 * opens it after a rating has been submitted successfully.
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

public class CustomRatingSubmitDialog extends Dialog {

    CustomBtn cbtnOk;

    public CustomRatingSubmitDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requested before setContentView, because Android requires window features to be set
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rating_submit);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        controls();
    }

    private void controls() {

        cbtnOk = (CustomBtn) findViewById(R.id.cbtn_ok);

        // The button only dismisses the dialog, and no result is passed back to whoever showed it.
        cbtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();
            }
        });


    }

    /**
     * Only delegates to Dialog.cancel(), so cancelling behaves exactly as in the base class.
     */
    @Override
    public void cancel() {
        super.cancel();
    }


}
