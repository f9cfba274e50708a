/*
 * Shows the "my doctor" screen: a message tab and a doctor-list tab swapped in one container, plus
 * a drop-down for scanning a code or searching for doctors. On create, if DemoHelper holds no user
 * map yet, it posts the token to fetch the doctor list. Each entry becomes an EaseUser, the map
 * and UI providers are stored in DemoHelper, and then the fragments are built; if a map is already
 * cached, the fragments are built at once. A stored "from_shouye_intent" flag, checked in both
 * setFragmentUI and onResume, switches to the second tab once and is then cleared. While the
 * screen is resumed, a chat message listener refreshes the message fragment.
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.yl.hzt.AppConstants;
import com.yl.hzt.DemoHelper;
import com.yl.hzt.R;
import com.yl.hzt.bean.MyDoctorFriendGson;
import com.yl.hzt.fragment.DoctorMessageFragment;
import com.yl.hzt.fragment.MyDoctorFrament;
import com.yl.hzt.util.SharedPreferencesUtil;
import com.yl.hzt.widgets.ListPopWindowView;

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
import rd.framework.core.util.android.DensityUtil;

/**
 * 我的医生
 *
 */
public class MyDoctorEaseActivity extends AbsBaseActivity {
	private ImageView add;
	private ListPopWindowView mListPopWindowView;
	private RadioGroup rg;
	/**
	 * Stays null until setFragmentUI runs, so onResume uses it to tell whether the tabs and their
	 * listener exist yet.
	 */
	private FragmentManager mFragmentManager = null;
	private FragmentTransaction mFragmentTransaction;
	/**
	 * The message-tab fragment currently shown. It is replaced by a fresh instance whenever rb1 is
	 * checked, and is null before setFragmentUI, in which case incoming messages refresh nothing.
	 */
	private DoctorMessageFragment MessFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_doctor);
		rg = (RadioGroup) findViewById(R.id.rg_btn);
		add = (ImageView) findViewById(R.id.add);
		add.setOnClickListener(click);
		// The map lives in DemoHelper, not in this activity, so only an opening with no map cached
		// goes to the network; any later opening builds the tabs straight away.
		if (DemoHelper.getInstance().getEaseMap() == null) {
			getDoctorList();
		} else {
			setFragmentUI();
		}
	}

	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

				case R.id.add:
					showPopupWindow(v);
					break;
			}

		}
	};

	@Override
	public void onResume() {
		super.onResume();
		SharedPreferencesUtil util = SharedPreferencesUtil.Build(this);
		boolean from_shouye = util.getBooleanValue("from_shouye_intent", false);
		// If the doctor list is still loading, the fragment manager is null and the flag is left
		// set, so setFragmentUI can act on it when the reply arrives instead of clicking a button
		// with no listener yet.
		if (from_shouye && mFragmentManager != null){
			RadioButton rb = (RadioButton) findViewById(R.id.rb2);
			// performClick checks rb2, which fires the RadioGroup listener to swap in
			// MyDoctorFrament; clearing the flag afterwards makes the switch happen once per time
			// the flag is set.
			rb.performClick();
			util.putBooleanValue("from_shouye_intent", false);
		}

		// Registered only while the activity is in the foreground; onPause removes the same
		// listener instance, so no refreshes are attempted while hidden.
		EMClient.getInstance().chatManager().addMessageListener(messageListener);
	}

	@Override
	public void onPause() {
		super.onPause();
		EMClient.getInstance().chatManager().removeMessageListener(messageListener);
	}

	/**
	 * 弹出扫一扫/搜医生选择框
	 *
	 */
	public void showPopupWindow(View parent) {
		// Built once on the first tap and reused, so later taps only show it again.
		if (mListPopWindowView == null) {
			List<String> groupList = new ArrayList<String>();
			groupList.add("扫一扫");
			groupList.add("搜医生");
			AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
												int position, long id) {
					mListPopWindowView.dismiss();
					switch (position) {
						case 0: {
							//我的扫一扫
							Intent intent = new Intent();
							intent.setClass(MyDoctorEaseActivity.this,
									MipcaActivityCapture.class);
							// If a scanner instance is already in the task, the activities above
							// it are closed rather than another copy being stacked.
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
							break;
						}
						case 1: {
							//搜医生
							Intent it_search = new Intent(MyDoctorEaseActivity.this,SearchActivity.class);
							startActivity(it_search);
							break;
						}
						default:
							break;
					}
				}
			};
			mListPopWindowView = new ListPopWindowView(this,
					groupList, itemClickListener,false);
			// 100 dp by 88 dp, converted to pixels, sizes the popup for its two rows.
			int width = DensityUtil.dip2px(this, 100f);
			int height = DensityUtil.dip2px(this, 88f);
			mListPopWindowView.setLayout(width,height);
		}

        // Offsets the popup 40 dp to the left of the anchor's left edge, directly below the anchor
        // (y offset 0).
        int xPos = -DensityUtil.dip2px(this, 40f);
        int yPos = 0;
		mListPopWindowView.showAsDropDown(parent, xPos, yPos);
	}

	EMMessageListener messageListener = new EMMessageListener() {

		@Override
		public void onMessageReceived(List<EMMessage> messages) {
			// 收到消息
			refreshUIWithMessage();
		}

		@Override
		public void onCmdMessageReceived(List<EMMessage> messages) {
			// 收到透传消息
		}

		@Override
		public void onMessageRead(List<EMMessage> messages) {
			// 收到已读回执
		}

		@Override
		public void onMessageDelivered(List<EMMessage> message) {
			// 收到已送达回执
		}

		@Override
		public void onMessageChanged(EMMessage message, Object change) {
			// 消息状态变动
		}
	};

	private void refreshUIWithMessage() {
		// Fragment views must be touched on the main thread, so the refresh is posted there from
		// the listener callback.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 刷新消息列表
				if (MessFragment != null) {
					MessFragment.refresh();
				}

			}
		});
	}

	public void getDoctorList(){
		HttpMyDoctorData myDoctorData = new HttpMyDoctorData(this,false);
		myDoctorData.excute();
	}

	/**
	 * Re-parses the full reply with Gson. Both branches store a map, even an empty one, so after
	 * any successful reply DemoHelper's map is non-null and later openings skip the request.
	 */
	public void parserJson(String responseData){
		Gson gson=new Gson();
		MyDoctorFriendGson fromJson = gson.fromJson(responseData, MyDoctorFriendGson.class);
		List<MyDoctorFriendGson.MyDoctorFriendGsonItem> list = fromJson.getDoctorDataList();

		Map<String, EaseUser> map = new HashMap<>();
		if ((list != null) && (list.size() != 0)){
			for (int i = 0; i < list.size(); i++) {
				MyDoctorFriendGson.MyDoctorFriendGsonItem item = list.get(i);
				// The telephone number with "d2" appended is both the EaseUser name and the map
				// key, so the two always match. If two doctors share a telephone number, the later
				// one overwrites the earlier.
				EaseUser eUser = new EaseUser(item.getTelephone() + "d2");
				eUser.setAvatar(item.getPhotoUrl());
				eUser.setNickname(item.getFullName());
				eUser.setNick(item.getFullName());
				map.put(item.getTelephone() + "d2", eUser);
			}
			// The map is stored before the providers are set and the tabs are built, so the
			// fragments are created with the map already in place.
			DemoHelper.getInstance().setEaseMap(map);
			DemoHelper.getInstance().setEaseUIProviders();
			setFragmentUI();
		}else {
			DemoHelper.getInstance().setEaseMap(map);
			DemoHelper.getInstance().setEaseUIProviders();
			setFragmentUI();
		}

	}

	public void setFragmentUI() {

		mFragmentManager = getSupportFragmentManager();
		mFragmentTransaction = mFragmentManager.beginTransaction();
		MessFragment = new DoctorMessageFragment();
		mFragmentTransaction.replace(R.id.contract_content, MessFragment);
		// commitAllowingStateLoss does not throw if the activity's state was already saved, which
		// can happen when this runs from the network reply.
		mFragmentTransaction.commitAllowingStateLoss();
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each check builds a new fragment and replaces the container's contents. rb1 also
				// repoints MessFragment so message refreshes reach the visible instance.
				switch (checkedId) {
					case R.id.rb1:
						mFragmentManager = getSupportFragmentManager();
						mFragmentTransaction = mFragmentManager
								.beginTransaction();
						MessFragment = new DoctorMessageFragment();
						mFragmentTransaction.replace(R.id.contract_content,
								MessFragment);
						mFragmentTransaction.commit();
						break;
					case R.id.rb2:
						MyDoctorFrament myDoctorFrament = new MyDoctorFrament();
						mFragmentManager = getSupportFragmentManager();
						mFragmentTransaction = mFragmentManager
								.beginTransaction();
						mFragmentTransaction.replace(R.id.contract_content,
								myDoctorFrament);
						mFragmentTransaction.commitAllowingStateLoss();
						break;
					default:
						break;
				}
			}
		});
		// Covers the flag being set while the doctor list was still loading, when onResume had to
		// skip it.
		SharedPreferencesUtil util = SharedPreferencesUtil.Build(this);
		if (util.getBooleanValue("from_shouye_intent", false)) {
			RadioButton rb = (RadioButton) findViewById(R.id.rb2);
			rb.performClick();
			util.putBooleanValue("from_shouye_intent", false);
		}
	}

	/**
	 * Request wrapper whose only working part is getHttpRequestInterface. The cache name and cache
	 * data are null, and nothing is read from the cache.
	 */
	class HttpMyDoctorData extends
			AbsBaseRequestData<String> {

		public HttpMyDoctorData(Context mcontext,
								boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public void requestDataFromNet(
				Map<String, String> map,
				AbsUIResquestHandler<String> absUIResquestHandler) {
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
		public String getDataFromCache() {
			return null;
		}

	}

	/**
	 * Posts the token. The reply must parse as JSON with returnCode "0"; for example,
	 * {"returnCode":"1"} shows a failure toast and builds no tabs. A parse error only prints the
	 * stack trace.
	 */
	class HttpMyDoctor implements
			HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			return "http://hzt.example//sec/getdoctordatalist.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			Log.d("uuu", "responseData=" + responseData);
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(responseData);
				String returnCode = jsonObject.getString("returnCode");
				if (!"0".equals(returnCode)) {
					Toast.makeText(MyDoctorEaseActivity.this, "请求网络失败", Toast.LENGTH_SHORT).show();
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
			Map<String, String> map = new HashMap<String, String>();
			map.put("token", AppConstants.getToken(MyDoctorEaseActivity.this));
			return map;
		}

	}

}
