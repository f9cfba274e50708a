/*
 * Lists the family members set up for medication reminders and lets the user rename or delete
 * them. Each onResume posts the list request with the stored token, and parseJson refills
 * returnObj, the list the adapter shares. It then shows either the list or the empty placeholder.
 * Rows are SlideViews: their left and right holders delete the row at lv_msgs.getPosition(), and
 * the edit icon opens a dialog whose confirmed name drives an update request. Both write requests
 * read their arguments from the curId and taker fields, and both reload the list after success or
 * an unparsable reply.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.adapter.MyBaseAdapter;
import com.yl.hzt.bean.FamiliesBean;
import com.yl.hzt.util.StringUtils;
import com.yl.hzt.util.ToastUtils;
import com.yl.hzt.widgets.CircleImageView;
import com.yl.hzt.widgets.CustomChooseInputDialog;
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

public class FamilyFragment extends Fragment implements SlideView.OnSlideListener,View.OnClickListener
{

		View view;
		Context context;
		ListViewCompat	lv_msgs;
		private LinearLayout iv_no_message;
		/**
		 * Shared by reference with FamilyAdapter; parseJson clears and refills this same object,
		 * so notifyDataSetChanged picks up the new rows.
		 */
		List<FamiliesBean.FamilyItemSilde> returnObj = new ArrayList<FamiliesBean.FamilyItemSilde>();
		private FamilyAdapter mAdapter;
		/**
		 * The row last reported open with status 2; onSlide shrinks it when a different row
		 * slides.
		 */
		private SlideView mLastSlideViewWithStatusOn;
		/**
		 * curId and taker hold the arguments for the next rename or delete. Each click overwrites
		 * them before a request is built, so the latest click wins.
		 */
		private String curId = "";
		private String taker = "";
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			context = getActivity();
			// Inflated without a parent, so the root's layout params from XML are not applied
			// here.
			view = LayoutInflater.from(context).inflate(R.layout.frg_family, null);
			return view;
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			// initView runs here, after onCreateView has assigned view, because it looks up
			// children of that view.
			initView();
		}
		@Override
		public void onResume() {
			super.onResume();
			// Refetches on every resume so that changes made on other screens show up when the
			// user returns.
			RequestMessageTableData();
		}
		public void initView()
		{
			lv_msgs = (ListViewCompat) view.findViewById(R.id.lv_msgs);
			iv_no_message = (LinearLayout) view.findViewById(R.id.iv_no_message);
		}

		/*****请求用药提醒家属列表********/
		private void RequestMessageTableData() {
			RequestMessageTable requestMessageTable = new RequestMessageTable(context,false,false);
			requestMessageTable.excute();
		}
		public void reloadData()
		{
			RequestMessageTableData();
		}
		/*****请求用药提醒家属列表的类********/
	    class RequestMessageTable extends AbsBaseRequestData<String>
		{

			public RequestMessageTable(Context mcontext,
					boolean isCacheData) {
				super(mcontext, isCacheData);
			}
			public RequestMessageTable(Context mcontext,
					boolean isCacheData,boolean isShowProgress) {
				super(mcontext, isCacheData,isShowProgress);
			}

			@Override
			public HttpRequestInterface getHttpRequestInterface() {
				return new RequestMessageTableAPI();
			}

			@Override
			public void requestDataFromNet(Map<String, String> map,
					AbsUIResquestHandler<String> absUIResquestHandler) {
				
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
		/***集成Http协议接口**/
		class RequestMessageTableAPI implements HttpPostRequestInterface
		{
			@Override
			public String bulidUrl() {
				return "http://api.example/remind/families.json";//查询用药提醒家属列表
			}

			@Override
			public void onRequestFailured(String requestErrorMsg) {
				// A message containing "401" or "410" also shows the empty placeholder; the
				// message is toasted in every case.
				if (requestErrorMsg != null && (requestErrorMsg.contains("401") || requestErrorMsg.contains("410"))) {
					iv_no_message.setVisibility(View.VISIBLE);
				}
				ToastUtils.showToast(context, requestErrorMsg);
			}


			@Override
			public void onRequestCompleted(String responseData){
				parseJson(responseData);
			}
			@Override
			public Map<String, String> getPostParamMap() {
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("token", AppConstants.getToken(context));
				return hashMap;
			}
		}
		public void parseJson(String responseData) {
			// A null or empty reply is toasted and leaves the current rows as they are.
			if(TextUtils.isEmpty(responseData))
			{
				ToastUtils.showToast(context, "responseData 为null");
				return;
			}
			Gson gson = new Gson();
			FamiliesBean fromJson = gson.fromJson(responseData, FamiliesBean.class);
			// Only returnCode "0" replaces the list; each FamilyItem is copied field by field into
			// a FamilyItemSilde, the type the adapter binds. Any other code shows returnMsg and
			// keeps the old rows.
			if("0".equals(fromJson.returnCode)){
				returnObj.clear();;
				List<FamiliesBean.FamilyItem> list = fromJson.returnObj;
				for(int i = 0;i<list.size();i++) {
					FamiliesBean.FamilyItem familyItem = list.get(i);
					FamiliesBean.FamilyItemSilde kid = new FamiliesBean.FamilyItemSilde();
					kid.id = familyItem.id;
					kid.photoUrl = familyItem.photoUrl;
					kid.taker = familyItem.taker;
					kid.remindCount = familyItem.remindCount;
					returnObj.add(kid);
				}
				// With zero items the adapter is not touched; only the placeholder becomes
				// visible.
				if(returnObj.size() == 0){
					iv_no_message.setVisibility(View.VISIBLE);
					lv_msgs.setVisibility(View.GONE);
				}else{
					iv_no_message.setVisibility(View.GONE);
					lv_msgs.setVisibility(View.VISIBLE);

					refreshAdapter();

				}
			}else {
				ToastUtils.showToast(context,fromJson.returnMsg);
			}
		}
		private void refreshAdapter() {
			// Creates the adapter once over returnObj; later calls only notify, because the same
			// list object was refilled.
			if(mAdapter == null){
				mAdapter = new FamilyAdapter(returnObj ,context);
				lv_msgs.setAdapter(mAdapter);
			} else {
				mAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onSlide(View view, int status) {
			// The open row is collapsed only when another view slides. A view reporting status 2
			// is then remembered, so row A shrinks when row B opens, and B becomes the tracked
			// row.
			if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {
				mLastSlideViewWithStatusOn.shrink();
			}

			if (status == 2) {
				mLastSlideViewWithStatusOn = (SlideView) view;
			}
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.left_holder:
				case R.id.right_holder:
					// Both holders delete; -1 means the list tracks no current row, and then no
					// request is sent.
					int curPosition = lv_msgs.getPosition();
					if (curPosition != -1) {
						// Set before excute so that HttpDeleteParam finds this id when it builds
						// its parameters.
						curId = returnObj.get(curPosition).id;
						HttpDeleteHelper deleteHelper = new HttpDeleteHelper(context,false);
						deleteHelper.excute();
					}

					break;
			}
		}
		/***适配器FamiliiesBean**/
		class FamilyAdapter extends MyBaseAdapter<FamiliesBean.FamilyItemSilde>
		{
			public List<FamiliesBean.FamilyItemSilde> list;

			public FamilyAdapter(List<FamiliesBean.FamilyItemSilde> list,Context context) {
				super(list, context);
				this.list = list;
			}

			@Override
			public Object getItem(int position) {
				return super.getItem(position);
			}
			public List<FamiliesBean.FamilyItemSilde> getList() {
				return list;
			}
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				// New rows wrap the inflated item layout in a SlideView and store the holder as
				// its tag. Recycled rows are views made here, so the cast and getTag both match.
				SlideView slideView = (SlideView) convertView;
				final FamilyViewHolder holder;
				if (slideView == null)
				{

					View itemView = View.inflate(FamilyFragment.this.context, R.layout.drug_family_item, null);

					slideView = new SlideView(context);
					slideView.setContentView(itemView);
					holder = new FamilyViewHolder(slideView);
					slideView.setOnSlideListener(FamilyFragment.this);
					slideView.setTag(holder);
				} else {
					holder = (FamilyViewHolder) slideView.getTag();
				}
				// Links the item to the view now showing it; reset clears any slide state left
				// over from the item this recycled view showed before.
				final FamiliesBean.FamilyItemSilde item = returnObj.get(position);
				item.slideView = slideView;
				item.slideView.reset();
				slideView.reset();

				holder.leftHolder.setOnClickListener(FamilyFragment.this);
				holder.rightHolder.setOnClickListener(FamilyFragment.this);

				holder.tv_name.setText(item.taker);
				// For example, remindCount 3 gives "您有3条提醒".
				holder.tv_remark.setText("您有"+item.remindCount+"条提醒");

				holder.iv_modify.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// position is final and captured per bind, so the dialog edits the item
						// this view was last bound to.
						curId = returnObj.get(position).id;
						taker = returnObj.get(position).taker;
						final CustomChooseInputDialog inputDialog = new CustomChooseInputDialog(context);
						inputDialog.setTitle(taker);
						//确定修改名字
						inputDialog.setOnPositiveListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								inputDialog.dismiss();
								// The dialog is dismissed before validation, so a blank name only
								// shows a toast; no request is sent and the dialog does not
								// reopen.
								taker = inputDialog.getTitleValue();
								if(StringUtils.isBlankOrNull(taker)){
									ToastUtils.showToast(context, "名字不能为空!");
									return;
								}
								HttpPeopleModifyHelper modifyHelper = new HttpPeopleModifyHelper(context,false);
								modifyHelper.excute();

							}
						});
						//取消修改名字
						inputDialog.setOnNegativeListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								inputDialog.dismiss();

							}
						});
						inputDialog.show();
					}
				});

				return slideView;
			}
		}
		/**
		 * Looks up the row widgets once per new SlideView; getView reuses the holder through the
		 * view's tag.
		 */
		static class FamilyViewHolder
		{
			public TextView tv_name;
			public CircleImageView civ_avator;
			public ImageView iv_modify;
			public ViewGroup leftHolder;
			public ViewGroup rightHolder;
			public TextView tv_remark;
			public FamilyViewHolder(View view)
			{
				tv_name = (TextView) view.findViewById(R.id.tv_name);
				civ_avator = (CircleImageView) view.findViewById(R.id.civ_avator);
				iv_modify = (ImageView) view.findViewById(R.id.iv_modify);
				tv_remark = (TextView) view.findViewById(R.id.tv_remark);
				leftHolder = (ViewGroup)view.findViewById(R.id.left_holder);
				rightHolder = (ViewGroup)view.findViewById(R.id.right_holder);
			}
		}
		//修改用药提醒名称接口
		class HttpPeopleModifyHelper extends AbsBaseRequestData<String>
		{
			public HttpPeopleModifyHelper(Context mcontext, boolean isCacheData) {
				super(mcontext, isCacheData);
			}

			/**
			 * As with the other wrappers, only the returned API object matters; the cache and
			 * parse hooks return null.
			 */
			@Override
			public HttpRequestInterface getHttpRequestInterface() {
				return new HttpPeopleModifyParam();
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
		/**
		 * @Description 集成Http协议接口
		 */
		class HttpPeopleModifyParam implements HttpPostRequestInterface
		{

			@Override
			public String bulidUrl() {
				return "http://api.example/remind/updateFamily.json";//修改家属姓名
			}

			@Override
			public void onRequestFailured(String requestErrorMsg) {
				ToastUtils.showToast(context, requestErrorMsg+"");
			}

			@Override
			public void onRequestCompleted(String responseData){
				try {
					// Code "0" shows success and reloads, and other codes show returnMsg. A reply
					// that is not JSON, or has no returnCode, shows an error and still reloads.
					JSONObject jsonObject = new JSONObject(responseData);
					String code = jsonObject.getString("returnCode");
					if(code.equals("0")){
						ToastUtils.showToast(context, "编辑成功!");
						reloadData();
					}else {
						ToastUtils.showToast(context, jsonObject.getString("returnMsg"));
					}
				} catch (JSONException e) {
					ToastUtils.showToast(context, "请求网络数据失败");
					reloadData();
				}

			}
			@Override
			public Map<String, String> getPostParamMap() {
				Map<String, String> map = new HashMap<String, String>();
				// Sends curId and taker as left by the last confirmed edit dialog, together with
				// the stored token.
				map.put("id", curId);
				map.put("taker", taker);
				map.put("token", AppConstants.getToken(context));
				return map;
			}
		}
		//删除用药提醒名称接口
		class HttpDeleteHelper extends AbsBaseRequestData<String>
		{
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
		/**
		 * @Description 集成Http协议接口
		 */
		class HttpDeleteParam implements HttpPostRequestInterface
		{

			@Override
			public String bulidUrl() {
				return "http://api.example/remind/removeFamily.json";//删除家属
			}

			@Override
			public void onRequestFailured(String requestErrorMsg) {
				ToastUtils.showToast(context, requestErrorMsg+"");
			}

			@Override
			public void onRequestCompleted(String responseData){
				try {
					// Same outcome handling as the rename reply: reload on success or after a
					// parse error, toast returnMsg otherwise.
					JSONObject jsonObject = new JSONObject(responseData);
					String code = jsonObject.getString("returnCode");
					if(code.equals("0")){
						ToastUtils.showToast(context, "删除成功!");
						reloadData();
					}else {
						ToastUtils.showToast(context, jsonObject.getString("returnMsg"));
					}
				} catch (JSONException e) {
					ToastUtils.showToast(context, "请求网络数据失败");
					reloadData();
				}

			}
			@Override
			public Map<String, String> getPostParamMap() {
				Map<String, String> map = new HashMap<String, String>();
				// curId comes from the row position at the time of the last holder click.
				map.put("id", curId);
				map.put("token", AppConstants.getToken(context));
				return map;
			}
		}

}
