/*
 * Shows one merchant's details from a Merchant parcel passed in the intent extra "myMerchantObj".
 * It fills a name-and-distance line, two address lines and a rating, and Glide loads the logo into
 * a circular image with a placeholder. convertKm turns the distance string into km or m text. The
 * back arrow calls onBackPressed.
 */
package com.dallavik.android.ui.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dallavik.android.R;
import com.dallavik.android.customviews.CircleImageView;
import com.dallavik.android.customviews.CustomRatingBar;
import com.dallavik.android.customviews.CustomTextView;
import com.dallavik.android.models.Merchant;
import com.dallavik.android.ui.baseui.BaseActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class DonorMerchantDetailsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.imageViewMerchantDetailsBack) ImageView imageViewMerchantDetailsBack;
    @BindView(R.id.customCircleImageViewMerchantIcon) CircleImageView customCircleImageViewMerchantIcon;
    @BindView(R.id.customTextViewMerchantNameAndDistance) CustomTextView customTextViewMerchantNameAndDistance;
    @BindView(R.id.customTextViewMerchantAddress) CustomTextView customTextViewMerchantAddress;
    @BindView(R.id.customTextViewMerchantAddress2) CustomTextView customTextViewMerchantAddress2;
    @BindView(R.id.ratingBar) CustomRatingBar ratingBar;
    /**
     * Set once in iniControl and read only by showDetails.
     */
    private Merchant mMerchant;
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
    public int setLayout() {
        return R.layout.activity_donor_merchant_details;
    }

    @Override
    public void iniControl() {
        // The views are filled straight away, so the views must already be bound when iniControl
        // runs.
        mMerchant = (Merchant) getIntent().getParcelableExtra("myMerchantObj");
        showDetails();
    }

    @Override
    public void handleViews() {

    }

    public void showDetails() {
        // Example: store "Cafe" at distance "0.25" shows as "Cafe | 250 m".
        String distance = convertKm(mMerchant.getDistance());
        customTextViewMerchantNameAndDistance.setText(String.format("%s | %s", mMerchant.getStore_name(), distance));
        // The two street parts are joined with two spaces.
        customTextViewMerchantAddress.setText(String.format("%s  %s", mMerchant.getStreet(), mMerchant.getStreet2()));
        customTextViewMerchantAddress2.setText(String.format("%s %s %s", mMerchant.getCity(), mMerchant.getState(), mMerchant.getPostal_code()));
        // The rating arrives as a string. A value that is not numeric makes parseFloat throw a
        // NumberFormatException.
        ratingBar.setRating(Float.parseFloat(mMerchant.getAvg_rating()));

        Glide.with(this).load(mMerchant.getLogo()).apply(RequestOptions.placeholderOf(R.drawable.img_place_holder)).into(customCircleImageViewMerchantIcon);
    }

    @Override
    public void setClickListener() {
        imageViewMerchantDetailsBack.setOnClickListener(this);

    }

    /**
     * Examples: "0" gives "0 km", "1" gives "1 km", "1500" gives "1,500 km", "2.5" gives "2.5 km"
     * and "0.25" gives "250 m". A NaN value fails every branch and returns null.
     */
    private String convertKm(String mDistance) {
        String linearDistance;
        double value = Double.parseDouble(mDistance);
        // Whole values skip the fraction branches. Zero is special-cased and so shows "0 km"
        // without a grouping pattern.
        if (value % 1 == 0) {
            if (value == 0)
                linearDistance = String.valueOf((int) value + " km");
            else
                linearDistance = String.valueOf(new DecimalFormat("#,###,###").format((int) value) + " km");
        } else if (value > 1) {
            // The US locale fixes comma grouping and a dot decimal point, with at most three
            // fraction digits. For example, 1234.5678 becomes "1,234.568".
            linearDistance = String.valueOf(NumberFormat.getNumberInstance(Locale.US).format(value) + " km");
        } else if (value < 1) {
            value = value * 1000;
            // The int cast truncates, so 0.2505 km, which is 250.5 m, shows as "250 m".
            linearDistance = String.valueOf((int) value + " m");
        } else
            linearDistance = null;
        return linearDistance;
    }

    @Override
    public void otherStuffs() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageViewMerchantDetailsBack:
                onBackPressed();
                break;
        }
    }

    @Override
    public void animRedTextMethod(String mSnackMsg) {

    }

    @Override
    public void animGreenTextMethod(String mSnackMsg) {

    }
}
