package com.yl.hzt.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter over a list; subclasses write getView.
 *
 * @param <T> item type
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

	protected List<T> list;

	protected Context context;

	public MyBaseAdapter(List<T> list, Context context) {
		this.list = list;
		this.context = context;
	}

	/** A null list counts as empty. */
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
