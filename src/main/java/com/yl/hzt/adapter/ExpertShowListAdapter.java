/*
 * Builds home-page expert rows from a list of experts. Each row shows a photo, the name and job
 * title joined by two spaces, and an introduction. A row handed back by the list is reused, but
 * its child views are looked up by id on each call rather than through a holder. All image work
 * goes through one loader fetched in the constructor.
 */
package com.yl.hzt.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yl.hzt.R;
import com.yl.hzt.bean.ExpertListBean;

import java.util.List;

import rd.framework.http.imageload.ImageLoader;

/**
 * 首页专家
 * 
 */
public class ExpertShowListAdapter extends BaseAdapter {
	Context context;
	List<ExpertListBean> list;
	ImageLoader imageLoader;

	/**
	 * The loader is fetched once here and shared by every row.
	 */
	public ExpertShowListAdapter(Context context, List<ExpertListBean> list) {
		super();
		this.context = context;
		this.list = list;
		imageLoader = ImageLoader.getInstance(context);
	}

	@Override
	public int getCount() {
		// Count, item and id all follow list order; the id is simply the position.
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout ll;
		// A recycled row is reused as it is, and it must be a LinearLayout because it is cast to
		// one.
		if (convertView == null) {
			ll = (LinearLayout) View.inflate(context,
					R.layout.expertshowlistadatper_temp, null);
		} else {
			ll = (LinearLayout) convertView;
		}
		ImageView pic = (ImageView) ll.findViewById(R.id.expertpic);
		TextView name = (TextView) ll.findViewById(R.id.expertname);
		TextView dec = (TextView) ll.findViewById(R.id.expertdesc);
		// For example, fullName X and jobtitle Y give "X  Y".
		name.setText(list.get(position).getFullName() + "  "
				+ list.get(position).getJobtitle());
		dec.setText(list.get(position).getIntroduce());
		// The default image is set again before each task, so it stays in place for this row's
		// load.
		imageLoader.setDefaultImageResource(R.drawable.homeclasspic);
		imageLoader.addTask(list.get(position).getPhotoUrl(), pic);
		imageLoader.doTask();
		return ll;
	}

}
