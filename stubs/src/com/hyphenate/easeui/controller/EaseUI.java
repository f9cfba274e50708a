// Stand-in for Hyphenate EaseUI (com.hyphenate.easeui.controller): sets up EMClient and holds the user-profile provider.
package com.hyphenate.easeui.controller;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;

public class EaseUI {

	/** Gives EaseUI the nick and avatar of a user name. */
	public interface EaseUserProfileProvider {
		EaseUser getUser(String username);
	}

	private static EaseUI instance;

	private boolean inited;
	private EaseUserProfileProvider userProvider;
	private EaseNotifier notifier;

	private EaseUI() {
	}

	public static synchronized EaseUI getInstance() {
		if (instance == null) {
			instance = new EaseUI();
		}
		return instance;
	}

	/** Sets up EMClient with options; true the first time, false when already done. */
	public synchronized boolean init(Context context, EMOptions options) {
		if (inited) {
			return false;
		}
		Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		EMClient.getInstance().init(appContext, options);
		notifier = new EaseNotifier();
		inited = true;
		return true;
	}

	public void setUserProfileProvider(EaseUserProfileProvider provider) {
		this.userProvider = provider;
	}

	public EaseNotifier getNotifier() {
		return notifier;
	}

	/** The provider's user for username, else a user with that name only. */
	public EaseUser getUser(String username) {
		EaseUser user = userProvider != null && username != null ? userProvider.getUser(username) : null;
		return user != null ? user : new EaseUser(username);
	}
}
