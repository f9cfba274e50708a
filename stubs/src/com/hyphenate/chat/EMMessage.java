// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat): a text or image chat message with string attributes.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {

	public enum ChatType {
		Chat, GroupChat, ChatRoom
	}

	public enum Type {
		TXT, IMAGE
	}

	public enum Direct {
		SEND, RECEIVE
	}

	public enum Status {
		CREATE, SUCCESS, FAIL
	}

	private final String msgId;
	private final Type type;
	private final String to;
	private String from;
	private String text;
	private String localUrl;
	private ChatType chatType = ChatType.Chat;
	private Direct direct = Direct.SEND;
	private Status status = Status.CREATE;
	private long msgTime;
	private boolean unread;
	private final Map<String, String> attributes = new HashMap<String, String>();

	private EMMessage(String msgId, Type type, String to) {
		this.msgId = msgId;
		this.type = type;
		this.to = to;
	}

	/** A text message to a user, group or chat room id. */
	public static EMMessage createTxtSendMessage(String content, String username) {
		EMMessage message = new EMMessage(UUID.randomUUID().toString(), Type.TXT, username);
		message.text = content;
		return message;
	}

	/** A picture message; nothing is uploaded, so the local file is what is shown, original or not. */
	public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage, String username) {
		EMMessage message = new EMMessage(UUID.randomUUID().toString(), Type.IMAGE, username);
		message.localUrl = filePath;
		return message;
	}

	/** The copy that the receiving user finds in their conversation with the sender. */
	EMMessage receivedCopy() {
		EMMessage copy = new EMMessage(msgId, type, to);
		copy.from = from;
		copy.text = text;
		copy.localUrl = localUrl;
		copy.chatType = chatType;
		copy.direct = Direct.RECEIVE;
		copy.status = status;
		copy.msgTime = msgTime;
		copy.unread = true;
		copy.attributes.putAll(attributes);
		return copy;
	}

	public String getMsgId() {
		return msgId;
	}

	public Type getType() {
		return type;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	/** The text of a TXT message. */
	public String getText() {
		return text;
	}

	/** The picture file of an IMAGE message. */
	public String getLocalUrl() {
		return localUrl;
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public ChatType getChatType() {
		return chatType;
	}

	public Direct direct() {
		return direct;
	}

	public Status status() {
		return status;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public boolean isUnread() {
		return unread;
	}

	void setUnread(boolean unread) {
		this.unread = unread;
	}

	void setSent(String from, long time, Status status) {
		this.from = from;
		this.msgTime = time;
		this.status = status;
	}

	public void setAttribute(String key, String value) {
		attributes.put(key, value);
	}

	/** The attribute's value, or defaultValue when the message has none under key. */
	public String getStringAttribute(String key, String defaultValue) {
		String value = attributes.get(key);
		return value != null ? value : defaultValue;
	}
}
