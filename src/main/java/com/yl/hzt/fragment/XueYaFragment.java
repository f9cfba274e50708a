/*
 * Loads and shows a user's blood pressure: the highest and lowest values, colour-coded against
 * fixed normal ranges, above a list of timed readings. onActivityCreated finds the widgets, adds a
 * no-data footer row and sends a POST request carrying the user's token. A completed response
 * reaches parseJson through RequestXueYaDataPostAPI; parseJson fills the header, toggles the
 * footer and gives the readings to a new XueYaAdapter. The is_first_in flag makes onResume ask
 * again only after a first response has parsed with return code "0".
 */
package com.yl.hzt.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.adapter.MyBaseAdapter;
import com.yl.hzt.bean.XueYaJackson;
import com.yl.hzt.bean.XueYaJackson.HealthManagerJacksonItem;
import com.yl.hzt.db.DBDao_blood;
import com.yl.hzt.net.NetState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;

/**
 * 血压
 */
public class XueYaFragment extends Fragment {

	/**
	 * view is the fragment's own layout; view2 is a separately inflated item row that serves as
	 * the list footer and also carries the start date.
	 */
	private View view, view2;
	private ListView lv;
	private XueYaAdapter adapter;
	/** 最高，最低血压 */
	private TextView xueya_gaoya, xueya_diya;
	/**
	 * Replaced by the parsed list on each accepted response, so it can become null if the response
	 * has none.
	 */
	private List<HealthManagerJacksonItem> timeAxis = new ArrayList<HealthManagerJacksonItem>();
	private boolean isNet;
	private DBDao_blood dao_blood;
	private int DBcount;
	/** 判断是否初次进入 */
	boolean is_first_in;
	/** 收缩压 舒张压 */
	private TextView xueya_shousuo, xueya_shuzhang;
	/** listview脚 */
	private TextView time, diya, gaoya;

	/**
	 * Only inflates here; the widget lookups wait for onActivityCreated, where initView reads them
	 * from view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.frag_xueya, container, false);
		return view;
	}

	/**
	 * initView must run before the request, because parseJson writes into the widgets it looks up.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		// Set before the request so the onResume that follows creation does not send a second one.
		is_first_in = true;
		dao_blood = new DBDao_blood(getActivity());
		isNet = NetState.isNetState(getActivity());
		initView();
		DBcount = dao_blood.select_count(AppConstants.getUserId(getActivity()));
		RequestXueYaDataPost requestXueYaDataPost = new RequestXueYaDataPost(
				getActivity(), false);
		requestXueYaDataPost.excute();

	}

	@Override
	public void onResume() {

		super.onResume();
		if (!is_first_in) {
			RequestXueYaDataPost requestXueYaDataPost = new RequestXueYaDataPost(
					getActivity(), false, false);
			// This resume request passes false for isShowProgress, unlike the first request, which
			// uses the two-argument constructor.
			requestXueYaDataPost.excute();
		}

	}

	public void initView() {

		lv = (ListView) view.findViewById(R.id.lv);
		xueya_gaoya = (TextView) view.findViewById(R.id.xueya_gaoya);
		xueya_diya = (TextView) view.findViewById(R.id.xueya_diya);
		// The footer uses the same layout as list rows; parseJson later writes the start date into
		// its time field.
		view2 = View.inflate(getActivity(), R.layout.frag_xueya_item, null);
		time = (TextView) view2.findViewById(R.id.time);
		diya = (TextView) view2.findViewById(R.id.diya);
		gaoya = (TextView) view2.findViewById(R.id.gaoya);
		// 收缩压
		xueya_shousuo = (TextView) view.findViewById(R.id.xueya_shousuo);
		xueya_shousuo.setText("收缩压<130mmHg");
		// 舒张压
		xueya_shuzhang = (TextView) view.findViewById(R.id.xueya_shuzhang);
		xueya_shuzhang.setText("舒张压<85mmHg");

		// Adding the footer up front means the list shows the no-data message until a response
		// with readings arrives.
		noDataFooter();

	}

	/**
	 * 无数据的demo界面
	 */
	private void noDataFooter() {

		// The footer reuses the row's diya field for the message and hides gaoya and img3; nothing
		// later shows them again.
		ImageView img3 = (ImageView) view2.findViewById(R.id.img3);
		diya.setText("您还没有录入数据");
		diya.setTextSize(12.0f);
		diya.setTextColor(getResources().getColor(R.color.gray_zhenduan_text));
		gaoya.setVisibility(View.GONE);
		img3.setVisibility(View.GONE);
		lv.addFooterView(view2);

	}

