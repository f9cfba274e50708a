/*
 * Lists a merchant's drugs with picture, name, maker, discounted price and struck-through original
 * price. Each bind loads the picture when its URL is non-empty and clears it otherwise, then sets
 * the text. The strike-through is reapplied on every bind.
 */
package com.yl.hzt.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yl.hzt.R;
import com.yl.hzt.bean.DrugList.Drug;
import com.yl.hzt.bean.ViewHolderSet.DrugListHolder;
import com.yl.hzt.util.StringUtils;

import java.util.List;

import rd.framework.http.imageload.ImageLoader;

/**
 * 商家信息的药品适配类
 */
public class DrugListAdapter extends AbsListAdapter<Drug, DrugListHolder> {

	Context mContext;

	public DrugListAdapter(Context mcontext, List<Drug> list) {
		super(mcontext, list);
		mContext = mcontext;
	}

	@Override
	protected int getItemViewLayout() {
		return R.layout.druglist_item;
	}

	@Override
	protected DrugListHolder buildItemViewHolder(View convertView) {
		DrugListHolder viewHolder = new DrugListHolder();
		// The five child views are looked up once per inflated row and kept in the holder.
		viewHolder.imageView = (ImageView) convertView
				.findViewById(R.id.druglist_item_image);
		viewHolder.text_title = (TextView) convertView
				.findViewById(R.id.druglist_item_title);
		viewHolder.text_content = (TextView) convertView
				.findViewById(R.id.druglist_item_content);

		viewHolder.text_price = (TextView) convertView
				.findViewById(R.id.druglist_item_price);
		viewHolder.text_outprice = (TextView) convertView
				.findViewById(R.id.druglist_item_outprice);

		return viewHolder;
	}

	@Override
	protected void bindDataToView(Drug object, DrugListHolder viewHolder) {

		// image
		if (!StringUtils.isEmptyOrNull(object.imageUrl)) {
			ImageLoader imageLoader = ImageLoader
					.getInstance(mContext);

			imageLoader.addTask(object.imageUrl,viewHolder.imageView);
			imageLoader.doTask();
		} else {
			// Clearing stops a reused row from showing another drug's picture.
			viewHolder.imageView.setImageDrawable(null);
		}

		viewHolder.text_title.setText(object.goodsName);
		viewHolder.text_content.setText(object.productCompany);
		// Both prices use the "￥:" prefix; for example, favorPrice 9.9 and originPrice 15 read
		// "￥:9.9" and "￥:15".
		viewHolder.text_price.setText("￥:" + object.favorPrice);
		viewHolder.text_outprice.setText("￥:" + object.originPrice);
		// setFlags sets the paint's flag bits to exactly this value. Because it runs on every
		// bind, a recycled row keeps the strike-through line.
		viewHolder.text_outprice.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG);

	}

}
