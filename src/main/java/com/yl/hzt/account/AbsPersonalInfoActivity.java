/*
 * Shows a personal-center screen and routes its taps to other screens. onCreate binds the views,
 * builds the fixed setting rows and a seven-row list, then wires clicks by view id through
 * list_click, the activity's own onClick and the header/logout listener. Each onResume refreshes
 * the area-name row and sends two token-only POST requests (personal data and points); their
 * callbacks fill the name, avatar, jf_text, health_text and dou_text. An avatar change runs popup,
 * camera or album, crop, then save under the SD card "img" folder, then upload, all linked through
 * request codes 1, 2 and 3. The shared field picFilePath carries the image path between these
 * steps.
 */
package com.yl.hzt.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.umeng.analytics.MobclickAgent;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.activity.AboutYYYActivity;
import com.yl.hzt.activity.AbsBaseActivity;
import com.yl.hzt.activity.ExchangeActivity;
import com.yl.hzt.activity.HealthFileActivity;
import com.yl.hzt.activity.InputInfoActivity;
import com.yl.hzt.activity.JiFenActivity;
import com.yl.hzt.activity.MipcaActivityCapture;
import com.yl.hzt.activity.ModifyPasswordActivity;
import com.yl.hzt.activity.ModifyPersonActivity;
import com.yl.hzt.activity.MyCodeActivity;
import com.yl.hzt.activity.MyCollectActivity;
import com.yl.hzt.activity.MyJoinClassActivity;
import com.yl.hzt.activity.SettingActivity;
import com.yl.hzt.activity.VIPCenterActivity;
import com.yl.hzt.adapter.SettingListAdapter;
import com.yl.hzt.app.AppApplication;
import com.yl.hzt.bean.PersonalInfoGson;
import com.yl.hzt.db.DBDao_update_person;
import com.yl.hzt.sysbeans.SettingDataItemVO;
import com.yl.hzt.util.SharedPreferencesUtil;
import com.yl.hzt.util.ToastUtils;
import com.yl.hzt.widgets.CircleImageView;
import com.yl.hzt.widgets.CleanCache;
import com.yl.hzt.widgets.CustomChooseDialog;
import com.yl.hzt.widgets.SettingItemView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rd.framework.core.LoadSysSoft;
import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostFilesRequestInterface;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;
import rd.framework.core.security.Base64;
import rd.framework.core.security.MD5;
import rd.framework.core.security.SecurityFactory;
import rd.framework.core.util.android.PhoneInfoUtils;
import rd.framework.core.util.io.FileUtils;
import rd.framework.core.util.io.ImageUtil;
import rd.framework.core.util.io.SdcardUtil;
import rd.framework.http.imageload.ImageLoader;

/**
 * Subclasses can override checkIsLogin, getLoginUserInfo and the three logout hooks; here they are
 * constant or empty defaults.
 */