	/**
	 * Caches a row's three TextViews in the row's tag so recycled rows skip findViewById.
	 */
	static class ViewHolderXueYa {

		TextView diya, gaoya, time;

	}

	/**
	 * Supplies RequestXueYaDataPostAPI as its HTTP interface; that class builds the URL and
	 * parameters and handles the response.
	 */
	class RequestXueYaDataPost extends
			AbsBaseRequestData<String> {

		public RequestXueYaDataPost(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);

		}

		public RequestXueYaDataPost(Context mcontext, boolean isCacheData,
				boolean isShowProgress) {
			super(mcontext, isCacheData, isShowProgress);

		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {

			return new RequestXueYaDataPostAPI();
		}

		@Override
		protected String resolveJsonToObject(String jsonData) {
			return null;
		}

		@Override
		protected String getCacheFileName() {

			return null;
		}

		@Override
		public void requestDataFromNet(Map<String, String> paramMap,
				AbsUIResquestHandler<String> uiRequestHandler) {

		}

		@Override
		public String getDataFromCache() {

			return null;
		}

	}

	class RequestXueYaDataPostAPI implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			// 血压
			return "https://api.example//sec/healthmanage.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {

			// A tab switched away before the answer came leaves no screen to show it on.
			if (isAdded()) {
				parseJson(responseData);
			}
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {

		}

