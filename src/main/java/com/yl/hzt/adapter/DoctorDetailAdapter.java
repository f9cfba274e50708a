/*
 * Fills signed-doctor rows with a round photo, name, hospital and department from each item. When
 * a photo URL is present it is queued on the image loader and the circle's border is made
 * transparent. When the URL is missing, the image is cleared and a black border is drawn instead.
 */
package com.yl.hzt.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.yl.hzt.R;
import com.yl.hzt.bean.MyDoctorFriendGson.MyDoctorFriendGsonItem;
import com.yl.hzt.bean.ViewHolderSet.DoctorDetailViewHolder;
import com.yl.hzt.util.StringUtils;
import com.yl.hzt.widgets.CircleImageView;

import java.util.List;

import rd.framework.http.imageload.ImageLoader;

/**
 * 签约医生adapter
 *
 */
public class DoctorDetailAdapter extends AbsListAdapter<MyDoctorFriendGsonItem, DoctorDetailViewHolder> {

	Context mContext;

	public DoctorDetailAdapter(Context mcontext, List<MyDoctorFriendGsonItem> list) {
		super(mcontext, list);
		mContext = mcontext;
	}

	@Override
	protected int getItemViewLayout() { return R.layout.mydoctor_detail_list_item; }

	@Override
	protected DoctorDetailViewHolder buildItemViewHolder(View convertView) {
		DoctorDetailViewHolder viewHolder = new DoctorDetailViewHolder();
		// Holder fields map row views by id; the field named room shows the department.
		viewHolder.image = (CircleImageView) convertView.findViewById(R.id.iv_pic);
		viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
		viewHolder.hosiptal = (TextView) convertView.findViewById(R.id.tv_hosiptal);
		viewHolder.room = (TextView) convertView.findViewById(R.id.tv_type);
		return viewHolder;
	}

	@Override
	protected void bindDataToView(MyDoctorFriendGsonItem object, DoctorDetailViewHolder viewHolder) {
		// image
		if (!StringUtils.isEmptyOrNull(object.photoUrl)) {
			// 0x00000000 has zero alpha, so the border is invisible while a photo is shown.
			viewHolder.image.setBorderColor(0x00000000);
			ImageLoader imageLoader = ImageLoader.getInstance(mContext);
			imageLoader.addTask(object.photoUrl, viewHolder.image);
			imageLoader.doTask();
		} else {
			// Clearing the drawable matters because this row may be recycled from one that showed
			// another doctor's photo.
			viewHolder.image.setImageDrawable(null);
			viewHolder.image.setBorderColor(Color.BLACK);
		}

		// data
		viewHolder.name.setText(object.fullName);
		// Text fields are set on every bind, whichever image branch ran.
		viewHolder.hosiptal.setText(object.hospital);
		viewHolder.room.setText(object.dept);
	}

}
