/*
 * Renders order line items: each row shows goods name, company, price, quantity and a remote
 * product image. AbsListAdapter drives the rows; buildItemViewHolder caches the row's views and
 * bindDataToView fills them, handing the image URL to the framework ImageLoader with the context
 * saved in the constructor.
 */
package com.yl.hzt.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yl.hzt.R;
import com.yl.hzt.bean.OrderDetail;
import com.yl.hzt.bean.ViewHolderSet;

import java.util.List;

import rd.framework.http.imageload.ImageLoader;

public class OrderDetailAdapter extends AbsListAdapter<OrderDetail.PtoOrderDetailList, ViewHolderSet.OrderMessageHolder> {
	Context mContext;

	public OrderDetailAdapter(Context mcontext, List<OrderDetail.PtoOrderDetailList> list) {
		super(mcontext, list);

		// Kept for the image loader.
		mContext = mcontext;
	}

	@Override
	protected int getItemViewLayout() {
		return R.layout.orderdetail_item;
	}

	@Override
	protected ViewHolderSet.OrderMessageHolder buildItemViewHolder(View convertView) {
		ViewHolderSet.OrderMessageHolder holder = new ViewHolderSet.OrderMessageHolder();
		holder.image1 = (ImageView) convertView.findViewById(R.id.ordermess_item_image);

		holder.text_name = (TextView) convertView.findViewById(R.id.ordermess_item_name);
		holder.text_company = (TextView) convertView.findViewById(R.id.ordermess_item_company);
		holder.text_money = (TextView) convertView.findViewById(R.id.ordermess_item_money);
		holder.text_num = (TextView) convertView.findViewById(R.id.ordermess_item_num);

		return holder;
	}

	@Override
	protected void bindDataToView(OrderDetail.PtoOrderDetailList object, ViewHolderSet.OrderMessageHolder holder) {
		holder.text_name.setText(object.goodsName);
		holder.text_company.setText(object.goodsCompany);
		// Price and quantity get literal prefixes: goodsPrice 12.5 and num 3 render as "￥12.5" and
		// "x3", and a null field renders as "￥null".
		holder.text_money.setText("￥" + object.goodsPrice);
		holder.text_num.setText("x" + object.num);
		// The loader is fetched on every bind; addTask pairs the URL with this row's image view
		// and doTask is called right after it.
		ImageLoader imageLoader = ImageLoader.getInstance(mContext);
		imageLoader.addTask(object.imageUrl, holder.image1);
		imageLoader.doTask();
	}
}
