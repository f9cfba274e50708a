/*
 * Drives the shopping-cart list, where each Goods row shows product data, a quantity editor and a
 * selection box. Edits are written back into the shared Goods objects in mList. A quantity change
 * recomputes the selected total on the hosting MyCarActivity and posts the new count through the
 * inner httpPost and httpPostApi pair. A selection change either refreshes the total or, in edit
 * mode, keeps the activity's delete-all box in step, and then calls checkPay. The constructor's
 * Context must be a MyCarActivity, because the handlers and setTotalNum cast it.
 */
package com.yl.hzt.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.activity.MyCarActivity;
import com.yl.hzt.bean.Goods;
import com.yl.hzt.bean.ViewHolderSet;
import com.yl.hzt.util.StringUtils;
import com.yl.hzt.util.ToastUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rd.framework.core.exception.LogUtil;
import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;
import rd.framework.core.util.StringUtil;
import rd.framework.http.imageload.ImageLoader;

public class MyCarAdapter extends AbsListAdapter<Goods, ViewHolderSet.CartViewHolder> {
	Context mContext;
	/**
	 * Fixed at construction. True makes the selection handler drive the delete-all checkbox
	 * instead of recomputing the total.
	 */
	boolean isEdit = false;

	public MyCarAdapter(Context context, List<Goods> list, boolean isEdit) {
		super(context, list);
		mContext = context;
		this.isEdit = isEdit;
	}

	/**
	 * Returns the adapter's own list, so callers see the counts and selection flags that the row
	 * handlers change.
	 */
	public List<Goods> getList() {
		return mList;
	}

	@Override
	protected int getItemViewLayout() {

		return R.layout.activity_cart_list_item;
	}

	@Override
	protected ViewHolderSet.CartViewHolder buildItemViewHolder(View convertView) {
		ViewHolderSet.CartViewHolder holder = new ViewHolderSet.CartViewHolder();
		holder.rb_choose = (CheckBox) convertView.findViewById(R.id.rb_choose);
		holder.imageView = (ImageView) convertView.findViewById(R.id.iv_pic);
		holder.text_name = (TextView) convertView.findViewById(R.id.tv_name);
		holder.text_company = (TextView) convertView.findViewById(R.id.tv_company);
		holder.text = (TextView) convertView.findViewById(R.id.text);
		// Strike-through is set once, when the holder is built, so every later bind of this row
		// keeps it.
		holder.text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		holder.text_price = (TextView) convertView.findViewById(R.id.tv_price);
		holder.text_marketPrice = (TextView) convertView.findViewById(R.id.tv_market_price);
		holder.text_marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		
		holder.btn_add = (Button) convertView.findViewById(R.id.btn_add);
		holder.text_num = (EditText) convertView.findViewById(R.id.et_num);
		holder.btn_minus = (Button) convertView.findViewById(R.id.btn_minus);

		return holder;

	}

	String new_money;

