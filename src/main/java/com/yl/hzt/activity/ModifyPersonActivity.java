/*
 * Shows the signed-in patient's profile as a five-row list (name, sex, age, height, weight), fills
 * it from a server POST that carries the login token, and opens a separate editor screen when a
 * row is tapped. The row order is set once in initData, and every other method reads or writes
 * mItemList by fixed positions 0 to 4. Server data reaches the rows through parseJson, and editor
 * results reach the same rows in onActivityResult. The upload request builds its parameters from
 * the row text as displayed, stripping the unit suffixes. On success it saves the profile through
 * the local database helper and hands the name back to the caller with result code 15001.
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.adapter.SettingListAdapter;
import com.yl.hzt.bean.PersonalInfoGson;
import com.yl.hzt.db.DBDao_update_person;
import com.yl.hzt.sysbeans.SettingDataItemVO;
import com.yl.hzt.util.DateTimeUtils;
import com.yl.hzt.util.SharedPreferencesUtil;
import com.yl.hzt.util.StringUtils;
import com.yl.hzt.util.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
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
 * 修改个人信息  <br>
 */
public class ModifyPersonActivity extends AbsBaseActivity {
	/**
	 * Rows in display order: index 0 name, 1 sex, 2 age, 3 height, 4 weight. rightTextContent
	 * holds the text as shown, units included, and the upload code parses that text back.
	 */
	private List<SettingDataItemVO> mItemList;
	private SettingListAdapter mAdapter;
	private ListView lv_one;
	/**
	 * Used only as the loop temporary while initData builds the rows.
	 */
	private SettingDataItemVO settingDataItemVO;
	/**
	 * Request codes compared in onActivityResult against each editor's response code.
	 */
	protected static final int MODIFY_NAME_REQUEST = 0;
	
	protected static final int MODIFY_SEX_REQUEST = 2;
	protected static final int MODIFY_AGE_REQUEST = 4;
	protected static final int MODIFY_HEIGHT_REQUEST = 6;
	protected static final int MODIFY_WEIGHT_REQUEST = 8;
	
	/**
	 * Last profile from the server, or null before the first successful fetch; the age row reads
	 * its stored birthday from here.
	 */
	private PersonalInfoGson.PersonalData personalData;
	private SettingListAdapter adapter;
	private SharedPreferencesUtil build;
	/**
	 * Birthday returned by the age editor, split as "yyyy-MM-dd" when the age is computed; it is
	 * sent as the upload's birthday parameter only when non-empty.
	 */
	private String newBirthday;
	private PersonalInfoGson.PersonalData.PatientUser patientUser;
	private DBDao_update_person dao;
	/**
	 * Set when a sex or age result arrives. onActivityResult runs before onResume, so the next
	 * onResume clears the flag and skips one server reload, which keeps the local edit on screen.
	 */
	private boolean mKeepLocalEdits;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setRdContentView(R.layout.modifyperson);
		//数据库
		dao = new DBDao_update_person(ModifyPersonActivity.this);
		lv_one = (ListView) findViewById(R.id.mp_lv_one);
		build = SharedPreferencesUtil.Build(ModifyPersonActivity.this, getPackageName());
		this.setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("个人信息", new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		// Must run before RequestData, because the response handler writes into the rows that
		// initData creates.
		initData();
		RequestData();
	}
	
	/**
	 * Runs after onCreate and again when returning from an editor screen, so the list is reloaded
	 * from the server each time it becomes visible, except right after a sex or age edit was
	 * applied locally.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(mKeepLocalEdits){
			mKeepLocalEdits = false;
		} else {
			RequestData();
		}
	}
	
	/**
	 * Starts the profile fetch with caching off; the response arrives in
	 * HttpPostAPI.onRequestCompleted, which refills the rows.
	 */
	public void RequestData(){
		HttpPostData requestHuanzheInfo = new HttpPostData(ModifyPersonActivity.this, false);
		requestHuanzheInfo.excute();
	}
	
