/*
 * First sign-up step for a donor: it collects first name, last name, email, country code, phone
 * and a zone picked from a spinner. handleViews caps field lengths and fills the spinner, and
 * setListener hooks up the Next button, the login link and the spinner. Pressing Next hides the
 * keyboard and runs validationBasicInfo, which stops at the first failed check and shows a red
 * toast. If every check passes, the values go into a Bundle under fixed keys and
 * DonorSignUpActivity is asked to switch to fragment 1. The firstTime flag, shared by handleViews
 * and onItemSelected, keeps the zone label hidden until the user changes the spinner.
 */
package com.dallavik.android.ui.fragments;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;

import com.dallavik.android.R;
import com.dallavik.android.customadapters.AppAdapter.SpinnerFontChange.MySpinnerAdapter;
import com.dallavik.android.customviews.CustomBtn;
import com.dallavik.android.customviews.CustomTextInputLayout;
import com.dallavik.android.customviews.CustomTextView;
import com.dallavik.android.ui.activities.DonorSignUpActivity;
import com.dallavik.android.ui.baseui.BaseViewStubFragment;
import com.dallavik.android.utils.CustomToastMessage;
import com.dallavik.android.utils.KeyboardUtils;
import com.dallavik.android.utils.NetworkUtils;
import com.dallavik.android.utils.ValidationUtil;

import java.util.ArrayList;

