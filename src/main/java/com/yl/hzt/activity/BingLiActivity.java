/*
 * Shows one medical record, lets the user edit its time, hospital, department, doctor, remark,
 * photos and secrecy flag, and saves or deletes it through POST requests. onCreate starts two
 * requests: one for the record's details and one for the full department list. The details
 * response goes to parseJson, which fills the record fields and calls initData to rebuild the
 * rows. Tapping a row opens an editor for a result, and onActivityResult writes the returned text
 * back into mItemList. Saving reads that list, the full hospital and doctor names, the remark and
 * the department list when the request is sent. Leaving by the back arrow or the back key sets the
 * shared "need_refresh" preference to false.
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.adapter.SettingListAdapter;
import com.yl.hzt.bean.BingLiDetail;
import com.yl.hzt.bean.BingLiDetail.PatientMedRecordsView;
import com.yl.hzt.bean.BingLiDetail.PatientMedRecordsImg;
import com.yl.hzt.bean.BingLiDetail.DoctorUserInfoView;
import com.yl.hzt.bean.BingLiDetail.PatientMedAdditional;
import com.yl.hzt.bean.ImportantDepartment;
import com.yl.hzt.bean.ImportantDepartment.ImportantDepartmentItem;
import com.yl.hzt.sysbeans.SettingDataItemVO;
import com.yl.hzt.util.SharedPreferencesUtil;
import com.yl.hzt.util.StringUtils;
import com.yl.hzt.util.ToastUtils;
import com.yl.hzt.widgets.CustomChooseDialog;
import com.yl.hzt.widgets.SettingItemView;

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
 * Record state lives in fields because responses and editor results arrive asynchronously, after
 * onCreate has returned.
 */
public class BingLiActivity extends AbsBaseActivity {
	private SettingListAdapter mAdapter;
	/**
	 * Filled from the record's image list in parseJson and passed to the photo screen. Entries are
	 * appended on each successful parse and are not cleared first.
	 */
	ArrayList<String> thumbUrls=new ArrayList<String>();
	ArrayList<String> imageUrls=new ArrayList<String>();
	private String recordsId;
	/**
	 * Holds four rows in a fixed order: time, hospital, department, doctor. Code elsewhere reads
	 * and writes them by index 0 to 3, so the order must not change.
	 */
	private List<SettingDataItemVO> mItemList;
	private ListView lv;
	private SettingItemView bl;
	private SettingItemView bz;
	private ArrayList<PatientMedRecordsImg> imageList;
	/**
	 * Request codes for the editors this screen opens. Each one is paired with a result code
	 * defined by the target activity. The photo screen uses the literal pair 30000/30001 instead.
	 */
	protected static final int REQUESTTIME = 2000;
	protected static final int REQUESHOSPITAL = 2002;
	protected static final int REQUESDEPS = 2004;
	protected static final int REQUESTDOCTORS = 2006;
	protected static final int REQUESTREMARK = 2008;

