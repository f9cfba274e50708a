/*
 * Polls every 15 seconds for the ids of doctors with new messages and broadcasts them when the set
 * changes. Each tick with a non-empty token starts a thread that posts the token and a fromTime,
 * then passes the raw reply to the handler. On return code "0", the handler compares the joined
 * ids with the string saved under "newMsg_ids". It saves and broadcasts on a change, and also on
 * the first success after the service is created.
 */
package com.yl.hzt.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.yl.hzt.AppConstants;
import com.yl.hzt.bean.HomeNewMsgsGson;
import com.yl.hzt.util.DateTimeUtils;
import com.yl.hzt.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rd.framework.core.http.HttpRequest;

public class HomeGetNewMsgService extends Service {
	private HttpRequest request = new HttpRequest(this);
	/**
	 * Shared by every request thread; each run overwrites token and fromTime.
	 */
	private Map<String, String> params = new HashMap<String, String>();
	private String strUrl = "https://hzt.example//sec/doctorsWithNewMsg.json";
	private TimerTask task;
	private Timer timer = new Timer();
	private ArrayList<String> ids_list;
	/**
	 * Stays true until the first broadcast, so the first successful reply always broadcasts even
	 * if its ids match the saved string.
	 */
	private boolean doOnce = true;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		if (timer != null) {
			if (task != null) {
				task.cancel();
			}

			task = new TimerTask() {
				@Override
				public void run() {
					// no query without a logged-in user
					if (AppConstants.getToken(HomeGetNewMsgService.this).equals("")) {
						return;
					}

					// A new thread per tick takes the request off the timer thread, so a slow
					// reply does not delay the timer's next tick.
					Thread thread = new Thread() {
						@Override
						public void run() {
							super.run();
							SharedPreferencesUtil build = SharedPreferencesUtil.Build(HomeGetNewMsgService.this);
							params.put("token", AppConstants.getToken(HomeGetNewMsgService.this));
							// 获取上次请求时间，没有的话就设为7天前的
							String last_time = build.getStringValue("createDate", "");
							if(!TextUtils.isEmpty(last_time)){
								params.put("fromTime", last_time);
							} else{
								// Seven days in milliseconds is 604,800,000, which still fits in
								// an int, so the int product does not overflow.
								long lasttime = System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 7;
								last_time = DateTimeUtils.getTime(lasttime);
								params.put("fromTime",last_time);
							}
							String postRequest = request.postRequest(strUrl, params);
							Message msg = Message.obtain();
							msg.obj = postRequest;
							handler.sendMessage(msg);
						}
					};
					thread.start();
				}
			};
			// The first poll runs after 1 second and then every 15 seconds.
			timer.schedule(task, 1000, 1000 * 15);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Runs on the looper of the thread that constructs the service, so doOnce and the saved ids
	 * are updated one message at a time.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.obj != null) {
				String obj = (String) msg.obj;
				Gson gson = new Gson();
				HomeNewMsgsGson fromJson;
				// A reply that is not valid JSON is dropped, and the next tick tries again.
				try {
					fromJson = gson.fromJson(obj, HomeNewMsgsGson.class);
				} catch (JsonParseException e) {
					return;
				}
				if (fromJson == null) {
					return;
				}
				String returnCode = fromJson.getReturnCode();
				if ("0".equals(returnCode)) {
					fromJson.getReturnObj().getRefreshedTime();
					// 发送广播通知

					final SharedPreferencesUtil build = SharedPreferencesUtil.Build(HomeGetNewMsgService.this);
					ids_list = (ArrayList<String>) fromJson.getReturnObj().getDoctorIdList();
					Intent intent = new Intent();
					intent.setAction("com.yl.hzt.receiver");
					intent.putStringArrayListExtra("ids", ids_list);
					// 用来判断之前接收的ids和现在的是否相同，如果相同并且不是第一次进程序进行通知就返回
					StringBuilder sb = new StringBuilder();
					// Ids are joined with a trailing comma, so [12, 34] gives "12,34,". Order
					// matters: the same ids in another order count as a change.
					for (String id : ids_list) {
						sb.append(id).append(",");
					}
					final String comedMsgIds = sb.toString();
					String newMsgIds = build.getStringValue("newMsg_ids", "");
					if (comedMsgIds.equals(newMsgIds) && !doOnce) {
						return;
					}
					// Saved before the broadcast, so the next identical reply is suppressed.
					build.putStringValue("newMsg_ids", comedMsgIds);
					doOnce = false;
					sendBroadcast(intent);
				}
			}
		};
	};

}
