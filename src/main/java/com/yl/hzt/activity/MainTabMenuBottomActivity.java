/*
 * Builds a five-tab bottom menu where each tab pairs a title from a string array with an icon, a
 * tag and an activity class. On creation it starts a version check, requests the doctor list once
 * and starts a timer that polls a message endpoint. The timer thread forwards a response only when
 * it differs from the previous one. The handler then parses it and sets the new-message badge. The
 * doctor list response becomes EaseUser entries keyed by telephone plus "d2" and is handed to
 * DemoHelper.
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hyphenate.easeui.domain.EaseUser;
import com.yl.hzt.AppConstants;
import com.yl.hzt.DemoHelper;
import com.yl.hzt.R;
import com.yl.hzt.account.AbsPersonalInfoActivity;
import com.yl.hzt.appversion.AppVersionCheckTool;
import com.yl.hzt.bean.MessageBean;
import com.yl.hzt.bean.MyDoctorFriendGson;
import com.yl.hzt.sysbeans.MenuDataItemVO;
import com.yl.hzt.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequest;
import rd.framework.core.http.HttpRequestInterface;

public class MainTabMenuBottomActivity extends AbsBottomMenuTabFragmentActivity {

	/** tab 标签1 */
	public static final String TAB_TAG_ONE = "TAB_TAG_ONE";

	/** tab 标签2 */
	private static final String TAB_TAG_TWO = "TAB_TAG_TWO";

	/** tab 标签3 */
	private static final String TAB_TAG_THREE = "TAB_TAG_THREE";

	/** tab 标签4 */
	private static final String TAB_TAG_FOUR = "TAB_TAG_FOUR";
	
	private Context mContext;
	
	private static final String URL_MESSAGE = "http://service.example/sec/newMessageDoctorList.json";
	
	/**
	 * Created with the instance; onDestroy cancels it, which stops every task scheduled on it.
	 */
	private Timer timer = new Timer();
	private TimerTask task;
	
	/**
	 * Shared by every timer run; each run overwrites the token entry, so the map only ever holds
	 * the current token.
	 */
	private Map<String,String> params = new HashMap<String,String>();
	/** tab 标签5 */
	private static final String TAB_TAG_FIVE = "TAB_TAG_FIVE";

	/**
	 * Kept in the same order as the icons and activity classes, so index j describes one tab
	 * across all arrays.
	 */
	private String[] mMenuTabTag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this ;
        AppVersionCheckTool tool = new AppVersionCheckTool(this,
                "http://service.example/pub/getVersion.json?via=android&apptype=3", R.drawable.ic_launcher);
        tool.startCheckVersion();
        
        getDoctorList();
        
        doTastPerSec();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        // Drops poll results still queued, so parseJson cannot run after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

	@Override
	protected void onCreateMenuData() {
		// 创建Tab数据
		mMenuTexts = getResources().getStringArray(R.array.menu_texts);
		// The loop below indexes this array, the tags and the classes by the length of menu_texts,
		// so more than five texts would throw an index exception.
		mMenuIcons = new int[] {
				R.drawable.menu_btnone, R.drawable.menu_btntwo,
				R.drawable.menu_btnthree, R.drawable.menu_btnfour,
				R.drawable.menu_btnfive };
		mMenuTabTag = new String[] { TAB_TAG_ONE, TAB_TAG_TWO, TAB_TAG_THREE,
				TAB_TAG_FOUR, TAB_TAG_FIVE };

		// 定义Tab显示的对应的内容
		Class<?>[] clazz = { SearchDoctor_btnActivity.class, MyDoctorEaseActivity.class, HealthActivity.class, ShopActivity.class,
				AbsPersonalInfoActivity.class };
		// 初始化Tab数据
		for (int j = 0; j < mMenuTexts.length; j++) {
			// 初始化Tab数据，实体类，用来保存各个menu的数据
			MenuDataItemVO menuDataItemVO = new MenuDataItemVO();
			// Menu标题
			menuDataItemVO.setText(mMenuTexts[j]);
			// Menu图标
			menuDataItemVO.setIconDrawableResourceId(this, mMenuIcons[j]);
			// Menu标题颜色
			menuDataItemVO.setTextColorDrawable(this, R.drawable.menu_colors);
			// Menu对应的显示Activity
			menuDataItemVO.setActivityClass(clazz[j]);
			// Menu对应的tag
			menuDataItemVO.setTag(mMenuTabTag[j]);
			// menu消息提示
			menuDataItemVO.setMsgTipBgDrawable(this, R.drawable.big_mess);
			// 将Tab数据保存到集合
			mMenuItemList.add(menuDataItemVO);
		}

	}
	
	
	// 2秒后开始，每5秒轮询一次新消息，结果有变化时交给handler处理
	private void doTastPerSec(){

		  // Cancelling the old task first means a repeated call leaves one poller instead of two.
		  if (task != null) {
		   task.cancel();
		  }
		  if (timer == null) {
		   timer = new Timer();
		  }
		  task = new TimerTask() {
		   @Override
		   public void run() {
			   // run executes on the Timer's background thread, so the blocking post does not hold
			   // up the UI.
			   HttpRequest request = new HttpRequest(mContext);
			    params.put("token",AppConstants.getToken(mContext));
			    String responeString = request.postRequest(URL_MESSAGE, params);
			    
			    // temStr holds the last forwarded body; if the 7 s and 12 s polls return identical
			    // text, only the 7 s one reaches the handler.
			    if(responeString != null && !temStr.equals(responeString)){
			    	temStr = responeString;
			    	Message msg = Message.obtain() ;
					msg.arg1 =1 ;
					msg.obj = responeString ;
					handler.sendMessage(msg);
			    }

		   }
		  };
		  // First run after 2000 ms, then every 5000 ms: polls at 2 s, 7 s, 12 s and so on.
		  timer.schedule(task, 2000, 5000);

		 }
	   private String temStr = "";
	   Handler handler = new Handler(){
		   public void handleMessage(android.os.Message msg) {
		    // arg1 of 1 is what the timer task sets, marking the message as a poll result.
		    if (1 == msg.arg1) {
		     String msgg = (String)msg.obj;
		     parseJson(msgg);
		    }
		   };
		  };
		  
		  public void parseJson(String responseData) {
				if (!TextUtils.isEmpty(responseData)) {
					Gson gson = new Gson();
					MessageBean messageBean = gson.fromJson(responseData,MessageBean.class);
					// Any returnCode other than "0" shows the server's returnMsg instead of
					// updating the badge.
					if (!"0".equals(messageBean.getReturnCode())) {
						ToastUtils.showToast(mContext,messageBean.getReturnMsg());
					} else {
						List<MessageBean.MessageItem> list = messageBean.getReturnObj();
						showBottomNewMsg(list);
					}
				}
				
		  }
		  private void showBottomNewMsg(List<MessageBean.MessageItem> msgList){
			  // Starts false, so an empty list passes false and clears the badge; one item whose
			  // hasNewMessage is not "0" is enough to set it.
			  boolean isShow = false;
			  for(int i = 0 ; i <msgList.size() ; i++){
				  if(!msgList.get(i).getHasNewMessage().equals("0")){
					  isShow = true;
				  }
			  }
			showNewMsg(1,isShow);
			  
		  }
	
	
	/**
	 * Supplies the doctor list URL and token-only POST parameters, and checks the reply before
	 * parsing.
	 */
	class HttpMyDoctor implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			return "http://service.example//sec/getdoctordatalist.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			Log.d("uuu", "responseData="+responseData);
			try {
				JSONObject jb = new JSONObject(responseData);
				// A non-"0" returnCode shows a toast and stops; unparsable JSON is logged and also
				// stops, so parserJson only sees replies with returnCode "0".
				if (!"0".equals(jb.getString("returnCode"))) {
					Toast.makeText(MainTabMenuBottomActivity.this, "请求网络失败", Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
			parserJson(responseData);
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {

		}

		@Override
		public Map<String, String> getPostParamMap() {
			HashMap<String, String> p = new HashMap<String, String>();
			p.put("token", AppConstants.getToken(MainTabMenuBottomActivity.this));
			return p;
		}

	}
	
	/**
	 * Wraps HttpMyDoctor as the request interface; the constructor in getDoctorList passes false
	 * for caching, and the cache hooks return null.
	 */
	class HttpMyDoctorData extends AbsBaseRequestData<String> {
		
		public HttpMyDoctorData(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}
		
		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpMyDoctor();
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
		public void requestDataFromNet(Map<String, String> params,
				AbsUIResquestHandler<String> uiRequestHandler) {

		}

		@Override
		public String getDataFromCache() {
			return null;
		}

	}

	/**
	 * Runs once from onCreate; the reply arrives in HttpMyDoctor.onRequestCompleted.
	 */
	public void getDoctorList() {
		HttpMyDoctorData h = new HttpMyDoctorData(this, false);
		h.excute();
	}
	
	public void parserJson(String responseData) {
		Gson gson = new Gson();
		MyDoctorFriendGson friendsGson = gson.fromJson(responseData, MyDoctorFriendGson.class);
		// Filled per doctor; a repeated telephone overwrites the earlier entry, because the key is
		// the same.
		Map<String, EaseUser> map = new HashMap<String, EaseUser>();
		List<MyDoctorFriendGson.MyDoctorFriendGsonItem> list = friendsGson.getDoctorDataList();
		// Both branches publish the map and reset the providers, so a null or empty list installs
		// an empty map rather than leaving the previous one.
		if (null != list && list.size() != 0) {
			for (int i = 0 ; i < list.size();i++) {
				MyDoctorFriendGson.MyDoctorFriendGsonItem item = list.get(i);
				// 环信用户名为手机号加 "d2" 后缀
				EaseUser eUser = new EaseUser(item.getTelephone()+"d2");
				eUser.setAvatar(item.getPhotoUrl());
				eUser.setNickname(item.getFullName());
				eUser.setNick(item.getFullName());
				map.put(item.getTelephone()+"d2", eUser);
			}
			DemoHelper.getInstance().setEaseMap(map);
			DemoHelper.getInstance().setEaseUIProviders();
		}else {
			DemoHelper.getInstance().setEaseMap(map);
			DemoHelper.getInstance().setEaseUIProviders();
		}
	}
	

}
