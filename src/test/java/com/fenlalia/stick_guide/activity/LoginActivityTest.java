/*
 * Robolectric test of the login form: fill both fields, click login and read which activity was
 * started, if any. One test walks through empty input, a missing password, a successful login and
 * offer-flag routing, all against the same Shared file, so each step depends on values stored by
 * the ones before.
 */
package com.fenlalia.stick_guide.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.fenlalia.stick_guide.R;
import com.fenlalia.stick_guide.utils.Shared;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * setup takes the activity through create, start and resume; the other test classes reuse this
     * helper.
     */
    static <T extends Activity> T start(Class<T> activity) {
        return Robolectric.buildActivity(activity, new Intent(RuntimeEnvironment.getApplication(), activity)).setup().get();
    }

    static Intent login(String user, String pass) {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.edit_user)).setText(user);
        ((EditText) login.findViewById(R.id.edit_pass)).setText(pass);
        login.findViewById(R.id.btn_login).performClick();
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void emptyFieldsToastAndFilledOnesLogInAndRouteByOfferFlags() {
        Shared shared = new Shared(RuntimeEnvironment.getApplication());
        assertNull(login("", ""));
        // Both toasts come from the single empty-fields attempt, and the password message is the
        // one shown last.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Please: Put Your Password", ShadowToast.getTextOfLatestToast());
        assertNull(login("user", ""));
        assertFalse(shared.getBoolean("IsLogin", false));

        Intent start = login("user", "pass");
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        assertTrue(start.getBooleanExtra("intent_rating", false));
        assertTrue(shared.getBoolean("IsLogin", false));
        assertEquals("user", shared.getString("Username", ""));
        assertEquals("pass", shared.getString("Password", ""));

        // Setting this one flag switches the target from StartActivity to AppsActivity.
        shared.putBoolean("CpaBuildOfferState", true);
        assertEquals(AppsActivity.class.getName(), login("user", "pass").getComponent().getClassName());
    }
}
