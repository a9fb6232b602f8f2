/*
 * Launches the splash through Screens and prints the names of the splash and of the screen it
 * started. It asserts nothing, so its output depends only on what is stored when it runs.
 */
package com.ixtaro.callrecorder;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric as the launcher does, and prints the screen that it opens.
 * Not part of the test run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity splash = Screens.start();
        System.out.println("Started " + splash.getClass().getSimpleName() + "; it opened "
                + Screens.open(Screens.next()).getClass().getSimpleName());
    }
}
