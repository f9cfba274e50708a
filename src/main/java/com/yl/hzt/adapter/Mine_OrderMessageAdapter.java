/*
 * Shows the goods in an order through AbsListAdapter's layout, holder and binding hooks. Each
 * Goods item gets one row with its image, name, company, price and quantity.
 */
package com.yl.hzt.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yl.hzt.R;
import com.yl.hzt.bean.Goods;
import com.yl.hzt.bean.ViewHolderSet;

import java.util.List;

import rd.framework.http.imageload.ImageLoader;

/**
 * 订单物品信息适配类
 * 
 */
public class Mine_OrderMessageAdapter extends AbsListAdapter<Goods, ViewHolderSet.OrderMessageHolder>{

	Context mContext;
	public Mine_OrderMessageAdapter(Context mcontext, List<Goods> list) {
		super(mcontext, list);
		this.mContext = mcontext;
	}

	@Override
	protected int getItemViewLayout() {
		return R.layout.mine_ordermessage_item;
	}

	@Override
	protected ViewHolderSet.OrderMessageHolder buildItemViewHolder(View convertView) {
		ViewHolderSet.OrderMessageHolder holder = new ViewHolderSet.OrderMessageHolder();
		holder.image1 = (ImageView)convertView.findViewById(R.id.ordermess_item_image);
		holder.text_name = (TextView) convertView.findViewById(R.id.ordermess_item_name);
		holder.text_company = (TextView) convertView.findViewById(R.id.ordermess_item_company);
		holder.text_money = (TextView) convertView.findViewById(R.id.ordermess_item_money);
		holder.text_num = (TextView) convertView.findViewById(R.id.ordermess_item_num);
		return holder;
	}

	@Override
	protected void bindDataToView(Goods object,
			ViewHolderSet.OrderMessageHolder holder) {
		// Only a null imageUrl skips the load. In that case the image view keeps whatever it
		// showed before.
		if(object.imageUrl!=null){
			ImageLoader loader = ImageLoader.getInstance(mContext);
			loader.addTask(object.imageUrl, holder.image1);
			loader.doTask();
		}
		
		holder.text_name.setText(object.goodsName);
		holder.text_company.setText(object.companyName);
		// The price gets a yuan-sign prefix and the count an "X" prefix, so favorPrice "12.5" and
		// count 3 show as "￥12.5" and "X3".
		holder.text_money.setText("￥"+object.favorPrice);
		holder.text_num.setText("X"+object.count);
	}

}
