/*
 * Shows body-temperature readings as a highest and lowest value plus a list of dated readings.
 * onActivityCreated binds the views and then posts a request. onResume posts another request with
 * progress turned off, so on first display both run and two requests go out. The framework calls
 * back into RequestTiWenDataPostAPI, which passes the JSON to parseJson. parseJson colours each
 * value red outside 36–37.3 and blue inside, and rebuilds the list adapter. A placeholder row
 * built from the item layout is kept as a footer and stands in for an empty list.
 */
package com.yl.hzt.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.adapter.AbsListAdapter;
import com.yl.hzt.bean.TiWenJackson;
import com.yl.hzt.bean.TiWenJackson.TiWenJacksonItem;
import com.yl.hzt.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;
import rd.framework.core.util.StringUtil;

/**
 * 体温列表的fragment
 */
public class TiWenFragment extends Fragment {
	private TextView tiwen_min;
	private TextView tiwen_max;
	private ListView lv;
	/**
	 * These two views belong to the placeholder row view2, not to list rows.
	 */
	private TextView diya, time;
	private TiWenAdapter adapter;
	/**
	 * parseJson replaces this with whatever the answer's time axis holds, which may be null.
	 */
	private List<TiWenJacksonItem> timeAxis =new ArrayList<TiWenJackson.TiWenJacksonItem>();
	/**
	 * Root view from onCreateView; initView looks up every view through it, so it must be set
	 * first.
	 */
	private View view ;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.frag_tiwen, container, false);
		return view;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// initView has to run before any request, since the response callback writes into the
		// views it finds.
		initView();//初始化

		//先走访问
		RequestTiWenDataPost requestTiWenDataPost = new RequestTiWenDataPost(
				getActivity(), false);
		requestTiWenDataPost.excute();


	}

	/**
	 *  fragment的重启的方法处理
	 */
	@Override
	public void onResume() {
		super.onResume();

		//在走访问
		RequestTiWenDataPost requestTiWenDataPost = new RequestTiWenDataPost(
				getActivity(), false, false);
		requestTiWenDataPost.excute();
	}

	/**
	 * Placeholder row shown as a list footer while there are no readings.
	 */
	View view2;

	public void initView() {

		lv = (ListView) view.findViewById(R.id.tiwen_lv);

		tiwen_min = (TextView) view.findViewById(R.id.tiwen_min);
		tiwen_max = (TextView) view.findViewById(R.id.tiwen_max);

		// Inflated with no parent so it can be handed to addFooterView as a standalone view.
		view2 = View.inflate(getActivity(), R.layout.frag_tiwen_item, null);
		diya = (TextView) view2.findViewById(R.id.diya);
		time = (TextView) view2.findViewById(R.id.time);


		// Attached before the first answer, so the list shows the placeholder until readings
		// arrive.
		noDataFooter();


	}

	/**
	 * 没有数据添加一个footer
	 */
	private void noDataFooter(){
		diya.setText("您还没有录入数据");
		diya.setTextSize(12);
		diya.setTextColor(getResources().getColor(R.color.gray_zhenduan_text));
		// The placeholder row reuses the item layout and is added from initView. parseJson
		// removes it when readings arrive and adds it back when none do.
		lv.addFooterView(view2);
	}


	public void parseJson(String responseData) {
		// If Gson throws JsonSyntaxException, the error is printed and fromJson stays null, which
		// the failure check below catches.
		Gson gson = new Gson();

		TiWenJackson fromJson = null;
		try {
			fromJson = gson.fromJson(responseData, TiWenJackson.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		if (fromJson != null && !StringUtil.isNotNull(fromJson.getMaxValue())
				&& !StringUtil.isNotNull(fromJson.getMinValue())
				&& !StringUtil.isNotNull(fromJson.getStartDate())) {
			fromJson.getTimeAxis();
		}
		// Any returnCode other than "0", including a missing one, or an empty or unreadable
		// answer, shows a toast and leaves the previous summary and list on screen.
		if (fromJson == null || !"0".equals(fromJson.getReturnCode())) {
			Toast.makeText(getActivity(), "请求网络失败", Toast.LENGTH_SHORT).show();
		} else {
			// An empty value, the literal text "null" or "0.0" shows "--" in the neutral colour.
			// Any other value is parsed: "38.2" is above 37.3 and shows red, "35.8" is below 36
			// and shows red, "36.5" shows blue. The bounds 36 and 37.3 count as normal.
			if (TextUtils.isEmpty(fromJson.getMaxValue())
					|| "null".equals(fromJson.getMaxValue()) || "0.0".equals(fromJson.getMaxValue())) {
				tiwen_max.setText("--");
				tiwen_max.setTextColor(getResources().getColor(R.color.text_xuetang_hight_low));

			} else if(Double.parseDouble(fromJson.getMaxValue())<36||Double.parseDouble(fromJson.getMaxValue())>37.3){
				tiwen_max.setTextColor(getResources().getColor(R.color.red_zhenduan_over));
				String tiwen_ma = fromJson.getMaxValue();
				tiwen_max.setText(tiwen_ma);
			}else {
				tiwen_max.setTextColor(getResources().getColor(R.color.blue_zhenduan_normal_low));
				String tiwen_ma = fromJson.getMaxValue();
				tiwen_max.setText(tiwen_ma);
			}

			// The lowest value follows the same rules as the highest one above.
			if (TextUtils.isEmpty(fromJson.getMinValue())
					|| "null".equals(fromJson.getMinValue()) || "0.0".equals(fromJson.getMinValue())) {
				tiwen_min.setText("--");
				tiwen_min.setTextColor(getResources().getColor(R.color.text_xuetang_hight_low));
			} else if(Double.parseDouble(fromJson.getMinValue())<36||Double.parseDouble(fromJson.getMinValue())>37.3){
				tiwen_min.setTextColor(getResources().getColor(R.color.red_zhenduan_over));
				String tiwen_mi = fromJson.getMinValue();
				tiwen_min.setText(tiwen_mi);
			}else {
				tiwen_min.setTextColor(getResources().getColor(R.color.blue_zhenduan_normal_low));
				String tiwen_mi = fromJson.getMinValue();
				tiwen_min.setText(tiwen_mi);
			}
			timeAxis = fromJson.getTimeAxis();
			// The start date goes onto the placeholder row, so it is visible only while the footer
			// is attached.
			time.setText(fromJson.getStartDate());

			if (timeAxis != null && !timeAxis.isEmpty()) {
				lv.removeFooterView(view2);
			} else if (lv.getFooterViewsCount() == 0) {
				lv.addFooterView(view2);
			}
			// A fresh adapter is built for each answer instead of updating the old one.
			adapter = new TiWenAdapter(getActivity(), timeAxis);
			lv.setAdapter(adapter);
		}
	}

	// 请求数据的POST
	class RequestTiWenDataPost extends
			AbsBaseRequestData<String> {

		/**
		 * isCacheData is passed straight to the framework. The cache hooks below return null.
		 */
		public RequestTiWenDataPost(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		public RequestTiWenDataPost(Context mcontext, boolean isCacheData,
				boolean isShowProgress) {
			super(mcontext, isCacheData, isShowProgress);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			// The framework takes the URL, POST parameters and callbacks from this object.
			return new RequestTiWenDataPostAPI();
		}

		@Override
		protected String resolveJsonToObject(String jsonData) {
			return null;
		}

		@Override
		public void requestDataFromNet(Map<String, String> parmaMap,
				AbsUIResquestHandler<String> absUIResquestHandler) {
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

	/**
	 * XueTangFragment posts to the same endpoint with typeNum "2". This screen sends "3".
	 */
	class RequestTiWenDataPostAPI implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			return "https://hzt.example//sec/healthmanage.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {// 请求网络成功返回数据

			// parseJson writes to views that initView creates. initView runs before the first
			// request is issued. A tab switched away before the answer came leaves no screen to
			// show it on.
			if (isAdded()) {
				parseJson(responseData);
			}

		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {// 失败返回
			// getActivity() returns null once the fragment is detached, so the toast is shown only
			// while it is added.
			if (isAdded()) {
				ToastUtils.showToast(getActivity(), requestErrorMsg);
			}
		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> hashMap = new HashMap<String, String>();
			// typeNum and the stored token form the whole POST body.
			hashMap.put("typeNum", "3");
			// The token is read again on each request, so it always reflects the current login.
			hashMap.put("token",AppConstants.getToken(getActivity()));
			return hashMap;
		}

	}
	// List的适配器

	static class ViewHolderTiWen {
		/**
		 * Views of one reading row, found once per row view and reused on rebinding.
		 */
		TextView diya, time;
	}

	/**
	 * Supplies the row layout, a holder for its two text views, and the binding for each reading.
	 */
	public class TiWenAdapter extends
			AbsListAdapter<TiWenJacksonItem, ViewHolderTiWen> {
		public TiWenAdapter(Context mcontext, List<TiWenJacksonItem> list) {
			super(mcontext, list);
		}

		@Override
		protected int getItemViewLayout() {
			return R.layout.frag_tiwen_item;// 指定Item布局ID
		}

		@Override
		protected ViewHolderTiWen buildItemViewHolder(View convertView) {
			ViewHolderTiWen holder = new ViewHolderTiWen();
			holder.diya = (TextView) convertView.findViewById(R.id.diya);
			holder.time = (TextView) convertView.findViewById(R.id.time);

			return holder;
		}

		@Override
		protected void bindDataToView(TiWenJacksonItem object,
				ViewHolderTiWen holder) {
			String tiwen = object.getValue();
			// The value is shown exactly as received. The colour is derived separately below.
			holder.diya.setText(tiwen);
			// A non-numeric or null value makes parseDouble throw. The exception is swallowed and
			// the row keeps its previous text colour.
			try {
				// Example: 37.5 is above 37.3 and shows red. 36.8 shows blue.
				if(Double.parseDouble(object.getValue())< 36 || Double.parseDouble(object.getValue())> 37.3){//超出正常范围为红色字体
					holder.diya.setTextColor(getResources().getColor(
							R.color.red_zhenduan_over));//字体红色
				}else {
					holder.diya.setTextColor(getResources().getColor(
							R.color.blue_zhenduan_normal_low));//字体蓝色
				}
            } catch (Exception e) {
            }
			// The reading's own creation time, not the answer's start date.
			holder.time.setText(object.getCreateTime());


		}
	}
}
