/*
 * Runs a role-aware login screen: it reads the role from the launching intent, prefills saved
 * credentials for that role, and switches the identifier field between email mode and phone mode
 * as the user types. The visibility of the country-code field records the current mode, and
 * validation reads it to pick its checks. A login tap validates the form and then asks for
 * location permissions through TedPermission. Only the grant callback builds the JSON body, stores
 * a hashed password and hands the request to LoginAndSignupController with the remember-me flag.
 * handleViews needs iniControl to have created mAppSharedPreferences first.
 */
package com.dallavik.android.ui.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.dallavik.android.R;
import com.dallavik.android.controllers.LoginAndSignupController;
import com.dallavik.android.customviews.CustomBtn;
import com.dallavik.android.customviews.CustomTextInputLayout;
import com.dallavik.android.customviews.CustomTextView;
import com.dallavik.android.ui.baseui.BaseActivity;
import com.dallavik.android.utils.AppSharedPreferences;
import com.dallavik.android.utils.CustomToastMessage;
import com.dallavik.android.utils.LogShowHide;
import com.dallavik.android.utils.ValidationUtil;
import com.google.gson.JsonObject;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.List;

import org.json.JSONException;

public class DonorLoginActivity extends BaseActivity implements View.OnClickListener, PermissionListener {
	/**
	 * Rebuilt from scratch on every apiCall, so no field from an earlier attempt is carried over.
	 */
	private JsonObject mPostData;
	private LoginAndSignupController mLoginAndSignupController;
	@BindView(R.id.customTextViewLogin) CustomTextView customTextViewLogin;
	@BindView(R.id.customTextInputLayoutEmailorPhone)
	CustomTextInputLayout customTextInputLayoutEmailorPhone;
	@BindView(R.id.customTextInputLayoutPassword)
	CustomTextInputLayout customTextInputLayoutPassword;
	@BindView(R.id.customTextInputLayoutCountryCode)
	CustomTextInputLayout customTextInputLayoutCountryCode;
	@BindView(R.id.customButtonLogin) CustomBtn customButtonLogin;
	@BindView(R.id.customTextViewForgotPassword) CustomTextView customTextViewForgotPassword;
	@BindView(R.id.customTextViewRegister) CustomTextView customTextViewRegister;
	@BindView(R.id.customTextViewNoAccount) CustomTextView customTextViewNoAccount;
	/**
	 * mExit arms the double-press exit in onBackPressed. checkRoll sets oldScreenHome to true in
	 * both of its branches.
	 */
	private boolean mExit, oldScreenHome;
	@BindView(R.id.imageViewBack) ImageView imageViewBack;
	@BindView(R.id.layoutEmailOrPhone) LinearLayout layoutEmailOrPhone;
	private AppSharedPreferences mAppSharedPreferences;
	@BindView(R.id.cb_rem)
	CheckBox cbRem;
	@BindView(R.id.ctv_remember) CustomTextView ctvRemember;
	@BindView(R.id.layout_check) LinearLayout layoutCheck;
	/**
	 * Role string from the intent extra "role". It is sent as the "role" property and passed on to
	 * the forgot-password screen as "api_id".
	 */
	private String mRoll;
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
		return R.layout.activity_donor_login;
	}

	@Override
	public void iniControl() {
		// The controller receives this activity and its simple class name.
		mLoginAndSignupController = new LoginAndSignupController(this, getClass().getSimpleName());
		mAppSharedPreferences = new AppSharedPreferences(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The null checks guard the chained equalsIgnoreCase. The slide animation runs only when
		// the screen was opened with api_id "signup", in any letter case.
		if (getIntent() != null && getIntent().getStringExtra("api_id") != null) {
			if (getIntent().getStringExtra("api_id").equalsIgnoreCase("signup")) {
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
			}
		}
	}

	@Override
	public void handleViews() {
		// The watcher is attached before checkRoll prefills the text. A saved all-digit identifier
		// therefore fires afterTextChanged and switches the screen into phone mode.
		textChangeListener();
		checkRoll();
	}

	private void checkRoll() {
		mRoll = getIntent().getStringExtra("role");
		// Only role "4" shows the register and no-account texts.
		if (mRoll != null && mRoll.equals("4")) {
			customTextViewRegister.setVisibility(View.VISIBLE);
			customTextViewNoAccount.setVisibility(View.VISIBLE);
			oldScreenHome = true;
		} else{
			customTextViewRegister.setVisibility(View.GONE);
			customTextViewNoAccount.setVisibility(View.GONE);
			oldScreenHome = true;
		}
		// The role chooses which set of remember-me keys fills the form. For example, role "3"
		// reads merchant_email_phone, merchant_password and merchant_country_code, and each
		// missing key falls back to "".
		if (getIntent() != null && getIntent().hasExtra("role")) {
			mRoll = getIntent().getStringExtra("role");
			if (mRoll.equalsIgnoreCase("4")){

				customTextInputLayoutEmailorPhone.getEditText().setText(mAppSharedPreferences.getPrefsRememberMe().getString("donor_email_phone", ""));
				customTextInputLayoutPassword.getEditText().setText(mAppSharedPreferences.getPrefsRememberMe().getString("donor_password", ""));
				// The saved country code is restored only when the saved identifier is all digits,
				// which is the same test the watcher uses to enter phone mode.
				if (ValidationUtil.isDigit(mAppSharedPreferences.getPrefsRememberMe().getString("donor_email_phone", "")))
					customTextInputLayoutCountryCode.getEditText().setText(mAppSharedPreferences.getPrefsRememberMe().getString("donor_country_code", ""));
			} else if (mRoll.equalsIgnoreCase("3")){

				customTextInputLayoutEmailorPhone.getEditText().setText(mAppSharedPreferences.getPrefsRememberMe().getString("merchant_email_phone", ""));
				customTextInputLayoutPassword.getEditText().setText(mAppSharedPreferences.getPrefsRememberMe().getString("merchant_password", ""));
				if (ValidationUtil.isDigit(mAppSharedPreferences.getPrefsRememberMe().getString("merchant_email_phone", "")))
					customTextInputLayoutCountryCode.getEditText().setText(mAppSharedPreferences.getPrefsRememberMe().getString("merchant_country_code", ""));
			} else if (mRoll.equalsIgnoreCase("2")){

				customTextInputLayoutEmailorPhone.getEditText().setText(mAppSharedPreferences.getPrefsRememberMe().getString("recipient_email_phone", ""));
				customTextInputLayoutPassword.getEditText().setText(mAppSharedPreferences.getPrefsRememberMe().getString("recipient_password", ""));
				if (ValidationUtil.isDigit(mAppSharedPreferences.getPrefsRememberMe().getString("recipient_email_phone", "")))
					customTextInputLayoutCountryCode.getEditText().setText(mAppSharedPreferences.getPrefsRememberMe().getString("recipient_country_code", ""));
			}
		}
		// Remember-me starts checked every time this screen is set up, whatever was chosen last
		// time.
		cbRem.setChecked(true);

	}

	@Override
	public void setClickListener() {
		customButtonLogin.setOnClickListener(this);
		customTextViewForgotPassword.setOnClickListener(this);
		customTextViewRegister.setOnClickListener(this);
		imageViewBack.setOnClickListener(this);
		layoutCheck.setOnClickListener(this);
	}

	@Override
	public void otherStuffs() {

	}

	@Override
	public void onBackPressed() {
		// When oldScreenHome is false, the first back press arms mExit and shows a toast. A second
		// press within 2000 ms calls finishAffinity, and the posted Runnable clears the flag once
		// the window ends.
		if (oldScreenHome) {
			super.onBackPressed();
		} else {
			if (mExit) {
				finishAffinity();
				return;
			}
			mExit = true;
			Toast.makeText(this, getString(R.string.msg_press_again_to_exit), Toast.LENGTH_SHORT).show();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mExit = false;
				}
			}, 2000L);
		}
	}

	private void textChangeListener() {
		customTextInputLayoutEmailorPhone.getEditText().addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

					}

					@Override
					public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

					}

					@Override
					public void afterTextChanged(Editable editable) {
						// The watcher re-runs on every edit and replaces the filters each time.
						// Typing "98" gives a 15-character limit, shows the country-code field
						// with a 5-character limit and sets the phone hint. Typing "a@b" sets a
						// 50-character limit and hides the country code.
						if (editable.length() > 0) {
							if (ValidationUtil.isDigit(editable.toString())) {
								customTextInputLayoutEmailorPhone.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
								customTextInputLayoutCountryCode.setVisibility(View.VISIBLE);
								customTextInputLayoutCountryCode.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
								customTextInputLayoutEmailorPhone.setHint(getString(R.string.phone_number));
							} else {
								customTextInputLayoutEmailorPhone.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
								customTextInputLayoutCountryCode.setVisibility(View.GONE);
								customTextInputLayoutEmailorPhone.setHint(getString(R.string.email_address));
							}
						}
						else{
							// Clearing the field restores the generic hint and hides the country
							// code, but leaves the last length filter in place.
							customTextInputLayoutEmailorPhone.setHint(getString(R.string.email_phone_number));
							customTextInputLayoutCountryCode.setVisibility(View.GONE);
						}
					}
				}
		);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.customButtonLogin:
				// A valid form does not send the request yet. It only starts the permission check,
				// and the request goes out from onPermissionGranted.
				if (validation()) {
					hideKeyboard();
					locationPermission();
				}
				break;
			case R.id.customTextViewForgotPassword:
				Intent mIntent = new Intent(this, DonorForgotActivity.class);
				// The role travels under the key "api_id", not "role".
				mIntent.putExtra("api_id", mRoll);
				startActivity(mIntent);
				break;
			case R.id.customTextViewRegister:
				startActivity(new Intent(this, DonorSignUpActivity.class));
				break;
			case R.id.imageViewBack:
				// The back arrow calls the superclass directly, so it skips the double-press logic
				// in the override.
				super.onBackPressed();
				break;

			case R.id.layout_check:
				// A tap anywhere on the row toggles the checkbox.
				if (cbRem.isChecked())
					cbRem.setChecked(false);
				else cbRem.setChecked(true);
				break;
		}
	}

	private void locationPermission() {
		// TedPermission shows the denied message on refusal. On a grant it calls
		// onPermissionGranted, which goes on to apiCall.
		TedPermission.with(this)
				.setPermissionListener(this)
				.setDeniedMessage(getString(R.string.msg_permission_denied))
				.setPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
				.check();
	}

	@Override
	public void onPermissionGranted() {
		apiCall();
	}

	/**
	 * Denial does nothing here, so no login request is sent.
	 */
	@Override
	public void onPermissionDenied(List<String> deniedPermissions) {

	}

	private void apiCall() {
		mPostData = new JsonObject();
		try {
			// The identifier is sent exactly as typed, without trimming.
			mPostData.addProperty("email_phone", customTextInputLayoutEmailorPhone.getEditText().getText().toString());
			// substring(1) drops the first character of the country-code field, so "+91" is sent
			// as "91". The field is read even while it is hidden in email mode.
			mPostData.addProperty("country_code", customTextInputLayoutCountryCode.getEditText().getText().toString().substring(1));
			mPostData.addProperty("password", customTextInputLayoutPassword.getEditText().getText().toString());
			mPostData.addProperty("login_with", "1");
			// The "role" property is added only for "4", "3" or "2". A null or other role leaves
			// it out of the body.
			if(mRoll!=null) {
				if (mRoll.equals("4")) {
					mPostData.addProperty("role", "4");
				} else if (mRoll.equals("3")) {
					mPostData.addProperty("role", "3");
				} else if (mRoll.equals("2")) {
					mPostData.addProperty("role", "2");
				}
			}
			// The hash of the typed password is saved under "password" in the private preferences
			// before the request is made, whatever the result of the login.
			SharedPreferences.Editor privateEdtor = mAppSharedPreferences.getprefsPrivate().edit();
			privateEdtor.putString("password", AppSharedPreferences.hashPassword(customTextInputLayoutPassword.getEditText().getText().toString()));
			privateEdtor.apply();
			// The remember-me state at the moment of the tap is passed along with the body.
			mLoginAndSignupController.apiCallLogin(mPostData,cbRem.isChecked());
		} catch (JSONException e) {
			e.printStackTrace();
			LogShowHide.LogShowHideMethod(this, e.getMessage());
		}
	}

	private boolean validation() {

		// The checks run in order, and the first failure shows a red toast and returns false. When
		// the country code is GONE (email mode), the identifier must be non-empty and a valid
		// email. When it is VISIBLE (phone mode), the code must be non-empty after removing "+",
		// pass isValidCountryCode, and have a non-empty phone number of valid size. The password
		// checks apply in both modes.
		if (customTextInputLayoutCountryCode.getVisibility() == View.GONE && customTextInputLayoutEmailorPhone.getEditText().getText().toString().trim().length() <= 0) {
			CustomToastMessage.animRedTextMethod(this, getString(R.string.error_msg_empty_email_phone));
			return false;
		}else if (customTextInputLayoutCountryCode.getVisibility() == View.VISIBLE && customTextInputLayoutCountryCode.getEditText().getText().toString().trim().replace("+","").length() <= 0) {
			CustomToastMessage.animRedTextMethod(this, getString(R.string.error_msg_empty_country_code));
			return false;
		} else if (customTextInputLayoutCountryCode.getVisibility() == View.VISIBLE && !ValidationUtil.isValidCountryCode(this, customTextInputLayoutCountryCode.getEditText())) {
			CustomToastMessage.animRedTextMethod(this, getString(R.string.error_msg_invalid_country_code));
			return false;
		} else if (customTextInputLayoutCountryCode.getVisibility() == View.VISIBLE && customTextInputLayoutEmailorPhone.getEditText().getText().toString().trim().isEmpty()) {
			CustomToastMessage.animRedTextMethod(this, getString(R.string.error_msg_empty_phone));
			return false;

		} else if (customTextInputLayoutCountryCode.getVisibility() == View.GONE && ValidationUtil.isInvalidEmail(customTextInputLayoutEmailorPhone.getEditText().getText())) {

			CustomToastMessage.animRedTextMethod(this, getString(R.string.error_msg_invalid_email));
			return false;
		}else if (customTextInputLayoutCountryCode.getVisibility() == View.VISIBLE && ValidationUtil.isInvalidPhoneNumberSize(customTextInputLayoutEmailorPhone.getEditText().getText().toString())) {

		// The "####" placeholder in the message is replaced with "4".
		CustomToastMessage.animRedTextMethod(this, getString(R.string.error_msg_invalid_phone).replace("####",String.valueOf(4)));
		return false;
	} else if (customTextInputLayoutPassword.getEditText().getText().toString().trim().isEmpty()) {
			CustomToastMessage.animRedTextMethod(this, getString(R.string.error_msg_empty_password));
			return false;
		} else if (customTextInputLayoutPassword.getEditText().getText().toString().length()<6) {
			CustomToastMessage.animRedTextMethod(this, getString(R.string.error_msg_invalid_password).replace("####",String.valueOf(6)));
			return false;

		}

		return true;
	}

	/**
	 * This screen leaves both base-class message hooks empty.
	 */
	@Override
	public void animRedTextMethod(String mSnackMsg) {

	}

	@Override
	public void animGreenTextMethod(String mSnackMsg) {

	}
}
