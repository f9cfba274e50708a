/*
 * Shows nearby pharmacies as list rows by plugging a row layout, a view-holder builder and a
 * binder into AbsListAdapter. The builder looks up one row's views once, and the binder copies
 * each PharmacyDataList's pharmacy name and detail address into those cached views.
 */
package com.yl.hzt.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yl.hzt.R;
import com.yl.hzt.bean.NearbyBuy;
import com.yl.hzt.bean.ViewHolderSet;

import java.util.List;

public class NearbyDrugAdapter extends AbsListAdapter<NearbyBuy.PharmacyDataList, ViewHolderSet.NearbyDrugViewHolder> {
	int imageArray[] = { R.drawable.one, R.drawable.two, R.drawable.three, R.drawable.four, R.drawable.five,
			R.drawable.six, R.drawable.seven, R.drawable.eight, R.drawable.nine, R.drawable.ten };

	public NearbyDrugAdapter(Context mcontext, List<NearbyBuy.PharmacyDataList> list) {
		super(mcontext, list);

	}

	@Override
	protected int getItemViewLayout() {
		return R.layout.nearbaydrug_item;
	}

	@Override
	protected ViewHolderSet.NearbyDrugViewHolder buildItemViewHolder(View convertView) {
		// Holds the image, name and address views found in this row layout, so binding needs no
		// further lookups.
		ViewHolderSet.NearbyDrugViewHolder holder = new ViewHolderSet.NearbyDrugViewHolder();
		holder.image = (ImageView) convertView.findViewById(R.id.nearbaydrug_item_image);
		holder.name = (TextView) convertView.findViewById(R.id.nearbaydrug_item_name);
		holder.address = (TextView) convertView.findViewById(R.id.nearbaydrug_item_address);
		return holder;
	}

	@Override
	protected void bindDataToView(NearbyBuy.PharmacyDataList object, ViewHolderSet.NearbyDrugViewHolder holder) {
		// Only the two text fields are filled; the image view keeps whatever the layout gives it.
		holder.name.setText(object.pharmacyName);
		holder.address.setText(object.detailAddress);

	}
}
