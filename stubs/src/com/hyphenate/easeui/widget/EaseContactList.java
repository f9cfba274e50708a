// Stand-in for Hyphenate EaseUI (com.hyphenate.easeui.widget): the contact list (nick of each user), built in code.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.List;

public class EaseContactList extends ListView {

	private final List<EaseUser> contacts = new ArrayList<EaseUser>();
	private final BaseAdapter adapter = new BaseAdapter() {

		@Override
		public int getCount() {
			return contacts.size();
		}

		@Override
		public Object getItem(int position) {
			return contacts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each row shows only the nick as plain text, with no avatar, letter headers or side
			// index as in EaseUI's list.
			TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
			int pad = (int) (12 * parent.getContext().getResources().getDisplayMetrics().density);
			view.setPadding(pad, pad, pad, pad);
			view.setText(contacts.get(position).getNick());
			return view;
		}
	};

	public EaseContactList(Context context) {
		super(context);
		setAdapter(adapter);
	}

	/** Shows these in this order. */
	public void refresh(List<EaseUser> list) {
		contacts.clear();
		contacts.addAll(list);
		adapter.notifyDataSetChanged();
	}
}