		@Override
		public Map<String, String> getPostParamMap() {

			// The body holds a fixed typeNum of "1" and the token AppConstants keeps for the
			// current activity.
			Map<String, String> paramMapPost = new HashMap<String, String>();
			paramMapPost.put("typeNum", "1");
			paramMapPost.put("token", AppConstants.getToken(getActivity()));
			
			return paramMapPost;
		}

	}

	/**
	 * 解析json数据
	 */
	public void parseJson(String responseData) {

		Gson gson = new Gson();
		XueYaJackson jackson = null;
		// Only JsonSyntaxException is caught; it leaves jackson null, which sends control to the
		// toast branch.
		try {
			jackson = gson.fromJson(responseData, XueYaJackson.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}

		// Only return code "0" updates the views; any other code, or an empty or unreadable
		// answer, leaves the old values and shows a short toast.
		if (jackson != null && "0".equals(jackson.getReturnCode())) {

			// "0.0" is filtered out, but "0" passes and parses as 0, which is below 90 and so
			// turns red.
			if (!TextUtils.isEmpty(jackson.getMaxValue())
					&& !"null".equals(jackson.getMaxValue())
					&& !"0.0".equals(jackson.getMaxValue())) {

				// 判断血压正常与否
				if (Double.parseDouble(jackson.getMaxValue()) < 90
						|| Double.parseDouble(jackson.getMaxValue()) > 140) {

					xueya_gaoya.setTextColor(getResources().getColor(
							R.color.red_zhenduan_over));

				} else {

					xueya_gaoya.setTextColor(getResources().getColor(
							R.color.blue_zhenduan_normal_low));

				}
				// 保留小数点后一位
				String xueya_gao = jackson.getMaxValue();
				// Keeps the first five characters, so "123.456" becomes "123.4", but "98.765"
				// becomes "98.76".
				if (xueya_gao.length() >= 5) {

					xueya_gaoya.setText(xueya_gao.substring(0, 5));

				} else {

					xueya_gaoya.setText(xueya_gao);

				}

			} else {

				xueya_gaoya.setText("--");
				xueya_gaoya.setTextColor(getResources().getColor(
						R.color.text_xuetang_hight_low));

			}
			// Same filtering as the maximum, with a normal range of 60 to 90 inclusive.
			if (!TextUtils.isEmpty(jackson.getMinValue())
					&& !"null".equals(jackson.getMinValue())
					&& !"0.0".equals(jackson.getMinValue())) {

				// 判断血压正常与否
				if (Double.parseDouble(jackson.getMinValue()) < 60
						|| Double.parseDouble(jackson.getMinValue()) > 90) {

					xueya_diya.setTextColor(getResources().getColor(
							R.color.red_zhenduan_over));

				} else {

					xueya_diya.setTextColor(getResources().getColor(
							R.color.blue_zhenduan_normal_low));

				}
				// 保留小数点后一位
				String xueya_di = jackson.getMinValue();
				// Same five-character cut as the maximum.
				if (xueya_di.length() >= 5) {

					xueya_diya.setText(xueya_di.substring(0, 5));

				} else {

					xueya_diya.setText(xueya_di);

				}

			} else {

				xueya_diya.setText("--");
				xueya_diya.setTextColor(getResources().getColor(
						R.color.text_xuetang_hight_low));

			}
			// The start date lands in the footer row's time field, which is only visible while the
			// footer is attached.
			time.setText(jackson.getStartDate());
			timeAxis = jackson.getTimeAxis();
			// The no-data footer shows only while there are no readings.
			if (timeAxis != null && !timeAxis.isEmpty()) {
				lv.removeFooterView(view2);
			} else if (lv.getFooterViewsCount() == 0) {
				lv.addFooterView(view2);
			}
			// A new adapter is built on each accepted response around the list as received;
			// afterwards is_first_in is cleared so later resumes refetch.
			adapter = new XueYaAdapter(timeAxis, getActivity());
			lv.setAdapter(adapter);
			// 初次进入结束
			is_first_in = false;

		} else

			Toast.makeText(getActivity(), "数据获取失败", 0).show();

	}

	public class XueYaAdapter extends
			MyBaseAdapter<HealthManagerJacksonItem> {

		/**
		 * The list is handed to MyBaseAdapter, which getView reads as list.
		 */
		public XueYaAdapter(List<HealthManagerJacksonItem> list, Context context) {
			super(list, context);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolderXueYa holder;
			// A recycled row already carries its holder in its tag, so only new rows are inflated.
			if (convertView == null) {
				convertView = View.inflate(getActivity(),
						R.layout.frag_xueya_item, null);
				holder = new ViewHolderXueYa();
				holder.diya = (TextView) convertView.findViewById(R.id.diya);
				holder.gaoya = (TextView) convertView.findViewById(R.id.gaoya);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				convertView.setTag(holder);
			} else
				holder = (ViewHolderXueYa) convertView.getTag();
			// Unlike the header values, row values are parsed unfiltered, so each row's high and
			// low must be numeric strings.
			if (list != null && list.size() != 0) {
				holder.diya.setText(list.get(position).getLowValue());
				holder.gaoya.setText(list.get(position).getHighValue());
				// 判断血压正常与否
				if (Double.parseDouble(list.get(position).getHighValue()) > 140
						|| Double.parseDouble(list.get(position).getHighValue()) < 90) {

					holder.gaoya.setTextColor(getResources().getColor(
							R.color.red_zhenduan_over));

				} else {

					holder.gaoya
							.setTextColor(getResources().getColor(
									R.color.blue_zhenduan_normal_low));

				}
				// 判断血压正常与否
				if (Double.parseDouble(list.get(position).getLowValue()) > 90
						|| Double.parseDouble(list.get(position).getLowValue()) < 60) {

					holder.diya.setTextColor(getResources().getColor(
							R.color.red_zhenduan_over));

				} else {

					holder.diya.setTextColor(getResources().getColor(
							R.color.blue_zhenduan_normal_low));

				}
				holder.time.setText(list.get(position).getTime());

			}

			return convertView;
		}
	}
}
