/*
 * Lets the user pick doctor search criteria (area, hospital, department) and opens the result
 * screen with them. A three-row SettingListAdapter lists the criteria, and each row's right-hand
 * text shows the current choice. Hospital and department come back through onActivityResult and
 * are kept in hospital and deptId. The area value and districtId_cityId are read from the
 * launching intent. The search field is not typed into; tapping it opens SearchDoctorActivity.
 * HttpSearch can post a paged search whose reply bindSearchReulst shows in a result or empty
 * panel.
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.yl.hzt.R;
import com.yl.hzt.adapter.DoctorSearchResultAdapter;
import com.yl.hzt.adapter.SettingListAdapter;
import com.yl.hzt.bean.DoctorSearchResult;
import com.yl.hzt.sysbeans.SettingDataItemVO;
import com.yl.hzt.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;

/**
 * 搜索医生
 */
public class SearchActivity extends AbsBaseActivity {

	SettingListAdapter mAdapter;
	/**
	 * Rows in fixed order: index 0 area, 1 hospital, 2 department. onResume and onActivityResult
	 * write to these indexes directly.
	 */
	List<SettingDataItemVO> mList = new ArrayList<SettingDataItemVO>();

	ListView mListView, lv_result;
	EditText et_search;
	ImageView iv_delete, iv_search;
	LinearLayout ll_condition, ll_empty, ll_result;
	Button btn_search;
	String area_back;
	protected static final int REQUESTCODE_DEP = 11;
	protected static final int REQUESTCODE_HOSPITAL = 13;
	protected static final int REQUESTCODE_AREA = 15;

	/**
	 * Format is "districtId-cityId". Null means no area was chosen, and the search button checks
	 * for this.
	 */
	private String districtId_cityId;
	private String hospital;
	private String deptId;

