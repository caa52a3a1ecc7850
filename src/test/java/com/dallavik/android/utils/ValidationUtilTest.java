/*
 * Feeds valid, invalid and empty inputs to the ValidationUtil checks under Robolectric, which
 * supplies the application context that the EditText fields need. The isInvalid methods answer
 * true for bad input, while isDigit, isValidCountryCode and isEditTextEmpty answer true when the
 * input passes their rule.
 */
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

    /**
     * Builds a real EditText on Robolectric's application, so that checks which take a field read
     * the given text.
     */
    private EditText field(String text) {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        editText.setText(text);
        return editText;
    }

    @Test
    public void emailAndPhoneSizeAnswerTrueWhenInvalid() {
        assertFalse(ValidationUtil.isInvalidEmail("donor@example.com"));
        assertTrue(ValidationUtil.isInvalidEmail("donor@"));
        assertTrue(ValidationUtil.isInvalidEmail("plain text"));
        assertTrue(ValidationUtil.isInvalidEmail(""));
        // Passes the field's Editable instead of a String and expects "x@y" to be refused as well.
        assertTrue(ValidationUtil.isInvalidEmail(field("x@y").getText()));

        // Three digits are too few and four are enough, so the accepted size starts at four.
        assertTrue(ValidationUtil.isInvalidPhoneNumberSize("123"));
        assertTrue(ValidationUtil.isInvalidPhoneNumberSize(""));
        assertFalse(ValidationUtil.isInvalidPhoneNumberSize("1234"));
        assertFalse(ValidationUtil.isInvalidPhoneNumberSize("2025550123"));
    }

    @Test
    public void digitsCountryCodeAndEmptyField() {
        assertTrue(ValidationUtil.isDigit("2025550123"));
        assertFalse(ValidationUtil.isDigit("20255x"));
        assertFalse(ValidationUtil.isDigit("a@b.com"));
        assertFalse(ValidationUtil.isDigit(""));

        // The first argument may be null here; a code passes only as "+" followed by one to four
        // digits: "+1" and "+1234" pass, while "+", "91", "+12345" and "+9a" fail.
        assertTrue(ValidationUtil.isValidCountryCode(null, field("+1")));
        assertTrue(ValidationUtil.isValidCountryCode(null, field("+1234")));
        assertFalse(ValidationUtil.isValidCountryCode(null, field("+")));
        assertFalse(ValidationUtil.isValidCountryCode(null, field("91")));
        assertFalse(ValidationUtil.isValidCountryCode(null, field("+12345")));
        assertFalse(ValidationUtil.isValidCountryCode(null, field("+9a")));

        // Whitespace alone counts as empty.
        assertTrue(ValidationUtil.isEditTextEmpty(field("   ")));
        assertFalse(ValidationUtil.isEditTextEmpty(field("x")));
    }
}
