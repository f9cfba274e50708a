// Stand-in for Hyphenate EaseUI (com.hyphenate.easeui): the keys EaseUI's chat screen reads.
package com.hyphenate.easeui;

public class EaseConstant {

	/** Extra (or argument) naming the user, group or chat room to chat with. */
	public static final String EXTRA_USER_ID = "userId";
	/** Extra (or argument) with one of the CHATTYPE_ values. */
	public static final String EXTRA_CHAT_TYPE = "chatType";

	public static final int CHATTYPE_SINGLE = 1;
	public static final int CHATTYPE_GROUP = 2;
	public static final int CHATTYPE_CHATROOM = 3;
}
