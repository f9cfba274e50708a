// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat): one conversation's messages, in memory, with its unread count.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

	public enum EMConversationType {
		Chat, GroupChat, ChatRoom
	}

	private final String conversationId;
	private final EMConversationType type;
	private final List<EMMessage> messages = new ArrayList<EMMessage>();

	EMConversation(String conversationId, EMConversationType type) {
		this.conversationId = conversationId;
		this.type = type;
	}

	/** The other user's name, or the group or chat room id. */
	public String conversationId() {
		return conversationId;
	}

	public EMConversationType getType() {
		return type;
	}

	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(messages);
	}

	/** The newest message, or null. */
	public synchronized EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	public synchronized int getUnreadMsgCount() {
		int count = 0;
		for (EMMessage m : messages) {
			if (m.isUnread()) {
				count++;
			}
		}
		return count;
	}

	public synchronized void markAllMessagesAsRead() {
		for (EMMessage m : messages) {
			m.setUnread(false);
		}
	}

	synchronized void appendMessage(EMMessage message) {
		messages.add(message);
	}

	static EMConversationType typeOf(EMMessage.ChatType chatType) {
		switch (chatType) {
		case GroupChat:
			return EMConversationType.GroupChat;
		case ChatRoom:
			return EMConversationType.ChatRoom;
		default:
			return EMConversationType.Chat;
		}
	}
}
