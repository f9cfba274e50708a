/*
 * Renders order rows: the order number, a total of goods price plus freight formatted to two
 * decimals, a status label with a matching action button, and up to three product thumbnails.
 * orderStatus decides the label, the button text and which screen the button opens. Each screen
 * receives the order identifier as an extra. Every branch sets the button's text and listener, so
 * a recycled row never keeps the previous order's action.
 */
package com.yl.hzt.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yl.hzt.R;
import com.yl.hzt.activity.CFYdetailActivity;
import com.yl.hzt.activity.MyCarActivity;
import com.yl.hzt.activity.OrderDetailActivity;
import com.yl.hzt.activity.PayActivity;
import com.yl.hzt.bean.AllOrder.PtoOrderInfo;
import com.yl.hzt.bean.ViewHolderSet;
import com.yl.hzt.bean.ViewHolderSet.AllOrderHolder;

import java.text.DecimalFormat;
import java.util.List;

import rd.framework.core.util.StringUtil;
import rd.framework.http.imageload.ImageLoader;

public class AllOrderAdapter extends AbsListAdapter<PtoOrderInfo, ViewHolderSet.AllOrderHolder> {

	Context mContext;
	/**
	 * Holds the row view passed to the most recent buildItemViewHolder call.
	 */
	View _convertView;

	public AllOrderAdapter(Context mcontext, List<PtoOrderInfo> list) {
		super(mcontext, list);
		mContext = mcontext;
	}

	@Override
	protected int getItemViewLayout() {
		return R.layout.allorder_item;
	}

	@Override
	protected AllOrderHolder buildItemViewHolder(View convertView) {
		_convertView = convertView;
		AllOrderHolder holder = new AllOrderHolder();
		holder.text_pay = (TextView) convertView
				.findViewById(R.id.allorder_text_pay);
		holder.text_num = (TextView) convertView
				.findViewById(R.id.allorder_text_num);
		holder.text_money = (TextView) convertView
				.findViewById(R.id.allorder_text_money);
		holder.image1 = (ImageView) convertView
				.findViewById(R.id.allorder_image1);
		holder.image2 = (ImageView) convertView
				.findViewById(R.id.allorder_image2);
		holder.image3 = (ImageView) convertView
				.findViewById(R.id.allorder_image3);
		holder.paymethod = (Button) convertView
				.findViewById(R.id.allorder_paymethod);

		return holder;
	}

