/*
 * Runs two helpers of Methods under Robolectric and checks the text and the gradient colours they
 * return.
 */
package com.dallavik.android.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MethodsTest {

    @Test
    public void replaceAllReplacesEachPatternWhereverItStands() {
        // Patterns pair by index with replacements, so in "b-a" the "b" becomes "B" and the "a"
        // becomes "A".
        assertEquals("B-A", Methods.replaceAll("b-a", new String[]{"a", "b"}, new String[]{"A", "B"}));
    }

    @Test
    public void gradientUsesTheGivenColours() {
        GradientDrawable drawable = Methods.getGradientDrawable(Color.RED, Color.BLUE, GradientDrawable.Orientation.LEFT_RIGHT, 4f);
        // The colours are expected back in the order given, start colour first.
        assertArrayEquals(new int[]{Color.RED, Color.BLUE}, drawable.getColors());
    }
}
