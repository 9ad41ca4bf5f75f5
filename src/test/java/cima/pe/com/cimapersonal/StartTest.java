/*
 * Checks the first run with no stored user: the splash must hand over to LoginActivity, and the
 * login layout must hold the user field, the password field and the login button.
 */
package cima.pe.com.cimapersonal;

import android.content.Intent;
import android.widget.EditText;

import cima.pe.com.cimapersonal.activity.activity.LoginActivity;
import cima.pe.com.cimapersonal.activity.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startWithoutStoredUserShowsLoginForm() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash's only outcome checked is the activity it asks to start; that intent is
        // reused so LoginActivity is built exactly as the splash launched it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertNotNull(login.findViewById(R.id.EditText_Usuario));
        assertNotNull((EditText) login.findViewById(R.id.EditText_Paswword));
        assertNotNull(login.findViewById(R.id.Button_Logearse));
    }
}
