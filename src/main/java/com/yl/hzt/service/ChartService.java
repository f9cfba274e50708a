/*
 * Polls the chat record list for the doctor id stored in shared preferences, every 10 seconds
 * while the service runs. Each tick posts the token, the doctor id and a chat id of "0", then
 * parses the reply with Gson into Chart_New. A non-empty record list goes to the handler, which
 * stores it in listChat.
 */
package com.yl.hzt.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.yl.hzt.AppConstants;
import com.yl.hzt.bean.Chart_New;
import com.yl.hzt.util.NotificationUtil;
import com.yl.hzt.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rd.framework.core.http.HttpRequest;

public class ChartService extends Service {
	private Chart_New chart_New;
	private ArrayList<Chart_New.ChatRecord> listChat;
	NotificationUtil notificationUtil;
	/**
	 * Called from the timer thread on each tick. Its return value is parsed directly as JSON.
	 */
	HttpRequest request = new HttpRequest(this);

	/**
	 * One map is reused by every tick, and each tick overwrites the same three keys.
	 */
	Map<String, String> params = new HashMap<String, String>();
	String strUrl = "https://hzt.example//pto/chatRecordList.json";
	/**
	 * Built with no looper argument, so it handles messages on the thread that constructs the
	 * service.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			if (msg.what == 1 && msg.obj != null) {
				listChat = (ArrayList<Chart_New.ChatRecord>) msg.obj;

				listChat.size();
			}
			super.handleMessage(msg);
		}

	};
	Timer timer = new Timer();
	TimerTask task = null;
	private String doctorId;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Deprecated
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Read again on each start. An empty value makes every tick skip the request.
		doctorId = SharedPreferencesUtil.Build(this).getStringValue("doctorId", "");
		if (timer != null) {
			if (task != null) {
				task.cancel();
			}

			task = new TimerTask() {
				@Override
				public void run() {
					if (!TextUtils.isEmpty(doctorId)) {
						params.put("token", AppConstants.getToken(ChartService.this));
						params.put("doctorId", doctorId);
						params.put("chatId", "0");
						String responeString = request.postRequest(strUrl, params);
						Gson gson = new Gson();
						chart_New = gson.fromJson(responeString, Chart_New.class);
						listChat = new ArrayList<Chart_New.ChatRecord>();
						// listChat is reset to an empty list first, so an error code or a missing
						// payload leaves it empty and no message is sent.
						if (chart_New != null && "0".equals(chart_New.returnCode) && chart_New.returnObj != null) {
							listChat = (ArrayList<Chart_New.ChatRecord>) chart_New.returnObj;
						}
						Message message = handler.obtainMessage();
						message.what = 1;
						if (listChat.size() > 0) {
							message.obj = listChat;
							handler.sendMessage(message);
						}
					}
				}
			};
			// The first poll runs after 1 second and then every 10 seconds.
			timer.schedule(task, 1000, 1000 * 10);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}
}
