/*
 * Sets up the chat SDK and serves user profiles to its UI through one shared DemoHelper. init must
 * run first: it always stores the preferences helper and model, and only when EaseUI initialises
 * successfully does it keep the context, register message and connection listeners, and create the
 * DAOs. setEaseUIProviders then hooks getUserInfo into EaseUI, which resolves a name to the
 * current user, an entry of easeMap, or a placeholder with a masked nickname. The current user's
 * avatar and nickname come from AppConstants preferences.
 */
package com.yl.hzt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.util.Log;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.util.EMLog;
import com.yl.hzt.util.SharedPreferencesUtil;

import java.util.List;
import java.util.Map;

/**
 * Demo helper class
 * 
 */
public class DemoHelper {
	
	protected static final String TAG = "DemoHelper";

	/**
	 * Starts null; getUserInfo calls containsKey on it, so setEaseMap must supply a map before any
	 * lookup for someone other than the current user.
	 */
	public Map<String, EaseUser> easeMap=null;
	private static DemoHelper instance = null;
	private Context appContext;
	private SharedPreferencesUtil build;
	private EaseUI easeUI;

	// DAO
	private InviteMessgeDao inviteMessgeDao;
	private UserDao userDao;
	private String username;
	EaseUser currentUser;
	DemoModel demoModel;
	EMConnectionListener connectionListener;

	protected EMMessageListener messageListener = null;

	private DemoHelper() {
	};

	public Map<String, EaseUser> getEaseMap() {
		return easeMap;
	}

	public void setEaseMap(Map<String, EaseUser> easeMap) {
		this.easeMap = easeMap;
	}

	/**
	 * Synchronized so concurrent first calls still create only one instance.
	 */
	public synchronized static DemoHelper getInstance() {
		if (instance == null) {
			instance = new DemoHelper();
		}
		return instance;
	}

	/**
	 * 初始化
	 */
	public void init(Context context) {
		build = SharedPreferencesUtil.Build(context);
		demoModel = new DemoModel(context);
		EMOptions options = initChatOptions();
		// 初始化
		if (EaseUI.getInstance().init(context, options)) {
			// appContext is set only on this branch, so getCurrentUserInfo and initDbDao depend on
			// initialisation having succeeded.
			appContext = context;
			// 设置为调试模式,打成正式包时，最好设为false
			EMClient.getInstance().setDebugMode(true);
			// get easeui instance
			easeUI = EaseUI.getInstance();
			// 监听消息
			registerMessageListener();
			// 监听连接状态
			setGlobalListeners();
			// 添加连接监听器
			EMClient.getInstance().addConnectionListener(connectionListener);
			initDbDao();
		}
	}

	/**
	 * Must run before the addConnectionListener call in init, since it is what assigns
	 * connectionListener.
	 */
	protected void setGlobalListeners() {
		connectionListener = new EMConnectionListener() {

			@Override
			public void onDisconnected(int error) {
				if (error == 207) {
					// 帐号已经被移除
				} else if (error == 206) {
					// 帐号在其他设备登录
					Log.d("ease", "被人t了");
				}
			}

			@Override
			public void onConnected() {
			}
		};

	}

	/**
	 * 初始化环信选项
	 * 
	 * @return
	 */
	private EMOptions initChatOptions() {
		Log.d(TAG, "init HuanXin Options");
		EMOptions options = new EMOptions();
		// 自动登录
		options.setAutoLogin(true);
		// set if accept the invitation automatically
		options.setAcceptInvitationAlways(false);
		// set if need read ack
		options.setRequireAck(true);
		// 消息送达确认
		options.setRequireDeliveryAck(false);
		return options;
	}

