/*
 * Fills home-page course rows. Each row shows the presenter's photo, name, job title and hospital
 * from the item's nested bean, plus the course title and a trimmed start time. A row passed back
 * by the list is reused by casting it to LinearLayout, and views are found by id on each call. One
 * loader, whose default image is set in the constructor, loads every photo.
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
import com.yl.hzt.sysbeans.MyClassListBean;

import java.util.List;

import rd.framework.http.imageload.ImageLoader;

/**
 * 首页
 * 
 */
public class HomeMYClassAdapter extends BaseAdapter {
	Context context;
	List<MyClassListBean> list;
	ImageLoader imageLoader;

	/**
	 * The default image is set once here on the loader shared by every row.
	 */
	public HomeMYClassAdapter(Context context, List<MyClassListBean> list) {
		super();
		this.context = context;
		this.list = list;
		imageLoader = ImageLoader.getInstance(context);
		imageLoader.setDefaultImageResource(R.drawable.homeclasspic);
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	// ID
	@Override
	public long getItemId(int id) {
		// The parameter is the position, and it is returned unchanged as the id.
		return id;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout ll;
		if (convertView == null) {
			ll = (LinearLayout) View.inflate(context,
					R.layout.homemyclass_adapter_temp, null);
		} else {
			ll = (LinearLayout) convertView;
		}
		// Views are looked up on every call because no holder is kept in the row's tag.
		ImageView pic = (ImageView) ll.findViewById(R.id.headpic);
		TextView name = (TextView) ll.findViewById(R.id.name);
		TextView titleName = (TextView) ll.findViewById(R.id.titlename);
		TextView time = (TextView) ll.findViewById(R.id.time);
		TextView job = (TextView) ll.findViewById(R.id.job);
		TextView host = (TextView) ll.findViewById(R.id.host);

		String timeStr = list.get(position).getCourseStartTimes();
		// getcPatBean must be non-null for each item; it supplies the name, job title, hospital
		// and photo.
		name.setText(list.get(position).getcPatBean().getFullName());
		titleName.setText(list.get(position).getCourseTitle());
		// A non-empty start time loses its first 5 and last 3 characters, so it needs at least 8
		// characters. For example, a 19-character value keeps indexes 5 through 15, 11 characters
		// in all.
		if (timeStr != null && !timeStr.equals("")) {
			timeStr = timeStr.substring(5, (timeStr.length() - 3));
		}
		// A null or empty time is set unchanged.
		time.setText(timeStr);
		job.setText(list.get(position).getcPatBean().getJobtitle());
		host.setText(list.get(position).getcPatBean().getHospital());
		// The photo task relies on the default image set in the constructor.
		imageLoader.addTask(list.get(position).getcPatBean().getPhotoUrl(), pic);
		imageLoader.doTask();
		return ll;
	}

}
