/*
 * Fills AbsListAdapter's three hooks: the row layout, a holder that finds the row's single
 * TextView, and a binder that writes the CityEntity name into it. The same adapter serves each
 * level of the choice, because setDataList replaces the rows it reads.
 */
package com.yl.hzt.cityplace;

import android.view.View;
import android.widget.TextView;

import com.yl.hzt.R;
import com.yl.hzt.adapter.AbsListAdapter;
import com.yl.hzt.bean.CityEntity;

import java.util.List;

/**
 * Rows of the province / city / region choice, a name per row; setDataList swaps in the next
 * level's rows.
 */
public class LocationAdapter extends AbsListAdapter<CityEntity, LocationAdapter.ViewHolder> {

	public LocationAdapter(List<CityEntity> list, CityChooseActivity activity) {
		super(activity, list);
	}

	public void setDataList(List<CityEntity> list) {
		// Only swaps the list reference; nothing here asks the list view to redraw, so the caller
		// must do that.
		mList = list;
	}

	@Override
	protected int getItemViewLayout() {
		return R.layout.activity_choose_city_place_item;
	}

	@Override
	protected ViewHolder buildItemViewHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.textView = (TextView) convertView.findViewById(R.id.textView);
		return holder;
	}

	@Override
	protected void bindDataToView(CityEntity object, ViewHolder holder) {
		holder.textView.setText(object.getName());
	}

	static class ViewHolder {
		TextView textView;
	}
}