	/**
	 * 设置Provider
	 */
	public void setEaseUIProviders() {
		// set user profile provider
		easeUI.setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
			// The provider is registered on easeUI, which only a successful init assigns, so
			// setEaseUIProviders must be called after it; each profile request EaseUI makes is
			// answered by getUserInfo.
			@Override
			public EaseUser getUser(String username) {
				return getUserInfo(username);
			}
		});
	}

	/**
	 * 获取用户信息
	 * 
	 * @param username
	 * @return
	 */
	public EaseUser getUserInfo(String username) {
		Log.d("uuu", "getUserInfo");
		EaseUser user = null;
		// The logged-in user is checked first, so their profile built from preferences wins over
		// any entry in easeMap.
		if (username.equals(EMClient.getInstance().getCurrentUser()))
			user = getCurrentUserInfo();
		else if (easeMap.containsKey(username)) {
			user = easeMap.get(username);
		} else {

			// 缓存里面没有
			// 长度为13的用户名需要把号码中间隐藏
			String nickName = username;
			// Only 13-character names are masked; e.g. "abcdefghijklm" becomes "abc****hijk" via
			// changePhoneToName.
			if (username.length() == 13) {
				nickName = changePhoneToName(username);
			}
			Log.d("uuu", "如果没有该人=" + nickName);
			user = new EaseUser(username);
			user.setNickname(nickName);
			user.setNick(nickName);
		}
		return user;
	}

	/**
	 * 获取当前用户的信息
	 * 
	 * @return
	 */
	public synchronized EaseUser getCurrentUserInfo() {
		// Built once and cached; avatar and name changes saved later through AppConstants are not
		// picked up by this object.
		if (currentUser == null) {
			String username = EMClient.getInstance().getCurrentUser();
			currentUser = new EaseUser(username);
			currentUser.setAvatar(AppConstants.getHzPhotoUrl(appContext));
			currentUser.setNickname(AppConstants.getHzFullName(appContext));
			currentUser.setNick(AppConstants.getHzFullName(appContext));
		}
		return currentUser;
	}

	protected void registerMessageListener() {
		messageListener = new EMMessageListener() {
			private BroadcastReceiver broadCastReceiver = null;

			@Override
			public void onMessageReceived(List<EMMessage> messages) {
				// Incoming messages are only logged by id; the other callbacks do nothing.
				for (EMMessage message : messages) {
					EMLog.d(TAG, "onMessageReceived id : " + message.getMsgId());
				}
			}

			@Override
			public void onCmdMessageReceived(List<EMMessage> messages) {
			}

			@Override
			public void onMessageRead(List<EMMessage> messages) {
			}

			@Override
			public void onMessageDelivered(List<EMMessage> message) {
			}

			@Override
			public void onMessageChanged(EMMessage message, Object change) {
			}
		};
		EMClient.getInstance().chatManager().addMessageListener(messageListener);
	}

	/**
	 * 获取通知
	 * 
	 * @return
	 */
	public EaseNotifier getNotifier() {
		return easeUI.getNotifier();
	}

	private void initDbDao() {
		inviteMessgeDao = new InviteMessgeDao(appContext);
		userDao = new UserDao(appContext);
	}

	/**
	 * 设置当前用户名
	 * 
	 * @param username
	 */
	public void setCurrentUserName(String username) {
		this.username = username;
		build.putStringValue("username", username);
	}

	/**
	 * 获取当前用户名
	 * 
	 * @return
	 */
	public String getCurrentUsernName() {
		// Lazily loads from the "username" preference written by setCurrentUserName; needs init to
		// have set build.
		if (username == null) {
			username = build.getStringValue("username");
		}
		return username;
	}
	
	/**
	 * 电话号码隐藏实现
	 * 
	 * @param phoneUNum
	 */
	public String changePhoneToName(String phoneUNum) {
		// Keeps characters 0-2 and 7-10 around four asterisks, dropping 3-6 and anything from
		// index 11; the input needs at least 11 characters or substring throws.
		return phoneUNum.substring(0, 3) + "****" + phoneUNum.substring(7, 11);
	}
}
