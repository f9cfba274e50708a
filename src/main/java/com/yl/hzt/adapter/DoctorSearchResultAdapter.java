/*
 * Shows doctor search hits as rows with avatar, name, department and hospital. When the URL is
 * non-empty, the photo goes through the image loader, with a default drawable set just before the
 * task. Rows without a URL have their image cleared, so a recycled row drops an earlier avatar.
 */
package com.yl.hzt.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.yl.hzt.R;
import com.yl.hzt.bean.DoctorSearchResult.DoctorList;
import com.yl.hzt.bean.ViewHolderSet.DoctorResultViewHolder;
import com.yl.hzt.util.StringUtils;
import com.yl.hzt.widgets.CircleImageView;

import java.util.List;

import rd.framework.http.imageload.ImageLoader;

/**
 * 医生搜索结果adapter
 *
 */
public class DoctorSearchResultAdapter extends AbsListAdapter<DoctorList, DoctorResultViewHolder> {

	Context mContext;

	public DoctorSearchResultAdapter(Context mcontext, List<DoctorList> list) {
		super(mcontext, list);
		mContext = mcontext;
	}

	@Override
	protected int getItemViewLayout() {
		return R.layout.mydoctor_search_result_list_item;
	}

	@Override
	protected DoctorResultViewHolder buildItemViewHolder(View convertView) {
		DoctorResultViewHolder viewHolder = new DoctorResultViewHolder();
		viewHolder.image = (CircleImageView) convertView.findViewById(R.id.iv_avator);
		viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
		viewHolder.dept = (TextView) convertView.findViewById(R.id.dept);
		viewHolder.hospital = (TextView) convertView.findViewById(R.id.hospital);
		return viewHolder;
	}

	@Override
	protected void bindDataToView(DoctorList object, DoctorResultViewHolder viewHolder) {
		// image
		if (!StringUtils.isEmptyOrNull(object.photoUrl)) {
			ImageLoader imageLoader = ImageLoader.getInstance(mContext);
			// The default is set on the loader just before this row's task is queued, on every
			// bind that has a URL.
			imageLoader.setDefaultImageResource(R.drawable.title);
			imageLoader.addTask(object.photoUrl, viewHolder.image);
			imageLoader.doTask();
		} else {
			// Without this, a reused row would still show the previous hit's avatar.
			viewHolder.image.setImageDrawable(null);
		}

		// data
		viewHolder.name.setText(object.fullName);
		viewHolder.dept.setText(object.dept);
		viewHolder.hospital.setText(object.hospital);
	}

}
