/*
 * Posts a notification announcing a new recording; tapping it or its action opens
 * RecordingListActivity, and the auto-cancel flag dismisses it on tap.
 */
package com.ixtaro.callrecorder;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

public class RecordingNotification {
	Context context ;
	public RecordingNotification(Context context){
		this.context= context;
	}
		public void showNotification(){		
		Intent intent = new Intent(context, RecordingListActivity.class);
		// With request code 0 and no flags, a matching existing PendingIntent is reused.
		PendingIntent pIntent = PendingIntent.getActivity(context, 0 , intent, 0);

		// Build notification
		 Notification notification  = new NotificationCompat.Builder(context)
		        .setSmallIcon(R.mipmap.ic_launcher)
		        .setContentTitle("Call Recording")
		        .setContentText("You have new recording!").setContentIntent(pIntent)
		        .addAction(0, "", pIntent).build();
		        notification.flags |= Notification.FLAG_AUTO_CANCEL;

		 NotificationManager mNotificationManager =
		     (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// mId allows you to update the notification later on.
		 mNotificationManager.notify(0, notification);
		 
		
	}
	
}
