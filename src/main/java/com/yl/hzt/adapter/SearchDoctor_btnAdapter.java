/*
 * Lists doctor-friend entries with avatar, name, department and hospital. getView inflates a row
 * only when no recycled view is passed, caching its views in a DoctorResultViewHolder kept as the
 * view's tag. Photos load through the Universal Image Loader singleton; entries without a usable
 * photo URL get a placeholder chosen by sex.
 */
package com.yl.hzt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yl.hzt.R;
import com.yl.hzt.bean.MyDoctorFriendGson;
import com.yl.hzt.bean.ViewHolderSet;
import com.yl.hzt.util.StringUtils;
import com.yl.hzt.widgets.CircleImageView;

import java.util.List;

public class SearchDoctor_btnAdapter extends BaseAdapter {

	Context mContext;
	List<MyDoctorFriendGson.MyDoctorFriendGsonItem> mList;

	public SearchDoctor_btnAdapter(Context mcontext, List<MyDoctorFriendGson.MyDoctorFriendGsonItem> list) {

		mContext = mcontext;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderSet.DoctorResultViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.mydoctor_search_result_list_item, null);
			viewHolder = new ViewHolderSet.DoctorResultViewHolder();
			viewHolder.image = (CircleImageView) convertView.findViewById(R.id.iv_avator);
			viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.dept = (TextView) convertView.findViewById(R.id.dept);
			viewHolder.hospital = (TextView) convertView.findViewById(R.id.hospital);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolderSet.DoctorResultViewHolder) convertView.getTag();
		}

		// A URL rejected by StringUtils.isEmptyOrNull, or the literal text "null", counts as
		// missing. Then sex "1" picks the male placeholder and anything else, null included, the
		// female one; for example photoUrl "null" with sex "2" shows no_icon_female.
		if (StringUtils.isEmptyOrNull(mList.get(position).getPhotoUrl()) || mList.get(position).getPhotoUrl().equals("null")) {
			if ("1".equals(mList.get(position).getSex())) {
				viewHolder.image.setImageResource(R.drawable.no_icon_male);
			} else {
				viewHolder.image.setImageResource(R.drawable.no_icon_female);
			}

		} else {
			// The Universal Image Loader singleton must be initialized with a configuration before
			// displayImage runs, or the library throws.
			ImageLoader imageLoader = ImageLoader.getInstance();

			imageLoader.displayImage(mList.get(position).getPhotoUrl(), viewHolder.image);
		}

		viewHolder.name.setText(mList.get(position).getFullName());
		viewHolder.dept.setText(mList.get(position).getDept());
		viewHolder.hospital.setText(mList.get(position).getHospital());

		return convertView;

	}
}
