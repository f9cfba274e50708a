/*
 * Turns collected items into list rows. The base adapter inflates R.layout.list_item, and
 * buildItemViewHolder finds the child views once per row view. bindDataToView then fills those
 * views for each item, loading the picture in the background through the ImageLoader cache or
 * falling back to a local drawable.
 */
package com.yl.hzt.yjzx;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yl.hzt.R;
import com.yl.hzt.adapter.AbsListAdapter;

import java.util.List;

import rd.framework.http.imageload.ImageLoader;

/**
 * 资讯模块适配器
 * 
 */
public class CollectAdapter extends
		AbsListAdapter<NewsEntity.KnowlogeItemItem, CollectAdapter.NewsViewHolder> {

	public CollectAdapter(Context mcontext, List<NewsEntity.KnowlogeItemItem> list) {
		super(mcontext, list);
	}

	@Override
	protected int getItemViewLayout() {
		return R.layout.list_item;
	}

	public static class NewsViewHolder {
		public ImageView iv_pic;
		public TextView tv_title;
		public TextView tv_second_title;
		public TextView tv_ok_count;
		public LinearLayout ll_ok;
	}

	@Override
	protected NewsViewHolder buildItemViewHolder(View convertView) {
		NewsViewHolder holder = new NewsViewHolder();
		holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
		holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
		holder.tv_second_title = (TextView) convertView
				.findViewById(R.id.tv_second_title);
		holder.tv_ok_count = (TextView) convertView
				.findViewById(R.id.tv_ok_count);
		holder.ll_ok = (LinearLayout) convertView.findViewById(R.id.ll_ok);
		// The iv_icon_ok view is hidden when the holder is built, so it stays gone in every row
		// this adapter creates.
		convertView.findViewById(R.id.iv_icon_ok).setVisibility(View.GONE);
		return holder;
	}

	@Override
	protected void bindDataToView(NewsEntity.KnowlogeItemItem object, NewsViewHolder viewHolder) {
			// An empty URL and the literal text "null" both count as no picture, and either case
			// sets the default drawable directly instead of queuing a load.
			if ((!TextUtils.isEmpty(object.getPictureUrl()))&& !"null".equals(object.getPictureUrl())) {
				
				ImageLoader aa=ImageLoader.getInstance("blyt/image_cache");
				aa.addTask(object.getPictureUrl(), viewHolder.iv_pic);
				// The default image is registered before doTask starts the queued load.
				aa.setDefaultImageResource(R.drawable.zixun_item);
				aa.doTask();
			} else {
				viewHolder.iv_pic.setImageResource(R.drawable.zixun_item);
			}
		viewHolder.tv_title.setText(object.getTitle());
		viewHolder.tv_second_title.setText(object.getTitle2());
		// The third text view shows the published time here, not a count.
		viewHolder.tv_ok_count.setText(object.getPublishedTime());
		
	}
	
}
