// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat): the chat side of EMClient; conversations live in memory on this device.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;
import com.hyphenate.util.EMLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

	private static final String TAG = "EMChatManager";

	private final EMClient client;
	/** user name -> (conversation id -> conversation) */
	private final Map<String, Map<String, EMConversation>> conversationsByUser = new HashMap<String, Map<String, EMConversation>>();
	private final CopyOnWriteArrayList<EMMessageListener> listeners = new CopyOnWriteArrayList<EMMessageListener>();

	EMChatManager(EMClient client) {
		this.client = client;
	}

	/** A listener added twice is told once. */
	public void addMessageListener(EMMessageListener listener) {
		if (listener != null) {
			listeners.addIfAbsent(listener);
		}
	}

	public void removeMessageListener(EMMessageListener listener) {
		listeners.remove(listener);
	}

	/** The conversations are in memory already; this makes sure the signed-in user has a place for them. */
	public synchronized void loadAllConversations() {
		String user = client.getCurrentUser();
		if (user != null) {
			conversationsOf(user);
		}
	}

	/** The signed-in user's conversations by id (empty when nobody is signed in). */
	public synchronized Map<String, EMConversation> getAllConversations() {
		String user = client.getCurrentUser();
		if (user == null) {
			return Collections.emptyMap();
		}
		return new LinkedHashMap<String, EMConversation>(conversationsOf(user));
	}

	/** The signed-in user's conversation with id; made when createIfNotExists, else null if there is none. */
	public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type,
			boolean createIfNotExists) {
		String user = client.getCurrentUser();
		if (user == null || id == null) {
			return null;
		}
		return conversation(user, id, type, createIfNotExists);
	}

	/** Removes the signed-in user's conversation; its messages live only in it, so they go too. */
	public synchronized void deleteConversation(String username, boolean deleteMessages) {
		String user = client.getCurrentUser();
		if (user != null) {
			conversationsOf(user).remove(username);
		}
	}

	/**
	 * Sends from the signed-in user: the message goes into the sender's conversation and, for a
	 * one-to-one chat, as an unread message into the receiver's conversation on this device; the
	 * listeners are told of the message's new status. Without a signed-in user or a receiver it fails.
	 */
	public void sendMessage(EMMessage message) {
		String from = client.getCurrentUser();
		if (from == null || message.getTo() == null) {
			message.setSent(from, System.currentTimeMillis(), EMMessage.Status.FAIL);
		} else {
			message.setSent(from, System.currentTimeMillis(), EMMessage.Status.SUCCESS);
			EMConversation.EMConversationType type = EMConversation.typeOf(message.getChatType());
			synchronized (this) {
				conversation(from, message.getTo(), type, true).appendMessage(message);
				if (type == EMConversation.EMConversationType.Chat && !from.equals(message.getTo())) {
					conversation(message.getTo(), from, type, true).appendMessage(message.receivedCopy());
				}
			}
			EMLog.d(TAG, "sent " + message.getMsgId() + " to " + message.getTo());
		}
		for (EMMessageListener l : listeners) {
			l.onMessageChanged(message, message.status());
		}
	}

	private EMConversation conversation(String user, String id, EMConversation.EMConversationType type,
			boolean create) {
		Map<String, EMConversation> conversations = conversationsOf(user);
		EMConversation conversation = conversations.get(id);
		if (conversation == null && create) {
			conversation = new EMConversation(id, type);
			conversations.put(id, conversation);
		}
		return conversation;
	}

	private Map<String, EMConversation> conversationsOf(String user) {
		Map<String, EMConversation> map = conversationsByUser.get(user);
		if (map == null) {
			map = new LinkedHashMap<String, EMConversation>();
			conversationsByUser.put(user, map);
		}
		return map;
	}
}
