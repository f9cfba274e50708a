// Stand-in for Hyphenate EaseUI (com.hyphenate.easeui.ui): the contact list as a plain support-v4 fragment; contacts are the users the signed-in user chats with.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.EaseContactList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Contacts come from the signed-in user's one-to-one conversations and are sorted by nick, whereas
 * EaseUI's fragment takes them from the map given to setContactsMap and groups them by initial
 * letter.
 */
public class EaseContactListFragment extends Fragment {

	protected EaseContactList contactList;
	private LinearLayout root;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = new LinearLayout(getActivity());
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		setUpView();
	}

	protected void initView() {
		contactList = new EaseContactList(getActivity());
		root.addView(contactList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
	}

	protected void setUpView() {
		refresh();
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	/** Reloads the list; a no-op before the view is made. */
	public void refresh() {
		if (contactList != null) {
			contactList.refresh(loadContacts());
		}
	}

	/** The users of the signed-in user's one-to-one conversations, by nick. */
	private List<EaseUser> loadContacts() {
		List<EaseUser> users = new ArrayList<EaseUser>();
		for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
			if (conversation.getType() == EMConversation.EMConversationType.Chat) {
				users.add(EaseUI.getInstance().getUser(conversation.conversationId()));
			}
		}
		Collections.sort(users, new Comparator<EaseUser>() {
			@Override
			public int compare(EaseUser a, EaseUser b) {
				return String.valueOf(a.getNick()).compareTo(String.valueOf(b.getNick()));
			}
		});
		return users;
	}
}
