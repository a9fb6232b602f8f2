/*
 * Walks the splash's three routes by changing SharedPrefs between launches. With nothing stored it
 * goes to registration, once registered it goes to login, and with protection off it goes straight
 * to main. Each time, the launcher must be WelcomeActivity and must finish itself.
 */
package com.ixtaro.callrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void splashOpensRegistrationThenLoginThenMainAndFinishes() throws Exception {
        SharedPrefs sharedPrefs = new SharedPrefs(RuntimeEnvironment.getApplication());
        assertSplashOpens(RegistrationActivity.class);
        sharedPrefs.setRegister();
        assertSplashOpens(LoginUserActivity.class);
        sharedPrefs.setPasswordProtected(false);
        assertSplashOpens(MainActivity.class);
    }

    private static void assertSplashOpens(Class<? extends Activity> screen) throws Exception {
        Activity splash = Screens.start();
        assertEquals(WelcomeActivity.class, splash.getClass());
        assertEquals(screen.getName(), Screens.nextScreen());
        // The splash thread finishes the splash right after it opens the next screen.
        for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
            Thread.sleep(10);
        }
        // The wait above allows about one second, 100 sleeps of 10 ms, before this check.
        assertTrue(splash.isFinishing());
    }
}
