/*
 * Cart list used for deleting items, built through AbsListAdapter's layout, holder and binding
 * hooks. Each row's selection box is kept in step with the item's isSelected flag. The change
 * listener casts the Context to MyCarDelActivity, so the adapter must be created with one.
 */
package com.yl.hzt.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.yl.hzt.R;
import com.yl.hzt.activity.MyCarDelActivity;
import com.yl.hzt.bean.Goods;
import com.yl.hzt.bean.ViewHolderSet;

import java.util.List;

public class MyCarDelAdapter extends AbsListAdapter<Goods, ViewHolderSet.CartViewHolder> {
	Context mContext;

	public MyCarDelAdapter(Context context, List<Goods> list) {
		super(context, list);
		mContext = context;
	}

	@Override
	protected int getItemViewLayout() {

		return R.layout.mycar_item;
	}

	@Override
	protected ViewHolderSet.CartViewHolder buildItemViewHolder(View convertView) {
		ViewHolderSet.CartViewHolder holder = new ViewHolderSet.CartViewHolder();
		holder.rb_choose = (CheckBox) convertView.findViewById(R.id.rb_choose);
		holder.imageView = (ImageView) convertView.findViewById(R.id.iv_pic);
		holder.text_name = (TextView) convertView.findViewById(R.id.tv_name);
		holder.text_company = (TextView) convertView.findViewById(R.id.tv_company);
		holder.text = (TextView) convertView.findViewById(R.id.text);
		holder.text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		holder.text_price = (TextView) convertView.findViewById(R.id.tv_price);
		holder.text_marketPrice = (TextView) convertView.findViewById(R.id.tv_market_price);
		holder.text_marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		holder.btn_add = (Button) convertView.findViewById(R.id.btn_add);

		return holder;

	}

	String new_money;

	@Override
	protected void bindDataToView(Goods object, ViewHolderSet.CartViewHolder holder) {

		final Goods goods = object;
		// The old listener is removed before setChecked. Otherwise restoring this item's state
		// would fire a listener still bound to another item and overwrite that item's flag.
		holder.rb_choose.setOnCheckedChangeListener(null);
		holder.rb_choose.setChecked(goods.isSelected);

		holder.rb_choose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				MyCarDelActivity cart = (MyCarDelActivity) mContext;
				// A change only updates this item's isSelected; no totals or other rows are
				// touched.
				goods.isSelected = isChecked;
			}
		});
	}

	/**
	 * True only for a non-empty list where every item is selected; an empty list gives false.
	 */
	private boolean checkAllStateChecked() {
		boolean isAllChecked = false;
		for (int i = 0; i < mList.size(); i++) {
			if (mList.get(i).isSelected == false) {
				isAllChecked = false;
				break;
			} else {
				isAllChecked = true;
			}
		}
		return isAllChecked;
	}

	/**
	 * Returns true as soon as one item is selected, and false when none are or the list is empty.
	 */
	private boolean checkAllStateUnChecked() {
		boolean isAllChecked = false;
		for (int i = 0; i < mList.size(); i++) {
			if (mList.get(i).isSelected == true) {
				isAllChecked = true;
				break;
			} else {
				isAllChecked = false;
			}
		}
		return isAllChecked;
	}
}
