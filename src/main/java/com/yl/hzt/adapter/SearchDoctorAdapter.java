/*
 * Lists doctor search results with avatar, name, department, hospital and job title. Every getView
 * call inflates a fresh row rather than reusing convertView, finds the views by id and fills them
 * from the DoctorList at that position. Avatars go through one framework ImageLoader obtained in
 * the constructor.
 */
package com.yl.hzt.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yl.hzt.R;
import com.yl.hzt.bean.DoctorSearchResult;
import com.yl.hzt.widgets.CircleImageView;

import java.util.List;

import rd.framework.http.imageload.ImageLoader;

public class SearchDoctorAdapter extends BaseAdapter {
	Context mContext;
	List<DoctorSearchResult.DoctorList> list;

	ImageLoader imageLoader;

	public SearchDoctorAdapter(Context mContext, List<DoctorSearchResult.DoctorList> list) {
		this.mContext = mContext;
		this.list = list;
		imageLoader =ImageLoader.getInstance(mContext);

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RelativeLayout ll = (RelativeLayout) View.inflate(mContext, R.layout.mydoctor_search_result_list_item, null);

		CircleImageView image = (CircleImageView) ll.findViewById(R.id.iv_avator);
		TextView name = (TextView) ll.findViewById(R.id.tv_name);
		TextView dept = (TextView) ll.findViewById(R.id.dept);
		TextView hospital = (TextView) ll.findViewById(R.id.hospital);
		TextView duty = (TextView) ll.findViewById(R.id.duty);
		Log.d("uuu", "url==" + list.get(position).photoUrl);
		// With a URL, the shared loader's default image is set to the title drawable before
		// addTask and doTask run; with a null URL nothing is loaded and the same drawable is set
		// as the image view's background instead. An empty string still counts as a URL here.
		if (list.get(position).photoUrl != null) {
			imageLoader.setDefaultImageResource(R.drawable.title);
			imageLoader.addTask(list.get(position).photoUrl, image);
			imageLoader.doTask();
		} else {
			image.setBackgroundResource(R.drawable.title);
		}

		duty.setText(list.get(position).jobtitle);
		name.setText(list.get(position).fullName);
		dept.setText(list.get(position).dept);
		hospital.setText(list.get(position).hospital);
		return ll;
	}

}