	DoctorSearchResultAdapter searchResultAdapter;
	List<DoctorSearchResult> searchResultList = new ArrayList<DoctorSearchResult>();
	private DoctorSearchResult searchDoctor;
	/**
	 * The page index and page size posted by HttpSearch. Neither value is changed after it is set
	 * here.
	 */
	private int page = 0;
	private int pagesize = 10;
	private List<DoctorSearchResult.DoctorList> listDoctor = new ArrayList<DoctorSearchResult.DoctorList>();
	private RelativeLayout rl_search;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.mydoctor_search);
		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("添加医生", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// initView must run before initData, which attaches the adapter to mListView. initData
		// must run before onResume, which reads mList.get(0).
		initView();
		initData();
		initSearchResult();
		area_back = getIntent().getStringExtra("area_back");
		districtId_cityId = getIntent().getStringExtra("districtId_cityId");

	}

	@Override
	protected void onResume() {
		super.onResume();
		// TYPE_NULL keeps the field from opening the keyboard, so a tap only fires its click
		// listener.
		et_search.setInputType(InputType.TYPE_NULL);
		// Sets the area row from the area_back extra. A null extra leaves the row's right text
		// null.
		mList.get(0).rightTextContent = area_back;
		if (mAdapter != null) {
			// initData already created mAdapter in onCreate, so this branch runs whenever the
			// screen resumes.
			mAdapter.notifyDataSetChanged();
		} else
			mAdapter = new SettingListAdapter(SearchActivity.this, mList);
	}

	/**
	 * Hides the criteria list, search box and button, then shows the result panel if listDoctor
	 * has entries, or the empty panel if it has none.
	 */
	private void bindSearchReulst() {
		if (listDoctor.size() > 0) {
			ll_condition.setVisibility(View.GONE);
			ll_empty.setVisibility(View.GONE);
			ll_result.setVisibility(View.VISIBLE);
			rl_search.setVisibility(View.GONE);
			btn_search.setVisibility(View.GONE);
			searchResultAdapter = new DoctorSearchResultAdapter(this,
					listDoctor);
		} else {
			ll_condition.setVisibility(View.GONE);
			ll_result.setVisibility(View.GONE);
			ll_empty.setVisibility(View.VISIBLE);
			rl_search.setVisibility(View.GONE);
			btn_search.setVisibility(View.GONE);
		}

	}

	private void initSearchResult() {
		DoctorSearchResult doctorSearchResult = new DoctorSearchResult();
		searchResultList.add(doctorSearchResult);
		DoctorSearchResult doctorSearchResult2 = new DoctorSearchResult();
		searchResultList.add(doctorSearchResult2);
	}

	private void initData() {
		SettingDataItemVO vo = new SettingDataItemVO();
		vo.itemTitle = "按区域查找";

		mList.add(vo);
		SettingDataItemVO vo2 = new SettingDataItemVO();
		vo2.itemTitle = "按医院查找";
		mList.add(vo2);
		SettingDataItemVO vo3 = new SettingDataItemVO();
		vo3.itemTitle = "按科室查找";
		mList.add(vo3);
		mAdapter = new SettingListAdapter(SearchActivity.this, mList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				if (position == 0) {
					Intent intent = new Intent();
					intent.setClass(SearchActivity.this, AreaPerInfoActivity_01.class);
					// finish() follows at once, so this screen closes instead of waiting here for
					// a REQUESTCODE_AREA result. The area choice reaches this class only through
					// the extras read in onCreate.
					startActivityForResult(intent, REQUESTCODE_AREA);
					finish();
				} else if (position == 1) {
					Intent intent = new Intent();
					intent.setClass(SearchActivity.this,
							HospitalsActivity.class);
					startActivityForResult(intent, REQUESTCODE_HOSPITAL);
				} else if (position == 2) {
					Intent intent = new Intent();
					intent.setClass(SearchActivity.this,
							DepartmentsActivity.class);
					startActivityForResult(intent, REQUESTCODE_DEP);
				}

			}
		});

	}

	private void initView() {
		mListView = (ListView) findViewById(R.id.lv_range);
		et_search = (EditText) findViewById(R.id.et_search);
		et_search.setInputType(InputType.TYPE_NULL);
		rl_search = (RelativeLayout) findViewById(R.id.rl_search);
		et_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it_search = new Intent(SearchActivity.this,
						SearchDoctorActivity.class);
				startActivity(it_search);

			}
		});
		iv_search = (ImageView) findViewById(R.id.iv_search);
		btn_search = (Button) findViewById(R.id.btn_search);
		btn_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// At least one criterion is required. All three being null gives the prompt toast.
				if (districtId_cityId == null && hospital == null
						&& deptId == null) {
					ToastUtils.showToast(SearchActivity.this, "请选择查询条件");
				} else {
					Intent it_search = new Intent(SearchActivity.this,
							KsdzActivity.class);
					// districtId_cityId holds "districtId-cityId"
					if (!TextUtils.isEmpty(districtId_cityId)) {
						// The value must contain "-", since index 1 is read. Example: "12-3" sends
						// districtId "12" and cityId "3".
						it_search
								.putExtra("districtId",
										districtId_cityId.split("-")[0]);
						it_search.putExtra("cityId",
								districtId_cityId.split("-")[1]);
					}
					// Only non-empty criteria are added as extras, so KsdzActivity receives just
					// the conditions that were chosen.
					if (!TextUtils.isEmpty(hospital)) {
						it_search.putExtra("hospitalId", hospital);
					}
					if (!TextUtils.isEmpty(deptId)) {
						it_search.putExtra("deptId", deptId);
					}
					startActivity(it_search);
				}

			}
		});
		iv_delete = (ImageView) findViewById(R.id.iv_delete);
		iv_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				et_search.setText("");

			}
		});
		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The clear icon is shown only while the field has text. iv_delete empties the
				// field, which hides the icon again.
				if (SearchActivity.this.et_search.getText().toString().length() > 0) {
					iv_delete.setVisibility(View.VISIBLE);
				} else {
					iv_delete.setVisibility(View.GONE);
				}
			}
		});
		ll_condition = (LinearLayout) findViewById(R.id.ll_condition);
		ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
		lv_result = (ListView) findViewById(R.id.lv_result);
		ll_result = (LinearLayout) findViewById(R.id.ll_result);

	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode,
			Intent data) {
		super.onActivityResult(requestCode, responseCode, data);
		// Codes 14 and 2005 are the result codes this screen accepts from the hospital and
		// department pickers. When a code matches, data must be non-null.
		if (requestCode == REQUESTCODE_HOSPITAL
				&& responseCode == 14) {
			String str_hospital = data.getStringExtra("hospitalName_back");
			// Names longer than 14 characters are cut to fit the row. A 20-character name shows
			// its first 14 characters plus "...".
			if (str_hospital.length() > 14) {
				String sub_hos = str_hospital.substring(0, 14);
				mList.get(1).rightTextContent = sub_hos + "...";
			} else {
				mList.get(1).rightTextContent = str_hospital;
			}
			hospital = data.getStringExtra("hospital");

		} else if (requestCode == REQUESTCODE_DEP
				&& responseCode == 2005) {
			mList.get(2).rightTextContent = data.getStringExtra("deps_back");
			deptId = data.getStringExtra("deptId");

		}

		// Runs for any result, so the list always redraws after returning from a picker.
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		} else
			mAdapter = new SettingListAdapter(SearchActivity.this, mList);

	}

	/**
	 * Request wrapper that supplies HttpSearch; the other overrides return null or do nothing.
	 */
	class HttpSearchData extends AbsBaseRequestData<String> {

		public HttpSearchData(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpSearch();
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

		@Override
		public void requestDataFromNet(Map<String, String> qMap,
				AbsUIResquestHandler<String> mHandler) {

		}

	}

	/**
	 * Posts only page and pagesize, without the chosen criteria.
	 */
	class HttpSearch implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {

			return "http://app-server.example//pub/searchDoctors.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			Gson gson = new Gson();
			searchDoctor = gson.fromJson(responseData, DoctorSearchResult.class);
			// Replies with a returnCode other than "0" are ignored and leave the panels unchanged.
			if (searchDoctor.returnCode.equals("0")) {
				// Replaces the list reference with the server's list, so bindSearchReulst decides
				// between the result and empty panels from this reply.
				listDoctor = searchDoctor.returnObj;
				searchResultAdapter = new DoctorSearchResultAdapter(
						SearchActivity.this, listDoctor);
				bindSearchReulst();
			}

		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {

		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> map = new HashMap<String, String>();
			map.put("page", page + "");
			map.put("pagesize", pagesize + "");
			return map;

		}

	}

}
