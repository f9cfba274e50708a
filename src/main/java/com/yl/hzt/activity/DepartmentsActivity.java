/*
 * Shows the department list for the user to pick from and returns the choice to the caller.
 * onCreate starts the department request, and initView sets the click listener. The response
 * reaches parseJson through RequestDepartmentsPostAPI, and parseJson parses it with Gson and fills
 * departmentClassificationList and the adapter. A tap sends back the name, plus the id unless the
 * screen was opened with from_my_bingli, under result code RESULTDEPS, and then closes the screen.
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.activity.AreaPerInfoActivity_01.ViewHolder;
import com.yl.hzt.adapter.AbsListAdapter;
import com.yl.hzt.bean.ImportantDepartment;
import com.yl.hzt.bean.ImportantDepartment.ImportantDepartmentItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;

public class DepartmentsActivity extends AbsBaseActivity {
	/**
	 * Result code the caller receives with the chosen department.
	 */
	protected static final int RESULTDEPS = 2005;
	/**
	 * Set only by a successful parseJson; the click handler indexes it by list position, which
	 * matches because the adapter shows this same list.
	 */
	private List<ImportantDepartmentItem> departmentClassificationList;
	private ListView showList;
	private DepartmentsAdapter adapter;
	/**
	 * True when the caller passed from_my_bingli; in that case only the name is returned.
	 */
	private boolean from_my_bingli;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.activity_choose_city_place);
		Intent intent = getIntent();
		from_my_bingli = intent.getBooleanExtra("from_my_bingli", false);
		RequestDepartmentsPost departmentsPost = new RequestDepartmentsPost(
				this, false);
		// parseJson uses showList, which initView sets further down in onCreate.
		departmentsPost.excute();
		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("科室", new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		initView();
	}

	private void initView() {
		showList = (ListView) findViewById(R.id.showList);
		showList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 把选中的科室名称传回上一个界面
				if (from_my_bingli) {
					// In this branch only the name goes back, under deps_back.
					Intent intent = new Intent();
					intent.putExtra("deps_back",
							departmentClassificationList.get(position)
									.getName());
					setResult(RESULTDEPS, intent);
				} else {
					Intent intent = new Intent();
					// The id is sent as a string built from getId(), next to the name; both
					// branches use the same result code.
					intent.putExtra("deptId", departmentClassificationList
							.get(position).getId() + "");
					intent.putExtra("deps_back",
							departmentClassificationList.get(position)
									.getName());
					setResult(RESULTDEPS, intent);

				}
				finish();
			}
		});

	}

	/**
	 * Parses the whole response into ImportantDepartment. Any returnCode other than "0" shows a
	 * short toast and leaves the list and adapter as they were, so after a failed first load the
	 * list stays empty.
	 */
	public void parseJson(String responseData) {
		Gson gson = new Gson();
		ImportantDepartment fromJson = gson.fromJson(responseData,
				ImportantDepartment.class);
		if (!"0".equals(fromJson.getReturnCode())) {
			// A duration of 0 is Toast.LENGTH_SHORT.
			Toast.makeText(this, "请求网络失败", 0).show();
			return;
		}
		departmentClassificationList = fromJson
				.getDepartmentClassificationList();
		adapter = new DepartmentsAdapter(this, departmentClassificationList);
		showList.setAdapter(adapter);
	}

	/**
	 * Binds each department to one row of activity_choose_city_place_item and shows only its name.
	 */
	public class DepartmentsAdapter
			extends
			AbsListAdapter<ImportantDepartment.ImportantDepartmentItem, ViewHolder> {

		public DepartmentsAdapter(
				Context context,
				List<com.yl.hzt.bean.ImportantDepartment.ImportantDepartmentItem> list) {
			super(context, list);
		}

		@Override
		protected int getItemViewLayout() {
			return R.layout.activity_choose_city_place_item;
		}

		@Override
		protected ViewHolder buildItemViewHolder(View convertView) {
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.textView = (TextView) convertView
					.findViewById(R.id.textView);
			return viewHolder;
		}

		@Override
		protected void bindDataToView(ImportantDepartmentItem object,
				ViewHolder holder) {
			holder.textView.setText(object.getName());
		}

	}

	/**
	 * Framework wrapper that supplies RequestDepartmentsPostAPI; its parsing and cache hooks
	 * return null, so the response goes through onRequestCompleted to parseJson.
	 */
	class RequestDepartmentsPost extends AbsBaseRequestData<String> {

		public RequestDepartmentsPost(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new RequestDepartmentsPostAPI();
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
		public void requestDataFromNet(Map<String, String> map,
				AbsUIResquestHandler<String> absUIResquestHandler) {

		}

		@Override
		public String getDataFromCache() {
			return null;
		}
	}

	class RequestDepartmentsPostAPI implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			return "http://api.example//pub/getalldeptdatalist.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			parseJson(responseData);
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {

		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> build = new HashMap<String, String>();
			// Only the token is posted, read through the application context.
			build.put("token", AppConstants.getToken(getApplicationContext()));
			return build;
		}
	}
}
