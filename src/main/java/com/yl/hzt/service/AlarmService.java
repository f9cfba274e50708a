/*
 * Re-arms medication reminder alarms for the current user from the local reminder table on a
 * repeating background timer. onStartCommand builds the DAO and AlarmManager and replaces any
 * earlier timer task. That task calls setAlarm, which reads the user's reminders and builds a
 * notification text from each reminder's drugs. For each daily time of an enabled reminder whose
 * date range covers now, it sets a wake-up alarm that broadcasts to AlarmReceiver; for a disabled
 * reminder it cancels the matching PendingIntent instead. setAlarm reads fields that
 * onStartCommand sets, so a start command must come first.
 */
package com.yl.hzt.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.yl.hzt.AppConstants;
import com.yl.hzt.bean.RemindBean;
import com.yl.hzt.db.DBDao_remind;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AlarmService extends Service {
	/**
	 * Runs the rescan task on its own background thread. onDestroy sets it to null, so the next
	 * start builds a new timer.
	 */
	Timer timer = new Timer();
	/**
	 * Keeps the latest scheduled task so that a repeated start command can cancel it before
	 * scheduling a replacement.
	 */
	TimerTask task = null;
	private static final int PERIOD = 1000 * 60 * 60 * 24;
	String curUserId;
	List<RemindBean.RemindItem> list;
	/**
	 * Both are recreated on every start command and then read by setAlarm on the timer thread.
	 */
	AlarmManager am;
	DBDao_remind remindDao;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		if(timer != null){
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		remindDao = new DBDao_remind(this);
		am = (AlarmManager) getSystemService(ALARM_SERVICE);
		if(timer == null){
			timer = new Timer();
		}

		// Cancelling first stops repeated start commands from leaving several tasks running on the
		// same timer.
		if(task != null){
			task.cancel();
		}
		task = new TimerTask() {
			@Override
			public void run() {
				setAlarm();
			}
		};
		// The first pass runs 5 seconds after start and then every 10 seconds. Each pass sets all
		// alarms again, and AlarmManager.set with an equal PendingIntent replaces the earlier
		// alarm.
		timer.schedule(task, 1000 * 5, 1000 * 10);
		return super.onStartCommand(intent, flags, startId);
	}

	private void setAlarm() {
		curUserId = AppConstants.getUserId(this);
		list = remindDao.select_remind(curUserId);
		
		Date today = new Date(System.currentTimeMillis());
		
		for (int i = 0; list != null && i < list.size(); i++) {
			Calendar cal = Calendar.getInstance();
			RemindBean.RemindItem item = list.get(i);
			// Each reminder gets a block of request codes: its id times 10, plus the slot index
			// plus one. So id 7 uses 71 for its first time and 72 for its second.
			int alarmId = Integer.parseInt(item.id) * 10;
			String startDateString = item.startDate;
			String endDateString = item.endDate;
			
		 	String remark = item.remark;	//病因
		 	String taker = item.taker;		//服用人
			List<RemindBean.RemindDrugInfo> drugInfos = item.drugInfos;
	 	
			// Builds one line per drug as count, unit, bracketed remark, two spaces, then name.
			// For example, count 2, unit "tab", remark "cold" and name "X" give "2tab[cold]  X".
			StringBuilder sBuilder = new StringBuilder();
			for (int k = 0; k < drugInfos.size(); k++) {
				String drugName = drugInfos.get(k).drugName;
				String drugCount = String.valueOf(drugInfos.get(k).drugCount);
				String drugUnit = drugInfos.get(k).drugUnit;
				sBuilder.append(drugCount + drugUnit + "[" + remark + "]" + "  " + drugName + "\n");
			}		
			
			try {
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
				// A reminder with no start or end date is skipped, and the pass goes on with the
				// items later in the list.
				if(startDateString == null || endDateString == null){
					continue;
				}
				// Only the day is parsed, so each date means midnight at its start. A malformed
				// date throws ParseException, and the whole reminder is skipped.
				Date startDate = simpleDateFormat.parse(startDateString);
				Date endDate = simpleDateFormat.parse(endDateString);
				
				// Both bounds are strict. Nothing is set on the end date itself, since now is
				// already past that day's midnight.
				if(startDate.getTime() <today.getTime() && today.getTime() < endDate.getTime()){
					
					cal.setTime(startDate);
					
					List<String> times = item.times;
					boolean flag = false;
					
					if(times != null){
						for (int j = 0; j < list.get(i).times.size(); j++) {
							Calendar c = Calendar.getInstance();
							// Each slot starts at the start date's midnight, so its seconds and
							// milliseconds are zero, and then takes its hour and minute from an
							// "HH:mm" string.
							c.setTime(startDate);
							String tmpTime = times.get(j);
							String hourStr = tmpTime.split(":")[0];
							String minuteStr = tmpTime.split(":")[1];
							// A bracket in either part ends the scan of this reminder's times.
							// Slots handled before it keep their alarms.
							if (hourStr.contains("[") || hourStr.contains("]")) {
								flag = true;
								break;
							}
							if (minuteStr.contains("[") || minuteStr.contains("]")) {
								flag = true;
								break;
							}
							int hour = Integer.parseInt(hourStr);
							int minute = Integer.parseInt(minuteStr);
							c.set(Calendar.HOUR_OF_DAY, hour);
							c.set(Calendar.MINUTE, minute);
		
							Intent it = new Intent(this, AlarmReceiver.class);
							it.setAction("alarm");
							it.putExtra("title", taker);
							it.putExtra("detail", sBuilder.toString());
							
							int requestCode = alarmId + j + 1;
							// Intents with the same request code and action match, so a later pass
							// updates the extras of the earlier PendingIntent.
							PendingIntent pi = PendingIntent.getBroadcast(this, requestCode, it, PendingIntent.FLAG_UPDATE_CURRENT);
							if(item.enable == 1){
								// move the alarm forward day by day until it lies in the future
								while(c.getTimeInMillis() < today.getTime()){
									// Example: a time of 08:30 with a start date two days back and
									// now at 09:00. The loop stops at tomorrow 08:30, because
									// today's slot has already passed. Calendar is lenient, so
									// stepping past the last day of the year rolls into the next
									// year.
									c.set(Calendar.DAY_OF_YEAR, c.get(Calendar.DAY_OF_YEAR) + 1);
								}
								
								if(c.getTimeInMillis() > today.getTime() && c.getTimeInMillis() <endDate.getTime()){
									Log.e("requestCode---->", requestCode+","+c.get(Calendar.HOUR)+":"+c.get(Calendar.MINUTE));
									am.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pi);
								}
							}else{
								// Removes any alarm set for this slot while the reminder was
								// enabled, because the PendingIntent matches it by request code
								// and action.
								am.cancel(pi);
							}
						}
						
						if(flag)
							continue;
					}
				}
			}catch (ParseException e) {
			} 
		}
	}
}