	@Override
	protected void bindDataToView(final PtoOrderInfo object,
			AllOrderHolder holder) {

		holder.text_num
				.setText(object.orderNumber);
		// The total adds the two converted prices and formats them with "0.00". For example,
		// "12.5" plus "3" gives 15.5, shown as "15.50".
		double allMoney = StringUtil.toDouble(object.totalPrice)+StringUtil.toDouble(object.freightPrice);
		DecimalFormat df = new DecimalFormat("0.00");
		String totalFee = df.format(allMoney);
		holder.text_money.setText(totalFee);
		final String orderId = object.orderId;
		// Status codes map as follows: "0" or "1" means awaiting payment and "2" awaiting
		// shipment. "3" means awaiting receipt, while "4", "6" and "9" mean closed, completed and
		// cancelled. "101" means pharmacy purchase. Every code is compared by exact string, and a
		// null orderStatus throws a NullPointerException.
		if (object.orderStatus
				.equals("1") || object.orderStatus.equals("0")) {
			holder.text_pay.setText("待付款");
			holder.paymethod.setText("去支付");
			holder.paymethod.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent it_pay = new Intent(mContext, PayActivity.class);
					// PayActivity receives orderNumber under the key "orderId", not orderId. The
					// amount is recomputed at click time with the same formula as the displayed
					// total.
					it_pay.putExtra("orderId", object.orderNumber);
					double allMoney = StringUtil.toDouble(object.totalPrice)+StringUtil.toDouble(object.freightPrice);
					DecimalFormat df = new DecimalFormat("0.00");
					String totalFee = df.format(allMoney);
					it_pay.putExtra("tradeAmount",totalFee );
					mContext.startActivity(it_pay);
				}
			});
		} else if (object.orderStatus
				.equals("2")) {
			holder.text_pay.setText("待发货");
			holder.paymethod.setText("确认收货 ");
			holder.paymethod.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent it_gopay = new Intent(mContext,
							OrderDetailActivity.class);
					// Awaiting-shipment and awaiting-receipt orders both open the order detail
					// screen with the internal orderId.
					it_gopay.putExtra("orderId", orderId);
					mContext.startActivity(it_gopay);
				}
			});
		} else if (object.orderStatus
				.equals("3")) {
			holder.text_pay.setText("待收货");
			holder.paymethod.setText("确认收货 ");
			holder.paymethod.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent it_gopay = new Intent(mContext,
							OrderDetailActivity.class);
					it_gopay.putExtra("orderId", orderId);
					mContext.startActivity(it_gopay);
				}
			});
		} else if (object.orderStatus
				.equals("4")) {
			holder.text_pay.setText("已关闭");
			holder.paymethod.setText("再次购买");
			holder.paymethod.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// The closed, completed and cancelled branches all open the cart screen with
					// the orderId.
					Intent it_gopay = new Intent(mContext,
							MyCarActivity.class);
					it_gopay.putExtra("orderId", orderId);
					mContext.startActivity(it_gopay);
				}
			});
		} else if (object.orderStatus
				.equals("6")) {
			holder.text_pay.setText("完成");
			holder.paymethod.setText("再次购买");
			holder.paymethod.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent it_gopay = new Intent(mContext,
							MyCarActivity.class);
					it_gopay.putExtra("orderId", orderId);
					mContext.startActivity(it_gopay);
				}
			});
		}  else if (object.orderStatus
				.equals("101")) {
			holder.text_pay.setText("药店购买");
			holder.paymethod.setText("药店购买");
			holder.paymethod.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					
					Intent it_otc = new Intent(mContext,
							CFYdetailActivity.class);
					it_otc.putExtra("orderId", orderId);
					// The from_allorder flag tells CFYdetailActivity it was opened from this list.
					it_otc.putExtra("from_allorder", true);
					mContext.startActivity(it_otc);
				}
			});
		} else if (object.orderStatus
				.equals("9")) {
			holder.text_pay.setText("已取消");
			holder.paymethod.setText("再次购买");
			holder.paymethod.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent it_gopay = new Intent(mContext,
							MyCarActivity.class);
					it_gopay.putExtra("orderId", orderId);
					mContext.startActivity(it_gopay);
				}
			});
		} else {
			// For an unknown status, the label and button are blanked and the listener is removed,
			// so a recycled row cannot start the previous order's action.
			holder.text_pay.setText("");
			holder.paymethod.setText("");
			holder.paymethod.setOnClickListener(null);
		}

		// Each order line contributes one image URL. A null ptoOrderDetailList throws a
		// NullPointerException here.
		String[] imageArray = new String[object.ptoOrderDetailList.size()];
		ImageLoader loader;
		for (int i = 0; i < imageArray.length; i++) {
			imageArray[i] = object.ptoOrderDetailList
					.get(i).imageUrl;
		}
		// The count is capped at three, so five items use case 3 and show only the first three.
		// Because the value is always between 0 and 3, the default branch is never taken.
		switch (Math.min(imageArray.length, 3)) {
		case 0:
			holder.image1.setVisibility(View.GONE);
			holder.image2.setVisibility(View.GONE);
			holder.image3.setVisibility(View.GONE);
			break;
		case 1:
			holder.image1.setVisibility(View.VISIBLE);
			// A null URL skips loading, and the ImageView keeps whatever image it already had.
			if (imageArray[0] != null) {
				// Each load fetches the loader, queues the URL with its target view, and runs the
				// queue right away.
				loader = ImageLoader.getInstance(mContext);
				loader.addTask(imageArray[0], holder.image1);
				loader.doTask();

			}
			holder.image2.setVisibility(View.GONE);
			holder.image3.setVisibility(View.GONE);
			break;
		case 2:
			holder.image1.setVisibility(View.VISIBLE);
			holder.image2.setVisibility(View.VISIBLE);
			if (imageArray[0] != null) {

				loader = ImageLoader.getInstance(mContext);
				loader.addTask(imageArray[0], holder.image1);
				loader.doTask();

			}
			if (imageArray[1] != null) {

				loader = ImageLoader.getInstance(mContext);
				loader.addTask(imageArray[1], holder.image2);
				loader.doTask();

			}
			holder.image3.setVisibility(View.GONE);
			break;
		case 3:
			holder.image1.setVisibility(View.VISIBLE);
			holder.image2.setVisibility(View.VISIBLE);
			holder.image3.setVisibility(View.VISIBLE);
			if (imageArray[0] != null) {
				loader = ImageLoader.getInstance(mContext);
				loader.addTask(imageArray[0], holder.image1);
				loader.doTask();
			}
			if (imageArray[1] != null) {
				loader = ImageLoader.getInstance(mContext);
				loader.addTask(imageArray[1], holder.image2);
				loader.doTask();
			}
			if (imageArray[2] != null) {
				loader = ImageLoader.getInstance(mContext);
				loader.addTask(imageArray[2], holder.image3);
				loader.doTask();
			}
			break;

		default:
			break;
		}

	}

}
