/*
 * Loads the reminder list from the server on every onResume, turns each RemindItem into a
 * RemindItemSlide for the swipe rows, and copies the list into the local reminder table.
 * remindList and returnObj are filled together in the same order, so one position indexes both:
 * the tap handler reads remindList and the delete handler reads returnObj. A delete posts the
 * chosen id and then reloads the list, both on success and when the answer cannot be parsed.
 * onSlide keeps at most one row open at a time.
 */
package com.yl.hzt.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.activity.MyRemindEdit;
import com.yl.hzt.adapter.MyBaseAdapter;
import com.yl.hzt.bean.RemindBean;
import com.yl.hzt.db.DBDao_remind;
import com.yl.hzt.util.ToastUtils;
import com.yl.hzt.widgets.ListViewCompat;
import com.yl.hzt.widgets.SlideView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;

/**
 * The user's medication reminders (DrugRemberActivity's second tab). A tap opens MyRemindEdit, a
 * slide deletes. Each list answer also replaces the user's rows in the local reminder table, which
 * AlarmService reads to set the alarms.
 */
public class MyRemindFragment extends Fragment implements SlideView.OnSlideListener, View.OnClickListener {

	/**
	 * Inflated in onCreateView and searched in onActivityCreated, so onCreateView must run first.
	 */
	View view;
	Context context;
	ListViewCompat lv_msgs;
	private LinearLayout iv_no_message;
	/** The reminders as the server sent them; these go to MyRemindEdit. */
	List<RemindBean.RemindItem> remindList = new ArrayList<RemindBean.RemindItem>();
	/**
	 * One slide wrapper per entry of remindList, in the same order, so positions match between the
	 * two lists.
	 */
	List<RemindBean.RemindItemSlide> returnObj = new ArrayList<RemindBean.RemindItemSlide>();
	private RemindAdapter mAdapter;
	/**
	 * The row whose buttons were last opened, if any; onSlide closes it when a different row
	 * moves.
	 */
	private SlideView mLastSlideViewWithStatusOn;
	/**
	 * Id of the reminder being deleted. onClick sets it just before the delete request starts, and
	 * HttpDeleteParam reads it when building its parameters.
	 */
	private String curId = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = getActivity();
		// Inflated with a null parent, so the root layout parameters of frg_family are not
		// resolved against the container.
		view = LayoutInflater.from(context).inflate(R.layout.frg_family, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		lv_msgs = (ListViewCompat) view.findViewById(R.id.lv_msgs);
		iv_no_message = (LinearLayout) view.findViewById(R.id.iv_no_message);
		// position indexes remindList directly; this holds only while the list has no header
		// views, since a header would shift every position by one.
		lv_msgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent intent = new Intent(context, MyRemindEdit.class);
				intent.putExtra("remind_data", remindList.get(position));
				startActivity(intent);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to the fragment, so changes made on another screen show up when the
		// user comes back.
		RequestRemindData();
	}

	/***** 请求用药提醒列表 ********/
	private void RequestRemindData() {
		// No cache and no progress dialog, so the list reloads quietly each time.
		RequestRemind requestRemind = new RequestRemind(context, false, false);
		requestRemind.excute();
	}

	/**
	 * Only supplies the request interface: the URL, the parameters and the answer handling live in
	 * RequestRemindAPI, and the other overrides return null or have empty bodies.
	 */
	class RequestRemind extends AbsBaseRequestData<String> {

		public RequestRemind(Context mcontext, boolean isCacheData, boolean isShowProgress) {
			super(mcontext, isCacheData, isShowProgress);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new RequestRemindAPI();
		}

		@Override
		public void requestDataFromNet(Map<String, String> map, AbsUIResquestHandler<String> absUIResquestHandler) {
		}

		@Override
		protected String resolveJsonToObject(String jsonData) {
			return null;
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

	class RequestRemindAPI implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			return AppConstants.HOST_REMIND + "/list.json";// 查询用药提醒列表
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
			ToastUtils.showToast(context, requestErrorMsg + "");
		}