	@Override
	protected void bindDataToView(Goods object, final ViewHolderSet.CartViewHolder holder) {
		if (!StringUtils.isEmptyOrNull(object.imageUrl)) {
			ImageLoader imageLoader = ImageLoader.getInstance(mContext);
			imageLoader.addTask(object.imageUrl, holder.imageView);
			imageLoader.doTask();
		}
		holder.text_name.setText(object.goodsName);
		holder.text_company.setText(object.companyName);
		holder.text_price.setText(object.favorPrice);
		holder.text_marketPrice.setText(object.originPrice);
		// The listeners below capture goods, so each click updates the item that was bound when
		// the listener was attached.
		final Goods goods = object;
		holder.text_num.setText("" + object.count);
		// A click on the count field re-posts the stored goods.count; the field's text is not read
		// here.
		holder.text_num.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				httpPost httpPost = new httpPost(mContext, false, goods);
				httpPost.excute();
			}
		});
		holder.btn_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Text that cannot be parsed counts as 1, so "abc" becomes 2. The new count goes
				// to the view and to the Goods before the total is recomputed and the request is
				// sent.
				int num = StringUtil.toInt(holder.text_num.getText().toString(), 1);
				num++;
				holder.text_num.setText("" + num);
				goods.count = num;
				setTotalNum();
				httpPost httpPost = new httpPost(mContext, false, goods);
				httpPost.excute();
			}
		});
		holder.btn_minus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int num = StringUtil.toInt(holder.text_num.getText().toString(), 1);
				// Counts below 2 are left as they are and no request is sent, so this button never
				// takes the quantity under 1.
				if (num >= 2) {
					num--;
					holder.text_num.setText("" + num);
					goods.count = num;
					setTotalNum();
					httpPost httpPost = new httpPost(mContext, false, goods);
					httpPost.excute();
				}
			}
		});

		holder.rb_choose.setChecked(goods.isSelected);
		holder.rb_choose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox rb_chooseCheckBox = (CheckBox) v;
				MyCarActivity carActivity = (MyCarActivity) mContext;

				goods.isSelected = rb_chooseCheckBox.isChecked();

				// In non-edit mode the total is recomputed on every click (twice when all items are
				// selected); in edit mode the delete-all box is checked only while all items are selected.
				if (checkAllStateChecked()) {
					if (isEdit) {
						carActivity.rb_choose_delete.setChecked(true);
					} else {
						setTotalNum();
					}
				}
				if (!isEdit || !checkAllStateChecked()) {
					if (isEdit) {
						carActivity.rb_choose_delete.setChecked(false);
					} else {
						setTotalNum();
					}
				}
				
				// Runs after every selection click, once the item's flag and the total or
				// delete-all state have been updated.
				carActivity.checkPay();
			}
		});
	}

	/**
	 * True only when the list is non-empty and every item is selected. The first unselected item
	 * ends the loop, and an empty list returns false.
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

	private void setTotalNum() {
		double totalNum = 0;
		for (int i = 0; i < mList.size(); i++) {
			Goods myGoods = mList.get(i);
			if (myGoods.isSelected) {
				// Adds count times the parsed favorPrice for each selected item. For example, 2 of
				// "12.5" plus 1 of "3" gives 28.0, which shows as "28.00".
				totalNum = totalNum + myGoods.count * StringUtil.toDouble(myGoods.favorPrice);
			}
		}
		// One integer digit is required, so zero formats as "0.00" and 0.5 as "0.50".
		DecimalFormat df = new DecimalFormat("0.00");
		MyCarActivity cart = (MyCarActivity) mContext;

		cart.tv_goods_sum.setText("" + df.format(totalNum));
	}

	/**
	 * Wraps one cart-count update, passing its Goods to httpPostApi, which supplies the URL, the
	 * POST parameters and the response callbacks. No cache is used: both cache methods return null
	 * and the callers pass needCache false.
	 */
	class httpPost extends AbsBaseRequestData<String> {

		Goods goods;

		public httpPost(Context context, boolean needCache) {
			super(context, needCache);
		}

		public httpPost(Context context, boolean needCache, Goods goods) {
			super(context, needCache);
			this.goods = goods;
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new httpPostApi(goods);
		}

		@Override
		protected String getCacheFileName() {
			return null;
		}

		@Override
		public String getDataFromCache() {
			return null;
		}

		@Override
		public void requestDataFromNet(Map<String, String> paramMap, AbsUIResquestHandler<String> handler) {
		}

		@Override
		protected String resolveJsonToObject(String jsonData) {
			return null;
		}
	}

	class httpPostApi implements HttpPostRequestInterface {

		Goods goods;

		public httpPostApi(Goods goods) {
			this.goods = goods;
		}

		@Override
		public String bulidUrl() {

			return "https://api.example//pto/updateCartItemCount.json";
		}

		/**
		 * Parses the reply and reads returnCode. A "0" code leads to no further action. Malformed
		 * JSON or a missing returnCode raises JSONException, which is logged.
		 */
		@Override
		public void onRequestCompleted(String responseData) {

			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(responseData);

				if (jsonObject.getString("returnCode").equals("0")) {

				}
			} catch (JSONException e) {
				LogUtil.e(mContext, e.getMessage());
			}
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
			ToastUtils.showToast(mContext, "网络不给力!");
		}

		/**
		 * Sends the token, goodsId, propertyId and the count as text, so count 3 becomes "3". The
		 * count is read when the map is built, so it reflects the latest button press.
		 */
		@Override
		public Map<String, String> getPostParamMap() {

			Map<String, String> paramMap = new HashMap<String, String>();

			paramMap.put("token", AppConstants.getToken(mContext));
			paramMap.put("goodsId",goods.goodsId);
			paramMap.put("propertyId",goods.propertyId);
			paramMap.put("count",goods.count+"");
			
			return paramMap;
		}
	}
}
