/*
 * Posts the new-recording notification through RecordingNotification and reads it back from
 * Robolectric's notification-manager shadow. It checks that exactly one was posted, with the
 * expected title and text, auto-cancel set, and a tap that opens RecordingListActivity.
 */
package com.ixtaro.callrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecordingNotificationTest {

    @Test
    public void showNotificationPostsOneThatOpensTheRecordings() {
        Context context = RuntimeEnvironment.getApplication();
        new RecordingNotification(context).showNotification();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Call Recording", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("You have new recording!", notification.extras.getString(Notification.EXTRA_TEXT));
        // FLAG_AUTO_CANCEL is one bit in flags, so it is tested by masking, and other bits may be
        // set as well.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // The shadow keeps the intent the PendingIntent was built from, so its target class can be
        // read.
        assertEquals(RecordingListActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
