/*
 * Fills each row of an order list with the order number, the total of goods plus freight shown to
 * two decimals, a status label and action button, and up to three product thumbnails. The three
 * overrides are hooks of AbsListAdapter: one gives the row layout, one looks up the row's views
 * once into a holder, and one fills that holder from an order. The status code decides the button.
 * Status "0" opens PayActivity with the order number and amount, and "3" opens ShopActivity with
 * the order id. The context given to the constructor is used for every Intent and ImageLoader
 * lookup.
 */
package com.yl.hzt.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yl.hzt.R;
import com.yl.hzt.activity.PayActivity;
import com.yl.hzt.activity.ShopActivity;
import com.yl.hzt.bean.AllOrder_btwoc;
import com.yl.hzt.bean.ViewHolderSet;

import java.text.DecimalFormat;
import java.util.List;

import rd.framework.core.util.StringUtil;
import rd.framework.http.imageload.ImageLoader;

/**
 * 商城全部订单的适配器。
 */
public class AllOrder_btwocAdapter extends AbsListAdapter<AllOrder_btwoc.ReturnObj, ViewHolderSet.AllOrderHolder>{

	View _convertView;
	/**
	 * Used to start activities from the button listeners and to get ImageLoader instances while
	 * binding.
	 */
	Context mContext;
	
	public AllOrder_btwocAdapter(Context mcontext,
			List<AllOrder_btwoc.ReturnObj> list) {
		super(mcontext, list);
		this.mContext = mcontext;
	}

	@Override
	protected int getItemViewLayout() {
		return R.layout.allorder_item;
	}