	private SettingDataItemVO settingDataItemVO;
	/**
	 * Stays null until a detail response with returnCode "0" is parsed, so every read checks for
	 * null first.
	 */
	private PatientMedRecordsView returnObj;
	/**
	 * For hospital, department and doctor, values from this object take precedence over the ones
	 * on doctorUser.
	 */
	private PatientMedAdditional patientMedAdditional;
	private DoctorUserInfoView doctorUser;
	/**
	 * Read from the intent. When true, rows 1 to 3 get rightArrowResId 1, and tapping them shows a
	 * toast instead of opening an editor.
	 */
	private boolean not_change;
	private CheckBox cb_baomi;
	/**
	 * Holds "1" or "0", set by the checkbox listener or by parseJson, and sent as isSecret. It
	 * stays null if neither has run.
	 */
	String baomi;
	private RequestBingLiDetailsByRecordsId requestBingLiDetailsByRecordsId;
	/**
	 * Used on save to turn the displayed department name into an id. While it is null, deptId is
	 * sent empty.
	 */
	private List<ImportantDepartmentItem> departmentClassificationList;
	/**
	 * Null until the remark editor returns. While null, both saving and reopening the editor fall
	 * back to the server's remarks.
	 */
	private String remark;
	// the whole hospital and doctor names, which the rows may show shortened
	private String fullHospital = "", fullDoctor = "";
	private RelativeLayout delete_bingli;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.bingli);
		recordsId = getIntent().getStringExtra("recordsId");
		not_change = getIntent().getBooleanExtra("not_change", false);
		initView();
		// Both requests run asynchronously. The rows built below do not yet have the record data;
		// parseJson rebuilds them when the details arrive.
		requestBingLiDetailsByRecordsId = new RequestBingLiDetailsByRecordsId(this, false);
		requestBingLiDetailsByRecordsId.excute();
		RequestDepartmentsPost departmentsPost=new RequestDepartmentsPost(BingLiActivity.this, false);
		departmentsPost.excute();
		initView();
		initData();
		// The flag only picks the back label. Both branches clear need_refresh and close the
		// screen.
		boolean from_zhenduan = getIntent()
				.getBooleanExtra("from_zhenduan", false);
		if (from_zhenduan) {
			setNavigationBarLeftImageBack(R.drawable.back_jiantou);
			setNavigationBarLeftTextBack("病历详情", new OnClickListener() {
				@Override
				public void onClick(View v) {
					SharedPreferencesUtil sp = SharedPreferencesUtil
							.Build(BingLiActivity.this);
					sp.putBooleanValue("need_refresh", false);
					finish();
				}
			});
		} else {
			setNavigationBarLeftImageBack(R.drawable.back_jiantou);
			setNavigationBarLeftTextBack("体检详情", new OnClickListener() {
				@Override
				public void onClick(View v) {
					SharedPreferencesUtil sp = SharedPreferencesUtil
							.Build(BingLiActivity.this);
					sp.putBooleanValue("need_refresh", false);
					finish();
				}
			});
		}
		// Each tap sends a new update request. Its parameters are collected at send time, so they
		// reflect the latest edits.
		setNavigationBarRightText("保存", new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UpdateMedRecordInfoPost updateMedRecordInfoPost = new UpdateMedRecordInfoPost(BingLiActivity.this, false);
				updateMedRecordInfoPost.excute();

			}
		});
		
	}

	/**
	 * Adds the measured height of every item plus (count - 1) divider heights, then sets that as
	 * the list's layout height so every row shows. For example, 4 rows of 50px with a 1px divider
	 * give 203. From initData's first run the adapter is still null, so nothing changes until a
	 * later call.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView,
			BaseAdapter mAdapter) {
		// 获取ListView对应的Adapter
		BaseAdapter homeAdapter = mAdapter;
		if (homeAdapter != null) {
			int totalHeight = 0;
			int len = homeAdapter.getCount();
			for (int i = 0; i < len; i++) {
				// 计算子项View的宽高
				View listItem = homeAdapter.getView(i, null, listView);
				// 统计所有子项的总高度
				listItem.measure(0, 0);
				int childHeight = listItem.getMeasuredHeight();
				totalHeight += childHeight;
			}
			// listView.getDividerHeight()获取子项间分隔符占用的高度
			totalHeight += ((listView.getDividerHeight()) * (homeAdapter
					.getCount() - 1));
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// params.height最后得到整个ListView完整显示需要的高度
			params.height = totalHeight;
			listView.setLayoutParams(params);
		}
	}

	/**
	 * The back key only clears need_refresh here. The default handling then closes the screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			SharedPreferencesUtil sp = SharedPreferencesUtil
					.Build(BingLiActivity.this);
			sp.putBooleanValue("need_refresh", false);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Binds the secrecy checkbox and the delete row. onCreate calls this twice, so the listeners
	 * are attached again on the second call.
	 */
	public void initView() {
		lv = (ListView) findViewById(R.id.bingli);
		cb_baomi = (CheckBox) findViewById(R.id.mess_btn_cb);
		cb_baomi.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Keeps the background drawable and baomi in step with the checked state. Calling
				// setChecked with the state it already has does not fire the listener again.
				if (isChecked) {
					cb_baomi.setChecked(true);
					cb_baomi.setBackgroundResource(R.drawable.open);
					baomi = "1";
				} else {
					cb_baomi.setChecked(false);
					cb_baomi.setBackgroundResource(R.drawable.close);
					baomi = "0";
				}
			}
		});
		delete_bingli=(RelativeLayout) findViewById(R.id.delete_bingli_rl);
		// The delete row asks for confirmation first. The positive button sends the delete
		// request, and the screen closes only when the server reports success.
		delete_bingli.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final CustomChooseDialog dialog=new CustomChooseDialog(BingLiActivity.this);
				dialog.setTitle("您确定要刪除吗?");
				dialog.setOnPositiveListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						RequestDeleteMedicalRecord requestDeleteMedicalRecord=new RequestDeleteMedicalRecord(BingLiActivity.this, false);
						requestDeleteMedicalRecord.excute();
					}
				});
				dialog.setOnNegativeListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			
			}
		});
	}

	/**
	 * Rebuilds the four row items from whatever record data is present, then builds the remark and
	 * photo rows and a fresh adapter. It is called once from onCreate and again from parseJson.
	 */
	public void initData() {
		setListViewHeightBasedOnChildren(lv, mAdapter);
		mItemList = new ArrayList<SettingDataItemVO>();
		String[] nameArray = new String[] { "时间", "医院", "科室", "医生" };
		for (int i = 0; i < nameArray.length; i++) {
			settingDataItemVO = new SettingDataItemVO();
			settingDataItemVO.itemTitle = nameArray[i];
			
			// Each case index matches the row's position in mItemList and in the click handler
			// below.
			switch (i) {
			case 0:
				// Both branches assign the same value, so the time row shows the record time
				// whenever returnObj exists.
				if (returnObj != null) {
					if (returnObj.getRecordTime() != null) {
						settingDataItemVO.rightTextContent = returnObj
								.getRecordTime();
						settingDataItemVO.textColor = Color
								.parseColor("#879294");

					} else {
						settingDataItemVO.rightTextContent = returnObj
								.getRecordTime();
						settingDataItemVO.textColor = Color
								.parseColor("#879294");

					}
				}
				break;
			case 1:
				if(not_change){
					settingDataItemVO.rightArrowResId=1;
				}
				// A literal "null" string counts as missing, just like a real null. A hospital
				// name longer than 15 characters shows its first 14 plus "...": a 20-character
				// name shows 14 characters and the ellipsis. fullHospital keeps the whole name for
				// saving.
				if (patientMedAdditional != null && patientMedAdditional.getHospital() != null && !"null".equals(patientMedAdditional.getHospital())) {
					String hospital = patientMedAdditional.getHospital();
					fullHospital = hospital;
					if (hospital.length() > 15) {
						String sub_hospital = hospital.subSequence(0, 14).toString();
						settingDataItemVO.rightTextContent = sub_hospital
								+ "...";
					} else {
						settingDataItemVO.rightTextContent = hospital;
					}
				} else if (doctorUser != null && doctorUser.getHospital()!= null&& !"null".equals(doctorUser.getHospital()) ) {
					String hospital = doctorUser.getHospital();
					fullHospital = hospital;
					if (hospital.length() > 15) {
						String sub_hospital = hospital.subSequence(0, 14).toString();
						settingDataItemVO.rightTextContent = sub_hospital
								+ "...";
					} else {
						settingDataItemVO.rightTextContent = hospital;
					}

				} else {
					settingDataItemVO.rightTextContent = "";
				}
				settingDataItemVO.textColor = Color.parseColor("#879294");

				break;
			case 2:
				if(not_change){
					settingDataItemVO.rightArrowResId=1;
				}
				// The department is shown untruncated. Its name is matched against the department
				// list when saving.
				if (patientMedAdditional != null && patientMedAdditional.getDept() != null && !"null".equals(patientMedAdditional.getDept())) {
					settingDataItemVO.rightTextContent = patientMedAdditional
							.getDept();
				} else if (doctorUser != null && doctorUser.getDept()!= null&& !"null".equals(doctorUser.getDept())) {
					settingDataItemVO.rightTextContent = doctorUser.getDept();
				} else {
					settingDataItemVO.rightTextContent = "";
				}
				settingDataItemVO.textColor = Color.parseColor("#879294");

				break;
			case 3:
				if(not_change){
					settingDataItemVO.rightArrowResId=1;
				}
				// Same 15/14 truncation as the hospital row. fullDoctor keeps the whole name, so
				// the "..." form is never sent.
				if (patientMedAdditional != null && patientMedAdditional.getDoctorName()!= null&& !"null".equals(patientMedAdditional.getDoctorName())) {
					String doctor = patientMedAdditional.getDoctorName();
					fullDoctor = doctor;
					if (doctor.length() > 15) {
						String sub_doctor = doctor.subSequence(0, 14).toString();
						settingDataItemVO.rightTextContent = sub_doctor + "...";
					} else {
						settingDataItemVO.rightTextContent = doctor;
					}
				} else if (doctorUser != null && doctorUser.getFullName() != null&& !"null".equals(doctorUser.getFullName())) {
					String doctor = doctorUser.getFullName();
					fullDoctor = doctor;
					if (doctor.length() > 15) {
						String sub_doctor = doctor.subSequence(0, 14).toString();
						settingDataItemVO.rightTextContent = sub_doctor + "...";
					} else {
						settingDataItemVO.rightTextContent = doctor;
					}
				} else {
					settingDataItemVO.rightTextContent = ("");
				}
				settingDataItemVO.textColor = Color.parseColor("#879294");

				break;
			}
			// Overwrites each case's color with the same value, so all four rows share one text
			// color.
			settingDataItemVO.textColor = Color.parseColor("#879294");

			mItemList.add(settingDataItemVO);
		}

		// The remark row is a separate view, not part of the list. Its right text only says
		// whether a remark exists.
		settingDataItemVO = new SettingDataItemVO();
		settingDataItemVO.itemTitle = "备注";
		settingDataItemVO.textColor = Color.parseColor("#879294");

		if (returnObj != null) {
			if (TextUtils.isEmpty(returnObj.getRemarks()) || "null".equals(returnObj.getRemarks())) {
				bz.setRightText("还没有信息录入");
			} else {
				bz.setRightText("已有信息录入");
			}
		}

		bz = (SettingItemView) findViewById(R.id.setting_item_beizhu);
		bz.setData(settingDataItemVO.leftIconResId,
				settingDataItemVO.itemTitle, settingDataItemVO.rightArrowResId);
		bz.setLeftTextColor(settingDataItemVO.textColor);
		bz.setRightTextColor(Color.parseColor("#879294"));
		bz.setOnClickListener(list_click);
		settingDataItemVO = new SettingDataItemVO();
		settingDataItemVO.itemTitle = "病历照片";
		settingDataItemVO.textColor = Color.parseColor("#879294");

		bl = (SettingItemView) findViewById(R.id.setting_item_bingli);
		bl.setData(settingDataItemVO.leftIconResId,
				settingDataItemVO.itemTitle, settingDataItemVO.rightArrowResId);
		bl.setLeftTextColor(settingDataItemVO.textColor);
		// Shows the image count from the record, or 0 when the list is missing or empty.
		if (returnObj != null) {
			if (returnObj.getPatientMedRecordsImgList() == null || returnObj.getPatientMedRecordsImgList().size() == 0) {
				bl.setRightText("已有" + 0 + "张照片");

			} else {
				
				bl.setRightText("已有"
						+ returnObj.getPatientMedRecordsImgList().size()
						+ "张照片");
			}
		}
		bl.setRightTextColor(Color.parseColor("#879294"));
		bl.setOnClickListener(list_click);


		// Each call replaces the adapter, so the list shows the newly built mItemList.
		mAdapter = new SettingListAdapter(BingLiActivity.this, mItemList);
		lv.setAdapter(mAdapter);
		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is the index into mItemList and matches the switch in initData.
				switch (position) {
				case 0:
					Intent intent_time = new Intent(BingLiActivity.this,
							JiuZhenTimeActivity.class);
					intent_time.putExtra("time_go",
							returnObj != null ? returnObj.getRecordTime() : null);
					startActivityForResult(intent_time, REQUESTTIME);
					break;
				case 1:
					if(not_change){
						ToastUtils.showToast(BingLiActivity.this, "医院不能修改");
					}else {
						Intent intent_hospital = new Intent(
								BingLiActivity.this, HospitalInputActivity.class);
						// Passes the current hospital to the editor, using the same precedence as
						// the row text.
						if (patientMedAdditional != null&& patientMedAdditional.getHospital() != null) {
							intent_hospital.putExtra("hospital_go",
									patientMedAdditional.getHospital());
						} else if (doctorUser != null) {
							intent_hospital.putExtra("hospital_go",
									doctorUser.getHospital());
						}
						startActivityForResult(intent_hospital, REQUESHOSPITAL);
					}
					break;
				case 2:
					if(not_change){
						ToastUtils.showToast(BingLiActivity.this, "科室不能修改");
					}else {
						Intent intent_deps = new Intent(BingLiActivity.this,
								DepartmentsActivity.class);
						// Opens the department picker without a current value. The chosen name and
						// id come back through onActivityResult.
						intent_deps.putExtra("from_my_bingli", true);
						startActivityForResult(intent_deps, REQUESDEPS);
					} 
					break;
				case 3:
					if(not_change){
						ToastUtils.showToast(BingLiActivity.this, "医生姓名不能修改");
					}else {
						Intent intent_doctor = new Intent(BingLiActivity.this,
								DoctorsChooseActivity.class);
						// Passes the current doctor name to the editor, using the same precedence
						// as the row text.
						if (patientMedAdditional != null && patientMedAdditional.getDoctorName() != null) {
							intent_doctor.putExtra("doctors_go",
									patientMedAdditional.getDoctorName());
						} else if (doctorUser != null) {
							intent_doctor.putExtra("doctors_go",
									doctorUser.getFullName());
						}
						startActivityForResult(intent_doctor, REQUESTDOCTORS);
					}
					break;
				
				}

			}
		});

	}
	/**
	 * Handles taps on the remark and photo rows, matched by view id.
	 */
	OnClickListener list_click = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			

			case R.id.setting_item_beizhu:
				Intent intent_remark = new Intent(BingLiActivity.this,
						XiuGaiRemarkActivity.class);
				// Once a remark has been edited, that text is passed back to the editor instead of
				// the server's copy.
				if(remark == null){
					intent_remark.putExtra("remark_go",
							returnObj != null ? returnObj.getRemarks() : null);
				}else {
					intent_remark.putExtra("remark_go",remark);
				}
				startActivityForResult(intent_remark, REQUESTREMARK);

				break;
			case R.id.setting_item_bingli:
				
				Intent it_photo = new Intent(BingLiActivity.this,
						PhotoManagerActivity.class);
				it_photo.putExtra("from_my_bingli", true);
				it_photo.putStringArrayListExtra("thumbUrl", thumbUrls);
				it_photo.putStringArrayListExtra("imageUrl", imageUrls);
				it_photo.putExtra("imageList",imageList);
				// The second put uses the same key and replaces the first, so the photo screen
				// receives the recordsId taken from this activity's intent.
				if (returnObj != null) {
					it_photo.putExtra("recordsId", returnObj.getId());
				}
				it_photo.putExtra("recordsId", recordsId);
				startActivityForResult(it_photo, 30000);
				break;

			default:
				break;
			}
		}
	};
	

	

	/**
	 * Each branch runs only when both the request and result codes match, and it then reads extras
	 * from data. The lists are updated in place, and the adapter is refreshed at the end.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUESTTIME && resultCode == JiuZhenTimeActivity.RESULTTIME) {
			mItemList.get(0).rightTextContent = data
					.getStringExtra("time_back");
		}
		// Truncates at a different length than initData. A name over 20 characters shows its first
		// 19 plus "...", so a 25-character name shows 19. fullHospital keeps the whole name.
		if (requestCode == REQUESHOSPITAL && resultCode == HospitalInputActivity.RESULTHOSPITAL) {
			String hospital = data.getStringExtra("hospital_back");
			fullHospital = hospital;
			if (hospital.length() > 20) {
				String sub_hospital = hospital.subSequence(0, 19).toString();
				mItemList.get(1).rightTextContent = sub_hospital + "...";
			} else {
				mItemList.get(1).rightTextContent = hospital;
			}
		}
		// The department row shows the returned name. The returned id is stored separately.
		if (requestCode == REQUESDEPS && resultCode == DepartmentsActivity.RESULTDEPS) {
			mItemList.get(2).rightTextContent = data
					.getStringExtra("deps_back");
			deps_id_back = data.getStringExtra("deps_id_back");
		}
		// A doctor name over 8 characters shows its first 7 plus "...": a 10-character name shows
		// 7. fullDoctor keeps the whole name for saving.
		if (requestCode == REQUESTDOCTORS && resultCode == DoctorsChooseActivity.RESULTDOCTORS) {
			String doctor = data.getStringExtra("doctors_back");
			fullDoctor = doctor;
			if (doctor.length() > 8) {
				String sub_doctorl = doctor.subSequence(0, 7).toString();
				mItemList.get(3).rightTextContent = sub_doctorl + "...";
			} else {
				mItemList.get(3).rightTextContent = doctor;
			}
		}
		// Both a null and an empty remark show the "no information" text.
		if (requestCode == REQUESTREMARK && resultCode == XiuGaiRemarkActivity.RESULTREMARK) {
			remark = data.getStringExtra("remark_back");
			if (remark == null) {
				bz.setRightText("还没有信息录入");
			} else if (TextUtils.isEmpty(remark)) {
				bz.setRightText("还没有信息录入");
			} else {
				bz.setRightText("已有信息录入");
			}
		}

		// num_pic is the count as a string. An empty or null value shows 0 photos.
		if (requestCode == 30000 && resultCode == 30001) {
			String num_pic = data.getStringExtra("num_pic");
			num_pic_list = data.getStringArrayListExtra("num_pic_list");
			if(!TextUtils.isEmpty(num_pic)){
				bl.setRightText("已有" + num_pic + "张照片");
			}else {
				bl.setRightText("已有" + 0+ "张照片");
			}
		}
		
			// Refreshes the list so the row texts changed above appear.
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			} else {
				mAdapter = new SettingListAdapter(BingLiActivity.this,
						mItemList);
			}
	

	}

	/**
	 * Hands the framework the details API object. Caching is off: no cache file name is given and
	 * no cached data is returned.
	 */
	class RequestBingLiDetailsByRecordsId extends
			AbsBaseRequestData<String> {
		public RequestBingLiDetailsByRecordsId(Context mcontext,
				boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		protected String getCacheFileName() {
			return null;
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new RequestBingLiDetailsByRecordsIdAPI();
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
		public void requestDataFromNet(Map<String, String> paramMap,
				AbsUIResquestHandler<String> handler) {

		}
	}

	class RequestBingLiDetailsByRecordsIdAPI implements
			HttpPostRequestInterface {
		@Override
		public String bulidUrl() {
			return "http://hzt.example//pto/medRecordInfo.json";
		}

		/**
		 * The response is parsed on arrival and fills the screen.
		 */
		@Override
		public void onRequestCompleted(String entity) {

			parseJson(entity);

		}

		@Override
		public void onRequestFailured(String errorMsg) {

		}

		/**
		 * Identifies the record by the id from the intent and sends the user's token.
		 */
		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("medRecordId", recordsId);
			paramMap.put("token",
					AppConstants.getToken(BingLiActivity.this));
			return paramMap;
		}
	}
	/**
	 * Gson maps the response onto BingLiDetail. Only returnCode "0" is treated as success; any
	 * other code shows the server's message.
	 */
	public void parseJson(String json) {
		Gson gson = new Gson();
		BingLiDetail bingLiDetailsGson = gson.fromJson(
				json, BingLiDetail.class);
		if ("0".equals(bingLiDetailsGson.getReturnCode())) {
			
			returnObj = bingLiDetailsGson.getReturnObj();
			// Only "0" or "1" changes the checkbox. Any other non-empty value leaves it as it is.
			// Setting it fires the listener, which writes the same value back into baomi.
			baomi = returnObj.getIsSecret();
			if (!StringUtils.isEmptyOrNull(baomi)) {
				if (baomi.equals("0")) {
					cb_baomi.setChecked(false);
					cb_baomi.setBackgroundResource(R.drawable.close);
				} else if (baomi.equals("1")) {
					cb_baomi.setChecked(true);
					cb_baomi.setBackgroundResource(R.drawable.open);
				}
			}
			// The cast needs the returned list to be an ArrayList.
			imageList = (ArrayList<PatientMedRecordsImg>) returnObj
					.getPatientMedRecordsImgList();
			if (imageList != null) {
				for (int i = 0; i < imageList.size(); i++) {
					thumbUrls.add(imageList.get(i).getThumbUrl());
					imageUrls.add(imageList.get(i).getImageUrl());
				}
			}
			patientMedAdditional = returnObj.getPatientMedAdditional();
			doctorUser = returnObj.getDoctorUser();
			
			// initData below rebuilds mItemList from returnObj, so the time row ends up with this
			// same value.
			if (returnObj.getRecordTime() != null) {
				String time = returnObj.getRecordTime();
				mItemList.get(0).rightTextContent = time;
			}
			initData();
		} else {
			Toast.makeText(BingLiActivity.this,bingLiDetailsGson.getReturnMsg(), Toast.LENGTH_SHORT).show();
		}
	}
	

	/**
	 * Loads the full department list, used on save to find department ids. Caching is off.
	 */
	class RequestDepartmentsPost extends AbsBaseRequestData<String> {
		public RequestDepartmentsPost(Context mcontext,
				boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		protected String getCacheFileName() {
			return null;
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
		public String getDataFromCache() {
			return null;
		}

		@Override
		public void requestDataFromNet(Map<String, String> paramMap,
				AbsUIResquestHandler<String> handler) {

		}
	}


	/**
	 * The response only stores the list, so it does not change what is displayed.
	 */
	class RequestDepartmentsPostAPI implements
			HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			return "http://hzt.example//pub/getalldeptdatalist.json";
		}

		@Override
		public void onRequestCompleted(String entity) {
			parseJson_deps(entity);
		}

		@Override
		public void onRequestFailured(String errorMsg) {

		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("token", AppConstants.getToken(getApplicationContext()));
			return paramMap;
		}
	}

	/**
	 * On returnCode "0" the list replaces any earlier one. Any other code shows a network-failure
	 * toast.
	 */
	public void parseJson_deps(String json) {
		Gson gson = new Gson();
		ImportantDepartment closedloopGsonArrayBean = gson.fromJson(
				json, ImportantDepartment.class);
		if ("0".equals(closedloopGsonArrayBean.getReturnCode())) {
			departmentClassificationList = closedloopGsonArrayBean.getDepartmentClassificationList();
		} else {
			Toast.makeText(BingLiActivity.this, "请求网络失败", Toast.LENGTH_SHORT)
					.show();
		}
	}


	List<String> data_before = new ArrayList<String>();
	private String deps_id_back;
	/**
	 * Filled from the photo screen's result.
	 */
	private ArrayList<String> num_pic_list=new ArrayList<String>();
	List<String> data_after = new ArrayList<String>();

	/**
	 * Sends the edited record. Caching is off, and the parameters come from the API object below.
	 */
	class UpdateMedRecordInfoPost extends AbsBaseRequestData<String> {
		public UpdateMedRecordInfoPost(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		protected String getCacheFileName() {
			return null;
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new UpdateMedRecordInfoPostAPI();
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
		public void requestDataFromNet(Map<String, String> paramMap,
				AbsUIResquestHandler<String> handler) {

		}
	}

	class UpdateMedRecordInfoPostAPI implements
			HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			return "http://hzt.example//pto/updateMedRecordInfo.json";
		}

		/**
		 * On returnCode "0" the screen shows a success toast and closes. Any other code, or a body
		 * that is not valid JSON, shows a failure toast and stays open.
		 */
		@Override
		public void onRequestCompleted(String entity) {
			try {
				JSONObject jsonObject = new JSONObject(entity);
				if ("0".equals(jsonObject.getString("returnCode"))) {
					ToastUtils.showToast(BingLiActivity.this, "修改成功");
					finish();
				} else {
					ToastUtils.showToast(BingLiActivity.this, "修改失败");

				}

			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtils.showToast(BingLiActivity.this, "修改失败");
			}

		}

		@Override
		public void onRequestFailured(String errorMsg) {
			ToastUtils.showToast(BingLiActivity.this, errorMsg);
		}

		/**
		 * Builds the save parameters from the current screen state each time the request is sent.
		 */
		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("medRecordId", recordsId);
			paramMap.put("isSecret", baomi);
			paramMap.put("token",AppConstants.getToken(BingLiActivity.this));
			
			// 收集要提交的字段：时间、医院、科室、医生、备注
			data_after.clear();
			for (int i = 0; i < mItemList.size(); i++) {
				data_after.add(mItemList.get(i).rightTextContent);
			}
			// An edited remark wins. Otherwise the server's remark is used, and if the record
			// never loaded, the null edited remark is used.
			if(returnObj!=null){
				if (remark == null) {
					data_after.add(returnObj.getRemarks());
				} else {
					data_after.add(remark);
				}
			} else {
				data_after.add(remark);
			}
			//取id过程
			int index = -1;
			// Looks for the first department whose name exactly equals the department row's text.
			// If the row text equals the third entry's name, that entry's id replaces index 2.
			for(int i=0;departmentClassificationList!=null && i<departmentClassificationList.size();i++){
				if(departmentClassificationList.get(i).getName().equals(mItemList.get(2).rightTextContent)){
					index = i;
					break;
				}
			}
			// With no match, or no list loaded yet, deptId is sent as an empty string.
			if(index==-1){
				data_after.remove(2);
				data_after.add(2, "");
			}else {
				data_after.remove(2);
				data_after.add(2, departmentClassificationList.get(index).getId()+"");
			}
			paramMap.put("recordDate", data_after.get(0));
			// The full names are sent instead of the row texts, so a truncated "..." value never
			// reaches the server.
			paramMap.put("hospital", fullHospital);
			paramMap.put("deptId", data_after.get(2));
			paramMap.put("doctorName", fullDoctor);
			paramMap.put("remarks", data_after.get(4));

			return paramMap;
		}
	}

	/**
	 * Deletes the record identified by recordsId. Caching is off.
	 */
	class RequestDeleteMedicalRecord extends AbsBaseRequestData<String> {
		public RequestDeleteMedicalRecord(Context mcontext,
				boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		protected String getCacheFileName() {
			return null;
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new RequestDeleteMedicalRecordAPI();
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
		public void requestDataFromNet(Map<String, String> paramMap,
				AbsUIResquestHandler<String> handler) {

		}
	}

	class RequestDeleteMedicalRecordAPI implements
			HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			return "http://hzt.example//pto/deleteMedicalRecord.json";
		}

		/**
		 * On returnCode "0" the screen shows a toast and closes. Any other code, or a body that is
		 * not valid JSON, shows the failure toast.
		 */
		@Override
		public void onRequestCompleted(String entity) {
			try {
				JSONObject jsonObject = new JSONObject(entity);
				if ("0".equals(jsonObject.getString("returnCode"))) {
					Toast.makeText(BingLiActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
					finish();
				} else{
					Toast.makeText(BingLiActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
				}

			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(BingLiActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onRequestFailured(String errorMsg) {

		}

		/**
		 * Identifies the record by the id from the intent and sends the user's token.
		 */
		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("medRecordId", recordsId);
			paramMap.put("token", AppConstants.getToken(BingLiActivity.this));
			return paramMap;
		}

	}

}
