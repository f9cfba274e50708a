/*
 * Displays the user's QR code image and invitation code, loaded once when the activity is created.
 * InItObj binds the two views and then fires a GetErWeiMaWithIdPost request. Its
 * GetErWeiMaWithIdPostAPI posts the token and, on success, writes the invitation code into
 * myCodeText and hands the image URL to ImageLoader for erweima. The request is issued after the
 * findViewById calls, so the views are assigned before the callback uses them.
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;
import rd.framework.http.imageload.ImageLoader;

public class MyCodeActivity extends AbsBaseActivity{
	private ImageView erweima;
	TextView myCodeText;
	private SharedPreferencesUtil build;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.activity_my_code);
		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("我的二维码",new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
		InItObj();

	}
	public void InItObj(){
		erweima = (ImageView) findViewById(R.id.erwema);
		myCodeText= (TextView) findViewById(R.id.mycode);
		build = SharedPreferencesUtil.Build(this);
		// Uses the three-argument constructor; the last false is passed to the base class as
		// isShowProgress.
		GetErWeiMaWithIdPost getErWeiMaWithIdPost = new GetErWeiMaWithIdPost(
				this, false, false);
			getErWeiMaWithIdPost.excute();
	}
	/**
	 * As with the other request wrappers here, only getHttpRequestInterface does real work; the
	 * parsing and cache hooks return null.
	 */
	class GetErWeiMaWithIdPost extends
    	AbsBaseRequestData<String> {

	    public GetErWeiMaWithIdPost(Context mcontext,
		    boolean isCacheData) {
		super(mcontext, isCacheData);
	    }

	    /**
	     * 当需要进度条时，显示进度条
	     * @param mcontext
	     * @param isCacheData
	     * @param isShowProgress
	     */
	    public GetErWeiMaWithIdPost(Context mcontext,
		    boolean isCacheData, boolean isShowProgress) {
		super(mcontext, isCacheData, isShowProgress);
	    }

	    @Override
	    public HttpRequestInterface getHttpRequestInterface() {
	    	return new GetErWeiMaWithIdPostAPI();
	    }

	    @Override
	    public void requestDataFromNet(Map<String, String> params,
		    AbsUIResquestHandler<String> handler) {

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
		public String getDataFromCache() {
			return null;
			
		}

    }
	public class GetErWeiMaWithIdPostAPI implements HttpPostRequestInterface {

	    @Override
	    public String bulidUrl() {
	    	return "http://api.example/sec/getLocalQrCode.json";
	    }

	    @Override
	    public void onRequestFailured(String requestErrorMsg) {
	    	// The framework's error message is shown unchanged in a short toast.
	    	Toast.makeText(MyCodeActivity.this, requestErrorMsg, Toast.LENGTH_SHORT).show();
	    }

	    @Override
	    public Map<String, String> getPostParamMap() {
	    	Map<String, String> params = new HashMap<String, String>();
			params.put("token", AppConstants.getToken(MyCodeActivity.this));
			return params;

	    }

		@Override
		public void onRequestCompleted(String responseData) {
			Log.d("uuu", "mypicUrl=" + responseData);
			try {
				JSONObject jsonObject=new JSONObject(responseData);
				// On success both invitationCode and imageUrl are read. If imageUrl is missing,
				// the invitation code text has already been set when getString throws, and the
				// catch then shows the failure toast.
				if("0".equals(jsonObject.getString("returnCode"))){
					// The loader is obtained under the name "img_cache"; the URL and ImageView are
					// added as a task before doTask is called.
					ImageLoader imageLoader = ImageLoader.getInstance("img_cache");
					myCodeText.setText("邀请码：" +jsonObject.getString("invitationCode"));
					imageLoader.addTask(jsonObject.getString("imageUrl"), erweima);
					imageLoader.doTask();
				}else{
					Toast.makeText(MyCodeActivity.this, "二维码地址请求失败", Toast.LENGTH_SHORT).show();
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(MyCodeActivity.this, "二维码地址请求失败", Toast.LENGTH_SHORT).show();
			}
		}

	}
}
