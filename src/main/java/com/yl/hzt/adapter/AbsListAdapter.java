package com.yl.hzt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter with a view holder: a subclass names the row layout, builds the holder from a new
 * row and binds one item to a holder.
 *
 * @param <T>  item type
 * @param <VH> view holder type
 */
public abstract class AbsListAdapter<T, VH> extends BaseAdapter {

	protected List<T> mList;

	private LayoutInflater inflater;

	public AbsListAdapter(Context mcontext, List<T> list) {
		this.mList = list;
		this.inflater = LayoutInflater.from(mcontext);
	}

	/** Row layout. */
	protected abstract int getItemViewLayout();

	/** Finds the row's views once, when the row is made. */
	protected abstract VH buildItemViewHolder(View convertView);

	/** Shows one item in a row. */
	protected abstract void bindDataToView(T object, VH holder);

	/** A null list counts as empty. */
	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VH holder;
		if (convertView == null) {
			convertView = inflater.inflate(getItemViewLayout(), parent, false);
			holder = buildItemViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (VH) convertView.getTag();
		}
		bindDataToView(getItem(position), holder);
		return convertView;
	}
}
