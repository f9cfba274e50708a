/*
 * Binds order line items into rows of the order-detail layout, filling in name, maker, price and
 * quantity and asking the image loader for each product picture. It supplies the three hooks
 * AbsListAdapter declares: a layout id, a holder built from an inflated row, and the binding of
 * one item onto that holder.
 */
package com.yl.hzt.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yl.hzt.R;
import com.yl.hzt.bean.ChuFangOrder.PtoOrderDetail;
import com.yl.hzt.bean.ViewHolderSet.OrderMessageHolder;

import java.util.ArrayList;

import rd.framework.http.imageload.ImageLoader;

/**
 * 订单详情里面的商品详情显示
 */
public class ChuFangOrderAdapter extends AbsListAdapter<PtoOrderDetail, OrderMessageHolder> {

	/**
	 * Kept so bindDataToView can fetch the ImageLoader instance; the same context also goes to the
	 * base constructor.
	 */
	Context mContext;

	public ChuFangOrderAdapter(Context mcontext,
                               ArrayList<PtoOrderDetail> list) {
		super(mcontext, list);
		mContext = mcontext;
	}

	@Override
	protected int getItemViewLayout() {
		return R.layout.orderdetail_item;
	}

	@Override
	protected OrderMessageHolder buildItemViewHolder(View convertView) {
		// Each child view is looked up once here, so later binds only set text and images.
		OrderMessageHolder viewHolder = new OrderMessageHolder();
		viewHolder.image1 = (ImageView) convertView
				.findViewById(R.id.ordermess_item_image);
		viewHolder.text_name = (TextView) convertView
				.findViewById(R.id.ordermess_item_name);
		viewHolder.text_company = (TextView) convertView
				.findViewById(R.id.ordermess_item_company);

		viewHolder.text_money = (TextView) convertView
				.findViewById(R.id.ordermess_item_money);

		viewHolder.text_num = (TextView) convertView
				.findViewById(R.id.ordermess_item_num);
		return viewHolder;
	}

	@Override
	protected void bindDataToView(PtoOrderDetail object,
			OrderMessageHolder viewHolder) {

		viewHolder.text_name.setText(object.goodsName);
		viewHolder.text_company.setText(object.goodsCompany);
		// Price gets a yen prefix and quantity an "x" prefix; for example, price 12.5 and num 2
		// show as "￥12.5" and "x2".
		viewHolder.text_money.setText("￥" + object.goodsPrice);
		viewHolder.text_num.setText("x" + object.num);

		// image
		ImageLoader imageLoader = ImageLoader.getInstance(mContext);
		// The URL is queued against this row's image view, and doTask then runs the queued work.
		imageLoader.addTask(object.imageUrl, viewHolder.image1);
		imageLoader.doTask();
	}
}
