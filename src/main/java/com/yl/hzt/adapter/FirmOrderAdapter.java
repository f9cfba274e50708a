/*
 * Shows the goods of a firm order in the firm-order layout, reusing the order-message holder to
 * fill in picture, name, maker, price and quantity. The picture is requested only when its URL is
 * non-empty; when it is empty, the image view is left as it was. It supplies the layout id, holder
 * creation and binding hooks of AbsListAdapter.
 */
package com.yl.hzt.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yl.hzt.R;
import com.yl.hzt.bean.FirmOrder.PtoOrderDetail;
import com.yl.hzt.bean.ViewHolderSet.OrderMessageHolder;
import com.yl.hzt.util.StringUtils;

import java.util.List;

import rd.framework.http.imageload.ImageLoader;

/**
 * 订单详情里面的商品详情显示
 */
public class FirmOrderAdapter extends AbsListAdapter<PtoOrderDetail, OrderMessageHolder> {

	/**
	 * Kept so bindDataToView can fetch the ImageLoader instance.
	 */
	Context mContext;

	public FirmOrderAdapter(Context mcontext,
                            List<PtoOrderDetail> list) {
		super(mcontext, list);
		mContext = mcontext;
	}

	@Override
	protected int getItemViewLayout() {
		return R.layout.firmorder_item;
	}

	@Override
	protected OrderMessageHolder buildItemViewHolder(View convertView) {
		// Each child view is looked up once per inflated row and stored in the holder.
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
		// image
		if (!StringUtils.isEmptyOrNull(object.imageUrl)) {
			ImageLoader imageLoader = ImageLoader.getInstance(mContext);

			imageLoader.addTask(object.imageUrl,viewHolder.image1);
			imageLoader.doTask();
		}

		viewHolder.text_name.setText(object.goodsName);
		viewHolder.text_company.setText(object.goodsCompany);
		// For example, goodsPrice 30 and num 3 show as "￥30" and "x3".
		viewHolder.text_money.setText("￥" + object.goodsPrice);
		viewHolder.text_num.setText("x" + object.num);
	}

}
