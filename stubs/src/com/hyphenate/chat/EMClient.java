// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat): the IM client; no IM server, everything stays on this device.
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.util.EMLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {

	private static final String TAG = "EMClient";
	private static final String PREFS = "em_client";
	private static final String KEY_USER = "current_user";
	/** Error code given to login when the user name or password is empty. */
	private static final int USER_NAME_OR_PASSWORD_EMPTY = 101;

	private static EMClient instance;

	private Context appContext;
	private EMOptions options = new EMOptions();
	private volatile String currentUser;
	private final EMChatManager chatManager = new EMChatManager(this);
	private final EMGroupManager groupManager = new EMGroupManager();
	private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();

	private EMClient() {
	}

	public static synchronized EMClient getInstance() {
		if (instance == null) {
			instance = new EMClient();
		}
		return instance;
	}

	/** Called by EaseUI.init; with auto login the user stored at the last login is signed in again. */
	public synchronized void init(Context context, EMOptions options) {
		this.appContext = context;
		this.options = options;
		if (options.getAutoLogin()) {
			currentUser = prefs().getString(KEY_USER, null);
		}
	}

	public void setDebugMode(boolean debugMode) {
		EMLog.setDebugMode(debugMode);
	}

	public void addConnectionListener(EMConnectionListener listener) {
		if (listener != null) {
			connectionListeners.add(listener);
		}
	}

	/** Signs the user in on this device (there is no IM server to ask) and tells the connection listeners. */
	public void login(String username, String password, EMCallBack callback) {
		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
			callback.onError(USER_NAME_OR_PASSWORD_EMPTY, "username or password is empty");
			return;
		}
		synchronized (this) {
			currentUser = username;
			if (appContext != null && options.getAutoLogin()) {
				prefs().edit().putString(KEY_USER, username).apply();
			}
		}
		EMLog.d(TAG, "login " + username);
		callback.onSuccess();
		for (EMConnectionListener l : connectionListeners) {
			l.onConnected();
		}
	}

	/** Signs the current user out; their conversations stay in memory for their next login. */
	public synchronized void logout(boolean unbindToken) {
		EMLog.d(TAG, "logout " + currentUser);
		currentUser = null;
		if (appContext != null) {
			prefs().edit().remove(KEY_USER).apply();
		}
	}

	/** The signed-in user, or null. */
	public String getCurrentUser() {
		return currentUser;
	}

	public EMChatManager chatManager() {
		return chatManager;
	}

	public EMGroupManager groupManager() {
		return groupManager;
	}

	private SharedPreferences prefs() {
		return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
