/*
 * List adapter for selectable record rows built from the allling_item layout. Each row holder
 * finds a checkbox, a head image, three images and three text views. bindDataToView leaves every
 * row as the layout defines it. The file also declares a request pair: HttpBingLiData hands back
 * HttpBingli, which describes a POST to the shareMedRecord endpoint with the session token and a
 * chat id.
 */
package com.yl.hzt.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.bean.ViewHolderSet;
import com.yl.hzt.bean.ViewHolderSet.BingLiChooseHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;

public class AllBingAdapter extends AbsListAdapter<Object, ViewHolderSet.BingLiChooseHolder>{

	/**
	 * This context is kept so the request parameter map can fetch the session token.
	 */
	Context mcontext;
	public AllBingAdapter(Context mcontext, List<Object> list) {
		super(mcontext, list);
		this.mcontext = mcontext;
	}

	@Override
	protected int getItemViewLayout() {
		return R.layout.allling_item;
	}

	@Override
	protected BingLiChooseHolder buildItemViewHolder(View convertView) {
		BingLiChooseHolder holder = new BingLiChooseHolder();
		// Each lookup pairs a holder field with a view id in allling_item. A missing id makes the
		// field null.
		holder.cb_bingli = (CheckBox) convertView.findViewById(R.id.alling_item_cb);
		holder.image_head = (ImageView) convertView.findViewById(R.id.healthfile_head);
		holder.image1 = (ImageView) convertView.findViewById(R.id.image1);
		holder.image2 = (ImageView) convertView.findViewById(R.id.image2);
		holder.image3 = (ImageView) convertView.findViewById(R.id.image3);
		holder.zhuzhi = (TextView) convertView.findViewById(R.id.healthfile_yishi);
		holder.hospital = (TextView) convertView.findViewById(R.id.healthfile_hospital);
		holder.keshi = (TextView) convertView.findViewById(R.id.healthfile_keshi);
		return holder;
	}

	@Override
	protected void bindDataToView(Object object, BingLiChooseHolder holder) {
		
	}
	
	/**
	 * Request wrapper whose only behaviour is handing back HttpBingli. Its cache and parsing
	 * overrides return null.
	 */
	class HttpBingLiData extends AbsBaseRequestData<String> {

		public HttpBingLiData(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {

			return new HttpBingli();
		}

		@Override
		protected String resolveJsonToObject(String jsonData) {
			
			return null;
		}

		@Override
		public void requestDataFromNet(Map<String, String> cacheParamsMap,
				AbsUIResquestHandler<String> uiResquestHandler) {
			
		}
		@Override
		public String getDataFromCache() {
			return null;
		}

		@Override
		protected String getCacheFileName() {
			return null;
		}

	}

	class HttpBingli implements HttpPostRequestInterface{

		@Override
		public String bulidUrl() {
			
			return "http://app.example//pto/shareMedRecord.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
			
		}

		/**
		 * The POST body carries the session token and a chatId that is always "0".
		 */
		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("token", AppConstants.getToken(mcontext));
			paramMap.put("chatId", "0");
			return paramMap;
		}
		
	}

}
