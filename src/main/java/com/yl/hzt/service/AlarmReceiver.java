package com.yl.hzt.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yl.hzt.R;
import com.yl.hzt.util.NotificationUtil;

/**
 * Takes the "alarm" broadcasts that AlarmService sets for each reminder time and shows the
 * reminder as a notification: title is the person taking the medicine, detail the drugs.
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("alarm".equals(intent.getAction())) {
			NotificationUtil notificationUtil = new NotificationUtil(context);
			notificationUtil.notifySoundNoClass(R.drawable.ic_launcher, intent.getStringExtra("title"),
					intent.getStringExtra("detail"));
		}
	}
}