public class AbsPersonalInfoActivity extends AbsBaseActivity implements
		OnClickListener {
	
	/**
	 * Null until a personal-data response passes through parseJson; list_click reads allergies
	 * from it only when both it and its patient user exist.
	 */
	private PersonalInfoGson.PersonalData personalData;
	private ListView lv_setting;
	/**
	 * Holds only the seven navigation rows built in initData, so positions 0 to 6 line up with the
	 * switch in setDataList; onResume writes the area name into row 1.
	 */
	private List<SettingDataItemVO> mItemList;
	private SettingListAdapter mAdapter;
	private SettingDataItemVO settingDataItemVO;
	private RelativeLayout mRelativeLayout;
	// 退出登陆

	private RelativeLayout imageLogout;
	/**
	 * Built on each avatar tap with list_click as its listener, which is why the take-photo and
	 * pick-photo ids are handled inside list_click.
	 */
	private SelectPicPopupWindow menuWindow;
	protected static final int REQUESTCODE_ADDRESS = 12;
	private CircleImageView iv_unLogin_avatar;
	private String realPath;
	private static final String TAG = "UpImageActivtiy";
	/**
	 * Set to the camera output path before the camera starts, then replaced by the saved crop
	 * path; the upload sends whatever file this points to when the request builds its file map.
	 */
	protected String picFilePath;
	private String picFileFullName;

	protected boolean isLogin;

	protected User logonUserInfo;
	private Button btnLogout;
	private TextView tv_personal_name;
	private ImageView person_setting;
	private View header_view;
	private LinearLayout ll_dou;
	private TextView jf_text, jk_text;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_personal_info);
		header_view = findViewById(R.id.mine_person);
		// Must be assigned before initView, because initView installs the header/logout listener
		// that reads and writes "isfirstGo" and "is_login" through this object.
		build = SharedPreferencesUtil.Build(
				AbsPersonalInfoActivity.this, getPackageName());
		// Local store that parseJson inserts into, updates, or reads the patient user from,
		// depending on the response's returnType.
		person_dao=new DBDao_update_person(AbsPersonalInfoActivity.this);
		// Runs before initData because initData calls lv_setting.setAdapter, and lv_setting is
		// only found inside initView.
		initView();
		dou_text = (TextView) findViewById(R.id.dou_text);
		health_text = (TextView) findViewById(R.id.health_text);

		// This button uses the activity's own onClick, not list_click, so a tap on it leads to
		// getJfenValue.
		jkbBtn = (RelativeLayout) findViewById(R.id.jkbbtn);
		jkbBtn.setOnClickListener(this);

		// initData creates mAdapter, and setDataList calls mAdapter.notifyDataSetChanged straight
		// away, so this order is required.
		initData();
		setDataList(mItemList);
		// The header gets the same listener as the logout row; the switch inside it tells the two
		// apart by view id.
		setLogoutView(header_view);
		setNavigationBarTitleText("个人中心");
		setNavigationBarBackText("返回", new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				finish();
			}
		});
	}

	private TextView dou_text;

	@Override
	protected void onResume() {
		super.onResume();
		// The literal string "null" is treated like an empty area name, so row 1 then shows no
		// right-hand text.
		if(TextUtils.isEmpty(AppApplication.areaName)||"null".equals(AppApplication.areaName)){
			mItemList.get(1).rightTextContent="";
		}else{
			mItemList.get(1).rightTextContent=AppApplication.areaName;	
		}
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		} else {
			mAdapter = new SettingListAdapter(this, mItemList);
		}

		// 请求个人资料
		HttpPostData http = new HttpPostData(this, false);
		http.excute();
		HttpJiFenData jifenData = new HttpJiFenData(this, false);
		jifenData.excute();
	}

	private TextView health_text;

	/**
	 * Default that reports the user as logged in; subclasses may override it.
	 */
	protected boolean checkIsLogin() {
		return true;
	}

	String url = "http://203.0.113.68/wap/module/member/myOrders.ac";

	/**
	 * 设置退出登录视图
	 * 
	 * @param logoutView
	 *            退出登录View
	 */
	public void setLogoutView(View logoutView) {
		if (logoutView != null) {
			logoutView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					// Header tap: clears the "isfirstGo" preference on the first visit and opens
					// the edit screen with request code 15000. onActivityResult updates the shown
					// name only when that screen returns result code 15001.
					case R.id.mine_person:// 头像
					     
						Intent it_person = new Intent(
								AbsPersonalInfoActivity.this,
								ModifyPersonActivity.class);
						
						isfirstGo =build.getBooleanValue("isfirstGo", true);
						if (isfirstGo) {
							build.putBooleanValue("isfirstGo", false);
						}
						startActivityForResult(it_person, 15000);
						break;

					case R.id.rl_logout:// 退出登录

						final CustomChooseDialog dialog5 = new CustomChooseDialog(
								AbsPersonalInfoActivity.this);
						dialog5.setTitle("您确定要退出吗?");
						// Confirmed logout: signs out of the chat SDK, finishes every activity in
						// the application's list, stores is_login=false, starts LoginActivity with
						// back=false, then kills the process. The preference is written before the
						// kill, so the next launch sees the user as logged out, and the analytics
						// agent is notified just before killProcess.
						dialog5.setOnPositiveListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// 退出环信
								EMClient.getInstance().logout(false);
								
								// 关闭所有界面
								List<Activity> activities = com.yl.hzt.app.AppApplication.getInstance().activityManager;
								// Reads the list size on each pass; every tracked activity, this
								// one included, gets finish().
								for(int i=0; i<activities.size(); i++){
									activities.get(i).finish();
								}
								
								build.putBooleanValue("is_login", false);
								Intent it_person = new Intent(
										AbsPersonalInfoActivity.this,
										LoginActivity.class);
								it_person.putExtra("back", false);
								startActivity(it_person);
								dialog5.dismiss();
								MobclickAgent.onKillProcess(AbsPersonalInfoActivity.this);
								int pid = android.os.Process.myPid();
								android.os.Process.killProcess(pid);
								finish();
							}

						});

						dialog5.setOnNegativeListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog5.dismiss();
							}

						});

						dialog5.show();
						break;
					default:
						break;
					}
					// These hooks run right after the switch for every click routed here, header
					// taps included. The dialog does not block, so they run before the user
					// answers it.
					onPreLogout();
					onLogout();
					onAfterLogout();
				}
			});
		}

	}

	/**
	 * Empty hook; override it to act around logout.
	 */
	protected void onPreLogout() {
	}

	protected void onLogout() {
	}

	protected void onAfterLogout() {
	}

	/**
	 * Default returns null; a subclass supplies the real user.
	 */
	protected User getLoginUserInfo() {

		return null;
	}

	/**
	 * Each of the four fixed SettingItemViews (allergy, about, password, cache) is filled from a
	 * throwaway VO and given list_click, but none of them is added to mItemList. Only the seven
	 * loop items go into the list adapter.
	 */
	private void initData() {
		mItemList = new ArrayList<SettingDataItemVO>();

		settingDataItemVO = new SettingDataItemVO();
		settingDataItemVO.leftIconResId = R.drawable.guominshi;
		settingDataItemVO.itemTitle = "过敏史";
		settingDataItemVO.textColor = Color.parseColor("#879294");
		SettingItemView gms=(SettingItemView) findViewById(R.id.setting_item_guominshi);
		gms.setData(settingDataItemVO.leftIconResId,
				settingDataItemVO.itemTitle, settingDataItemVO.rightArrowResId);
		gms.setLeftTextColor(settingDataItemVO.textColor);
		gms.setOnClickListener(list_click);

		// The order of these titles must match the case numbers in setDataList: for example,
		// "会员中心" at index 3 opens VIPCenterActivity.
		String nameArray[] = { "个人资料", "健康档案", "我的收藏", "会员中心", "我的二维码",
				"我的课程", "扫一扫" };

		for (int i = 0; i < nameArray.length; i++) {
			settingDataItemVO = new SettingDataItemVO();
			settingDataItemVO.itemTitle = nameArray[i];

			settingDataItemVO.rightArrowResId = R.drawable.arrow_right;
			mItemList.add(settingDataItemVO);
		}

		settingDataItemVO = new SettingDataItemVO();
		settingDataItemVO.leftIconResId = R.drawable.about;
		settingDataItemVO.itemTitle = "关于健康管家";
		settingDataItemVO.textColor = Color.parseColor("#879294");
		SettingItemView about=(SettingItemView) findViewById(R.id.setting_item_about);
		about.setData(settingDataItemVO.leftIconResId, settingDataItemVO.itemTitle, settingDataItemVO.rightArrowResId);
		about.setLeftTextColor(settingDataItemVO.textColor);
		about.setOnClickListener(list_click);

		settingDataItemVO = new SettingDataItemVO();
		settingDataItemVO.leftIconResId = R.drawable.person_update_pwd;
		settingDataItemVO.itemTitle = " 修改密码";
		settingDataItemVO.textColor = Color.parseColor("#879294");
		SettingItemView update=(SettingItemView) findViewById(R.id.setting_item_update_pwd);
		update.setData(settingDataItemVO.leftIconResId, settingDataItemVO.itemTitle, settingDataItemVO.rightArrowResId);
		update.setLeftTextColor(settingDataItemVO.textColor);
		update.setOnClickListener(list_click);
		
		settingDataItemVO = new SettingDataItemVO();
		settingDataItemVO.itemTitle = "缓存处理";
		settingDataItemVO.textColor = Color.parseColor("#879294");
		SettingItemView huancun=(SettingItemView) findViewById(R.id.setting_item_huancun);
		huancun.setData(settingDataItemVO.leftIconResId, settingDataItemVO.itemTitle, settingDataItemVO.rightArrowResId);
		huancun.setLeftTextColor(settingDataItemVO.textColor);
		huancun.setOnClickListener(list_click);
		
		
		// The adapter created here is reused by onResume and parseJson, which only call
		// notifyDataSetChanged when it already exists.
		mAdapter = new SettingListAdapter(this, mItemList);
		lv_setting.setAdapter(mAdapter);
	}

	/**
	 * Sizes the list to its full content height, so every row shows inside the surrounding scroll
	 * view, then installs the position-based navigation. setOnItemClickListener can later replace
	 * that listener.
	 */
	protected void setDataList(List<SettingDataItemVO> dataList) {

		mAdapter.notifyDataSetChanged();
		setListViewHeightBasedOnChildren(lv_setting);
		lv_setting.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Any position outside 0 to 6 falls through the switch and does nothing.
				switch (position) {
				case 0:
					// 个人信息
						Intent it_person = new Intent(
								AbsPersonalInfoActivity.this,
								ModifyPersonActivity.class);
						startActivity(it_person);
					break;

				case 1:
					// 健康档案
						Intent it_health = new Intent(
								AbsPersonalInfoActivity.this,
								HealthFileActivity.class);
						startActivity(it_health);
					break;
				case 2:
					// 我的收藏
						Intent it_sc = new Intent(AbsPersonalInfoActivity.this,
								MyCollectActivity.class);
						startActivity(it_sc);
					break;
				case 3:
					// 会员中心
							Intent it_hyzx = new Intent(
									AbsPersonalInfoActivity.this, VIPCenterActivity.class);
							startActivity(it_hyzx);
					break;
				case 4:
					// 我的二维码
					Intent it_mycode = new Intent(
							AbsPersonalInfoActivity.this, MyCodeActivity.class);
					startActivity(it_mycode);
					break;
				case 5:
					// 我的课程
					Intent it_myClass = new Intent(
							AbsPersonalInfoActivity.this,
							MyJoinClassActivity.class);
					startActivity(it_myClass);
					break;
				case 6:
					// 扫一扫
					Intent it_sys = new Intent(AbsPersonalInfoActivity.this,
							MipcaActivityCapture.class);
					startActivity(it_sys);
					break;

				}
			}
		});
	}

	@SuppressLint("DefaultLocale")
	private String getParam() {
		AppConstants.getToken(AbsPersonalInfoActivity.this)
				.substring(0, 11);
		MD5 md5 = SecurityFactory.getMD5();
		SharedPreferencesUtil.Build(AbsPersonalInfoActivity.this);
		String md5Password = md5.encrypt("demo_user").toLowerCase();
		String data = "demo_user" + ";" + md5Password;
		byte[] byteData = data.getBytes();
		byte[] signData = byteData;
		return (Base64.encode(signData).replace("=", "-"));
	}

	/**
	 * Replaces the listener set by setDataList; before initView has run, lv_setting is null and
	 * the call is skipped.
	 */
	protected void setOnItemClickListener(OnItemClickListener itemClickListener) {
		if (lv_setting != null) {
			lv_setting.setOnItemClickListener(itemClickListener);
		}
	}

	/**
	 * Finds the header widgets and hooks the settings icon, the points area and the avatar to
	 * list_click; the avatar's border color is set to 0.
	 */
	private void initView() {
		person_setting = (ImageView) findViewById(R.id.person_setting);
		person_setting.setOnClickListener(list_click);

		ll_dou = (LinearLayout) findViewById(R.id.dou);
		ll_dou.setOnClickListener(list_click);
		jf_text = (TextView) findViewById(R.id.jf_text);
		jk_text = (TextView) findViewById(R.id.jk_text);

		iv_unLogin_avatar = (CircleImageView) findViewById(R.id.circle_image);
		lv_setting = (ListView) findViewById(R.id.lv_setting);
		tv_personal_name = (TextView) findViewById(R.id.person_text);
		iv_unLogin_avatar.setBorderColor(0);
		iv_unLogin_avatar.setOnClickListener(list_click);
		// Returning true would consume the touch and stop the scroll view's own handling; this
		// returns true only when the view passed in is lv_setting itself.
		findViewById(R.id.sv_setting).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return v==lv_setting;
			}
		});
		imageLogout = (RelativeLayout) findViewById(R.id.rl_logout);
		// The logout row shares the listener built in setLogoutView; its id rl_logout selects the
		// confirm-dialog branch.
		setLogoutView(imageLogout);
	}

	/**
	 * Hides the logout button and uid block unless isLogin is true. Local variables here shadow
	 * the btnLogout and tv_personal_name fields and are looked up by other ids. The displayed name
	 * prefers loginName, then fullName, otherwise empty.
	 */
	protected void showLogonUserInfoView(boolean isLogin, User userInfo) {
		Button btnLogout = (Button) findViewById(R.id.bt_logout);
		TextView tv_personal_name = (TextView) findViewById(R.id.tv_personal_name);
		TextView tv_personal_id = (TextView) findViewById(R.id.tv_personal_id);
		LinearLayout ll_uid_content = (LinearLayout) findViewById(R.id.ll_uid_content);
		TextView tv_uid = (TextView) findViewById(R.id.tv_uid);
		TextView tv_score = (TextView) findViewById(R.id.tv_score);

		int visibleState = View.GONE;
		if (isLogin) {
			visibleState = View.VISIBLE;

		}
		btnLogout.setVisibility(visibleState);

		ll_uid_content.setVisibility(visibleState);

		if (userInfo != null) {

			// The "null".equals check comes first and is null-safe; together with the null check
			// it treats both Java null and the text "null" as missing.
			if (!"null".equals(userInfo.getLoginName())
					&& userInfo.getLoginName() != null) {
				tv_personal_name.setText(userInfo.getLoginName());
			} else if (!"null".equals(userInfo.getFullName())
					&& userInfo.getFullName() != null) {
				tv_personal_name.setText(userInfo.getFullName());
			} else {
				tv_personal_name.setText("");
			}
			tv_personal_id.setText(userInfo.getLoginName());

			// The avatar is queued on the "cache" ImageLoader and doTask starts the load, instead
			// of decoding the image on this thread.
			ImageLoader imageLoader = ImageLoader.getInstance("cache");
			imageLoader.addTask(userInfo.getAvator(), iv_unLogin_avatar);
			imageLoader.doTask();

		}
	}

	/**
	 * Measures the rows from mAdapter, not from the listView's own adapter. Each row is inflated
	 * fresh and measured with unspecified specs, then the heights are summed and count−1 divider
	 * heights are added. Example: 7 rows of 120 px with a 2 px divider give 840 + 6×2 = 852 px.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		SettingListAdapter homeAdapter = mAdapter;
		if (homeAdapter == null) {
			return;
		}

		int totalHeight = 0;
		int len = homeAdapter.getCount();
		for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
			// Passing null as convertView makes the adapter build a new row view for every
			// measurement.
			View listItem = homeAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			int childHeight = listItem.getMeasuredHeight();
			totalHeight += childHeight;

		}
		totalHeight += listView.getDividerHeight() * (homeAdapter.getCount() - 1);
		
		
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight;
		listView.setLayoutParams(params);
	}

	/*
	 * 接受网络数据并解析
	 */
	private PersonalInfoGson.PersonalData.PatientUser patientUser;
	private DBDao_update_person person_dao;
	/**
	 * Sent as createTime by HttpPostAPI; it starts empty and nothing in this class assigns it
	 * again.
	 */
	private String timer="";
	private SharedPreferencesUtil build;
	/**
	 * Filled from the "isfirstGo" preference on each header tap; the default is true.
	 */
	private boolean isfirstGo;
	/**
	 * Called only after HttpPostAPI has seen returnCode "0". Gson maps the whole response:
	 * returnType "2" inserts the patient user into the local store, "1" updates it, and any other
	 * value builds a new PersonalData from the stored row for the current user id. The later UI
	 * steps then use whichever personalData resulted.
	 */
	public void parseJson(String data) {
		Gson gson=new Gson();

		PersonalInfoGson fromJson = gson.fromJson(data, PersonalInfoGson.class);
		personalData=fromJson.getPersonalData();
		String returnType = fromJson.getReturnType();
		if(returnType.equals("2")){
			person_dao.insert_updateperson(personalData.getPatientUser());
			
		}else if(returnType.equals("1")){
			person_dao.update_updateperson(personalData.getPatientUser());
		}else{

			personalData=new PersonalInfoGson.PersonalData();
			PersonalInfoGson.PersonalData.PatientUser select_updateperson = person_dao.select_updateperson(AppConstants.getUserId(AbsPersonalInfoActivity.this));
			personalData.setPatientUser(select_updateperson);
		}
		
		
		
		// Every screen update below sits inside this check, so without a patient user the name,
		// avatar, points and coin all stay as they were.
		if(personalData.getPatientUser()!=null){
		if(!"null".equals(personalData.getPatientUser().getFullName())&&personalData.getPatientUser().getFullName()!=null){
			tv_personal_name.setText(personalData.getPatientUser().getFullName());
		}else {
			tv_personal_name.setText("");
		}
		
		if (mAdapter == null) {
			mAdapter = new SettingListAdapter(this, mItemList);
			lv_setting.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
		
		ImageLoader loader = ImageLoader.getInstance("cache");
		// 有头像地址则加载,否则按性别显示默认头像
		if (personalData.getPatientUser().getPhotoUrl() != null) {
			String hz_url=personalData.getPatientUser().getPhotoUrl();
			AppConstants.putHzPhotoUrl(AbsPersonalInfoActivity.this, hz_url);
			loader.addTask(personalData.getPatientUser().getPhotoUrl(), iv_unLogin_avatar);
			loader.doTask();
		} else {
			if ("1".equals(personalData.getPatientUser().getSex())) {
				iv_unLogin_avatar.setImageResource(R.drawable.no_icon_male);
			} else if ("0".equals(personalData.getPatientUser().getSex())) {
				iv_unLogin_avatar.setImageResource(R.drawable.no_icon_female);
			} else {
				iv_unLogin_avatar.setImageResource(R.drawable.no_icon_male);
			}
		}
		
		// Integral goes to jf_text and coin to health_text; an empty value leaves the previous
		// text in place.
		if(!TextUtils.isEmpty(fromJson.getPersonalData().getIntegral())&&fromJson.getPersonalData().getIntegral()!=null){
			String jf=fromJson.getPersonalData().getIntegral();
			jf_text.setText(jf);
		}
		
		if(!TextUtils.isEmpty(fromJson.getPersonalData().getCoin())&&fromJson.getPersonalData().getCoin()!=null){
			health_text.setText(fromJson.getPersonalData().getCoin());
		}
		}
	}

	/**
	 * Request 1 (album) and 2 (camera) both send the image to a 300×300 crop that returns under
	 * request 3. Request 3 saves the cropped bitmap, shows it and uploads it. Request 15000 with
	 * result 15001 updates the displayed name.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Camera results are found through the picFilePath stored when the camera was launched,
		// not through the returned intent.
		if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				if (picFilePath == null) {
					return;
				}
				LoadSysSoft loadSysSoft = new LoadSysSoft();
				loadSysSoft.CropImageUri(this,
						Uri.fromFile(new File(picFilePath)), 300, 300, 3, true);
			}
		}

		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				Uri uri = data.getData();
				if (uri != null) {
					LoadSysSoft loadSysSoft = new LoadSysSoft();
					loadSysSoft.CropImageUri(this, uri, 300, 300, 3, true);
				}
			}
		}
		// The crop result is checked by its "data" extra rather than by resultCode; without that
		// extra nothing is saved or uploaded.
		if (requestCode == 3) {
			if (data != null ) {
				if(data.getParcelableExtra("data")!=null){
				Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
				// mkdir creates only the last folder, so this relies on the SD card root returned
				// by SdcardUtil already existing.
				String sdir = SdcardUtil.getSDCardPath() + "/" + "img";
				File dir = new File(sdir);
				if (!dir.exists()) {
					dir.mkdir();
				}
				String filePath = sdir + "/"
						+ FileUtils.getInstance().getPhotoFileName();
				ImageUtil.saveBitmap(filePath, bitmap);
				// Overwriting picFilePath here makes the upload below send the cropped file rather
				// than the raw camera photo.
				picFilePath = filePath;

				setImageView(picFilePath);
				HttpHeaderAvatorUpload api = new HttpHeaderAvatorUpload(
						AbsPersonalInfoActivity.this, false);
				api.excute();

				}
			}
		}else if(requestCode == 15000&&resultCode==15001){
			String huanzhe_name=data.getStringExtra("huanzhe_name");
			tv_personal_name.setText(huanzhe_name);
			
		}
		
	}

	

	/**
	 * Decodes the saved file and rotates it by its EXIF angle. For example, ORIENTATION_ROTATE_90
	 * gives 90, so a filtered copy rotated 90° is shown; 0 shows the bitmap unchanged.
	 */
	private void setImageView(String realPath) {
		Bitmap bmp = BitmapFactory.decodeFile(realPath);
		int degree = readPictureDegree(realPath);
		if (degree <= 0) {
			iv_unLogin_avatar.setImageBitmap(bmp);
		} else {
			Log.e(TAG, "rotate:" + degree);
			Matrix matrix = new Matrix();
			matrix.postRotate(degree);
			Bitmap resizedBitmap = Bitmap.createBitmap(bmp, 0, 0,
					bmp.getWidth(), bmp.getHeight(), matrix, true);
			iv_unLogin_avatar.setImageBitmap(resizedBitmap);
		}
	}

	/**
	 * Maps only the three rotate tags to 90, 180 or 270. Normal, flipped or missing orientation,
	 * or an IOException while reading, all return 0.
	 */
	public static int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	// 通过uri获取图片的绝对路径
	public String getRealPathFromURI(Uri contentUri) {
		String res = null;
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = managedQuery(contentUri, proj, null, null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			res = cursor.getString(column_index);
		} catch (Exception e) {
			res = contentUri.getPath();
		}
		return res;
	}

	RelativeLayout jkbBtn;

	/**
	 * Shared listener for the avatar, the fixed setting rows, the popup's two buttons, the
	 * settings icon and the points area, dispatched by view id.
	 */
	OnClickListener list_click = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.circle_image:
				menuWindow = new SelectPicPopupWindow(
						AbsPersonalInfoActivity.this, list_click);
				menuWindow.showAtLocation(findViewById(R.id.sv_setting),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;

			case R.id.setting_item_guominshi:
				Intent it_gms = new Intent(
						AbsPersonalInfoActivity.this,
						InputInfoActivity.class);
				// The allergy text is added only after personal data has loaded; otherwise
				// InputInfoActivity opens without the "gms" extra.
				if (personalData != null && personalData.getPatientUser() != null) {
					it_gms.putExtra("gms", personalData.getPatientUser().getAllergies());
				}
				startActivity(it_gms);
				
				break;
			case R.id.setting_item_about:
				Intent it_about = new Intent(
						AbsPersonalInfoActivity.this,
						AboutYYYActivity.class);
				startActivity(it_about);
				break;
			case R.id.setting_item_update_pwd:
				Intent it_update_pwd = new Intent(
						AbsPersonalInfoActivity.this,
						ModifyPasswordActivity.class);
				startActivity(it_update_pwd);
				break;
			case R.id.setting_item_huancun:

				// On confirm it clears the internal and external cache plus the SD card "img"
				// folder, which is the same folder where cropped avatars are saved.
				final CustomChooseDialog dialog = new CustomChooseDialog(
						AbsPersonalInfoActivity.this);
				dialog.setTitle("确定要清除缓存吗？");
				dialog.setOnPositiveListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						
						CleanCache clean = new CleanCache();
						clean.cleanInternalCache(AbsPersonalInfoActivity.this);
						clean.cleanExternalCache(AbsPersonalInfoActivity.this);
						clean.cleanCustomCache(SdcardUtil.getSDCardPath() + "/" + "img");
						Toast.makeText(AbsPersonalInfoActivity.this, "缓存清除完毕", Toast.LENGTH_SHORT).show();
					}

				});

				dialog.setOnNegativeListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}

				});

				dialog.show();

				break;
			case R.id.btn_take_photo:

				// The path is fetched and stored before the camera starts, so request code 2 can
				// find the photo later.
				menuWindow.dismiss();
				LoadSysSoft loadSysSoft = new LoadSysSoft();
				picFilePath = loadSysSoft.getPicFilePath();
				loadSysSoft.getImageFromCamera(AbsPersonalInfoActivity.this,
						picFilePath);

				break;
			case R.id.btn_pick_photo:

				menuWindow.dismiss();
				LoadSysSoft loadsysSoft2 = new LoadSysSoft();
				loadsysSoft2.getImageFromAlbum(AbsPersonalInfoActivity.this);
				break;

			case R.id.person_setting:
				Intent it_setting = new Intent(
						AbsPersonalInfoActivity.this,
						SettingActivity.class);
				startActivity(it_setting);
				break;
			case R.id.dou:
				Intent it_dou = new Intent(
						AbsPersonalInfoActivity.this,
						JiFenActivity.class);
				// Passes along the points text that HttpJiFen last wrote into dou_text.
				it_dou.putExtra("ji_fen", dou_text.getText().toString());
				startActivity(it_dou);
				break;

			}
		}

	};
	/**
	 * Keeps the most recent exchange-value request; each tap on jkbbtn replaces it.
	 */
	HttpChangeJfenValueData jfenValueData;

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.jkbbtn:
			getJfenValue();
			break;
		default:
			break;
		}

	}

	public void getJfenValue() {
		jfenValueData = new HttpChangeJfenValueData(
				AbsPersonalInfoActivity.this, false);
		jfenValueData.excute();
	}

	/**
	 * Only getHttpRequestInterface has real content; the cache and parse overrides return null and
	 * requestDataFromNet is empty. In the shown code, results reach the screen only through
	 * HttpJfenValue's callbacks.
	 */
	class HttpChangeJfenValueData extends AbsBaseRequestData<String> {

		public HttpChangeJfenValueData(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpJfenValue();
		}

		@Override
		public void requestDataFromNet(Map<String, String> map,
				AbsUIResquestHandler<String> absUIResquestHandler) {

		}

		@Override
		protected String getCacheFileName() {

			return null;
		}

		@Override
		public String getDataFromCache() {

			return null;
		}

		@Override
		protected String resolveJsonToObject(String jsonData) {
			return null;
		}

	}

	/**
	 * POSTs the token. On a reply, reads PatientMoney with getString and parses it again, so it
	 * works whether the value is a nested object or a JSON string, then opens ExchangeActivity
	 * with totalPoints, totalCoin, minExchange and exchangeRule. Any missing key throws
	 * JSONException and shows a network-failure toast.
	 */
	class HttpJfenValue implements HttpPostRequestInterface {
		@Override
		public String bulidUrl() {
			return "http://api.health.example//sec/getPatientMoney.json";
		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> map = new HashMap<String, String>();
			map.put("token", AppConstants.getToken(AbsPersonalInfoActivity.this));
			return map;
		}

		@Override
		public void onRequestCompleted(String responseData) {
			Log.d("uuu", "getDoctorMoney-responseData=" + responseData);

			try {
				JSONObject jfJson = new JSONObject(responseData);

				JSONObject valueJson = new JSONObject(
						jfJson.getString("PatientMoney"));// 积分
				String pointStr = valueJson.getString("totalPoints");
				String healthCoinStr = valueJson.getString("totalCoin");

				String minExchange = valueJson.getString("minExchange");
				String exchangeRule = valueJson.getString("exchangeRule");

				Intent intent = new Intent(AbsPersonalInfoActivity.this,
						ExchangeActivity.class);
				intent.putExtra("pointStr", pointStr);
				intent.putExtra("healthCoinStr", healthCoinStr);
				intent.putExtra("minExchange", minExchange);
				intent.putExtra("exchangeRule", exchangeRule);
				startActivity(intent);
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtils.showToast(AbsPersonalInfoActivity.this, "请求网络失败");
			}

		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
			ToastUtils.showToast(AbsPersonalInfoActivity.this.getApplicationContext(), requestErrorMsg);

		}

	}

	// 获取积分
	class HttpJiFen implements HttpPostRequestInterface {
		@Override
		public String bulidUrl() {
			return "http://api.health.example/jf/patientPoints.json";
		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> map = new HashMap<String, String>();
			map.put("token", AppConstants.getToken(AbsPersonalInfoActivity.this));
			return map;
		}

		@Override
		public void onRequestCompleted(String responseData) {
			Log.d("uuu", "jifen=" + responseData);
			try {
				JSONObject jsonObject = new JSONObject(responseData);
				if (jsonObject.getString("returnCode").equals("0")) {
					JSONObject returnObject = jsonObject
							.getJSONObject("returnObj");
					if (returnObject != null) {
						dou_text.setText(returnObject.getString("points"));
					}
				}
			} catch (JSONException e) {

				e.printStackTrace();
			}

		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {

		}
	}

	/**
	 * Wrapper started on every onResume; the response is handled in HttpJiFen.onRequestCompleted.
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
		public void requestDataFromNet(Map<String, String> map,
				AbsUIResquestHandler<String> absUIResquestHandler) {

		}

		@Override
		protected String getCacheFileName() {

			return null;
		}

		@Override
		public String getDataFromCache() {

			return null;
		}

		@Override
		protected String resolveJsonToObject(String jsonData) {
			return null;
		}

	}

	/************************************************* Http请求Api **********************************************************/
	class HttpPostData extends AbsBaseRequestData<String> {

		public HttpPostData(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpPostAPI();
		}

		@Override
		public void requestDataFromNet(Map<String, String> map,
				AbsUIResquestHandler<String> absUIResquestHandler) {

		}

		@Override
		protected String getCacheFileName() {

			return null;
		}

		@Override
		public String getDataFromCache() {

			return null;
		}

		@Override
		protected String resolveJsonToObject(String jsonData) {
			return null;
		}

	}

	/**
	 * Sends the token and createTime. The reply is parsed twice: once with org.json to check
	 * returnCode ("0" goes on to parseJson, anything else shows a toast), then with Gson inside
	 * parseJson. Malformed JSON is only logged.
	 */
	class HttpPostAPI implements HttpPostRequestInterface {
		@Override
		public String bulidUrl() {
			return "http://api.health.example//sec/getpersonaldata.json";
		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> map = new HashMap<String, String>();
			map.put("token", AppConstants.getToken(AbsPersonalInfoActivity.this));
			map.put("createTime", timer);
			return map;
		}

		@Override
		public void onRequestCompleted(String responseData) {

			try {
				JSONObject jsonObject = new JSONObject(responseData);

				if (!"0".equals(jsonObject.getString("returnCode"))) {
					Toast.makeText(AbsPersonalInfoActivity.this, "请求网络失败", Toast.LENGTH_SHORT).show();
				} else {
					parseJson(responseData);
				}
			} catch (JSONException e) {

				e.printStackTrace();
			}

		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {

		}
	}

	/*
	 * 上传头像
	 */

	class HttpHeaderAvatorUpload extends AbsBaseRequestData<String> {

		/**
		 * Created in onActivityResult once the cropped bitmap has been saved and picFilePath
		 * points at it.
		 */
		public HttpHeaderAvatorUpload(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpPostHeaderFileDataApi();
		}

		@Override
		public void requestDataFromNet(Map<String, String> map,
				AbsUIResquestHandler<String> absUIResquestHandler) {

		}

		@Override
		protected String getCacheFileName() {

			return null;
		}

		@Override
		public String getDataFromCache() {

			return null;
		}

		@Override
		protected String resolveJsonToObject(String jsonData) {
			return null;
		}

	}

	/**
	 * Multipart upload: the form fields carry app version, "android" and OS version, the image
	 * goes under "filedata", and the token goes in the URL query rather than in the form fields.
	 */
	class HttpPostHeaderFileDataApi implements HttpPostFilesRequestInterface {

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> map = new HashMap<String, String>();
			map.put("version", PhoneInfoUtils.getInstance(
					AbsPersonalInfoActivity.this).getAppVersionNum());
			map.put("via", "android");
			map.put("osversion", PhoneInfoUtils.getInstance(
					AbsPersonalInfoActivity.this).getOSVersionNum());
			return map;
		}

		@Override
		public Map<String, File> getPostFilesMap() {

			Map<String, File> fileParam = new HashMap<String, File>();
			// picFilePath is read when this map is built, not when the request was created, so it
			// must still name the saved crop at that moment.
			fileParam.put("filedata", new File(picFilePath));
			return fileParam;
		}

		@Override
		public String bulidUrl() {

			return "http://api.health.example//sec/changeUserAvatar.json?token="
					+ AppConstants.getToken(AbsPersonalInfoActivity.this);
		}

		@Override
		public void onRequestCompleted(String responseData) {

			try {
				JSONObject jsonObject = new JSONObject(responseData);
				// Only returnCode "0" counts as success. Other codes and request failures both
				// show the failure toast; a JSON parse error shows nothing.
				if ("0".equals(jsonObject.getString("returnCode"))) {
					ToastUtils.showToast(AbsPersonalInfoActivity.this, "修改头像成功");
				} else {
					ToastUtils.showToast(AbsPersonalInfoActivity.this, "修改头像失败");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
			ToastUtils.showToast(AbsPersonalInfoActivity.this, "修改头像失败");

		}
	}

}
