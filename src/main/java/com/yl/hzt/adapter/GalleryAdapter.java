/*
 * Adapts the banner entries to picture views for the gallery, loading each entry's imageUrl into
 * its view through the framework ImageLoader.
 */
package com.yl.hzt.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yl.hzt.R;
import com.yl.hzt.bean.YST_Banner;

import java.util.List;

import rd.framework.http.imageload.ImageLoader;

/**
 * The health news banner's pictures, one per banner entry (for BannerGalleryView).
 */
public class GalleryAdapter extends MyBaseAdapter<YST_Banner.BannerContent> {

	public GalleryAdapter(Activity activity, List<YST_Banner.BannerContent> list) {
		super(list, activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The item layout's root is the ImageView itself, so a recycled row is cast straight to it
		// and reloaded with the new position's URL.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.activity_home_gallery_item, parent, false);
		}
		ImageLoader loader = ImageLoader.getInstance(context);
		loader.addTask(list.get(position).imageUrl, imageView);
		loader.doTask();
		return imageView;
	}
}
