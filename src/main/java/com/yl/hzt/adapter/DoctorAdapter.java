/*
 * Binds each department in the list to a mydoctor_item row by writing its name into tv_name;
 * AbsListAdapter inflates the rows and reuses their holders.
 */
package com.yl.hzt.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.yl.hzt.R;
import com.yl.hzt.bean.Doctor;

import java.util.List;

/**
 * The departments of the user's doctors, a name per row.
 */
public class DoctorAdapter extends AbsListAdapter<Doctor.DepartmentClassificationList, DoctorAdapter.ViewHolder> {

	public DoctorAdapter(Activity activity, List<Doctor.DepartmentClassificationList> list) {
		super(activity, list);
	}

	@Override
	protected int getItemViewLayout() {
		return R.layout.mydoctor_item;
	}

	@Override
	protected ViewHolder buildItemViewHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		return holder;
	}

	@Override
	protected void bindDataToView(Doctor.DepartmentClassificationList object, ViewHolder holder) {
		holder.tv_name.setText(object.name);
	}

	/**
	 * Holds the row's name view, which is found once when the row is built and stored as the row's
	 * tag by AbsListAdapter.
	 */
	static class ViewHolder {
		TextView tv_name;
	}
}