	private void initData() {
		mItemList = new ArrayList<SettingDataItemVO>();
		
		String[] nameArray = new String[]{"姓名","性别","年龄","身高","体重"};
		
		for (int i = 0; i < nameArray.length; i++) {
			settingDataItemVO = new SettingDataItemVO();
			settingDataItemVO.itemTitle = nameArray[i];
			settingDataItemVO.rightArrowResId = R.drawable.packup;
			settingDataItemVO.textColor = Color.parseColor("#879294");
			mItemList.add(settingDataItemVO);
		}
		
		mAdapter = new SettingListAdapter(ModifyPersonActivity.this, mItemList);
		lv_one.setAdapter(mAdapter);
		lv_one.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions match mItemList indexes, so each case passes its own row's current
				// text to the editor.
				switch (position) {
				case 0:
					Intent intent_name = new Intent();
					intent_name.setClass(ModifyPersonActivity.this, NameActivity.class);
					intent_name.putExtra("name_go", mItemList.get(0).rightTextContent);
					startActivity(intent_name);
					break;
				case 1:
					Intent intent_sex = new Intent();
					intent_sex.setClass(ModifyPersonActivity.this, SexActivity.class);
					intent_sex.putExtra("sex_go", mItemList.get(1).rightTextContent);
					startActivityForResult(intent_sex,MODIFY_SEX_REQUEST);
					break;
				case 2: 
					Intent intent_age = new Intent();
					intent_age.setClass(ModifyPersonActivity.this, AgeActivity.class);
					// The age editor receives the raw birthday from the last server response, not
					// the displayed "N岁" text, or "" when no profile has loaded yet.
					if(personalData!=null && personalData.getPatientUser().getBirthday()!=null){
						intent_age.putExtra("selected_age_from_net", personalData.getPatientUser().getBirthday());
					} else {
						intent_age.putExtra("selected_age_from_net", "");
					}
					startActivityForResult(intent_age,MODIFY_AGE_REQUEST);
					break;
				case 3:
					Intent intent_height = new Intent();
					intent_height.setClass(ModifyPersonActivity.this, HeightActivity.class);
					// Passed with its "cm" suffix, exactly as displayed.
					String high_content = mItemList.get(3).rightTextContent;
					intent_height.putExtra("height_go", high_content);
					startActivity(intent_height);
					break;
				case 4:
					Intent intent_weight = new Intent();
					intent_weight.setClass(ModifyPersonActivity.this, WeightActivity.class);
					String weight_content = mItemList.get(4).rightTextContent;
					intent_weight.putExtra("weight_go", weight_content);
					startActivity(intent_weight);
					break;
				default:
					break;
				}

			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each branch needs both its request code and the matching editor response code, and then
		// reads extras from data.
		if(requestCode == MODIFY_NAME_REQUEST && resultCode == NameActivity.MODIFY_NAME_RESPONSE){
			String newName = data.getStringExtra("newName");
			if(!TextUtils.isEmpty(newName)){
				mItemList.get(0).rightTextContent = newName;
			} else {
				mItemList.get(0).rightTextContent = "";
			}
		}
		if(requestCode == MODIFY_SEX_REQUEST && resultCode == SexActivity.MODIFY_SEX_RESPONSE){
			String newSex = data.getStringExtra("newSex");
			mKeepLocalEdits = true;
			// "1" shows 男 and "0" shows 女; any other value blanks the row.
			if("1".equals(newSex)){
				mItemList.get(1).rightTextContent = "男";
			} else if("0".equals(newSex)){
				mItemList.get(1).rightTextContent = "女";
			} else {
				mItemList.get(1).rightTextContent = "";
			}
		}
		if(requestCode == MODIFY_AGE_REQUEST && resultCode == AgeActivity.MODIFY_AGE_RESPONSE){
			newBirthday = data.getStringExtra("newBirthday");
			mKeepLocalEdits = true;
			// Current year as a "yyyy" string, parsed to an int below.
			String curYear = DateTimeUtils.getCurrentYearWithYYYY();
			if(!TextUtils.isEmpty(newBirthday)){
				// Counts whole years from "yyyy-MM-dd", one fewer while this year's birthday is
				// still ahead. A non-numeric part throws NumberFormatException.
				String[] parts = newBirthday.split("-");
				// Example: the birthday falls in month 7 on day 15 and today is month 7 day 10.
				// curMonth equals month and 10 < 15, so the result is the current year minus the
				// birth year, minus one.
				int age = Integer.parseInt(curYear) - Integer.parseInt(parts[0]);
				// A value with only a year part skips the month and day check and keeps the plain
				// year difference.
				if(parts.length > 2){
					Calendar now = Calendar.getInstance();
					int month = Integer.parseInt(parts[1]);
					int curMonth = now.get(Calendar.MONTH) + 1;
					if(curMonth < month || (curMonth == month && now.get(Calendar.DAY_OF_MONTH) < Integer.parseInt(parts[2]))){
						age--;
					}
				}
				mItemList.get(2).rightTextContent = String.valueOf(age) + "岁";
			} else {
				mItemList.get(2).rightTextContent = "";
			}
		}
		if(requestCode == MODIFY_HEIGHT_REQUEST && resultCode == HeightActivity.MODIFY_HEIGHT_RESPONSE){
			String newHeight = data.getStringExtra("newHeight");
			if(!TextUtils.isEmpty(newHeight)){
				// The "cm" suffix added here is the one the upload code strips again.
				mItemList.get(3).rightTextContent = newHeight + "cm";
			} else {
				mItemList.get(3).rightTextContent = "";
			}
			
		}
		if(requestCode == MODIFY_WEIGHT_REQUEST && resultCode == WeightActivity.MODIFY_WEIGHT_RESPONSE){
			String newWeight = data.getStringExtra("newWeight");
			if(!TextUtils.isEmpty(newWeight)){
				mItemList.get(4).rightTextContent = newWeight + "kg";
			} else {
				mItemList.get(4).rightTextContent = "";
			}
		}
		// Both branches bind a new adapter over the same list, so the ListView redraws with the
		// changed rows.
		if(mAdapter == null){
			mAdapter = new SettingListAdapter(ModifyPersonActivity.this, mItemList);
			lv_one.setAdapter(mAdapter);
		}else{
			mAdapter = new SettingListAdapter(ModifyPersonActivity.this, mItemList);
			lv_one.setAdapter(mAdapter);
		}
	}
	
