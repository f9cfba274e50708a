/*
 * Shows each product of one order as a row with a shortened name, the unit price after a currency
 * sign, the quantity as "x" plus the count, and the product picture. The view lookups happen once
 * per row in buildItemViewHolder, and bindDataToView then fills them from a product.
 */
package com.yl.hzt.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yl.hzt.R;
import com.yl.hzt.bean.AllOrder_btwoc;
import com.yl.hzt.bean.ViewHolderSet;

import java.util.List;

import rd.framework.http.imageload.ImageLoader;

/**
 * 订单信息里面商品的适配器。
 *
 */
public class BtwocOrderDetailAdapter extends AbsListAdapter<
	AllOrder_btwoc.ReturnObj.ProductList, ViewHolderSet.OrderMessageHolder>{

	Context mContext;
	public BtwocOrderDetailAdapter(Context mcontext,
			List<AllOrder_btwoc.ReturnObj.ProductList> list) {
		super(mcontext, list);
		this.mContext = mcontext;
	}

	@Override
	protected int getItemViewLayout() {
		return R.layout.orderdetail_item;
	}

	@Override
	protected ViewHolderSet.OrderMessageHolder buildItemViewHolder(View convertView) {
		ViewHolderSet.OrderMessageHolder holder = new ViewHolderSet.OrderMessageHolder();
		holder.image1 = (ImageView)convertView.findViewById(R.id.ordermess_item_image);
		holder.text_name = (TextView)convertView.findViewById(R.id.ordermess_item_name);
		holder.text_company = (TextView)convertView.findViewById(R.id.ordermess_item_company);
		holder.text_money = (TextView)convertView.findViewById(R.id.ordermess_item_money);
		holder.text_num = (TextView)convertView.findViewById(R.id.ordermess_item_num);
		return holder;
	}

	@Override
	protected void bindDataToView(AllOrder_btwoc.ReturnObj.ProductList object, ViewHolderSet.OrderMessageHolder holder) {
		String productNm = object.productNm;
		// A name longer than 13 characters is cut to its first 12 plus "...". A 14-character name
		// shows 12 characters and the dots, while a 13-character name shows whole. productNm must
		// be non-null.
		if(productNm.length() > 13){
			String sub_productNm = productNm.substring(0, 12);
			holder.text_name.setText(sub_productNm + "...");
		}else{
			holder.text_name.setText(productNm);
		}
		// The price is joined as stored, with no rounding, so a unitPrice of "25.5" shows as
		// "￥25.5".
		holder.text_money.setText("￥" + object.unitPrice);
		holder.text_num.setText("x" + object.num);
		//加载商品图片：
		ImageLoader imageLoader = ImageLoader.getInstance(mContext);
		imageLoader.addTask(object.productPic, holder.image1);
		imageLoader.doTask();
	}
	
	

}
