package com.yl.hzt.widgets;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yl.hzt.R;

import java.util.List;

/**
 * Drop-down list popup (the "扫一扫 / 搜医生" menu): one text row per item; a tap goes to the
 * caller's listener with the item's position. isCenter centres the rows' text. A tap outside
 * closes it.
 */
public class ListPopWindowView extends PopupWindow {

	private final Activity mActivity;
	private final List<?> mItems;
	private final boolean mCenter;

	/** items: the rows, shown through getItemText (strings as they are). */
	public ListPopWindowView(Activity activity, List<?> items,
			AdapterView.OnItemClickListener onItemClickListener, boolean isCenter) {
		super(activity);
		mActivity = activity;
		mItems = items;
		mCenter = isCenter;
		View content = LayoutInflater.from(activity).inflate(R.layout.popview_group_list, null);
		ListView listView = (ListView) content.findViewById(R.id.lv_group);
		listView.setAdapter(new ItemAdapter());
		listView.setOnItemClickListener(onItemClickListener);
		setContentView(content);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0));
		setAnimationStyle(R.style.PopupAnimation);
	}

	/** Sets the popup's size in pixels. */
	public void setLayout(int width, int height) {
		setWidth(width);
		setHeight(height);
	}

	/** The text shown for one item. */
	protected String getItemText(Object item) {
		return String.valueOf(item);
	}

	private class ItemAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mItems == null ? 0 : mItems.size();
		}

		@Override
		public Object getItem(int position) {
			return mItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView textView = (TextView) convertView;
			if (textView == null) {
				textView = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.popview_group_item_view, parent, false);
				if (mCenter) {
					textView.setGravity(Gravity.CENTER);
				}
			}
			textView.setText(getItemText(mItems.get(position)));
			return textView;
		}
	}
}
