/*
 * Holds shared keys used elsewhere in the app: identifiers for special list entries, broadcast
 * action strings, numeric chat-type codes, a message attribute name and account-state values,
 * alongside the constants inherited from EaseConstant.
 */
package com.yl.hzt.util;

import com.hyphenate.easeui.EaseConstant;

public class Constant extends EaseConstant{
	public static final String HZT_USERNAME = "p3";
	public static final String YST_USERNAME = "d2";
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String GROUP_USERNAME = "item_groups";
    public static final String CHAT_ROOM = "item_chatroom";
    public static final String CHAT_ROBOT = "item_robots";
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
    /**
     * Chat types are numbered 1 to 3, and code comparing against them must use these same values.
     */
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
    public static final int CHATTYPE_CHATROOM = 3;
    
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
    
	public static final String ACCOUNT_REMOVED = "account_removed";
	public static final String ACCOUNT_CONFLICT = "conflict";
}
