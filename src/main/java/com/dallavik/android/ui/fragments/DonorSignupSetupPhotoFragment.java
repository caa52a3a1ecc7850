/*
 * Lets a donor pick, crop and preview a profile photo during sign-up, then passes the collected
 * sign-up data on to the next step. Tapping the photo asks for camera and storage permissions.
 * Once they are granted, an oval crop screen opens, and its result comes back through
 * onActivityResult, which stores the cropped file path in mImagePath and shows the image in the
 * circle view. Next adds that path to the shared bundle under "photo" before moving on, while Skip
 * moves on with the bundle unchanged. The hosting activity must be a DonorSignUpActivity, since
 * both paths cast to it.
 */
package com.dallavik.android.ui.fragments;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.dallavik.android.R;
import com.dallavik.android.customviews.CircleImageView;
import com.dallavik.android.customviews.CustomBtn;
import com.dallavik.android.customviews.CustomTextView;
import com.dallavik.android.ui.activities.DonorSignUpActivity;
import com.dallavik.android.ui.baseui.BaseViewStubFragment;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.List;

import static android.app.Activity.RESULT_OK;

public class DonorSignupSetupPhotoFragment extends BaseViewStubFragment implements View.OnClickListener, PermissionListener {

    @BindView(R.id.customCircleImageViewPhoto)
    CircleImageView customCircleImageViewPhoto;
    @BindView(R.id.customButtonNext)
    CustomBtn customButtonNext;
    @BindView(R.id.customTextViewLogin)
    CustomTextView customTextViewLogin;
    @BindView(R.id.customTextViewSkip)
    CustomTextView customTextViewSkip;

    /**
     * Starts as an empty bundle so Next and Skip work even if setBundleData is never called; once
     * it is replaced, the "photo" entry is written into the caller's own bundle object.
     */
    private Bundle mBundle = new Bundle();
    /**
     * Stays null until a crop succeeds, so Next can store a null "photo" value.
     */
    private String mImagePath;

    @Override
    protected void initControllers() {

    }

    @Override
    protected void handleViews() {

    }

    @Override
    protected void otherStuffs() {

    }

    @Override
    protected void setListener() {
        // All four views share onClick, which tells them apart by view id.
        customCircleImageViewPhoto.setOnClickListener(this);
        customButtonNext.setOnClickListener(this);
        customTextViewLogin.setOnClickListener(this);
        customTextViewSkip.setOnClickListener(this);
    }

    public void setBundleData(Bundle bundle) {
        mBundle = bundle;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.customButtonNext:
                mBundle.putString("photo", mImagePath);
                ((DonorSignUpActivity) getActivity()).switchFragment(2, mBundle);
                break;
            case R.id.customCircleImageViewPhoto:
                checkPermission();
                break;
            case R.id.customTextViewLogin:
                getActivity().onBackPressed();
                break;
            // Skipping still moves to step 2, but it leaves any "photo" entry already in the
            // bundle as it was.
            case R.id.customTextViewSkip:
                ((DonorSignUpActivity) getActivity()).switchFragment(2, mBundle);
                break;
            default:
                break;
        }
    }

    /**
     * Camera, read storage and write storage are requested together, and the crop screen opens
     * only from onPermissionGranted.
     */
    private void checkPermission() {
        TedPermission.with(getContext())
                .setPermissionListener(this)
                .setDeniedMessage(getActivity().getString(R.string.msg_permission_denied))
                .setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .check();
    }


    /**
     * Handles the result of the image crop screen.
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult cropResult = CropImage.getActivityResult(data);
            // A cancelled crop falls through both branches, so the previous photo and path stay.
            if (resultCode == RESULT_OK) {
                Uri resultUri = cropResult.getUri();
                // The crop result is a file Uri, so its path is turned into an absolute file path
                // that is used for both the bundle and Glide.
                mImagePath = new File(resultUri.getPath()).getAbsolutePath();
                setProfileImage(mImagePath);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                cropResult.getError().printStackTrace();
            }
        }
    }

    // loading profile image
    private void setProfileImage(String path) {
        Glide.with(getActivity())
                .load(path)
                .into(customCircleImageViewPhoto);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_donor_signup_setup_photo;
    }

    @Override
    public void onPermissionGranted() {
        // Passing this fragment as the start target sends the crop result to this fragment's
        // onActivityResult rather than the activity's.
        CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .setAllowFlipping(false)
                .setCropShape(CropImageView.CropShape.OVAL)
                .start(getContext(), this);

    }

    /**
     * Denial changes nothing here, and mImagePath keeps its previous value.
     */
    @Override
    public void onPermissionDenied(List<String> deniedPermissions) {

    }
}