		@Override
		public void onRequestCompleted(String responseData) {
			parseJson(responseData);
		}

		@Override
		public Map<String, String> getPostParamMap() {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			// The token is the only parameter sent.
			hashMap.put("token", AppConstants.getToken(context));
			return hashMap;
		}
	}

	public void parseJson(String responseData) {
		// An empty or null answer leaves the lists, the table and the views as they were.
		if (TextUtils.isEmpty(responseData)) {
			return;
		}
		// If the text is not valid JSON, Gson throws JsonSyntaxException here and nothing below
		// runs.
		RemindBean fromJson = new Gson().fromJson(responseData, RemindBean.class);
		// Any returnCode other than "0", null included, keeps the old rows and shows returnMsg
		// instead.
		if ("0".equals(fromJson.returnCode)) {
			// Both lists are cleared in place, not replaced, because the adapter holds returnObj
			// itself; a new list object would leave the adapter drawing the old one.
			remindList.clear();
			returnObj.clear();
			// A missing returnObj counts as an empty list: the empty view shows, and the table
			// delete and insert below still run, with no rows to insert.
			if (fromJson.returnObj != null) {
				remindList.addAll(fromJson.returnObj);
			}
			for (int i = 0; i < remindList.size(); i++) {
				returnObj.add(new RemindBean.RemindItemSlide(remindList.get(i)));
			}
			// the alarms follow the server's list
			DBDao_remind remindDao = new DBDao_remind(context);
			// The delete runs first; in the other order the fresh rows would be inserted and then
			// removed together with the user's old ones.
			remindDao.delete_remind(AppConstants.getUserId(context));
			remindDao.insert_remind(remindList);

			// Exactly one of the empty view and the list is visible after each answer.
			if (returnObj.size() == 0) {
				iv_no_message.setVisibility(View.VISIBLE);
				lv_msgs.setVisibility(View.GONE);
			} else {
				iv_no_message.setVisibility(View.GONE);
				lv_msgs.setVisibility(View.VISIBLE);
			}
			refreshAdapter();
		} else {
			ToastUtils.showToast(context, fromJson.returnMsg);
		}
	}

