package com.dallavik.android.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

public class ValidationUtil {

    /**
     * True when the text is not a valid email address (empty included).
     */
    public static boolean isInvalidEmail(CharSequence email) {
        return TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email.toString().trim()).matches();
    }

    /**
     * True when the text is non-empty and all digits, i.e. a phone number rather than an email.
     */
    public static boolean isDigit(String text) {
        return text != null && text.matches("\\d+");
    }

    /**
     * True when the field holds "+" followed by one to four digits, e.g. "+91".
     */
    public static boolean isValidCountryCode(Activity activity, EditText editText) {
        return editText != null && editText.getText().toString().trim().matches("\\+\\d{1,4}");
    }

    /**
     * True when the phone number is too short: fewer than 4 characters once trimmed.
     */
    public static boolean isInvalidPhoneNumberSize(String phone) {
        return phone == null || phone.trim().length() < 4;
    }

    public static boolean isEditTextEmpty(EditText editText) {
        return editText.getText().toString().trim().isEmpty();
    }
}
