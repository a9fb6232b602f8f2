package com.ixtaro.callrecorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Shows the splash screen, then opens the next screen for the user.
 */
public class WelcomeActivity extends Activity {

    SharedPrefs sharedPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        sharedPrefs = new SharedPrefs(getApplicationContext());

        // The two-second wait runs on a separate thread so the splash layout is drawn instead of
        // blocking the UI thread.
        Thread splashThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    try {
                        Thread.sleep(2000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } finally {
                    // Because this runs in finally, routing still happens if the sleep is
                    // interrupted, but not once the user has left the splash screen or it is
                    // being recreated, which starts its own wait.
                    if (isFinishing() || isChangingConfigurations()) {
                        return;
                    }
                    if (sharedPrefs.isRegister()) {
                        // Login only applies to registered users. Unregistered users always go to
                        // registration.
                        if (sharedPrefs.isPasswordProtected()) {
                            Intent intentLogin = new Intent(getApplicationContext(), LoginUserActivity.class);
                            startActivity(intentLogin);
                        } else {
                            Intent intentMain = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(intentMain);
                        }
                        // Finishing the splash screen keeps the back button from returning to it.
                        finish();
                    } else {
                        Intent intentRegistration = new Intent(getApplicationContext(), RegistrationActivity.class);
                        startActivity(intentRegistration);
                        finish();
                    }
                }
            }
        });
        splashThread.start();
    }

}
