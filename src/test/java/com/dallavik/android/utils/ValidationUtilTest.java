package com.dallavik.android.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ValidationUtilTest {

    private EditText field(String text) {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        editText.setText(text);
        return editText;
    }

    @Test
    public void emailAndPhoneSizeAnswerTrueWhenInvalid() {
        assertFalse(ValidationUtil.isValidEmail("donor@example.com"));
        assertTrue(ValidationUtil.isValidEmail("donor@"));
        assertTrue(ValidationUtil.isValidEmail("plain text"));
        assertTrue(ValidationUtil.isValidEmail(""));
        assertTrue(ValidationUtil.isValidEmail(field("x@y").getText()));

        assertTrue(ValidationUtil.isValidatePhoneNumberSize("123"));
        assertTrue(ValidationUtil.isValidatePhoneNumberSize(""));
        assertFalse(ValidationUtil.isValidatePhoneNumberSize("1234"));
        assertFalse(ValidationUtil.isValidatePhoneNumberSize("2025550123"));
    }

    @Test
    public void digitsCountryCodeAndEmptyField() {
        assertTrue(ValidationUtil.isDigit("2025550123"));
        assertFalse(ValidationUtil.isDigit("20255x"));
        assertFalse(ValidationUtil.isDigit("a@b.com"));
        assertFalse(ValidationUtil.isDigit(""));

        assertTrue(ValidationUtil.isValidCountryCode(null, field("+1")));
        assertTrue(ValidationUtil.isValidCountryCode(null, field("+1234")));
        assertFalse(ValidationUtil.isValidCountryCode(null, field("+")));
        assertFalse(ValidationUtil.isValidCountryCode(null, field("91")));
        assertFalse(ValidationUtil.isValidCountryCode(null, field("+12345")));
        assertFalse(ValidationUtil.isValidCountryCode(null, field("+9a")));

        assertTrue(ValidationUtil.isEditTextEmpty(field("   ")));
        assertFalse(ValidationUtil.isEditTextEmpty(field("x")));
    }
}
