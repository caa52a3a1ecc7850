/*
 * Displays a QR code image full screen, loaded by Glide from either a Bitmap or a string URL, with
 * a close icon that dismisses the dialog. The constructor used decides the source: controls()
 * prefers the bitmap when it is non-null and otherwise passes the string.
 */
package com.dallavik.android.customdialogs;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dallavik.android.R;
import com.dallavik.android.utils.AppSharedPreferences;

public class QRCodeShowDialog extends Dialog implements View.OnClickListener {

    private Activity mActivity;
    private String mQrCode;
    private AppSharedPreferences mAppSharedPreferences;
    private ImageView ivQRCode;
    private ImageView ivClose;
    private Bitmap bitmapQRCode;

    /**
     * mQrCode is the value controls() hands to Glide for ivQRCode when no bitmap was given.
     */
    public QRCodeShowDialog(Activity activity, String qrCodeUrl) {
        super(activity);
        this.mActivity = activity;
        this.mQrCode = qrCodeUrl;
    }

    /**
     * This constructor leaves mQrCode null, so controls() loads the given bitmap, and Glide
     * receives null if null was passed here.
     */
    public QRCodeShowDialog(Activity activity,Bitmap bitmapQRCode) {
        super(activity);
        this.mActivity = activity;
        this.mAppSharedPreferences = new AppSharedPreferences(activity);
        this.bitmapQRCode = bitmapQRCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_qrcode_show);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        controls();
    }

    private void controls() {
        ivQRCode = (ImageView) findViewById(R.id.iv_qrcode);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);

        // Glide.with(mActivity) ties the load to the activity's lifecycle, so the request is
        // cleared when the activity is destroyed.
        Glide.with(mActivity).load(bitmapQRCode != null ? bitmapQRCode : mQrCode).into(ivQRCode);
    }

    @Override
    public void onClick(View view) {
        // Only the close icon is registered with this listener, so any click that reaches here
        // closes the dialog.
        dismiss();
    }
}
