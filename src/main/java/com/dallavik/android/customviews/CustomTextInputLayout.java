/*
 * Builds a material text-input layout that creates and owns its own edit field, configured from
 * XML attributes. Both constructors read the attributes, then addCustomView creates the field and
 * applies input type, hint, colours, size, font and padding before adding it as a child. Password
 * input gets a length cap and a watcher that shows the visibility toggle only while the field has
 * text. Country-code mode runs last: it replaces the filters and input type, prefills a dialing
 * code, and installs a watcher that keeps a leading plus sign.
 */
package com.dallavik.android.customviews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.dallavik.android.R;
import com.dallavik.android.countrycodeinfo.CountryCodeInfoController;
import com.dallavik.android.typefacehandler.TypeFaceInstance;
import com.dallavik.android.ui.MyApplication;
import com.dallavik.android.utils.Deprecation;
import com.google.android.material.textfield.TextInputLayout;

public class CustomTextInputLayout extends TextInputLayout {
    private AppCompatEditText appCompatEditText;
    private int fontType;
    /**
     * Both constructors overwrite this in intView, where the attribute default is plain text
     * rather than password.
     */
    private int inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD;
    private String hintText = "";
    private int textColor = Color.BLACK;
    private int hintColor = Color.BLACK;
    private int floatColor = Color.BLACK;
    private int textSize, hintTextSize;
    private boolean isCountryCode;
    private boolean clickable, focusable;

