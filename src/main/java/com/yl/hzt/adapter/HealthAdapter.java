/*
 * Fills home-page health headlines. Each row shows a picture, a title, a second title cut to 26
 * characters plus "...", and a publish time. Rows are cached per position in a SparseArray instead
 * of taken from convertView, so each position keeps its own inflated view for the adapter's
 * lifetime. The holder is rebuilt and retagged on every call.
 */
package com.yl.hzt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yl.hzt.R;
import com.yl.hzt.bean.Health;
import com.yl.hzt.util.StringUtils;

import java.util.List;

import rd.framework.http.imageload.ImageLoader;

/**
 * 首页--健康头条
 *
 */
public class HealthAdapter extends BaseAdapter {
	Context context;
	List<Health.HealthContent> list;

	/**
	 * Maps each position to its inflated row. It grows with each distinct position shown and is
	 * not cleared by any method here, so if the list changes, a position keeps its old view and is
	 * rebound with the new data.
	 */
	SparseArray<View> mCacheViews = new SparseArray<View>();

	public HealthAdapter(Context context, List<Health.HealthContent> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A cached row is returned only for the same position it was created for.
		View view = mCacheViews.get(position);
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.health_item, null);
			mCacheViews.put(position, view);
		}

		// A new holder and fresh id lookups are made on every call, even for cached views.
		HealthViewHolder viewHolder = new HealthViewHolder();
		viewHolder.imageView = (ImageView) view
				.findViewById(R.id.goodhealthitem_image);
		viewHolder.text_content = (TextView) view
				.findViewById(R.id.goodhealthitem_content);
		viewHolder.text_content_two = (TextView) view
				.findViewById(R.id.goodhealthitem_content_two);
		viewHolder.text_time = (TextView) view
				.findViewById(R.id.goodhealthitem_time);

		view.setTag(viewHolder);

		// image
		if (!StringUtils.isEmptyOrNull(list.get(position).pictureUrl)) {
			ImageLoader imageLoader = ImageLoader.getInstance(context);
			imageLoader.addTask(list.get(position).pictureUrl, viewHolder.imageView);
			imageLoader.doTask();
		}

		viewHolder.text_content.setText(list.get(position).zstitle);

		// Each item must have a non-null zstitle2 here.
		String title_two = list.get(position).zstitle2.toString();

		// A 30-character second title shows its first 26 characters plus "...", for 29 in all.
		// Exactly 26 also gets "..." because the test is >=, while 25 shows whole.
		if (title_two.length() >= 26) {
			viewHolder.text_content_two.setText(title_two.substring(0, 26) + "...");
		} else {
			viewHolder.text_content_two.setText(title_two);
		}

		viewHolder.text_time.setText(list.get(position).publishedTime);

		return view;
	}

	class HealthViewHolder {
		public ImageView imageView;
		public TextView text_content;
		public TextView text_content_two;
		public TextView text_time;
	}
}
