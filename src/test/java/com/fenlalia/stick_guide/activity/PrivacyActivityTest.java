/*
 * Checks that the privacy screen shows the policy as plain text, that back only finishes the
 * screen, and that home opens StartActivity and finishes.
 */
package com.fenlalia.stick_guide.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.fenlalia.stick_guide.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    @Test
    public void showsPolicyAsTextBackFinishesHomeOpensStart() {
        PrivacyActivity privacy = LoginActivityTest.start(PrivacyActivity.class);
        String text = ((TextView) privacy.findViewById(R.id.text_privacy)).getText().toString();
        // startsWith fails if HTML tags remain in the shown text, and the message argument prints
        // that text on failure.
        assertTrue(text, text.startsWith("This app keeps") && text.contains("username and password"));
        privacy.findViewById(R.id.btn_back).performClick();
        assertTrue(privacy.isFinishing());

        // A fresh instance is needed because the first one is already finishing.
        privacy = LoginActivityTest.start(PrivacyActivity.class);
        privacy.findViewById(R.id.btn_home).performClick();
        assertEquals(StartActivity.class.getName(), shadowOf(privacy).getNextStartedActivity().getComponent().getClassName());
        assertTrue(privacy.isFinishing());
    }
}
