/*
 * Renders drug search results: title, description, discounted price, struck-through original price
 * and company for each DrugList.Drug. AbsListAdapter drives the rows; buildItemViewHolder caches
 * six views once per row and bindDataToView writes the text fields, leaving the image view as the
 * layout sets it.
 */
package com.yl.hzt.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yl.hzt.R;
import com.yl.hzt.bean.DrugList;
import com.yl.hzt.bean.ViewHolderSet;

import java.util.List;

public class SearchDrugAdapter extends AbsListAdapter<DrugList.Drug, ViewHolderSet.DrugListHolder> {
	Activity mContext;

	public SearchDrugAdapter(Context mcontext, List<DrugList.Drug> list) {
		super(mcontext, list);

	}

	@Override
	protected int getItemViewLayout() {
		return R.layout.searchdrug_item;
	}

	@Override
	protected ViewHolderSet.DrugListHolder buildItemViewHolder(View convertView) {

		ViewHolderSet.DrugListHolder holder = new ViewHolderSet.DrugListHolder();
		holder.imageView = (ImageView) convertView.findViewById(R.id.searchdrug_item_image);
		holder.text_title = (TextView) convertView.findViewById(R.id.searchdrug_item_title);
		holder.text_content = (TextView) convertView.findViewById(R.id.searchdrug_item_content);
		holder.text_price = (TextView) convertView.findViewById(R.id.druglist_item_price);
		holder.text_outprice = (TextView) convertView.findViewById(R.id.searchdrug_item_outprice);
		holder.text_company = (TextView) convertView.findViewById(R.id.searchdrug_item_company);
		return holder;
	}

	@Override
	protected void bindDataToView(DrugList.Drug object, ViewHolderSet.DrugListHolder holder) {
		holder.text_title.setText(object.goodsName);
		holder.text_content.setText(object.description);
		// Both prices carry the "￥:" prefix; favorPrice 9.9 and originPrice 12 show as "￥:9.9" and
		// "￥:12".
		holder.text_price.setText("￥:" + object.favorPrice);
		holder.text_outprice.setText("￥:" + object.originPrice);
		// setFlags replaces the paint's whole flag set with strike-through alone; it runs on every
		// bind, so the original price stays struck on recycled rows too.
		holder.text_outprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		holder.text_company.setText(object.companyName);

	}

}
