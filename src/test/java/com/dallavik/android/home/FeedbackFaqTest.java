/*
 * Checks the drawer's FAQ and Feedback pages. The FAQ test expects questions with their answers
 * collapsed until a question row is tapped, and expects the write-feedback button to move the
 * feedback/FAQ pager to the feedback tab. The feedback test checks the category list and the two
 * validation errors in the order the form raises them. It then checks the success banner and
 * dialog once the server accepts the form.
 */
package com.dallavik.android.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import com.dallavik.android.R;
import com.dallavik.android.customdialogs.CustomDonorFeedbackCreateDialog;
import com.dallavik.android.ui.activities.DonorNavigationDrawerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The drawer's Feedback and FAQ rows. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackFaqTest extends DonorSession {

    @Test
    public void faqExpandsAnswersAndWriteFeedbackOpensFeedbackTab() {
        DonorNavigationDrawerActivity a = open("api_id", "donate");
        click(a, R.id.view_faq);
        assertTrue(waitFor(() -> shown(a).contains("How is my donation used?")));
        assertTrue(shown(a).contains("What is Dallavik?"));
        // A question that must not be listed for a donor, and an answer text that must stay hidden
        // before any question is expanded.
        assertFalse(shown(a).contains("How do I serve a meal?"));
        assertFalse(shown(a).contains("Every donation pays for meals"));
        // findViewById returns the first matching row, so this expands the first question's
        // answer.
        click(a, R.id.constraintLayoutquestion);
        assertTrue(shown(a).contains("Dallavik connects meal donors"));

        click(a, R.id.cbtn_writefeedback);
        // Index 0 of this pager is the feedback page, whose category prompt must then load.
        assertEquals(0, ((ViewPager) a.findViewById(R.id.pager_feedback_faq)).getCurrentItem());
        assertTrue(waitFor(() -> shown(a).contains("Select category")));
    }

    @Test
    public void feedbackNeedsCategoryAndTextThenServerTakesIt() {
        DonorNavigationDrawerActivity a = open("api_id", "donate");
        click(a, R.id.view_feedback);
        Spinner spinner = a.findViewById(R.id.spinner_category);
        // The category adapter is filled after a load, so the test waits until all five entries
        // are there.
        assertTrue(waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == 5));
        assertEquals("Donations", spinner.getAdapter().getItem(3));

        EditText answer = a.findViewById(R.id.et_services);
        answer.setText("More stores in the west, please.");
        click(a, R.id.cbtn_submit);
        // The category is checked before the text: with text typed but no category, only the
        // category error shows, the typed text is kept, and the field can still take focus.
        assertTrue(shown(a).contains("Error\nPlease select a feedback category."));
        assertEquals("More stores in the west, please.", answer.getText().toString());
        assertTrue(answer.isFocusable());
        spinner.setSelection(3);
        answer.setText("");
        click(a, R.id.cbtn_submit);
        // With a category chosen and the text emptied, the text check is the one that fails next.
        assertTrue(shown(a).contains("Error\nPlease write your feedback."));

        waitFor(() -> true);
        answer.setText("More stores in the west, please.");
        click(a, R.id.cbtn_submit);
        assertTrue(waitFor(() -> shown(a).contains("Success\nThank you for your feedback.")));
        // A successful send shows both the banner and the feedback dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDonorFeedbackCreateDialog);
    }
}
