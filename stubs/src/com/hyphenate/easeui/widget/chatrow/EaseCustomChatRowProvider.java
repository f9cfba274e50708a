// Stand-in for Hyphenate EaseUI (com.hyphenate.easeui.widget.chatrow): lets a chat screen draw some messages its own way.
package com.hyphenate.easeui.widget.chatrow;

import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.chat.EMMessage;

public interface EaseCustomChatRowProvider {

	/** The row for message, or null to let the chat screen draw it. */
	View getCustomChatRow(EMMessage message, ViewGroup parent);
}