	View.OnClickListener list_click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			default:
				break;
			}
		}
	};
	
	// 解析接口的json
	
	public void parseJson(PersonalInfoGson.PersonalData.PatientUser patientUser){
		// Fills all five rows from the server's user record; the name is copied as received.
		mItemList.get(0).rightTextContent = patientUser.getFullName();
		
		// A sex value other than "1" or "0" leaves the row's earlier text, whereas the editor path
		// blanks it.
		if("1".equals(patientUser.getSex())){
			mItemList.get(1).rightTextContent = "男";
		}else if("0".equals(patientUser.getSex())){
			mItemList.get(1).rightTextContent = "女";
		}
		// Cleared first so that a missing birthday shows an empty age row.
		mItemList.get(2).rightTextContent = "";
		if(!TextUtils.isEmpty(patientUser.getBirthday())){
			String birthdayYear = patientUser.getBirthday().split("-")[0];
		    Calendar c = Calendar.getInstance();
		    int curYear = c.get(Calendar.YEAR);  
		    // Uses the same year-then-month-then-day rule as onActivityResult, with the current
		    // year taken from Calendar.
		    int age = curYear - Integer.parseInt(birthdayYear);
		    String[] birthday = patientUser.getBirthday().split("-");
		    int curMonth = c.get(Calendar.MONTH) + 1;
		    if(birthday.length > 2 && (curMonth < Integer.parseInt(birthday[1]) || (curMonth == Integer.parseInt(birthday[1])
		    		&& c.get(Calendar.DAY_OF_MONTH) < Integer.parseInt(birthday[2])))){
		    	age--;
		    }
			// Writes the computed age back into the record as a string before showing it.
			patientUser.setAge(String.valueOf(age));
			mItemList.get(2).rightTextContent = String.valueOf(patientUser.getAge()) + "岁";
		}
		String tall = patientUser.getTall();
		String weight = patientUser.getWeight();
		if(!TextUtils.isEmpty(tall)){
			mItemList.get(3).rightTextContent = patientUser.getTall() + "cm";
		} else {
			mItemList.get(3).rightTextContent = "";
			
		}
		if(!TextUtils.isEmpty(weight)){
			mItemList.get(4).rightTextContent = patientUser.getWeight() + "kg";
		} else {
			mItemList.get(4).rightTextContent = "";
		}
		// Stored in adapter rather than mAdapter; both wrap the same mItemList.
		adapter = new SettingListAdapter(ModifyPersonActivity.this, mItemList);
		lv_one.setAdapter(adapter);
	}
	
	/**
	 * 请求用户信息，网络请求
	 * 
	 * 
	 */
	class HttpPostAPI implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			return "https://api.example//sec/getpersonaldata.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			
			try {
				// Only returnCode "0" counts as success; any other value shows a failure toast.
				JSONObject json = new JSONObject(responseData);
				String returnCode = json.getString("returnCode");
				if("0".equals(returnCode)){
					Gson gson = new Gson();
					// Gson maps the whole response. A missing personalData or patientUser throws
					// inside this block, and the general catch prints the trace and leaves the
					// rows as they were.
					PersonalInfoGson fromJson = gson.fromJson(responseData, PersonalInfoGson.class);
					personalData = fromJson.getPersonalData();
					patientUser = personalData.getPatientUser();
					parseJson(patientUser);
				} else {
					Toast.makeText(ModifyPersonActivity.this, "请求网络失败",
					Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> map = new HashMap<String, String>();
			// The token is the only parameter this fetch sends.
			map.put("token", AppConstants.getToken(ModifyPersonActivity.this));
			return map;
		}

		/**
		 * Network failures are ignored here, and the rows keep their current text.
		 */
		@Override
		public void onRequestFailured(String requestErrorMsg) {
		}
	}

	/**
	 * 
	 * 请求用户数据
	 * 
	 * 
	 */
	class HttpPostData extends AbsBaseRequestData<String> {

		public HttpPostData(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			// Links the fetch to HttpPostAPI for URL, parameters and response handling; the cache
			// and parse overrides below return null or do nothing.
			return new HttpPostAPI();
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
		public void requestDataFromNet(Map<String, String> map, AbsUIResquestHandler<String> absUIResquestHandler) {
			
		}

		@Override
		public String getDataFromCache() {
			return null;
		}
	}
	
	/**
	 * 上传用户信息，网络请求
	 * <br>
	 */
	class UploadModifyInfosAPI implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			return "https://api.example//sec/updatepersonaldata.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			try {
				JSONObject json = new JSONObject(responseData);
				String returnCode = json.getString("returnCode");
				// On success the local profile record is rebuilt from the rows as displayed, not
				// from the server response.
				if("0".equals(returnCode)){
					ToastUtils.showToast(ModifyPersonActivity.this, "用户信息修改成功");
					PersonalInfoGson.PersonalData.PatientUser patientUser = new PersonalInfoGson.PersonalData.PatientUser();
					patientUser.setFullName(mItemList.get(0).rightTextContent);
					
					if("男".equals(mItemList.get(1).rightTextContent)){
						patientUser.setSex("1");
					}else if("女".equals(mItemList.get(1).rightTextContent)){
						patientUser.setSex("0");
					}
					// Age is stored with its "岁" suffix, as displayed.
					patientUser.setAge(mItemList.get(2).rightTextContent);
					String height = mItemList.get(3).rightTextContent;
					if(!StringUtils.isEmptyOrNull(height)){
						// Drops the last two characters, the "cm" suffix added when rows are
						// filled: "170cm" becomes "170".
						height = height.substring(0, height.length()-2);
					}
					patientUser.setTall(height);
					
					String weight = mItemList.get(4).rightTextContent;
					if(!StringUtils.isEmptyOrNull(weight)){
						// Drops the "kg" suffix the same way: "65kg" becomes "65".
						weight = weight.substring(0, weight.length()-2);
					}
					patientUser.setWeight(weight);
					// The id comes from the app constants and the photo URL from the launching
					// intent's "photoUrl" extra, because neither appears in the rows.
					patientUser.setId(AppConstants.getUserId(ModifyPersonActivity.this));
					patientUser.setPhotoUrl(getIntent().getStringExtra("photoUrl"));
					// Updates the locally stored profile before the result is returned.
					dao.update_updateperson(patientUser);
					adapter = new SettingListAdapter(ModifyPersonActivity.this, mItemList);
					lv_one.setAdapter(adapter);
					//自动将该接口的返回的数据回传到个人中心中让其刷新
					Intent intent = new Intent();
					intent.putExtra("huanzhe_name", mItemList.get(0).rightTextContent);
					// The caller receives code 15001 and the new name, and this screen then
					// closes.
					setResult(15001, intent);
					ModifyPersonActivity.this.finish();
				} else {
					ToastUtils.showToast(ModifyPersonActivity.this, "用户信息修改失败");
				}
			} catch (JSONException e) {
				// A malformed response shows the same failure toast as a non-zero returnCode.
				e.printStackTrace();
				ToastUtils.showToast(ModifyPersonActivity.this, "用户信息修改失败");
			}
		}
		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> map = new  HashMap<String, String>();
			map.put("fullName", mItemList.get(0).rightTextContent);
			// The sex parameter is left out when the row shows neither 男 nor 女.
			if("男".equals(mItemList.get(1).rightTextContent)){
				map.put("sex", "1");
			} else if("女".equals(mItemList.get(1).rightTextContent)){
				map.put("sex", "0");
			}
			
			// A birthday is sent only after the age editor returned one on this screen; otherwise
			// the server receives no birthday.
			if(!TextUtils.isEmpty(newBirthday)){
				map.put("birthday", newBirthday);
			}
			
			String high_content = mItemList.get(3).rightTextContent;
			if(!TextUtils.isEmpty(high_content)){
				// Keeps the text before the first "c": "170cm" sends "170".
				map.put("tall", high_content.split("c")[0]);
			}
			String weight_content = mItemList.get(4).rightTextContent;
			if(!TextUtils.isEmpty(weight_content)){
				// Keeps the text before the first "k": "65kg" sends "65".
				map.put("weight", weight_content.split("k")[0]);
			}
			map.put("token", AppConstants.getToken(ModifyPersonActivity.this));
			return map;
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {

		}
	}

	/**
	 * 上传用户信息
	 * 
	 * <br>
	 */
	class UploadModifyInfos extends AbsBaseRequestData<String> {

		public UploadModifyInfos(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			// Pairs the upload with UploadModifyInfosAPI, which supplies the URL, the parameters
			// and the success handling.
			return new UploadModifyInfosAPI();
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
		public void requestDataFromNet(Map<String, String> map, AbsUIResquestHandler<String> absUIResquestHandler) {

		}

		@Override
		public String getDataFromCache() {
			return null;
		}
	}
	
}
