/*
 * Lets the user tip points to the teacher of a course. It fetches the user's point balance, lets a
 * counter pick an amount capped at that balance, asks for a password in a dialog, then posts the
 * award. onCreate reads the course and chat room ids, builds the counter in InItObj, then starts
 * the balance request in getJfen, whose response in HttpJiFen fills poinInt and resets the
 * counter. The send button opens the dialog, and its OK button starts HttpDaShangLoad. HttpDaShang
 * builds the POST from the dialog's text field and the counter, and on success posts a group chat
 * message to roomId and closes the screen.
 */
package com.yl.hzt.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessage.ChatType;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.util.AddAndSubView;
import com.yl.hzt.util.AddAndSubView.OnNumChangeListener;
import com.yl.hzt.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;
import rd.framework.core.security.MD5;
import rd.framework.core.security.SecurityFactory;

public class DaShangActivity extends AbsBaseActivity implements OnClickListener{
    TextView JiFenVlue;
    EditText contentText;
    AddAndSubView addAndSubView1;
    /**
     * Point balance from the server; it stays 0 until the balance response arrives, so until then
     * the counter listener holds the amount at 0.
     */
    int poinInt;
    String pointNum;
	/**
	 * Default tip the counter shows once the balance is known, lowered to the balance when that is
	 * smaller.
	 */
	int minNum = 10;
	Dialog dial;
	String cId;
	String roomId;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.activity_da_shang);
		// The course id is sent as courseId with the award; the room id names the group chat that
		// gets the notice on success.
		cId= getIntent().getStringExtra("couserid");
		roomId = getIntent().getStringExtra("roomid");
		setNavigationBarTitleText("课程列表");
		setNavigationBarBackText("返回", new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// InItObj must run before getJfen, because the balance response writes to JiFenVlue and
		// addAndSubView1, which are set there.
		InItObj();
		getJfen();
		
	}
	public void InItObj()
	{
        JiFenVlue = (TextView) this.findViewById(R.id.jifen_value);
        Button sendBtn = (Button)findViewById(R.id.btn_send_msg);
        sendBtn.setOnClickListener(this);
        LinearLayout lLinear = (LinearLayout)this.findViewById(R.id.llayout);
        
        // At this point poinInt is still 0, so the counter starts at 0; the real start value is
        // set later by HttpJiFen.
        int startNum = minNum;
        if(poinInt<=minNum)
        {
        	startNum = poinInt;
        }
        
        addAndSubView1 = new AddAndSubView(this, startNum);
        lLinear.addView(addAndSubView1);
        addAndSubView1.setOnNumChangeListener(new OnNumChangeListener() {
			@Override
			public void onNumChange(View view, int num) {
				// the reward can't exceed the available points
				if(num > poinInt)
				{
					// Snaps the amount back to the balance; for example, with 4 points a step up
					// to 5 is reset to 4.
					addAndSubView1.setNum(poinInt);
				}
				
			}
		});
      
	}
	public void getJfen()
	{
		HttpJiFenData jifenData = new HttpJiFenData(this, false);
		jifenData.excute();
		
	}		
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_send_msg:
			// A zero amount only shows a toast; any positive amount goes on to the password
			// dialog.
			if(addAndSubView1.getNum()==0)
			{
				ToastUtils.showToast(DaShangActivity.this, "多少给点吧");
				
			}
			else
			{
				showApplyDialg();
			}
			break;
			
		}
	}

	/**
	 * Builds a modal dialog that shows the chosen amount and a password field. dial and
	 * contentText are kept in fields because the OK handler and HttpDaShang read them later.
	 */
	public void showApplyDialg() {
		View vi = View.inflate(this, R.layout.dashang_temp, null);
		dial = new Dialog(this);
		// Touching outside does not close the dialog, so only OK or cancel end it.
		dial.setCanceledOnTouchOutside(false);
		dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dial.setContentView(vi);
		dial.show();

		TextView lableTextView = (TextView) vi.findViewById(R.id.labletext);
		lableTextView.setText(addAndSubView1.getNum()+"");
		contentText = (EditText) vi.findViewById(R.id.dectext);
		Button okBtn = (Button) vi.findViewById(R.id.apply_ok);
		Button cancelBtn = (Button) vi.findViewById(R.id.apply_cancel);

		okBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Blank or whitespace-only input only shows a toast and keeps the dialog open;
				// otherwise the award request starts and the dialog is dismissed.
				if (contentText.getText().toString().trim().equals("")) {
					ToastUtils.showToast(DaShangActivity.this, "请输入密码");
				} else {

					HttpDaShangLoad api = new HttpDaShangLoad(
							DaShangActivity.this, false);
					api.excute();
					dial.dismiss();
				}
			}
		});
		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0){
				dial.dismiss();
			}
		});

	}
      /**
       * Request definition for the award call; its parameter map reads contentText and the
       * counter, so it depends on showApplyDialg having run first.
       */
      class HttpDaShang implements HttpPostRequestInterface
      {

		@Override
		public String bulidUrl() {
			return "http://api.example//sec/courseAward.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			Log.d("uuu","responseData=="+responseData);
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(responseData);
				String returnCode = jsonObject.getString("returnCode");
				// On returnCode "0" the tip is announced in the group chat with the counter value
				// at that moment, e.g. 10, and the screen closes; any other code shows the
				// server's returnMsg.
				if(returnCode.equals("0"))
				{
					ToastUtils.showToast(DaShangActivity.this, "打赏成功");
					EMMessage message = EMMessage.createTxtSendMessage("打赏  "+addAndSubView1.getNum()+" "+"个59豆给讲课老师", roomId);
					message.setChatType(ChatType.GroupChat);
					EMClient.getInstance().chatManager().sendMessage(message);
					finish();
				}
				else
				{
					ToastUtils.showToast(DaShangActivity.this, jsonObject.getString("returnMsg"));
					
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		@Override
		public void onRequestFailured(String requestErrorMsg) {
			
		}

		@Override
		public Map<String, String> getPostParamMap() {
			MD5 md5=SecurityFactory.getMD5();
			// The password is sent as the MD5 hash of the raw dialog text, untrimmed, while the
			// blank check in the OK handler trims it.
			String password = md5.encrypt(contentText.getText().toString());
			
			Map<String, String> map = new HashMap<String, String>();
			map.put("password", password);
			map.put("courseId", cId);
			// The amount is sent as a decimal string, e.g. "10".
			map.put("money", addAndSubView1.getNum()+"");			
			map.put("token",AppConstants.getToken(DaShangActivity.this));
			return map;
		}
	      
      }
      /**
       * Wraps HttpDaShang for the framework's excute call; its parsing and cache hooks return
       * null, and the response is handled in HttpDaShang.onRequestCompleted.
       */
      class HttpDaShangLoad extends AbsBaseRequestData<String>
      {

		public HttpDaShangLoad(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpDaShang();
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
      /**
       * Balance request; it posts only the token.
       */
      class HttpJiFen implements HttpPostRequestInterface {

  		@Override
  		public String bulidUrl() {
  			return "http://api.example/jf/patientPoints.json";
  		}

  		@Override
  		public void onRequestCompleted(String responseData) {
  			try {
  				JSONObject jsonObject = new JSONObject(responseData);
  				String jsonob_returnCode = jsonObject.getString("returnCode");
  				if (jsonob_returnCode.equals("0")) {
  					// On "0" it reads returnObj.points, e.g. "25": poinInt becomes 25, the label
  					// shows 25, and the counter is set to min(25, 10) = 10; with "4" the counter
  					// would be 4.
  					JSONObject returnObject = jsonObject.getJSONObject("returnObj");
  					if (returnObject != null) {
  						pointNum = returnObject.getString("points");
  						poinInt = Integer.valueOf(pointNum);
  						JiFenVlue.setText(pointNum);
  						addAndSubView1.setNum(Math.min(poinInt, minNum));
  					}
  				}
  			} catch (JSONException e) {
  				e.printStackTrace();
  			}
  		}

  		@Override
  		public void onRequestFailured(String requestErrorMsg) {

  		}

  		@Override
  		public Map<String, String> getPostParamMap() {
  			Map<String, String> map = new HashMap<String, String>();
  			map.put("token",AppConstants.getToken(DaShangActivity.this));
  			return map;
  		}

  	}

  	/**
  	 * Same wrapper pattern as HttpDaShangLoad, here for the balance request.
  	 */
  	class HttpJiFenData extends AbsBaseRequestData<String> {

  		public HttpJiFenData(Context mcontext, boolean isCacheData) {
  			super(mcontext, isCacheData);
  		}

  		@Override
  		public HttpRequestInterface getHttpRequestInterface() {
  			return new HttpJiFen();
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
}
