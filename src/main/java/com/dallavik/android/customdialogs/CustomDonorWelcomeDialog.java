/*
 * Welcome dialog that greets the donor by name and offers two ways into the donor navigation
 * activity. Both buttons start that activity with an api_id extra naming where to go. Each then
 * closes the dialog and finishes the host activity.
 */
package com.dallavik.android.customdialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dallavik.android.R;
import com.dallavik.android.customviews.CustomBtn;
import com.dallavik.android.customviews.CustomTextView;
import com.dallavik.android.ui.activities.DonorNavigationDrawerActivity;

public class CustomDonorWelcomeDialog extends Dialog implements View.OnClickListener {

    private Activity mActivity;
    private CustomTextView customTextViewMsgWelcome;
    private String mName;
    private CustomBtn cbtnOk, cbtnDonateNow;

    public CustomDonorWelcomeDialog(Activity activity, String name) {
        super(activity);
        this.mActivity = activity;
        // Kept until onCreate builds the greeting; a null name is formatted as the text null.
        this.mName = name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_donor_welcome);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        controls();
    }

    private void controls() {
        customTextViewMsgWelcome = findViewById(R.id.customTextViewMsgWelcome);
        cbtnOk = findViewById(R.id.customButtonOk);
        cbtnDonateNow = findViewById(R.id.customButtonDonateNow);
        // The name comes first, then the welcome string from the host activity's resources, joined
        // as Hi name! followed by the message.
        customTextViewMsgWelcome.setText(String.format("Hi %s! %s", mName,
                mActivity.getString(R.string.msg_welcome_to_dallavik)));
        cbtnOk.setOnClickListener(this);
        cbtnDonateNow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.customButtonOk:
                Intent intentOk = new Intent(getContext(), DonorNavigationDrawerActivity.class);
                // The Donate Now branch differs only in sending donate instead of map as the
                // api_id value.
                intentOk.putExtra("api_id", "map");
                getContext().startActivity(intentOk);
                // Dismissing before finishing the activity removes the dialog's window while its
                // activity is still alive.
                dismiss();
                mActivity.finish();
                break;
            case R.id.customButtonDonateNow:
                Intent intent = new Intent(getContext(), DonorNavigationDrawerActivity.class);
                intent.putExtra("api_id", "donate");
                getContext().startActivity(intent);
                dismiss();
                mActivity.finish();
                break;
        }
    }
}
