/*
 * Lists departments on the "my doctor" screen and opens MyDoctorDetailActivity with the tapped
 * department's name and id. executData posts the token through an HttpPostData request. Its
 * HttpPost callback parses the whole response with Gson into Doctor, then either shows an
 * empty-state image or installs a DoctorAdapter over departmentClassificationList. The request
 * runs in onCreate and again in every onResume, so the list is fetched twice on first open and
 * refreshed on each return. Two back presses within two seconds finish the activity and end the
 * process.
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.adapter.DoctorAdapter;
import com.yl.hzt.bean.Doctor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;

public class MyDoctorActivity extends AbsBaseActivity {

	private Doctor doctor;
	/**
	 * Replaced by each successful response; the click handler indexes into it, so positions match
	 * the rows of the adapter built from this same list.
	 */
	private List<Doctor.DepartmentClassificationList> listDoctor;
	private DoctorAdapter adapter;
	private View view1;
	
	ListView lv_room;
	ImageView iv_mydoctor_no;
	LinearLayout ll_doctor;
	
	/**
	 * Time in milliseconds of the last back press that showed the exit hint; at 0 the first press
	 * always shows the hint.
	 */
	private long exitTime=0;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.mydoctor);
		setNavigationBarTitleText("我的医生");
		 setNavigationBarRightText("找医生",new View.OnClickListener() {
            @Override
            public void onClick(View view) {
        	   Intent  intent = new Intent(MyDoctorActivity.this, SearchActivity.class);
        	   startActivity(intent);
            }
        });
		// 初始化页面
		initView();
		executData();
	}
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {    
         if (keyCode == KeyEvent.KEYCODE_BACK
                 && event.getAction() == KeyEvent.ACTION_DOWN) {    
             // Example: a press at t=10000 ms with exitTime 0 shows the hint and sets exitTime to
             // 10000. A second press at 11500 (1500 ms later) exits, while one at 12500 shows the
             // hint again.
             if ((System.currentTimeMillis() - exitTime) > 2000) {    
                 Toast.makeText(getApplicationContext(), "再按一次退出程序",    
                         Toast.LENGTH_SHORT).show();    
                 exitTime = System.currentTimeMillis();     
             } else {    
                 finish();    
                 // After finish, System.exit(0) terminates the whole process, not only this
                 // activity.
                 System.exit(0);    
             }    
             // Returning true consumes the back key, so the default back handling never runs for
             // it.
             return true;  
         }    
         return super.onKeyDown(keyCode, event);     
	}   
	
	public void executData() {
		// The false is passed to the base constructor as isCacheData.
		HttpPostData http = new HttpPostData(MyDoctorActivity.this, false);
		http.excute();
	}

	
	class HttpPostData extends AbsBaseRequestData<String> {

		public HttpPostData(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpPost();
		}

		@Override
		public void requestDataFromNet(Map<String, String> params,
				AbsUIResquestHandler<String> handler) {

		}

		@Override
		protected String resolveJsonToObject(String t) {
			return null;
		}

		@Override
		protected String getCacheFileName() {
			return null;
		}

		@Override
		public String getDataFromCache() {
			return null;
		}

	}

	class HttpPost implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			return "http://api.example//sec/getdeptdatalist.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			Gson gson = new Gson();
			doctor = gson.fromJson(responseData, Doctor.class);
			// Only returnCode "0" touches the screen; any other code leaves the previous list and
			// visibility as they were.
			if (doctor.returnCode.equals("0")) {
				listDoctor = new ArrayList<Doctor.DepartmentClassificationList>();
				// listDoctor ends up referring to the parsed departmentClassificationList, which
				// the adapter and the click handler then share.
				listDoctor = doctor.departmentClassificationList;
				// An empty list hides the ListView and view1 and shows the empty-state image; a
				// non-empty one does the reverse and installs the adapter.
				if(listDoctor.size()==0){
					lv_room.setVisibility(View.GONE);
					iv_mydoctor_no.setVisibility(View.VISIBLE);
					view1.setVisibility(View.GONE);
				}else{
					lv_room.setVisibility(View.VISIBLE);
					iv_mydoctor_no.setVisibility(View.GONE);
					view1.setVisibility(View.VISIBLE);
					adapter = new DoctorAdapter(MyDoctorActivity.this,listDoctor);
					lv_room.setAdapter(adapter);
				}
			}
		}

		@Override
		public void onRequestFailured(String responseData) {
		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> map = new HashMap<String, String>();
			map.put("token", AppConstants.getToken(MyDoctorActivity.this));
			return map;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		executData();
	}
	private void initView() {
		// 初始化页面
		iv_mydoctor_no = (ImageView) findViewById(R.id.iv_mydoctor_empty);
		ll_doctor = (LinearLayout) findViewById(R.id.ll_doctor);
		// 科室findViewById
		lv_room = (ListView) findViewById(R.id.lv_room);
		lv_room.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position is used directly as an index into listDoctor, which relies on the
				// adapter showing that list in order.
				String title = listDoctor.get(position).name;
				Intent intent = new Intent(MyDoctorActivity.this, MyDoctorDetailActivity.class);
				intent.putExtra("title", title);
				// MyDoctorDetailActivity reads this with getStringExtra and sends it as deptId, so
				// it arrives there only if stored as a String.
				intent.putExtra("id", listDoctor.get(position).id);
				startActivity(intent);
			}
		});
		// view1 must be assigned before any response arrives, which holds because initView runs
		// before executData in onCreate.
		view1 = findViewById(R.id.view1);
	}
	
}
