// Stand-in for Hyphenate EaseUI (com.hyphenate.easeui.ui): the conversation list as a plain support-v4 fragment, newest first.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.widget.EaseConversationList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Only the list is built here. EaseUI's fragment also has a search box, a network-error row and a
 * connection listener.
 */
public class EaseConversationListFragment extends Fragment {

	protected EaseConversationList conversationListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout root = new LinearLayout(getActivity());
		conversationListView = new EaseConversationList(getActivity());
		root.addView(conversationListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setUpView();
	}

	protected void setUpView() {
		conversationListView.refresh(loadConversationList());
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	/** Reloads the list; a no-op before the view is made. */
	public void refresh() {
		if (conversationListView != null) {
			conversationListView.refresh(loadConversationList());
		}
	}

	/** The signed-in user's conversations that hold messages, the newest last message first. */
	protected List<EMConversation> loadConversationList() {
		List<EMConversation> list = new ArrayList<EMConversation>();
		for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
			if (conversation.getLastMessage() != null) {
				list.add(conversation);
			}
		}
		Collections.sort(list, new Comparator<EMConversation>() {
			@Override
			public int compare(EMConversation a, EMConversation b) {
				return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
			}
		});
		return list;
	}
}
