// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat): the group side of EMClient.
package com.hyphenate.chat;

public class EMGroupManager {

	/**
	 * Groups are only the group conversations that EMChatManager keeps in memory, so there is
	 * nothing stored to load.
	 */
	public void loadAllGroups() {
	}
}
