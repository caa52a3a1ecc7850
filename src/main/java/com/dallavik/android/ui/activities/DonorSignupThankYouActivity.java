/*
 * Shows a confirmation screen once donor sign-up is finished, with a single OK button. Pressing it
 * opens DonorLoginActivity with extras that mark the entry as coming from sign-up, and closes this
 * screen. All other base-activity hooks are left empty or return defaults.
 */
package com.dallavik.android.ui.activities;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.dallavik.android.R;
import com.dallavik.android.customviews.CustomBtn;
import com.dallavik.android.ui.baseui.BaseActivity;

/**
 * Once signup done it will come on below screen.
 */
public class DonorSignupThankYouActivity extends BaseActivity implements View.OnClickListener {
  @BindView(R.id.customButtonOk)
  CustomBtn customButtonOk;

  /**
   * @see com.dallavik.android.ui.baseui.BaseActivity#setLayout()
   */
  @Override
  public int setLayout() {
    return R.layout.activity_donor_signup_thank_you;
  }

  /**
   * @see com.dallavik.android.ui.baseui.BaseActivity#handleViews()
   */
  @Override
  public void handleViews() {

  }

  /**
   * @see com.dallavik.android.ui.baseui.BaseActivity#otherStuffs()
   */
  @Override
  public void otherStuffs() {

  }

  /**
   * @see com.dallavik.android.ui.baseui.BaseActivity#iniControl()
   */
  @Override
  public void iniControl() {

  }

  /**
   * @see com.dallavik.android.ui.baseui.BaseActivity#setClickListener()
   */
  @Override
  public void setClickListener() {
    // This button is the only view given this listener, so onClick does not need to check which
    // view was clicked.
    customButtonOk.setOnClickListener(this);
  }

  /**
   * @see com.dallavik.android.ui.baseui.BaseActivity#setCustomTitleBar()
   */
  @Override
  public void setCustomTitleBar() {

  }

  /**
   * @see com.dallavik.android.ui.baseui.BaseActivity#setToolbarVisible()
   */
  @Override
  public boolean setToolbarVisible() {
    return false;
  }

  /**
   * @see com.dallavik.android.ui.baseui.BaseActivity#setTitle()
   */
  @Override
  public String setTitle() {
    return null;
  }

  /**
   * @see com.dallavik.android.ui.baseui.BaseActivity#setLeftText()
   */
  @Override
  public String setLeftText() {
    return null;
  }

  /**
   * @see com.dallavik.android.ui.baseui.BaseActivity#setRightText()
   */
  @Override
  public String setRightText() {
    return null;
  }

  /**
   * @see com.dallavik.android.ui.baseui.BaseActivity#animGreenTextMethod(String)
   */
  @Override
  public void animGreenTextMethod(String strMsg) {

  }

  /**
   * @see com.dallavik.android.ui.baseui.BaseActivity#animRedTextMethod(String)
   */
  @Override
  public void animRedTextMethod(String strMsg) {

  }

  /**
   * Handle Click events.
   */
  @Override
  public void onClick(View v) {
    // Any click handled here leads to the login screen.
    Intent intent = new Intent(DonorSignupThankYouActivity.this, DonorLoginActivity.class);
    // The login screen reads these two string extras; the values are passed exactly as written
    // here.
    intent.putExtra("api_id", "signup");
    intent.putExtra("role", "4");
    startActivity(intent);
    // Finishing removes this screen from the back stack, so pressing back on the login screen does
    // not come back here.
    finish();
  }
}
