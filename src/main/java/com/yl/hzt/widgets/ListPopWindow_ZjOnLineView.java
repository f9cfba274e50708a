package com.yl.hzt.widgets;

import android.app.Activity;
import android.widget.AdapterView;

import com.yl.hzt.bean.Districts;

import java.util.List;

/**
 * ListPopWindowView over districts: each row shows a district's name. The list is read when the
 * rows are drawn, so districts that arrive later show too.
 */
public class ListPopWindow_ZjOnLineView extends ListPopWindowView {

	public ListPopWindow_ZjOnLineView(Activity activity, List<Districts.DistrictsItem> items,
			AdapterView.OnItemClickListener onItemClickListener, boolean isCenter) {
		super(activity, items, onItemClickListener, isCenter);
	}

	@Override
	protected String getItemText(Object item) {
		return ((Districts.DistrictsItem) item).getName();
	}
}
