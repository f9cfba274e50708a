// Stand-in for Hyphenate EaseUI (com.hyphenate.easeui.widget): the list of conversations (name, last message, unread count, time).
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EaseConversationList extends ListView {

	private final List<EMConversation> conversations = new ArrayList<EMConversation>();
	private final ConversationAdapter adapter = new ConversationAdapter();

	public EaseConversationList(Context context) {
		super(context);
		setAdapter(adapter);
	}

	/** Shows these in this order. */
	public void refresh(List<EMConversation> list) {
		conversations.clear();
		conversations.addAll(list);
		adapter.notifyDataSetChanged();
	}

	/** The conversation shown at position. */
	public EMConversation getItem(int position) {
		return conversations.get(position);
	}

	/** "[图片]" for a picture, else the text. */
	private static String summary(EMMessage message) {
		// Only pictures get a placeholder, and every other type shows getText. EaseUI gives voice,
		// video, file and location messages digests of their own.
		return message.getType() == EMMessage.Type.IMAGE ? "[图片]" : message.getText();
	}

	private class ConversationAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return conversations.size();
		}

		@Override
		public Object getItem(int position) {
			return conversations.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Context context = parent.getContext();
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.VERTICAL);
			int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
			row.setPadding(pad, pad, pad, pad);

			EMConversation conversation = conversations.get(position);
			TextView name = new TextView(context);
			name.setTypeface(Typeface.DEFAULT_BOLD);
			String title = EaseUI.getInstance().getUser(conversation.conversationId()).getNick();
			int unread = conversation.getUnreadMsgCount();
			name.setText(unread > 0 ? title + " (" + unread + ")" : title);
			row.addView(name);

			EMMessage last = conversation.getLastMessage();
			if (last != null) {
				TextView message = new TextView(context);
				message.setText(summary(last));
				row.addView(message);
				TextView time = new TextView(context);
				// The time always uses the fixed month-day hour:minute form, whereas EaseUI
				// formats it with DateUtils.getTimestampString.
				time.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(last.getMsgTime())));
				row.addView(time);
			}
			return row;
		}
	}
}