	@Override
	protected ViewHolderSet.AllOrderHolder buildItemViewHolder(View convertView) {
		// Holds only the row view passed to the latest call; each new holder overwrites it.
		_convertView = convertView;
		ViewHolderSet.AllOrderHolder holder= new ViewHolderSet.AllOrderHolder();
		holder.text_pay = (TextView)convertView.findViewById(R.id.allorder_text_pay);
		holder.text_num = (TextView)convertView.findViewById(R.id.allorder_text_num);
		holder.text_money = (TextView)convertView.findViewById(R.id.allorder_text_money);
		holder.image1 = (ImageView)convertView.findViewById(R.id.allorder_image1);
		holder.image2 = (ImageView)convertView.findViewById(R.id.allorder_image2);
		holder.image3 = (ImageView)convertView.findViewById(R.id.allorder_image3);
		holder.paymethod = (Button)convertView.findViewById(R.id.allorder_paymethod);
		return holder;
	}

	
	@Override
	protected void bindDataToView(final AllOrder_btwoc.ReturnObj object, ViewHolderSet.AllOrderHolder holder) {
		holder.text_num.setText(object.orderNum);
		//从model 类中 获得订单总金额。
		double allMoney = StringUtil.toDouble(object.totalAmount) + StringUtil.toDouble(object.freightAmount);
		// "0.00" keeps two decimals with no grouping and a leading zero. For example,
		// 12.5 + 8 gives "20.50", 12345.678 gives "12345.68", and 0.5 gives "0.50".
		DecimalFormat df = new DecimalFormat("0.00");//设置模式
		String totalFee = df.format(allMoney);//转成保留两位小数点
		holder.text_money.setText(totalFee);
		
		// Copied into a final local so the cancelled-order listener can still read it after
		// binding returns.
		final String orderId = object.orderId;
		
			// The codes map as follows: "0" means awaiting payment, "1" or "2" awaiting receipt,
			// "3" cancelled, and any other code clears the label and button. Every branch sets or
			// clears the listener, so a recycled row never keeps the handler of the order it
			// showed before.
			if(object.processStatCode.equals("0")){
				holder.text_pay.setText("待付款");
				holder.paymethod.setText("去支付");
				holder.paymethod.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						//跳转到支付界面
						Intent it_pay = new Intent(mContext,PayActivity.class);
						it_pay.putExtra("orderId", object.orderNum);//订单id
						//从model 类中 获得订单总金额。
						double allMoney = StringUtil.toDouble(object.totalAmount) + StringUtil.toDouble(object.freightAmount);
						DecimalFormat df = new DecimalFormat("0.00");//设置模式
						String totalFee = df.format(allMoney);//转成保留两位小数点
						// The amount is recomputed from the order's fields at click time with the
						// same formula as the shown text, so both give the same two-decimal
						// string.
						it_pay.putExtra("tradeAmount", totalFee);//支付金额
						mContext.startActivity(it_pay);
					}
				});
			}else if(object.processStatCode.equals("1")||object.processStatCode.equals("2")){
				holder.text_pay.setText("待收货");
				holder.paymethod.setText("确认收货 ");
				holder.paymethod.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
					}
				});
			}else if(object.processStatCode.equals("3")){
				holder.text_pay.setText("已取消");
				holder.paymethod.setText("再次购买");
				holder.paymethod.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						//跳转到商城界面
						Intent it_gopay = new Intent(mContext,ShopActivity.class);
						it_gopay.putExtra("orderId", orderId);
						mContext.startActivity(it_gopay);
					}
				});
			}else{
				// Clearing both texts and removing the listener stops a recycled row from showing
				// or acting on an earlier order's status.
				holder.text_pay.setText("");
				holder.paymethod.setText("");
				holder.paymethod.setOnClickListener(null);
			}
			
			//加载商品图片：
			String[] imageArray = new String[object.productList.size()];//商品数组
			// Copies each product's picture URL in list order; productList must be non-null
			// because its size is read first.
			for (int i = 0; i < imageArray.length; i++) {
				imageArray[i] = object.productList.get(i).productPic; 
			}
			
			// At most the first three product images are shown. Zero products hides all image
			// views.
			switch(Math.min(imageArray.length, 3)){
			// With three or more products, the first three URLs are loaded and any further
			// products are not shown. A null URL skips loading, and its view keeps whatever image
			// it already had.
			case 3:
				holder.image1.setVisibility(View.VISIBLE);
				holder.image2.setVisibility(View.VISIBLE);
				holder.image3.setVisibility(View.VISIBLE);
				if(imageArray[0] != null){
					// For each image, a lookup of the shared instance is followed by addTask for
					// one URL and view pair, then doTask straight away.
					ImageLoader imageLoader01 = ImageLoader.getInstance(mContext);
					imageLoader01.addTask(imageArray[0], holder.image1);
					imageLoader01.doTask();
				}
				
				if(imageArray[1] != null){
					ImageLoader imageLoader02 = ImageLoader.getInstance(mContext);
					imageLoader02.addTask(imageArray[1], holder.image2);
					imageLoader02.doTask();
				}
				
				if(imageArray[2] != null){
					ImageLoader imageLoader03 = ImageLoader.getInstance(mContext);
					imageLoader03.addTask(imageArray[2], holder.image3);
					imageLoader03.doTask();
				}
				
				break;
				
			case 2:
				holder.image1.setVisibility(View.VISIBLE);
				holder.image2.setVisibility(View.VISIBLE);
				if(imageArray[0] != null){
					ImageLoader imageLoader001 = ImageLoader.getInstance(mContext);
					imageLoader001.addTask(imageArray[0], holder.image1);
					imageLoader001.doTask();
				}
				
				if(imageArray[1] != null){
					ImageLoader imageLoader002 = ImageLoader.getInstance(mContext);
					imageLoader002.addTask(imageArray[1], holder.image2);
					imageLoader002.doTask();
				}
				
				// The third view is hidden explicitly because a recycled row may have made it
				// visible for an earlier order.
				holder.image3.setVisibility(View.GONE);
				
				break;
			case 1:
				holder.image1.setVisibility(View.VISIBLE);
				if(imageArray[0] != null){
					ImageLoader imageLoader000 = ImageLoader.getInstance(mContext);
					imageLoader000.addTask(imageArray[0], holder.image1);
					imageLoader000.doTask();
				}
				// With one product, only the first view stays visible; the other two are hidden in
				// case a recycled row showed them.
				holder.image2.setVisibility(View.GONE);
				holder.image3.setVisibility(View.GONE);
				break;
			case 0:
				holder.image1.setVisibility(View.GONE);
				holder.image2.setVisibility(View.GONE);
				holder.image3.setVisibility(View.GONE);
				break;
			}
		
	}

}
