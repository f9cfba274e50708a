/*
 * Popup list of text entries; the click listener receives each entry's index in the order the
 * entries were added.
 */
package com.yl.hzt.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.yl.hzt.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Popup menu: a list of entries added with addItems; a tap goes to the OnItemClickListener with
 * the entry's position. A tap outside closes it.
 */
public class PopMenu extends PopupWindow {

	/**
	 * Backs the adapter directly, so changing it and notifying the adapter updates the list.
	 */
	private final ArrayList<String> mItems = new ArrayList<String>();
	private final ArrayAdapter<String> mAdapter;
	private final ListView mListView;

	public PopMenu(Context context) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.popmenu, null);
		mListView = (ListView) view.findViewById(R.id.listView);
		mAdapter = new ArrayAdapter<String>(context, R.layout.pomenu_item, R.id.textView, mItems);
		mListView.setAdapter(mAdapter);
		setContentView(view);
		// Width comes from the popmenu_width dimension; height follows the list.
		setWidth(context.getResources().getDimensionPixelSize(R.dimen.popmenu_width));
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable lets the list take key input and the back key close the popup; the background
		// set below is what lets outside touches dismiss it on older platforms.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0));
		setAnimationStyle(R.style.PopupAnimation);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mListView.setOnItemClickListener(listener);
	}

	public void addItems(String[] items) {
		// Entries are appended, never replaced, so calling addItems twice lists both arrays.
		mItems.addAll(Arrays.asList(items));
		mAdapter.notifyDataSetChanged();
	}
}
