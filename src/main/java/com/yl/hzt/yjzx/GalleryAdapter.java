/*
 * Makes one banner ImageView per scroll item, reusing a recycled view when one is given, and
 * queues that item's imageUrl on the shared ImageLoader, which then runs its tasks straight away.
 */
package com.yl.hzt.yjzx;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yl.hzt.R;
import com.yl.hzt.adapter.MyBaseAdapter;

import java.util.List;

import rd.framework.http.imageload.ImageLoader;

/**
 * The news banner's pictures, one per scroll item (for BannerGalleryView).
 */
public class GalleryAdapter extends MyBaseAdapter<NewsScrollBean.ScrollData> {

	public GalleryAdapter(Activity activity, List<NewsScrollBean.ScrollData> list) {
		super(list, activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The root of activity_home_gallery_item must be an ImageView, as both casts rely on it.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.activity_home_gallery_item, parent, false);
		}
		ImageLoader loader = ImageLoader.getInstance(context);
		loader.addTask(list.get(position).getImageUrl(), imageView);
		loader.doTask();
		return imageView;
	}
}
