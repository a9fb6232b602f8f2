/*
 * Robolectric tests that drive the registration, login and main screens. They type into the
 * password field and click buttons, then check toasts, isFinishing and which activity Screens saw
 * start next. SharedPrefs is written directly to set up each state. Screens.start then relaunches
 * the splash to see where the stored flags send it.
 */
package com.ixtaro.callrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Both account screens use the passwordET id, so one helper types for either screen and clicks
     * the given button id.
     */
    private static void type(Activity screen, String password, int button) {
        ((EditText) screen.findViewById(R.id.passwordET)).setText(password);
        screen.findViewById(button).performClick();
    }

    @Test
    public void registerNeedsAPasswordThenOpensMainAndTheSplashAsksForLogin() throws Exception {
        Screens.start();
        // With nothing stored, the splash is expected to hand over to registration, which is then
        // opened from that intent.
        Activity registration = Screens.open(Screens.next());
        type(registration, "", R.id.saveBtn);
        assertEquals("Please enter a password", ShadowToast.getTextOfLatestToast());
        assertFalse(registration.isFinishing());

        type(registration, "secret", R.id.saveBtn);
        assertEquals(MainActivity.class.getName(), Screens.nextScreen());
        assertTrue(registration.isFinishing());
        assertEquals("secret", new SharedPrefs(registration).getPassword());
        // After registering, protection is expected to be on, so a relaunch should land on login.
        Screens.start();
        assertEquals(LoginUserActivity.class.getName(), Screens.nextScreen());
    }

    @Test
    public void loginOpensMainOnlyWithTheStoredPassword() throws Exception {
        new SharedPrefs(RuntimeEnvironment.getApplication()).setPassword("secret");
        Activity login = Robolectric.buildActivity(LoginUserActivity.class).setup().get();
        type(login, "wrong", R.id.loginBtn);
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // An empty entry must also fail, because a non-empty password is stored.
        type(login, "", R.id.loginBtn);
        assertFalse(login.isFinishing());

        type(login, "secret", R.id.loginBtn);
        assertEquals(MainActivity.class.getName(), Screens.nextScreen());
        assertTrue(login.isFinishing());
    }

    @Test
    public void mainOpensTheRecordingsAndProtectionOffLetsTheSplashOpenMain() throws Exception {
        SharedPrefs sharedPrefs = new SharedPrefs(RuntimeEnvironment.getApplication());
        sharedPrefs.setRegister();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.recordingsBtn).performClick();
        assertEquals(RecordingListActivity.class.getName(), Screens.nextScreen());

        CheckBox protection = (CheckBox) main.findViewById(R.id.passwordProtectedCB);
        // After setRegister alone the box is expected to be checked, so protection is on by
        // default.
        assertTrue(protection.isChecked());
        // performClick toggles the box and fires its listener, which writes false to SharedPrefs.
        protection.performClick();
        assertFalse(sharedPrefs.isPasswordProtected());
        Screens.start();
        assertEquals(MainActivity.class.getName(), Screens.nextScreen());
    }
}
