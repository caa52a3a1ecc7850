/*
 * Shows the signed-in recipient's QR code, profile photo, name and id, all read from shared
 * preferences, together with their main and sub meal counts. handleViews loads the images and
 * text, then asks the meal controller for counts, which arrive through list(). While the fragment
 * is resumed, a broadcast receiver listening for "broadcast_send_meal" updates the same two
 * counts, and either path shows "-1" as the unlimited text. Tapping the QR image opens a dialog
 * with the stored QR value. CreateQRCode and mergeBitmaps can also render a QR bitmap locally,
 * with a logo in its centre.
 */
package com.dallavik.android.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dallavik.android.R;
import com.dallavik.android.controllers.RecipientMealShowController;
import com.dallavik.android.controllers.interfaces.ListDataListener;
import com.dallavik.android.customdialogs.QRCodeShowDialog;
import com.dallavik.android.customviews.CustomTextView;
import com.dallavik.android.ui.baseui.BaseViewStubFragment;
import com.dallavik.android.utils.AppSharedPreferences;
import com.dallavik.android.utils.LogShowHide;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class RecipientMyQRCodeFragment extends BaseViewStubFragment implements ListDataListener, View.OnClickListener {

    /**
     * Created in initControllers; loadQRCode and setProfile read from it, so it must be set before
     * handleViews runs.
     */
    private AppSharedPreferences mAppSharedPreferences;
    /**
     * The stored "qr_code" value, used as Glide's image source and passed to the dialog on tap.
     */
    private String mQrCode;
    /**
     * Holds the last merged QR bitmap produced by CreateQRCode.
     */
    private Bitmap bitmapQR;
    private RecipientMealShowController mRecipientMealShowController;
    private JsonObject mPostdata;
    private QRCodeShowDialog mQrCodeShowDialog;
    /**
     * A new receiver is built on each onResume and unregistered on the following onPause.
     */
    private BroadcastReceiver mReceiver;

    @BindView(R.id.iv_scanCard)
    ImageView ivScanCard;
    @BindView(R.id.ctv_my_qr_msg)
    CustomTextView ctvMyQrMsg;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.ctv_main_meal_show)
    CustomTextView ctvMainMealShow;
    @BindView(R.id.ctv_sub_meal_show)
    CustomTextView ctvSubMealShow;
    @BindView(R.id.ctv_meal_to_receive)
    CustomTextView ctvMealToReceive;
    @BindView(R.id.iv_profilePic)
    ImageView ivProfilePic;
    @BindView(R.id.ctv_recipientName)
    CustomTextView ctvRecipientName;
    @BindView(R.id.ctv_recipientId)
    CustomTextView ctvRecipientId;

    @Override
    protected int setLayout() {
        return R.layout.fragment_recipient_my_qrcode;
    }

    @Override
    protected void initControllers() {
        // Passing this as the ListDataListener routes the controller's results to list().
        mRecipientMealShowController = new RecipientMealShowController(getActivity(), this);
        mAppSharedPreferences = new AppSharedPreferences(getActivity());
    }

    @Override
    protected void handleViews() {
        loadQRCode();
        setProfile();
        apiCallMealShow();
    }

    private void loadQRCode() {
        mQrCode = mAppSharedPreferences.getString("qr_code");
        Glide.with(getActivity()).load(mQrCode).into(ivQrcode);
    }


    /**
     * The string is round-tripped through the given encoding before encoding as a QR code, and
     * hashMap is passed on as encoder hints. Any failure, such as an unsupported encoding name, is
     * caught and logged, and in that case neither the view nor bitmapQR changes.
     */
    public void CreateQRCode(String str, String encoding, Map hashMap, int height, int width) {
        try {
            BitMatrix _bitMatrix;
            MultiFormatWriter multi = new MultiFormatWriter();
            _bitMatrix = multi.encode(new
                    String(str.getBytes(encoding), encoding), BarcodeFormat.QR_CODE, width, height, hashMap);
            // The returned matrix size sets the bitmap size.
            int bitMatrixWidth = _bitMatrix.getWidth();
            int bitMatrixHeight = _bitMatrix.getHeight();
            int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];
            for (int y = 0; y < bitMatrixHeight; y++) {
                // Pixels are stored row by row: pixel (x, y) sits at y * width + x, so with width
                // 200 the pixel (3, 2) is index 403.
                int offset = y * bitMatrixWidth;
                for (int x = 0; x < bitMatrixWidth; x++) {
                    // Color.WHITE is 0xFFFFFFFF, opaque white in ARGB.
                    pixels[offset + x] = _bitMatrix.get(x, y) ? ResourcesCompat.getColor(getResources(), R.color.QRCodeBlackColor, null) : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_8888);
            // The stride equals the matrix width, since rows are packed with no padding.
            bitmap.setPixels(pixels, 0, bitMatrixWidth, 0, 0, bitMatrixWidth, bitMatrixHeight);
            Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.img_qr_code_logo);
            // Each mergeBitmaps call draws a fresh bitmap, so the view and bitmapQR hold separate
            // bitmaps with the same content.
            ivQrcode.setImageBitmap(mergeBitmaps(logo, bitmap));
            bitmapQR = mergeBitmaps(logo, bitmap);
        } catch (Exception er) {
            Log.e("QrGenerate", er.getMessage());
        }
    }

    /**
     * The result has the QR code's size and config; the logo is scaled to one sixth of each side
     * and centred. Example: a 600 by 600 code gets a 100 by 100 logo drawn at (250, 250).
     */
    public Bitmap mergeBitmaps(Bitmap logo, Bitmap qrCode) {
        Bitmap combined;
        int width, height;
        height = qrCode.getHeight();
        width = qrCode.getWidth();
        combined = Bitmap.createBitmap(width, height, qrCode.getConfig());
        Canvas canvas = new Canvas(combined);
        int canvasWidth = canvas.getWidth();
        int canvasHeight = canvas.getHeight();
        canvas.drawBitmap(qrCode, new Matrix(), null);
        // Integer division rounds the logo size down, and the centring offsets below likewise.
        Bitmap resizeBitmap = Bitmap.createScaledBitmap(logo, canvasWidth / 6, canvasHeight / 6, true);
        canvas.drawBitmap(resizeBitmap, (canvasWidth - resizeBitmap.getWidth()) / 2, (canvasHeight - resizeBitmap.getHeight()) / 2,
                null);
        return combined;
    }

    private void setProfile() {
        // The default card image shows while the photo loads or when it cannot be loaded.
        Glide.with(getActivity()).load(mAppSharedPreferences.getString("photo")).apply(RequestOptions.placeholderOf(R.drawable.card_userdefault)).into(ivProfilePic);
        ctvRecipientName.setText(mAppSharedPreferences.getString("first_name"));
        ctvRecipientId.setText(mAppSharedPreferences.getString("user_dynamic_id"));
    }


    private void apiCallMealShow() {
        // The meal request is sent with an empty JSON body; a JSONException from the controller is
        // printed and logged, and no counts are shown.
        mPostdata = new JsonObject();
        try {
            mRecipientMealShowController.apiCallRecipientMeal(mPostdata);
        } catch (JSONException e) {
            e.printStackTrace();
            LogShowHide.LogShowHideMethod(getActivity(), e.getMessage());
        }
    }

    @Override
    protected void setListener() {
        ivQrcode.setOnClickListener(this);
    }

    @Override
    protected void otherStuffs() {

    }

    @Override
    public void list(List list, Intent intent) {
        // Expects at least two items, the main count at index 0 and the sub count at index 1;
        // String.valueOf lets either numbers or strings be compared against "-1".
        if (String.valueOf(list.get(0)).equalsIgnoreCase("-1")) {
            ctvMainMealShow.setText(getString(R.string.unlimited));
        } else {
            ctvMainMealShow.setText(String.valueOf(list.get(0)));
        }
        if (String.valueOf(list.get(1)).equalsIgnoreCase("-1")) {
            ctvSubMealShow.setText(getString(R.string.unlimited));
        } else {
            ctvSubMealShow.setText(String.valueOf(list.get(1)));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_qrcode:
                // A new dialog is built on every tap, showing the QR value read from preferences.
                mQrCodeShowDialog = new QRCodeShowDialog(getActivity(), mQrCode);
                mQrCodeShowDialog.show();
                break;
            default:
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registered on each resume so that count updates broadcast under this action reach the
        // labels only while the fragment is in the foreground.
        IntentFilter intentFilter = new IntentFilter("broadcast_send_meal");
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Both "main_meal_count" and "sub_meal_count" extras must be present, otherwise
                // equalsIgnoreCase is called on null and throws. The pager resumes this page before
                // it is first shown and its layout inflated; it then loads the counts itself.
                if (ctvMainMealShow == null) return;
                if (intent.getStringExtra("main_meal_count").equalsIgnoreCase("-1")) {
                    ctvMainMealShow.setText(getString(R.string.unlimited));
                } else {
                    ctvMainMealShow.setText(intent.getStringExtra("main_meal_count"));
                }
                if (intent.getStringExtra("sub_meal_count").equalsIgnoreCase("-1")) {
                    ctvSubMealShow.setText(getString(R.string.unlimited));
                } else {
                    ctvSubMealShow.setText(intent.getStringExtra("sub_meal_count"));
                }
            }
        };
        // RECEIVER_NOT_EXPORTED stops other apps from delivering this action to the receiver; it
        // is registered on the activity, which is why onPause unregisters it from there.
        ContextCompat.registerReceiver(getActivity(), mReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the receiver registered by the matching onResume, so repeated resume and pause
        // cycles never leave more than one registered.
        getActivity().unregisterReceiver(mReceiver);
    }
}
