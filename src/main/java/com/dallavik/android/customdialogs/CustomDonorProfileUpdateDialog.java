/*
 * Full-screen dialog with a transparent background that shows the profile-update layout and is
 * closed by its OK button.
 */
package com.dallavik.android.customdialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dallavik.android.R;
import com.dallavik.android.customviews.CustomBtn;

public class CustomDonorProfileUpdateDialog extends Dialog implements View.OnClickListener {

    private CustomBtn cbtnOk;

    public CustomDonorProfileUpdateDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_donor_profile_update);
        getWindow().setGravity(Gravity.CENTER);
        // MATCH_PARENT on both axes lets the layout decide where its content sits. The transparent
        // background keeps the window frame from showing.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        controls();
    }

    /**
     * Runs inside onCreate after setContentView, which findViewById needs in order to find
     * cbtn_ok.
     */
    private void controls() {
        cbtnOk = findViewById(R.id.cbtn_ok);
        cbtnOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only cbtnOk is wired to this listener, so any click dismisses the dialog.
        dismiss();
    }
}