    public CustomTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        intView(context, attrs);
    }

    public CustomTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        intView(context, attrs);
    }

    private void intView(Context context, AttributeSet attrs) {

        TypedArray attr = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.CustomTextInputLayout, 0, 0);
        // addCustomView compares this with semibold and light; any other value gets the regular
        // font.
        fontType = attr.getInt(R.styleable.CustomTextInputLayout_TextInputLayoutfontType, TypeFaceInstance.REGULAR);
        inputType = attr.getInt(R.styleable.CustomTextInputLayout_TextInputLayoutinputType, InputType.TYPE_CLASS_TEXT);
        hintText = attr.getString(R.styleable.CustomTextInputLayout_TextInputLayouthintText);
        textColor = attr.getColor(R.styleable.CustomTextInputLayout_TextInputLayouttextColor, Color.BLACK);
        hintColor = attr.getColor(R.styleable.CustomTextInputLayout_TextInputLayouthintColor, Color.BLACK);
        floatColor = attr.getColor(R.styleable.CustomTextInputLayout_TextInputLayoutfloatColor, Color.BLACK);
        // Dimensions are read in pixels and truncated to int; the fallback of 10 is also in
        // pixels, matching the pixel unit used when the size is applied.
        textSize = (int) attr.getDimension(R.styleable.CustomTextInputLayout_TextInputLayouttextSize, 10);
        hintTextSize = (int) attr.getDimension(R.styleable.CustomTextInputLayout_TextInputLayouthintTextSize, 10);
        clickable = attr.getBoolean(R.styleable.CustomTextInputLayout_TextInputLayoutclickable, true);
        focusable = attr.getBoolean(R.styleable.CustomTextInputLayout_TextInputLayoutfocusable, true);
        isCountryCode = attr.getBoolean(R.styleable.CustomTextInputLayout_TextInputLayoutisCountryCode, false);
        attr.recycle();
        // The field is built only after every attribute above has been read, because addCustomView
        // reads those fields directly.
        addCustomView(context);
    }

    private void addCustomView(Context context) {
        appCompatEditText = new AppCompatEditText(context);
        appCompatEditText.setInputType(inputType);
        // Only an exact match on the password variation enters this branch; a combined value such
        // as the text class plus the password variation does not match and skips it.
        if (inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
            // The toggle starts off, and the watcher installed by setPasswordvisibilitytoggle
            // switches it on once the field has text.
            this.setPasswordVisibilityToggleEnabled(false);
            appCompatEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            // Caps passwords at 50 characters; setFilters replaces the whole filter array rather
            // than adding to it.
            appCompatEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            setPasswordvisibilitytoggle();
        }

        // The tint is applied for every input type, not only passwords.
        setPasswordVisibilityToggleTintList(ColorStateList.valueOf(Deprecation.getColor(getContext(), R.color.colorAccent)));

        appCompatEditText.setHint(hintText);
        appCompatEditText.setHintTextColor(hintColor);
        appCompatEditText.setBackground(ContextCompat.getDrawable(context, R.drawable.till_bottomline));
        appCompatEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        appCompatEditText.setTextColor(textColor);

        // The same font goes to the layout, for its own labels, and to the field, so the hint and
        // the typed text match.
        if (fontType == TypeFaceInstance.SEMI_BOLD) {
            setTypeface(MyApplication.typeFaceInstance.getSemiboldFont(getContext()));
            appCompatEditText.setTypeface(MyApplication.typeFaceInstance.getSemiboldFont(getContext()));
        } else if (fontType == TypeFaceInstance.LIGHT) {
            setTypeface(MyApplication.typeFaceInstance.getLightFont(getContext()));
            appCompatEditText.setTypeface(MyApplication.typeFaceInstance.getLightFont(getContext()));
        } else {
            setTypeface(MyApplication.typeFaceInstance.getRegularFont(getContext()));
            appCompatEditText.setTypeface(MyApplication.typeFaceInstance.getRegularFont(getContext()));
        }
        // Keeps three sides of padding and adds the 5sdp dimension to the bottom, truncating the
        // sum to whole pixels.
        appCompatEditText.setPadding(appCompatEditText.getPaddingLeft(), appCompatEditText.getPaddingTop(), appCompatEditText.getPaddingRight(),
                (int) (appCompatEditText.getPaddingBottom() + getContext().getResources().getDimension(R.dimen._5sdp)));
        appCompatEditText.setClickable(clickable);
        appCompatEditText.setFocusable(focusable);
        // The autofill API exists only from Android O; this excludes the layout and its field from
        // autofill.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
        addView(appCompatEditText);
        // Country-code setup runs after the field is added and overrides the filters and input
        // type chosen above.
        if (isCountryCode) {
            setCountryCode();
        }
    }

    /**
     * Drives the toggle from the field's length: any text enables it, and an empty field disables
     * it after a post.
     */
    private void setPasswordvisibilitytoggle() {
        appCompatEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    setPasswordVisibilityToggleEnabled(true);
                } else {
                    // Material removes its own watcher of this field when the toggle goes off, so that waits until
                    // the field has finished calling its watchers.
                    post(() -> setPasswordVisibilityToggleEnabled(appCompatEditText.length() > 0));
                }
            }
        });
    }

    /**
     * Public so a caller can switch a field to country-code mode later. It replaces every filter,
     * including a password cap, with a 5-character limit.
     */
    public void setCountryCode() {
        appCompatEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        CountryCodeInfoController countryCodeInfoController = new CountryCodeInfoController(getContext());
        // The text is prefilled before the watcher exists, so the prefill does not trigger it;
        // e.g. a dialing code of 44 shows "+44" with the cursor at the end.
        appCompatEditText.setText("+" + countryCodeInfoController.getUserCountryCode().getDialingCode());
        appCompatEditText.setSelection(appCompatEditText.getText().length());
        // The input type is set after the text, so the numeric keyboard applies to further typing,
        // while the existing plus stays in the text.
        appCompatEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        appCompatEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // If the text no longer starts with a plus, it is rebuilt with every plus removed
                // and one prefixed, e.g. "4+4" becomes "+44". The setText call re-enters this
                // watcher, but the new text starts with a plus, so that second pass makes no
                // change.
                if (!s.toString().startsWith("+")) {
                    appCompatEditText.setText("+" + appCompatEditText.getText().toString().replace("+", ""));
                    appCompatEditText.setSelection(appCompatEditText.getText().length());
                }
            }
        });
    }
}