	/**
	 * The adapter is created once, on the first answer, and bound to returnObj. Later answers only
	 * notify it, which works because returnObj stays the same list object.
	 */
	private void refreshAdapter() {
		if (mAdapter == null) {
			mAdapter = new RemindAdapter(returnObj, context);
			lv_msgs.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onSlide(View view, int status) {
		// Closes the row that was open before when a different row moves, so at most one row shows
		// its buttons.
		if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {
			mLastSlideViewWithStatusOn.shrink();
		}
		if (status == SlideView.SLIDE_STATUS_ON) {
			mLastSlideViewWithStatusOn = (SlideView) view;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both side holders delete. The row comes from lv_msgs.getPosition(), and -1 means no row
		// is known, so nothing is sent.
		case R.id.left_holder:
		case R.id.right_holder:
			int curPosition = lv_msgs.getPosition();
			if (curPosition != -1) {
				// Kept in curId because the request parameters are built later, in
				// HttpDeleteParam.getPostParamMap.
				curId = returnObj.get(curPosition).id;
				HttpDeleteHelper deleteHelper = new HttpDeleteHelper(context, false);
				deleteHelper.excute();
			}
			break;
		}
	}

	class RemindAdapter extends MyBaseAdapter<RemindBean.RemindItemSlide> {

		public RemindAdapter(List<RemindBean.RemindItemSlide> list, Context context) {
			super(list, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Every row this adapter creates is a SlideView, so a recycled convertView can be cast
			// to one.
			SlideView slideView = (SlideView) convertView;
			RemindViewHolder holder;
			if (slideView == null) {
				View itemView = View.inflate(context, R.layout.drug_myremind_item, null);
				slideView = new SlideView(context);
				slideView.setContentView(itemView);
				holder = new RemindViewHolder(slideView);
				// The fragment listens to every row's slides, so onSlide can track the open row
				// across all rows.
				slideView.setOnSlideListener(MyRemindFragment.this);
				slideView.setTag(holder);
			} else {
				holder = (RemindViewHolder) slideView.getTag();
			}
			// Reads the fragment's returnObj by position; it is the same list that refreshAdapter
			// passed to this adapter.
			RemindBean.RemindItemSlide item = returnObj.get(position);
			// Points the item at the row view now drawing it; with recycling, the same view moves
			// between items.
			item.slideView = slideView;
			// A recycled row may have been left open, so it is closed before it is reused.
			slideView.reset();
			holder.leftHolder.setOnClickListener(MyRemindFragment.this);
			holder.rightHolder.setOnClickListener(MyRemindFragment.this);

			holder.tv_name.setText(item.taker);
			StringBuilder drugs = new StringBuilder();
			for (int i = 0; item.drugInfos != null && i < item.drugInfos.size(); i++) {
				RemindBean.RemindDrugInfo drug = item.drugInfos.get(i);
				// Each drug adds its name, a space, then count and unit with no space between,
				// then two spaces; for example name A, count 2, unit tablet gives "A 2tablet  ".
				drugs.append(drug.drugName + " " + drug.drugCount + drug.drugUnit + "  ");
			}
			// The remark follows the drug text in square brackets, for example "A 2tablet  [after
			// meals]".
			holder.tv_remark.setText(drugs.toString() + "[" + item.remark + "]");
			// The times are joined with commas, so ["08:00", "20:00"] shows as "08:00,20:00"; a
			// null list shows an empty text.
			holder.tv_time.setText(item.times == null ? "" : TextUtils.join(",", item.times));
			return slideView;
		}
	}

	/**
	 * Built once per new row and kept as the SlideView's tag, so recycled rows skip the lookups.
	 */
	static class RemindViewHolder {
		public TextView tv_name;
		public TextView tv_remark;
		public TextView tv_time;
		public ViewGroup leftHolder;
		public ViewGroup rightHolder;

		public RemindViewHolder(View view) {
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			tv_remark = (TextView) view.findViewById(R.id.tv_remark);
			tv_time = (TextView) view.findViewById(R.id.tv_time);
			leftHolder = (ViewGroup) view.findViewById(R.id.left_holder);
			rightHolder = (ViewGroup) view.findViewById(R.id.right_holder);
		}
	}

	// 删除用药提醒
	class HttpDeleteHelper extends AbsBaseRequestData<String> {

		public HttpDeleteHelper(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpDeleteParam();
		}

		@Override
		public void requestDataFromNet(Map<String, String> map, AbsUIResquestHandler<String> absUIResquestHandler) {
		}

		@Override
		protected String resolveJsonToObject(String jsonData) {
			return null;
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

	class HttpDeleteParam implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			return AppConstants.HOST_REMIND + "/remove.json";
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
			ToastUtils.showToast(context, requestErrorMsg + "");
		}

		@Override
		public void onRequestCompleted(String responseData) {
			try {
				// A non-JSON answer goes to the catch, which still reloads the list, so the rows
				// are refreshed even when the delete's outcome is unknown.
				JSONObject jsonObject = new JSONObject(responseData);
				// getString throws JSONException when returnCode is missing, which also goes to
				// the catch.
				if (jsonObject.getString("returnCode").equals("0")) {
					ToastUtils.showToast(context, "删除成功!");
					// On success the list is fetched again instead of removing the row locally, so
					// both lists and the local table are rebuilt from the answer.
					RequestRemindData();
				} else {
					ToastUtils.showToast(context, jsonObject.getString("returnMsg"));
				}
			} catch (JSONException e) {
				ToastUtils.showToast(context, "请求网络数据失败");
				RequestRemindData();
			}
		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", curId);
			map.put("token", AppConstants.getToken(context));
			return map;
		}
	}
}
