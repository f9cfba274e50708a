/*
 * Adapts a record's picture list to image rows: each row is an imageview_item whose ImageView
 * receives the picture's thumbnail through the framework ImageLoader.
 */
package com.yl.hzt.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yl.hzt.R;
import com.yl.hzt.bean.BingLiDetail;

import java.util.List;

import rd.framework.http.imageload.ImageLoader;

/**
 * A medical record's pictures as thumbnails (for the record page's HorizontalListView).
 */
public class BingLiDetailAdapter extends MyBaseAdapter<BingLiDetail.PatientMedRecordsImg> {

	public BingLiDetailAdapter(Activity activity, List<BingLiDetail.PatientMedRecordsImg> list) {
		super(list, activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.imageview_item, parent, false);
		}
		// No view holder is kept, so the ImageView is looked up on every call, and a recycled row
		// is given the new position's thumbnail URL.
		ImageView imageView = (ImageView) convertView.findViewById(R.id.imageview);
		ImageLoader loader = ImageLoader.getInstance(context);
		loader.addTask(list.get(position).getThumbUrl(), imageView);
		loader.doTask();
		return convertView;
	}
}
