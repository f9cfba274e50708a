/*
 * Lets the user write an application message to a doctor and send it. onCreate reads the doctor
 * id, relationType and from_search extras, then initView binds the views to one shared click
 * listener. Tapping the record row opens AddFriendBingLi for a result, and onActivityResult stores
 * the returned record id and shows the returned count. Tapping submit posts the token, doctorId,
 * relationType, message text and record id through HttpAddData and HttpAdd. The screen closes when
 * the server answers returnCode "0".
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yl.hzt.AppConstants;
import com.yl.hzt.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;

/**
 * 去申请
 */
public class ApplicInfoActivity extends AbsBaseActivity{
	private ImageView applicinfo_tijiao;
	private TextView applicinfo_edit,num;
	private LinearLayout all;
	private RelativeLayout rl_bl;
	String data,relationType;
	/**
	 * bl_Id starts empty, so a submit before any record is chosen still sends patientMedRecoImgId,
	 * with an empty value.
	 */
	String count,bl_Id="";
	private String id;
	boolean from_search;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.applicinfo);
		id=getIntent().getStringExtra("id");
		from_search = getIntent().getBooleanExtra("from_search", false);
		relationType=getIntent().getStringExtra("relationType");
		initView();
		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("填写申请信息", new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();

			}

		});

	}
	public void initView(){
		applicinfo_tijiao=(ImageView)findViewById(R.id.applicinfo_tijiao);
		applicinfo_tijiao.setOnClickListener(click);
		applicinfo_edit=(TextView)findViewById(R.id.applicinfo_edit);
		all = (LinearLayout) findViewById(R.id.all);
		all.setOnClickListener(click);
		rl_bl=(RelativeLayout)findViewById(R.id.rl_one);
		rl_bl.setOnClickListener(click);
		num=(TextView)findViewById(R.id.ali_num);
	}
	View.OnClickListener click=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.rl_one:
				Intent it_all=new Intent(ApplicInfoActivity.this,AddFriendBingLi.class);
				it_all.putExtra("doctorId", id); 
				// Request code 11 must match the check in onActivityResult, or the chosen record
				// is ignored.
				startActivityForResult(it_all, 11);
				
				break;
			case R.id.applicinfo_tijiao:
				// The message and record id are read only when the parameters are built, so the
				// values at tap time are sent.
				executeAdd();
				break;
			
			}
		}
	};
	
	public void executeAdd(){
		HttpAddData addData=new HttpAddData(this, false);
		addData.excute();
	}
	/**
	 * Lets excute() run HttpAdd, which holds the URL, the parameters and the reply handling.
	 */
	class HttpAddData extends AbsBaseRequestData<String>{
		public HttpAddData(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpAdd();
		}

		@Override
		protected String resolveJsonToObject(String jsonData) {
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

		@Override
		protected String getCacheFileName() {
			return null;
		}
		
	}
	class HttpAdd implements HttpPostRequestInterface{

		@Override
		public void onRequestCompleted(String responseData) {
			Log.d("uuu", "responseData!提交申请="+responseData);
			try {
				JSONObject jsonObject=new JSONObject(responseData);
				String returnCode=jsonObject.getString("returnCode");
				if(returnCode.equals("0")){
					Toast.makeText(ApplicInfoActivity.this, "提交申请成功", Toast.LENGTH_SHORT).show();
					ApplicInfoActivity.this.finish();
				}else{
					// A non-zero code shows the server's returnMsg. If returnMsg is absent,
					// getString throws JSONException, which is only printed, and no toast appears.
					String returnMsg=jsonObject.getString("returnMsg");
					Toast.makeText(ApplicInfoActivity.this, returnMsg, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
		}

		@Override
		public String bulidUrl() {
			return "https://clinic.example//pto/sendverification.json";
		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String,String> map=new HashMap<String, String>();
			map.put("token",AppConstants.getToken(ApplicInfoActivity.this));
			map.put("doctorId", id);
			map.put("relationType", relationType);
			Log.d("uuu", "relationType=="+relationType);
			// Sends whatever text is shown at that moment, which is an empty string if nothing was
			// typed.
			map.put("msg", applicinfo_edit.getText().toString());
			map.put("patientMedRecoImgId", bl_Id);
			return map;
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A cancelled pick or any other request code leaves the previous bl_Id and count
		// unchanged.
		if(requestCode == 11 && resultCode == RESULT_OK){
			bl_Id = intent.getStringExtra("blId");
			count=intent.getStringExtra("num");
			num.setText(count);
		}
		
	}
	

}
