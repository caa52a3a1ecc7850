/*
 * Shows a result screen for a scanned QR code and closes itself after a five-second countdown or
 * when OK is pressed. Its texts, images, button style and message styling come from chained
 * setters. setDialogView() reads all of those values once in onCreate, so they must be set before
 * show(), and mBtnTheme must be non-null. A background thread sleeps one second per tick and posts
 * each tick to the UI thread, which writes the remaining time into ctv_qrcode_time and decrements
 * counter. Each text change fires afterTextChanged, which dismisses the dialog once counter
 * reaches zero.
 */
package com.dallavik.android.customdialogs;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dallavik.android.R;
import com.dallavik.android.customviews.CustomBtn;
import com.dallavik.android.customviews.CustomTextView;
import com.dallavik.android.typefacehandler.CustomTypefaceSpan;
import com.dallavik.android.typefacehandler.TypeFaceInstance;

public class QRCodeValidDialog extends Dialog implements View.OnClickListener, TextWatcher {

    /**
     * Only a button theme equal to this string, compared case-sensitively, gets the green
     * background; any other value gets the cancel background.
     */
    private final String ACCEPTED = "Accepted";
    private Activity mActivity;
    private CustomTextView ctv_accepted;
    private CustomTextView ctv_qrcode_msg1;
    private CustomTextView ctv_qrcode_msg2;
    private CustomTextView ctv_qrcode_time;
    private ImageView iv_smiley;
    private ImageView iv_qrcode_checked;
    private CustomBtn cbtn_qrcode_ok;
    private Thread thread;
    /**
     * Shared between threads: the worker thread reads it in its loop condition and the UI-thread
     * runnable decrements it. Starting at 4 gives five ticks after the initial "00:05".
     */
    int counter = 4;

    private String mAcceptedTitle;
    private String mQRCodeMsg1;
    private String mQRCodeMsg2;
    private String mTime;
    private Drawable mSmileyDrawable;
    private Drawable mQRCodeCheckedDrawable;
    private String mBtnTheme;
    /**
     * If never set it stays 0, which is View.VISIBLE, so the second message is shown by default.
     */
    private int mVisibility;
    private boolean setBold;