public class DonorSignUpBasicInfoFragment extends BaseViewStubFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    @BindView(R.id.customButtonNext)
    CustomBtn customButtonNext;
    @BindView(R.id.customTextViewLogin)
    CustomTextView customTextViewLogin;
    @BindView(R.id.customTextInputLayoutFirstName)
    CustomTextInputLayout customTextInputLayoutFirstName;
    @BindView(R.id.customTextInputLayoutLastName)
    CustomTextInputLayout customTextInputLayoutLastName;
    @BindView(R.id.customTextInputLayoutEmail)
    CustomTextInputLayout customTextInputLayoutEmail;
    @BindView(R.id.customTextInputLayoutCountryCode)
    CustomTextInputLayout customTextInputLayoutCountryCode;
    @BindView(R.id.customTextInputLayoutPhone)
    CustomTextInputLayout customTextInputLayoutPhone;
    @BindView(R.id.spinner_zone)
    AppCompatSpinner spinnerZone;
    @BindView(R.id.ctv_spinner_zone)
    CustomTextView ctvSpinnerZone;
    /**
     * Set true in handleViews so that the first onItemSelected call, such as the one a spinner
     * makes for its initial item, leaves the zone label hidden; every later call reveals it.
     */
    private boolean firstTime;


    @Override
    protected int setLayout() {
        return R.layout.fragment_donor_sign_up_basic_info;
    }

    @Override
    protected void initControllers() {
    }

    @Override
    protected void handleViews() {
        // The zone label starts hidden; only onItemSelected (after the first call) and
        // onNothingSelected make it visible.
        ctvSpinnerZone.setVisibility(View.GONE);
        firstTime = true;
        // Limit input fields to their max length
        setTextLimit();
        // Set spinner item and style
        setSpinnerItem();
    }

    /**
     * Sets the max input length of each text field
     */
    private void setTextLimit() {
        // Each call replaces the field's whole filter array, so any filters set elsewhere on these
        // fields are dropped. Limits are 50 characters for names and email, 5 for the country code
        // counting every typed character, and 15 for phone.
        customTextInputLayoutFirstName.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        customTextInputLayoutLastName.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        customTextInputLayoutEmail.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        customTextInputLayoutCountryCode.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        customTextInputLayoutPhone.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
    }

    /**
     * Set spinner item and style
     */
    private void setSpinnerItem() {
        // Index 0 is the placeholder prompt. validationBasicInfo rejects it by its text, and
        // getSelectedZoneKey maps the other five labels to codes, so labels added here need
        // matching branches there.
        ArrayList<String> categories = new ArrayList<>();
        categories.add(getString(R.string.select_zone));
        categories.add(getString(R.string.north_east));
        categories.add(getString(R.string.north_west));
        categories.add(getString(R.string.south_east));
        categories.add(getString(R.string.south_west));
        categories.add(getString(R.string.central));
        MySpinnerAdapter dataAdapter = new MySpinnerAdapter(getContext(), android.R.layout.simple_spinner_item,
                categories, DonorSignUpBasicInfoFragment.class.getSimpleName());
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerZone.setAdapter(dataAdapter);
    }


    @Override
    protected void otherStuffs() {
    }

    @Override
    protected void setListener() {
        customButtonNext.setOnClickListener(this);
        customTextViewLogin.setOnClickListener(this);
        spinnerZone.setOnItemSelectedListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.customButtonNext:
                // The keyboard is hidden on every tap of Next, whether validation then passes or
                // not.
                KeyboardUtils.hideSoftInput(getActivity());
                if (validationBasicInfo()) {
                    // Create Bundle For Basic info
                    Bundle bundle = new Bundle();
                    // These keys must match the ones DonorSignUpPaymentMethodFragment.apiCall
                    // reads back. The raw text is stored; validation trimmed it only to test for
                    // emptiness.
                    bundle.putString("first_name", customTextInputLayoutFirstName.getEditText().getText().toString());
                    bundle.putString("last_name", customTextInputLayoutLastName.getEditText().getText().toString());
                    bundle.putString("email", customTextInputLayoutEmail.getEditText().getText().toString());
                    // substring(1) drops the first character whatever it is, so "+234" is sent as
                    // "234". Validation has already made sure at least one non-'+' character
                    // exists.
                    bundle.putString("country_code", customTextInputLayoutCountryCode.getEditText().getText().toString().substring(1));
                    bundle.putString("phone_number", customTextInputLayoutPhone.getEditText().getText().toString());
                    // The short zone code is sent, not the displayed label.
                    bundle.putString("zone", getSelectedZoneKey());
                    ((DonorSignUpActivity) getActivity()).switchFragment(1, bundle);
                }
                break;
            case R.id.customTextViewLogin:
                // The login link goes back through the activity's back handling instead of opening
                // a new screen.
                getActivity().onBackPressed();
                break;
        }
    }

    /**
     * Compares the selected label case-insensitively against the same string resources that fill
     * the spinner: the north_east label gives "NE" and central gives "C". The placeholder or any
     * other text falls through to an empty string. String.valueOf turns a null selection into
     * "null", which also ends as empty.
     */
    private String getSelectedZoneKey() {
        String zoneValue = String.valueOf(spinnerZone.getSelectedItem());
        String value = "";
        if (zoneValue.equalsIgnoreCase(getString(R.string.north_east))) {
            value = "NE";
        } else if (zoneValue.equalsIgnoreCase(getString(R.string.north_west))) {
            value = "NW";
        } else if (zoneValue.equalsIgnoreCase(getString(R.string.south_east))) {
            value = "SE";
        } else if (zoneValue.equalsIgnoreCase(getString(R.string.south_west))) {
            value = "SW";
        } else if (zoneValue.equalsIgnoreCase(getString(R.string.central))) {
            value = "C";
        } else {
            value = "";
        }
        return value;
    }

    /**
     * Validate for next basic info
     */
    public boolean validationBasicInfo() {
        // Internet Connection check
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            // Checks run in a fixed order and return at the first failure, so only one toast
            // appears per tap. Network is tested first, so an offline user sees only that error
            // even when fields are empty.
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_no_internet));
            return false;
        }
        // First Name Empty Validation
        if (customTextInputLayoutFirstName.getEditText().getText().toString().trim().isEmpty()) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_empty_firstname));
            return false;
        }
        // Last Name Empty Validation
        if (customTextInputLayoutLastName.getEditText().getText().toString().trim().isEmpty()) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_empty_lastname));
            return false;
        }
        // Email Empty Validation
        if (customTextInputLayoutEmail.getEditText().getText().toString().trim().isEmpty()) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_empty_email));
            return false;
        }
        // Email Format Validation
        if (ValidationUtil.isInvalidEmail(customTextInputLayoutEmail.getEditText().getText())) {
            // This check runs only after the empty check, so the email format rule never sees
            // blank text.
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_invalid_email));
            return false;
        }
        // Country Code Empty Validation
        if (customTextInputLayoutCountryCode.getEditText().getText().toString().trim().replace("+", "").length() <= 0) {
            // The check trims the text and removes every '+', so an entry of just "+" or "++"
            // counts as empty.
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_empty_country_code));
            return false;
        }
        // Country Code Format Validation
        if (!ValidationUtil.isValidCountryCode(getActivity(), customTextInputLayoutCountryCode.getEditText())) {
            // isValidCountryCode receives the EditText itself, not its text, together with the
            // activity.
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_invalid_country_code));
            return false;
        }

        // Phone Empty Validation
        if (customTextInputLayoutPhone.getEditText().getText().toString().trim().isEmpty()) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_empty_phone));
            return false;
        }
        // Phone Format Validation
        if (ValidationUtil.isInvalidPhoneNumberSize(customTextInputLayoutPhone.getEditText().getText().toString())) {
            // The message's "####" placeholder is filled with 4 before the toast is shown.
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_invalid_phone).replace("####", String.valueOf(4)));
            return false;
        }
        // Zone Empty Validation
        if (String.valueOf(spinnerZone.getSelectedItem()).equals(getString(R.string.select_zone))) {
            // This compares the exact label to the placeholder, case-sensitively, unlike the
            // case-insensitive matching in getSelectedZoneKey.
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_empty_zone));
            return false;
        }

        return true;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The first call after handleViews only clears the flag. For example, the spinner's
        // initial selection leaves the label hidden, and the user's next pick shows it.
        if (!firstTime) {
            ctvSpinnerZone.setVisibility(View.VISIBLE);
        }
        firstTime = false;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // Losing the selection also reveals the label, with no firstTime check.
        ctvSpinnerZone.setVisibility(View.VISIBLE);
    }
}
