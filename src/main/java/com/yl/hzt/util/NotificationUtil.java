/*
 * Posts status-bar notifications through the NotificationManager fetched once in the constructor.
 * The public methods pick a default reminder, sound or vibration, and delegate to notify or
 * notifyNoClass. Those build a Notification, wrap an Intent in a PendingIntent and post it. Every
 * post uses notificatinId, which stays 0, so each new notification replaces the previous one
 * instead of stacking.
 */
package com.yl.hzt.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class NotificationUtil {
	
	private int notificatinId;
	private Context mContext;
	private NotificationManager notificationManager;
	private Notification notification;
	
	public NotificationUtil(Context context) {
		this.mContext = context;
		this.notificatinId = 0;
		notificationManager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	public void notifySound(Class<?> claszz, int icon, CharSequence tickerText, CharSequence contentText) {
		notify(claszz, icon, tickerText, contentText, Notification.DEFAULT_SOUND);
	}
	
	public void notifySoundNoClass(int icon, CharSequence tickerText, CharSequence contentText) {
		notifyNoClass(icon, tickerText, contentText, Notification.DEFAULT_SOUND);
	}
	
	protected void notifyNoClass(int icon, CharSequence tickerText, CharSequence contentText,
			int remindType) {
		notification = new Notification(icon, tickerText, System.currentTimeMillis());
		Intent intent = new Intent();
		intent.setPackage(mContext.getPackageName());
		// FLAG_UPDATE_CURRENT with the shared request code reuses any existing PendingIntent and
		// replaces its extras with this intent's.
		PendingIntent pendingIntent = PendingIntent.getActivity(mContext, notificatinId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
		notification.defaults = remindType;
		notification.setLatestEventInfo(mContext, tickerText, contentText, pendingIntent);
		// Plain assignment overwrites any earlier flags, leaving FLAG_AUTO_CANCEL as the only one,
		// so a tap dismisses the notification.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(notificatinId, notification);
	}
	
	protected void notify(Class<?> claszz, int icon, CharSequence tickerText, CharSequence contentText,
			int remindType) {
		notification = new Notification(icon, tickerText, System.currentTimeMillis());
		// An explicit intent, so a tap opens the given activity class.
		Intent intent = new Intent(mContext, claszz);
		PendingIntent pendingIntent = PendingIntent.getActivity(mContext, notificatinId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
		notification.defaults = remindType;
		notification.setLatestEventInfo(mContext, tickerText, contentText, pendingIntent);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(notificatinId, notification);
	}
	
	public void notifyVibrate(Class<?> claszz, int icon, CharSequence tickerText, CharSequence contentText) {
		notify(claszz, icon, tickerText, contentText, Notification.DEFAULT_VIBRATE);
	}

}
