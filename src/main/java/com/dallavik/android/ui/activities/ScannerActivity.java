/*
 * Hosts a full-screen barcode scanner. handleViews finds the scanner view, hides the flash toggle
 * on devices without a camera flash, and builds a CaptureManager that is given the launching
 * intent and saved state before decoding starts. Each lifecycle, permission-result and save-state
 * callback is forwarded to that manager, so those callbacks need handleViews to have run first.
 * Taps on the cancel button go back, and taps on the flash icon toggle the torch through
 * switchFlashlight, which tracks the torch state in its own flag.
 */
package com.dallavik.android.ui.activities;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.dallavik.android.R;
import com.dallavik.android.customviews.CustomBtn;
import com.dallavik.android.ui.baseui.BaseActivity;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class ScannerActivity extends BaseActivity implements DecoratedBarcodeView.TorchListener, View.OnClickListener {

    /**
     * Local record of the torch state. Only switchFlashlight changes it, so it starts off and
     * flips on each tap.
     */
    private boolean isFlashLightOn = false;
    private CaptureManager capture;
    private DecoratedBarcodeView barcodeScannerView;
    private ImageView ivFlash;
    private CustomBtn btnCancel;
    Bundle mSavedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero resource ids turn off the enter and exit transition animation for this screen.
        overridePendingTransition(0, 0);
        // Kept so that handleViews, which has no bundle parameter, can pass it to CaptureManager
        // to restore scan state.
        this.mSavedInstanceState = savedInstanceState;
    }

    @Override
    public void handleViews() {
        barcodeScannerView = findViewById(R.id.zxing_barcode_scanner);

        btnCancel = findViewById(R.id.btnCancel);

        ivFlash = findViewById(R.id.iv_flash);
        // if the device does not have flashlight in its camera,
        // then remove the switch flashlight button
        if (!hasFlash()) {
            ivFlash.setVisibility(View.GONE);
        }

        capture = new CaptureManager(this, barcodeScannerView);
        // initializeFromIntent comes before decode so that the manager applies the intent's scan
        // settings and any restored state before scanning starts.
        capture.initializeFromIntent(getIntent(), mSavedInstanceState);
        capture.decode();
    }

    /**
     * Check if the device's camera has a Flashlight.
     *
     * @return true if there is Flashlight, otherwise false.
     */
    private boolean hasFlash() {
        return getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * Flips the torch from the local flag rather than by asking the camera. On the first tap the
     * flag is false, so the torch turns on and the flag becomes true; the second tap turns it off
     * again.
     */
    public void switchFlashlight() {
        if (isFlashLightOn) {
            barcodeScannerView.setTorchOff();
            isFlashLightOn = false;
        } else {
            barcodeScannerView.setTorchOn();
            isFlashLightOn = true;
        }
    }

    @Override
    public void setClickListener() {
        // Uses the views found in handleViews, so handleViews must run first or these calls hit
        // null fields.
        barcodeScannerView.setTorchListener(this);
        btnCancel.setOnClickListener(this);
        ivFlash.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Gives the scanner view the first chance at the key; the default activity handling runs
        // only if the scanner view does not consume it.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTorchOn() {

    }

    @Override
    public void onTorchOff() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                onBackPressed();
                break;

            case R.id.iv_flash:
                switchFlashlight();
                break;

            default:
                break;
        }
    }

    @Override
    public int setLayout() {
        return R.layout.activity_scanner;
    }

    @Override
    public void setCustomTitleBar() {

    }

    @Override
    public void iniControl() {

    }

    @Override
    public void otherStuffs() {

    }

    @Override
    public boolean setToolbarVisible() {
        return false;
    }

    @Override
    public String setTitle() {
        return null;
    }

    @Override
    public String setLeftText() {
        return null;
    }

    @Override
    public String setRightText() {
        return null;
    }

    @Override
    public void animGreenTextMethod(String message) {

    }

    @Override
    public void animRedTextMethod(String message) {

    }
}