    public QRCodeValidDialog(Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_qrcode_valid);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        controls();
        setDialogView();
    }

    private void controls() {

        ctv_accepted = (CustomTextView) findViewById(R.id.ctv_accepted);
        ctv_qrcode_msg1 = (CustomTextView) findViewById(R.id.ctv_qrcode_msg1);
        ctv_qrcode_msg2 = (CustomTextView) findViewById(R.id.ctv_qrcode_msg2);
        ctv_qrcode_time = (CustomTextView) findViewById(R.id.ctv_qrcode_time);
        iv_smiley = (ImageView) findViewById(R.id.iv_smiley);
        iv_qrcode_checked = (ImageView) findViewById(R.id.iv_qrcode_checked);
        cbtn_qrcode_ok = (CustomBtn) findViewById(R.id.cbtn_qrcode_ok);

        cbtn_qrcode_ok.setOnClickListener(this);
    }

    private void setDialogView() {

        ctv_qrcode_msg2.setVisibility(mVisibility);
        ctv_accepted.setText(mAcceptedTitle);
        ctv_qrcode_msg1.setText(mQRCodeMsg1);
        ctv_qrcode_msg2.setText(mQRCodeMsg2);
        // Set before the text watcher is attached below, so this initial text does not run the
        // dismiss check.
        ctv_qrcode_time.setText("00:05");
        iv_smiley.setImageDrawable(mSmileyDrawable);
        iv_qrcode_checked.setImageDrawable(mQRCodeCheckedDrawable);

        // TextWatcher callbacks run synchronously inside setText, so afterTextChanged sees counter
        // before the runnable decrements it.
        ctv_qrcode_time.addTextChangedListener(this);

        if (setBold) {
            SpannableStringBuilder typefaceSpanSequence = new SpannableStringBuilder();
            Typeface boldNew = TypeFaceInstance.getSemiboldFont(mActivity);
            // Read back from the view after setText, so the spans cover the whole of mQRCodeMsg1;
            // a 12-character message gets both spans over 0 to 12.
            int messageTextLength = ctv_qrcode_msg1.getText().length();
            typefaceSpanSequence.append(ctv_qrcode_msg1.getText());
            // The semibold font and black colour are both applied to the full message text. The
            // first span excludes text inserted at its edges and the second includes it.
            typefaceSpanSequence.setSpan(new CustomTypefaceSpan("", boldNew), 0, messageTextLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            typefaceSpanSequence.setSpan(new ForegroundColorSpan(Color.BLACK), 0, messageTextLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ctv_qrcode_msg1.setText(typefaceSpanSequence, TextView.BufferType.SPANNABLE);
        }

        if (mBtnTheme.equals(ACCEPTED)) {
            cbtn_qrcode_ok.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_btn_gradient_green));
        } else {
            cbtn_qrcode_ok.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_gradient_dialog_btn_cancel));
        }

        // Counts the shown time down once per second; afterTextChanged dismisses at zero
        thread = new Thread() {
            @Override
            public void run() {
                // The loop ends once the UI thread has decremented counter below 0, after the
                // "00:00" tick. Sleep comes first, so each number stays for about one second.
                while (counter >= 0) {
                    try {
                        Thread.sleep(1000);

                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // The "00:0" prefix only fits single digits, so counter must stay
                                // at 9 or below. Starting from 4, the texts run 00:04, 00:03,
                                // 00:02, 00:01, 00:00.
                                ctv_qrcode_time.setText("00:0" + counter);
                                counter--;

                            }
                        });
                    } catch (InterruptedException e) {
                        // An interrupt is only logged, and the loop then continues and sleeps
                        // again.
                        e.printStackTrace();
                    }
                }
            }
        };

        // Runs independently of the dialog's state, and its only exit is counter dropping below 0.
        thread.start();

    }


    /**
     * Each setter only stores its value for setDialogView and returns this, so the setters chain.
     */
    public QRCodeValidDialog setmAcceptedTitle(String mAcceptedTitle) {
        this.mAcceptedTitle = mAcceptedTitle;
        return this;
    }

    public QRCodeValidDialog setmQRCodeMsg1(String mQRCodeMsg1) {
        this.mQRCodeMsg1 = mQRCodeMsg1;
        return this;
    }

    public QRCodeValidDialog setmQRCodeMsg2(String mQRCodeMsg2) {
        this.mQRCodeMsg2 = mQRCodeMsg2;
        return this;
    }

    public QRCodeValidDialog setmSmileyDrawable(Drawable mSmileyDrawable) {
        this.mSmileyDrawable = mSmileyDrawable;
        return this;
    }

    public QRCodeValidDialog setmQRCodeCheckedDrawable(Drawable mQRCodeCheckedDrawable) {
        this.mQRCodeCheckedDrawable = mQRCodeCheckedDrawable;
        return this;
    }

    public QRCodeValidDialog setButtonTheme(String mBtnTheme) {
        this.mBtnTheme = mBtnTheme;
        return this;
    }

    public QRCodeValidDialog setQrCodeMsg2Visibility(int mVisibility) {
        this.mVisibility = mVisibility;
        return this;
    }

    public QRCodeValidDialog setMsgTypeFaceBold(boolean setBold) {
        this.setBold = setBold;
        return this;
    }

    @Override
    public void onClick(View view) {

        dismiss();

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

        // Example: on the fifth tick the runnable sets "00:00" while counter is still 0, so this
        // dismisses the dialog; earlier ticks see 4 down to 1 and do nothing. After the decrement
        // to -1, the worker's loop ends.
        if (counter == 0) {

            dismiss();

        }

    }
}
