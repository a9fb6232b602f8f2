/*
 * Test helper that launches screens as the system would and follows where they go. start resolves
 * the manifest's launcher intent, open builds whatever activity an explicit intent names, and next
 * polls for the next intent the app started. Screens may start others later from posted work or
 * other threads. So next and loaded alternate idling the main looper with 10 ms sleeps, up to 1000
 * times, about ten seconds.
 */
package com.ixtaro.callrecorder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts and follows the app's screens as the host does. */
final class Screens {

    /** Starts the manifest's launcher activity. */
    static Activity start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        return open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        // The class comes from the intent's component, so the intent must be explicit. The cast is
        // unchecked, so a wrong T fails only where the result is used.
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, resume and visible in order. The intent is passed along so
        // extras such as audioFile reach the activity.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits, running the main looper, until the app opens a screen; returns its intent. */
    static Intent next() throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            // Idling first runs posted work, such as the ad load callback, that may be what starts
            // the next screen.
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no screen opened");
    }

    static String nextScreen() throws InterruptedException {
        return next().getComponent().getClassName();
    }

    /** Waits until the recordings list has been read and its loading dialog closed. */
    static RecordingListActivity loaded(RecordingListActivity activity) throws InterruptedException {
        // Unlike next, this returns quietly after about ten seconds even if the dialog is still
        // showing.
        for (int i = 0; i < 1000 && activity.progressDialog.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /** The view on the screen that shows this text. */
    static View withText(View view, String text) {
        // contentEquals compares the text as it stands. The search goes depth-first in child
        // order, so the first match wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
