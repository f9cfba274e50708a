/*
 * Runs the home screen, which shows the user's doctors in a sideways gallery inside a list header
 * and, below it, a paged timeline of messages for whichever doctor is selected. onCreate and
 * onResume request the doctor list, and parserJson fills doctorDataList, picks a gallery adapter
 * and posts message 1000 so the first doctor is selected. Each selection goes through
 * whenItemSelect, which updates the shared doctorId, photoUrl and title fields, downloads the
 * doctor photo to a fixed file and, after a one-second debounce, reloads the timeline through
 * RequestInfoListView and parseJson. A broadcast carrying doctor ids marks which gallery items
 * show a new-message badge. A separate personal-info request stores the patient photo URL and file
 * for the chat screen.
 */
package com.yl.hzt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.account.AbsPersonalInfoActivity;
import com.yl.hzt.bean.HomeListViewTimeShowGson;
import com.yl.hzt.bean.MyDoctorFriendGson;
import com.yl.hzt.bean.PersonalInfoGson;
import com.yl.hzt.service.HomeGetNewMsgService;
import com.yl.hzt.util.SharedPreferencesUtil;
import com.yl.hzt.util.ThumbUrlUtil;
import com.yl.hzt.util.ToastUtils;
import com.yl.hzt.widgets.CircleImageView;
import com.yl.hzt.widgets.ListPopWindowView;
import com.yl.hzt.widgets.MyGallery;
import com.yl.hzt.widgets.XListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequest;
import rd.framework.core.http.HttpRequestInterface;
import rd.framework.core.util.android.DensityUtil;
import rd.framework.core.util.io.SdcardUtil;
import rd.framework.http.imageload.ImageLoader;

public class HomeActivity extends AbsBaseActivity {

	/**
	 * Request code passed to startActivityForResult when the scan screen is opened from the popup
	 * menu.
	 */
	private static final int SCANNIN_GREQUEST_CODE = 1;
	TextView item_time;
	private TextView zljl;
	private ListPopWindowView mListPopWindowView;
	private TextView add_doctor;
	private LinearLayout chat_person_ll;
	private RequestGetdoctordatalist requestGetdoctordatalist;
	private TextView chat_person, shouye_chart_person;// 第一次直接显示第一个医生的名中：@name
	private LinearLayout shouye_header_id_no_data, huadong_chat;// huadong_chat滑动块跳转到聊天界面
	private RelativeLayout ll_footer_no_doctor, fl_two, gallery;
	private MyGallery my_doctor_pics;
	private ImageView new_bingli,new_bingli_shouye;// 新增病情
	private XListView listview_showtime;
	/**
	 * Backing list of timeline rows; the same reference is handed to ShouYeAdapter, so it is only
	 * cleared or appended in place and then followed by notifyDataSetChanged.
	 */
	List<HomeListViewTimeShowGson.HomeListViewTimeShowGsonItem> infoList_copy = new ArrayList<HomeListViewTimeShowGson.HomeListViewTimeShowGsonItem>();
	private RequestInfoListView requestInfoListView;
	HomeListViewTimeShowGson fromJson;
	/**
	 * is_refresh true makes the next timeline response replace the list instead of appending;
	 * is_first true makes the request omit the msgId paging cursor.
	 */
	private boolean is_refresh, is_first;
	/**
	 * Sent as the "pagesize" parameter of every timeline request.
	 */
	private int pageSize = 5;
	private ShouYeAdapter shouYeAdapter;
	private ImageView image_person;// 个人头像
	private MyGalleryAdapter mAdapter;
	private MyGalleryAdapter_01 mAdapter_01;
	boolean is_first_adapter = true;
	private SharedPreferencesUtil build;
	private View headerView;
	private String title, doctorId, photoUrl;
	private View shouye_chart;
	/**
	 * Ids of doctors with unread messages, kept across doctor-list reloads so parserJson can
	 * re-apply the badges; pull-to-refresh removes the current doctor's id.
	 */
	private ArrayList<String> ids_list_copy = new ArrayList<String>();
	private ArrayList<String> ids_list;
	int index = 0;
	/**
	 * Last gallery position handed to whenItemSelect; a gallery tap opens the doctor page only
	 * when it hits this position, that is, the centred item.
	 */
	private int curPosition = -1;// 控制当前是哪一个Item
	private DisplayImageOptions options;
	/**
	 * Time of the last back press that showed the exit hint, used for the two-second double-press
	 * window.
	 */
	private long exitTime = 0L;
	/**
	 * Serialises doctor photo downloads, which all write the same file, so two threads never write
	 * it at once.
	 */
	private final Object photoDownloadLock = new Object();

	/**
	 * Message 1000 comes from parserJson after the doctor list is set; it selects gallery position
	 * 0 and runs the selection logic directly, because setSelection alone may not fire the
	 * listener when the position is unchanged.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000:
				my_doctor_pics.requestFocus();
				my_doctor_pics.setSelection(0);
				whenItemSelect(0);
				break;
			}
		}
	};

	/**
	 * Handles the new-message broadcast: it clears every doctor's badge flag, then sets it for
	 * each doctor whose id appears in the received list. For example, doctors A, B and C with ids
	 * [C] leave only C flagged. It then refreshes whichever gallery adapter matches the current
	 * doctor count.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals("com.yl.hzt.receiver")) {
				ids_list = intent.getStringArrayListExtra("ids");
				// The reference check keeps clear() from emptying the very list that is about to
				// be copied; a null extra keeps the previous ids.
				if (ids_list_copy != ids_list && ids_list != null) {
					ids_list_copy.clear();
					ids_list_copy.addAll(ids_list);
				}

				for (int i = 0; i < doctorDataList.size(); i++) {
					doctorDataList.get(i).setIs_new_msg(false);
				}

				for (int i = 0; i < doctorDataList.size(); i++) {
					for (int j = 0; j < ids_list_copy.size(); j++) {
						if (ids_list_copy.get(j).equals(doctorDataList.get(i).getId())) {
							doctorDataList.get(i).setIs_new_msg(true);
						}
					}
				}

			}
			// Uses the same size split as parserJson: 1 to 3 doctors use the finite adapter, more
			// than 3 use the looping one, and an empty list updates nothing.
			if (doctorDataList.size() <= 3 && doctorDataList.size() > 0) {
				if (mAdapter_01 == null) {
					mAdapter_01 = new MyGalleryAdapter_01();
					my_doctor_pics.setAdapter(mAdapter_01);
				} else {
					mAdapter_01.notifyDataSetChanged();
				}

			} else if (doctorDataList.size() > 3) {
				if (mAdapter == null) {
					mAdapter = new MyGalleryAdapter();
					my_doctor_pics.setAdapter(mAdapter);
				} else {
					mAdapter.notifyDataSetChanged();
				}

			}

		}
	};
	/**
	 * Patient photo URL from the personal-info response; passed to the chat screen only once it is
	 * non-null.
	 */
	String head_url;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shouye);
		// Both file paths are set before executHead, because the download thread started from its
		// response writes to head_url_filepath.
		AppConstants.head_url_filepath = getPicHuanZhePath();
		AppConstants.photo_url_filepath = getPicYiShengPath();
		executHead();
		// Both header views are inflated without a parent and attached to the timeline list in
		// initView.
		headerView = LayoutInflater.from(this).inflate(R.layout.shouye_header, null);
		shouye_chart = LayoutInflater.from(this).inflate(R.layout.shouye_chart, null);
		build = SharedPreferencesUtil.Build(this);
		shouye_header_id_no_data = (LinearLayout) findViewById(R.id.shouye_header_id_no_data);
		ll_footer_no_doctor = (RelativeLayout) findViewById(R.id.ll_footer_no_doctor);
		// Start in first-page, replace mode so the first timeline response fills an empty list and
		// carries no cursor.
		is_refresh = true;
		is_first = true;
		is_first_adapter = true;
		listview_showtime = (XListView) findViewById(R.id.home_listview);
		// 用保存的createDate作为列表的起始时间
		String createDate = build.getStringValue("createDate", "");
		// A stored literal "null" is treated as no start date.
		if (createDate.equals("null") || createDate == null) {
			listview_showtime.setStartTime("");
		} else {
			listview_showtime.setStartTime(createDate);
		}
		my_doctor_pics = (MyGallery) headerView.findViewById(R.id.my_doctor_pics);
		// Loads the doctor list; onResume issues the same request again each time the screen
		// returns.
		requestGetdoctordatalist = new RequestGetdoctordatalist(this, false);
		requestGetdoctordatalist.excute();
		startMsgService();
		chat_person = (TextView) findViewById(R.id.chat_person);
		shouye_chart_person = (TextView) shouye_chart.findViewById(R.id.chat_person);
		// 滑动到一定量时候显示，浮动的按钮
		listview_showtime.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				// The floating chat bar appears once the first visible row index reaches 2,
				// roughly when the gallery and inline chat headers have scrolled off.
				if (firstVisibleItem >= 2) {
					chat_person_ll.setVisibility(View.VISIBLE);
				} else {
					chat_person_ll.setVisibility(View.GONE);
				}

			}
		});

		// 滑动下来的logo选中后控制界面
		my_doctor_pics.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				whenItemSelect(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// 当在图片正中间的时候才进行跳转
		my_doctor_pics.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 当在正中间的时候才进行跳转
				if (curPosition == position) {
					// doctorId already belongs to the tapped item, because curPosition equals
					// position only after whenItemSelect ran for it.
					Intent it_pic = new Intent(HomeActivity.this, MedicalSchool_AgreeActivity.class);
					it_pic.putExtra("id", doctorId);
					if (position == 0) {
						it_pic.putExtra("defaultDoctor", "0");// 跳转到医生页面时容错处理
					}
					// The modulo maps looping-adapter positions onto the real list; with 4
					// doctors, position 2502 gives index 2.
					it_pic.putExtra("photoUrl", doctorDataList.get(position % doctorDataList.size()).getPhotoUrl());
					startActivity(it_pic);
				}

			}
		});

		// 下面的时间轴滑动listview
		listview_showtime.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();

				// An empty timeline ignores taps.
				if (infoList_copy == null || infoList_copy.size() == 0) {
				} else {
					// The first three positions are treated as non-data rows, so position 3 maps
					// to infoList_copy index 0.
					if (position < 3) {
						Toast.makeText(getApplicationContext(), "position小于三", Toast.LENGTH_SHORT).show();
					} else {
						String type = infoList_copy.get(position - 3).getType();
						// Only type "2", which opens record detail by targetId, and type "5",
						// which opens the picture detail with its icon URL, start a screen; types
						// 1, 3 and 4 do nothing on tap.
						if ("1".equals(type)) {

						} else if ("2".equals(type)) {
							intent.setClass(HomeActivity.this, BingLiDetailActivity.class);
							intent.putExtra("medRecordId", infoList_copy.get(position - 3).getTargetId());
							startActivity(intent);
						} else if ("3".equals(type)) {
						} else if ("4".equals(type)) {

						} else if ("5".equals(type)) {
							intent.setClass(HomeActivity.this, GrideViewPicsDetailsActivity.class);
							intent.putExtra("from_home", true);
							if (position >= 3) {
								intent.putExtra("url_details_pics_home", infoList_copy.get(position - 3).getIconUrl());
								startActivity(intent);
							}
						}
					}
				}
			}
		});
		initView();
	}

	// 两秒内连按两次返回键退出程序
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first back press shows a hint and records the time; a second press within 2000 ms
		// finishes the activity and ends the process. For example, presses at 0 ms and 1500 ms
		// exit, while presses at 0 ms and 2500 ms only show the hint again.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
				
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The new-record button opens the photo manager for the currently selected doctor; when
		// there are no doctors, parserJson later replaces this listener with one that only shows a
		// toast.
		new_bingli = (ImageView) headerView.findViewById(R.id.new_bingli);
		new_bingli.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this, PhotoManagerActivity.class);
				intent.putExtra("doctorId", doctorId);
				intent.putExtra("from_home", true);
				startActivity(intent);
			}
		});

		// Reloading the doctor list leads, through message 1000 and the debounced runnable, to a
		// fresh timeline request, so the current rows are cleared here first.
		requestGetdoctordatalist = new RequestGetdoctordatalist(this, false);
		requestGetdoctordatalist.excute();
		if(infoList_copy != null){
			infoList_copy.clear();
			shouYeAdapter.notifyDataSetChanged();
		}

		// Listens for the new-message broadcast while the screen is shown; the receiver is
		// unregistered in onDestroy.
		IntentFilter filter = new IntentFilter("com.yl.hzt.receiver");
		registerReceiver(receiver, filter);
		executHead();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	// 病患图片存储地址
	private String getPicHuanZhePath() {
		// Creates a single-level "img" folder under the SD card root when needed and returns a
		// fixed file path inside it; the patient and doctor paths differ only by file name.
		String strFilePath = SdcardUtil.getSDCardPath() + "/" + "img";
		File fileDir = new File(strFilePath);
		if (!fileDir.exists()) {
			fileDir.mkdir();
		}
		return strFilePath + "/" + "avator_huanzhe.jpg";
	}

	// 医生图片存储地址
	private String getPicYiShengPath() {
		String strFilePath = SdcardUtil.getSDCardPath() + "/" + "img";
		File fileDir = new File(strFilePath);
		if (!fileDir.exists()) {
			fileDir.mkdir();
		}
		return strFilePath + "/" + "avator_yisheng.jpg";
	}

	// 启动新消息服务
	private void startMsgService() {
		// Calling startService again on later launches does not create a second instance of a
		// running service; it only delivers another start request.
		Intent intent = new Intent(this, HomeGetNewMsgService.class);
		startService(intent);
	}

	/**
	 * Debounces timeline reloads. Each call cancels the pending run and schedules a new one 1000
	 * ms later, so selections at 0, 400 and 900 ms trigger a single reload at 1900 ms for the last
	 * selected doctor.
	 */
	private void scheduleDismissOnScreenControls() {
		mHandler.removeCallbacks(mDismissOnScreenControlRunner);
		mHandler.postDelayed(mDismissOnScreenControlRunner, 1000);
	}

	/**
	 * Clears the rows before requesting, so the response fills an empty list for the newly
	 * selected doctor even if it is handled in append mode.
	 */
	Runnable mDismissOnScreenControlRunner = new Runnable() {
		@Override
		public void run() {
			infoList_copy.clear();
			shouYeAdapter.notifyDataSetChanged();
			requestInfoListView = new RequestInfoListView(HomeActivity.this, false);
			requestInfoListView.excute();
		}
	};

	// gallery数据
	private List<MyDoctorFriendGson.MyDoctorFriendGsonItem> doctorDataList = new ArrayList<MyDoctorFriendGson.MyDoctorFriendGsonItem>();

	public void initView() {
		fl_two = (RelativeLayout) headerView.findViewById(R.id.fl_two);
		item_time = (TextView) findViewById(R.id.item_time);
		zljl = (TextView) findViewById(R.id.title);
		huadong_chat = (LinearLayout) shouye_chart.findViewById(R.id.huadong_chat);
		huadong_chat.setOnClickListener(click);
		// Two views open the same chat action: the floating bar (rl_chat) and the inline
		// huadong_chat header, both routed through click.
		chat_person_ll = (LinearLayout) findViewById(R.id.rl_chat);
		chat_person_ll.setOnClickListener(click);
		image_person = (ImageView) findViewById(R.id.image_person);
		image_person.setOnClickListener(click);
		add_doctor = (TextView) findViewById(R.id.add);
		add_doctor.setOnClickListener(click);
		chat_person_ll = (LinearLayout) findViewById(R.id.rl_chat);
		chat_person_ll.setOnClickListener(click);

		listview_showtime.setPullRefreshEnable(true);
		listview_showtime.setPullLoadEnable(true);
		listview_showtime.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Pull-to-refresh clears the current doctor's unread marker and resets paging to a
				// first page that replaces the list. The indicator is stopped after a fixed 2000
				// ms, whether or not the response has arrived.
				if(ids_list_copy.contains(doctorId)){
					ids_list_copy.remove(doctorId);
				}
				
				is_refresh = true;
				is_first = true;
				listview_showtime.setPullLoadEnable(true);
				new Handler() {

				}.postDelayed(new Runnable() {

					@Override
					public void run() {
						listview_showtime.stopRefresh();
					}
				}, 2000);
				requestInfoListView = new RequestInfoListView(HomeActivity.this, false);
				requestInfoListView.excute();
			}

			@Override
			public void onLoadMore() {
				// Load-more stops its indicator at once and turns off is_first, so the request
				// carries the id of the last loaded row as its cursor.
				listview_showtime.setPullLoadEnable(true);
				listview_showtime.stopLoadMore();
				is_first = false;
				requestInfoListView = new RequestInfoListView(HomeActivity.this, false);
				requestInfoListView.excute();
			}
		});

		// The adapter shares infoList_copy by reference; headers are added before setAdapter,
		// which older ListView versions require.
		shouYeAdapter = new ShouYeAdapter(this, infoList_copy);
		listview_showtime.addHeaderView(headerView);
		listview_showtime.addHeaderView(shouye_chart);
		listview_showtime.setAdapter(shouYeAdapter);

	}

	// 按钮监听事件
	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.add:
				showPopupWindow(v);
				break;
			case R.id.image_person:
				Intent it_person = new Intent(HomeActivity.this, AbsPersonalInfoActivity.class);
				startActivity(it_person);
				break;
			case R.id.rl_chat:
			case R.id.huadong_chat:
				// Chat needs at least one doctor. The patient and doctor photo URLs and their
				// local file paths are passed only when known, and doctorId and title come from
				// the current gallery selection.
				if (doctorDataList == null || doctorDataList.size() == 0) {
					ToastUtils.showToast(HomeActivity.this, "添加医生好友后，才能进行此操作");
				} else {
					Intent it_chart = new Intent(HomeActivity.this, ChartActivity.class);
					if (head_url != null) {
						it_chart.putExtra("hz_url", head_url);
						it_chart.putExtra("hz_url_path", AppConstants.head_url_filepath);
					}
					if (photoUrl != null) {
						it_chart.putExtra("photoUrl", photoUrl);
						it_chart.putExtra("photoUrl_path", AppConstants.photo_url_filepath);
					}
					it_chart.putExtra("doctorId", doctorId);
					it_chart.putExtra("title", title);
					startActivity(it_chart);
				}

				break;
			}

		}

	};

	/**
	 * 接收listview json数据
	 * 
	 * @param responseData
	 */

	public void parseJson(String responseData, boolean is_refresh2) {
		// Refresh mode clears the rows first, and the new page is always appended after that. An
		// empty page turns off load-more and shows a toast. With pagesize 5, a refresh returning 5
		// gives 5 rows, a load-more returning 3 gives 8, and a further empty page disables
		// load-more.
		Gson gson = new Gson();
		HomeListViewTimeShowGson fromJson = gson.fromJson(responseData, HomeListViewTimeShowGson.class);
		List<HomeListViewTimeShowGson.HomeListViewTimeShowGsonItem> infoList = fromJson.getReturnObj();
		if (is_refresh2) {
			infoList_copy.clear();
		}

		infoList_copy.addAll(infoList);
		if (shouYeAdapter == null) {
			shouYeAdapter = new ShouYeAdapter(this, infoList_copy);
			listview_showtime.setAdapter(shouYeAdapter);
		} else {
			shouYeAdapter.notifyDataSetChanged();
		}
		if (infoList.size() == 0) {
			listview_showtime.setPullLoadEnable(false);// fasle取消底部刷新
			ToastUtils.showToast(this, "没有更多数据了");
		}

	}

	/** 扫一扫、搜医生的弹出菜单 */
	public void showPopupWindow(View parent) {
		// The popup is built once and reused: 100 by 88 dp, shown under the anchor and shifted 40
		// dp left. Item 0 opens the scanner for a result with CLEAR_TOP; item 1 opens doctor
		// search.
		if (mListPopWindowView == null) {
			List<String> groupList = new ArrayList<String>();
			groupList.add("扫一扫");
			groupList.add("搜医生");
			AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					mListPopWindowView.dismiss();
					switch (arg2) {
					case 0:
						// Popup Item 1 Click
						Intent intent = new Intent();
						intent.setClass(HomeActivity.this, MipcaActivityCapture.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
						break;
					case 1:
						// Popup Item 2 Click
						// 搜医生
						Intent it_search = new Intent(HomeActivity.this, SearchActivity.class);
						startActivity(it_search);

						break;
					}
				}
			};
			mListPopWindowView = new ListPopWindowView(HomeActivity.this, groupList, itemClickListener, false);
			int width = DensityUtil.dip2px(this, 100.0F);
			int height = DensityUtil.dip2px(this, 88.0F);
			mListPopWindowView.setLayout(width, height);
		}
		int xPos = -DensityUtil.dip2px(this, 40.0F);
		int yPos = 0;
		mListPopWindowView.showAsDropDown(parent, xPos, yPos);
	}

	/**
	 * Request wrapper whose behaviour comes from getHttpRequestInterface; the cache and parsing
	 * hooks return null or do nothing.
	 */
	class RequestGetdoctordatalist extends AbsBaseRequestData<String> {
		public RequestGetdoctordatalist(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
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
		public void requestDataFromNet(Map<String, String> postParamMap, AbsUIResquestHandler<String> requestHandler) {
		}

		@Override
		public String getDataFromCache() {
			return null;
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new RequestGetdoctordatalistAPI();
		}

	}

	/**
	 * Posts the login token. A returnCode other than "0" shows a failure toast and stops;
	 * malformed JSON is logged and dropped, so parserJson only sees responses whose code is "0".
	 */
	class RequestGetdoctordatalistAPI implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			return "http://api.example//sec/getdoctordatalist.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			try {
				JSONObject jsonObject = new JSONObject(responseData);
				String returnCode = jsonObject.getString("returnCode");
				if (!"0".equals(returnCode)) {
					Toast.makeText(HomeActivity.this, "请求网络失败", Toast.LENGTH_SHORT).show();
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
			ToastUtils.showToast(HomeActivity.this, requestErrorMsg);
		}

		@Override
		public Map<String, String> getPostParamMap() {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("token", AppConstants.getToken(HomeActivity.this));
			return hashMap;
		}

	}

	/**
	 * Replaces doctorDataList with the response, re-applies unread badges from ids_list_copy, then
	 * picks one of three layouts: the no-doctor view, the finite gallery for 1 to 3 doctors, or
	 * the looping gallery for more. The first doctor becomes the default selection.
	 */
	public void parserJson(String responseData) {
		Gson gson = new Gson();

		MyDoctorFriendGson fromJson = gson.fromJson(responseData, MyDoctorFriendGson.class);
		List<MyDoctorFriendGson.MyDoctorFriendGsonItem> list = fromJson.getDoctorDataList();
		doctorDataList.clear();
		doctorDataList.addAll(list);

		for (int j = 0; j < ids_list_copy.size(); j++) {
			for (int i = 0; i < doctorDataList.size(); i++) {
				if (ids_list_copy.get(j).equals(doctorDataList.get(i).getId())) {
					doctorDataList.get(i).setIs_new_msg(true);
				}
			}
		}

		// With no doctors, the timeline is hidden, the no-doctor header and footer are shown with
		// the saved createDate, and the new-record button only shows a toast.
		if (doctorDataList == null || doctorDataList.size() == 0) {
			fl_two.setVisibility(View.VISIBLE);
			CircleImageView item_image = (CircleImageView) findViewById(R.id.item_image);
			new_bingli.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ToastUtils.showToast(HomeActivity.this, "添加医生好友后，才能进行此操作");
				}
			});

			// 隐藏下面的ListView
			listview_showtime.setVisibility(View.GONE);
			ll_footer_no_doctor.setVisibility(View.VISIBLE);
			shouye_header_id_no_data.setVisibility(View.VISIBLE);

			String createDat = build.getStringValue("createDate", "");
			if (createDat.equals("null") || createDat == null) {
				item_time.setText("");
			} else {
				item_time.setText(createDat);
			}

			item_image.setBorderColor(Color.TRANSPARENT);

		} else {
			// With 3 or fewer items the finite adapter is used, so items are not repeated around
			// the screen.
			if (doctorDataList.size() <= 3) {
				shouye_header_id_no_data.setVisibility(View.GONE);
				my_doctor_pics.setVisibility(View.VISIBLE);
				ll_footer_no_doctor.setVisibility(View.GONE);
				listview_showtime.setVisibility(View.VISIBLE);
				fl_two.setVisibility(View.GONE);
				if (mAdapter_01 == null) {
					mAdapter_01 = new MyGalleryAdapter_01(true);
					my_doctor_pics.setAdapter(mAdapter_01);
				} else {
					mAdapter_01.notifyDataSetChanged();
				}
				is_first_adapter = false;
			} else {
				my_doctor_pics.setVisibility(View.VISIBLE);
				fl_two.setVisibility(View.GONE);
				if (mAdapter == null) {
					mAdapter = new MyGalleryAdapter();
					my_doctor_pics.setAdapter(mAdapter);
				} else {
					mAdapter.notifyDataSetChanged();
				}
				// 2500 is the middle of the 5000-item looping range, so the user can scroll both
				// ways; with 4 doctors, 2500 % 4 = 0 shows the first doctor.
				my_doctor_pics.setSelection(2500);
				is_first_adapter = false;
			}
		}

		if (doctorDataList == null || doctorDataList.size() == 0) {

		} else {
			// Defaults shown before the handler's selection runs; the labels use the "@name" form.
			title = doctorDataList.get(0).getFullName();
			doctorId = doctorDataList.get(0).getId();
			photoUrl = doctorDataList.get(0).getPhotoUrl();
			chat_person.setText("@" + title);
			shouye_chart_person.setText("@" + title);
		}
		// 默认选中第一个医生
		mHandler.sendEmptyMessage(1000);

	}

	/**
	 * Same pattern as the doctor request: only getHttpRequestInterface supplies the endpoint
	 * logic.
	 */
	class RequestInfoListView extends AbsBaseRequestData<String> {

		public RequestInfoListView(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);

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
		public void requestDataFromNet(Map<String, String> postParamMap, AbsUIResquestHandler<String> requestHandler) {

		}

		@Override
		public String getDataFromCache() {
			return null;
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new RequestInfoListViewAPI();
		}

	}

	class RequestInfoListViewAPI implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			return "http://api.example//sec/messages.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {

			try {
				JSONObject jsonObject = new JSONObject(responseData);
				String returnCode = jsonObject.getString("returnCode");
				if (!"0".equals(returnCode)) {
					ToastUtils.showToast(HomeActivity.this, "请求网络数据失败");
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
			// is_refresh is cleared after the first handled response, so later pages append until
			// pull-to-refresh sets it again; a failed request changes nothing.
			parseJson(responseData, is_refresh);
			is_refresh = false;
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
		}

		@Override
		public Map<String, String> getPostParamMap() {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			// The timeline belongs to the currently selected doctor. On a non-first page the id of
			// the last loaded row is the cursor; for example, with 5 rows loaded, load-more sends
			// the 5th row's id.
			hashMap.put("doctorId", doctorId);
			hashMap.put("pagesize", pageSize + "");
			if (!is_first && infoList_copy.size() >= 1 && infoList_copy != null) {
				hashMap.put("msgId", infoList_copy.get(infoList_copy.size() - 1).getId());
			}

			hashMap.put("token", AppConstants.getToken(HomeActivity.this));
			return hashMap;
		}

	}

	/**
	 * Row views shared by both gallery adapters.
	 */
	static class ViewHolder {
		TextView shouye_name, shouye_hospital;
		CircleImageView imageView;
		ImageView image_big_mess;

	}

	/**
	 * Reports a fixed 5000 items so the gallery seems endless; every position is folded onto the
	 * doctor list with modulo, for example 4999 % 4 = 3 with 4 doctors.
	 */
	class MyGalleryAdapter extends BaseAdapter {

		public MyGalleryAdapter() {
		}

		@Override
		public int getCount() {
			return 5000;
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// New rows are sized to one third of the screen width, so three items fit across, and
			// are 120 dp high; recycled rows keep that size.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(HomeActivity.this, R.layout.home_gallery_item, null);
				holder.imageView = (CircleImageView) convertView.findViewById(R.id.imageview_item);
				holder.shouye_name = (TextView) convertView.findViewById(R.id.shouye_name);
				holder.shouye_hospital = (TextView) convertView.findViewById(R.id.shouye_hospital);
				holder.image_big_mess = (ImageView) convertView.findViewById(R.id.image_big_mess);
				convertView.setTag(holder);

				// 动态设置图片的宽高
				DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
				int width = displayMetrics.widthPixels / 3;
				int height = DensityUtil.dip2px(HomeActivity.this, 120);
				android.widget.Gallery.LayoutParams layoutParams = new Gallery.LayoutParams(width, height);
				convertView.setLayoutParams(layoutParams);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.shouye_name.setText(doctorDataList.get(position % doctorDataList.size()).getFullName());
			holder.shouye_hospital.setText(doctorDataList.get(position % doctorDataList.size()).getHospital());
			String photoUrl2 = doctorDataList.get(position % doctorDataList.size()).getPhotoUrl();


			// The badge follows the is_new_msg flag that the receiver and parserJson maintain.
			if (doctorDataList.get(position % doctorDataList.size()).isIs_new_msg()) {
				holder.image_big_mess.setVisibility(View.VISIBLE);
			} else {
				holder.image_big_mess.setVisibility(View.GONE);
			}

			// With no photo URL, sex "1" gets the male placeholder and any other value the female
			// one; otherwise the shared "cache" loader fetches the image.
			if (TextUtils.isEmpty(photoUrl2)) {
				if ("1".equals(doctorDataList.get(position % doctorDataList.size()).getSex())) {
					holder.imageView.setImageResource(R.drawable.no_icon_male);
				} else {
					holder.imageView.setImageResource(R.drawable.no_icon_female);
				}
			} else {
				ImageLoader loader = ImageLoader.getInstance("cache");
				holder.imageView.setBorderColor(Color.TRANSPARENT);
				loader.addTask(photoUrl2, holder.imageView);
				loader.doTask();
			}
			return convertView;
		}
	}

	/**
	 * Renders items the same way as MyGalleryAdapter but reports the real list size and indexes it
	 * directly, with no wrap-around.
	 */
	class MyGalleryAdapter_01 extends BaseAdapter {
		boolean flag;

		MyGalleryAdapter_01() {

		}

		MyGalleryAdapter_01(boolean flag) {
			this.flag = flag;
		}

		@Override
		public int getCount() {
			return doctorDataList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(HomeActivity.this, R.layout.home_gallery_item, null);
				holder.imageView = (CircleImageView) convertView.findViewById(R.id.imageview_item);
				holder.shouye_name = (TextView) convertView.findViewById(R.id.shouye_name);
				holder.shouye_hospital = (TextView) convertView.findViewById(R.id.shouye_hospital);
				holder.image_big_mess = (ImageView) convertView.findViewById(R.id.image_big_mess);
				convertView.setTag(holder);

				// 动态设置图片的宽高
				DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
				int width = displayMetrics.widthPixels / 3;
				int height = DensityUtil.dip2px(HomeActivity.this, 120);
				android.widget.Gallery.LayoutParams layoutParams = new Gallery.LayoutParams(width, height);
				convertView.setLayoutParams(layoutParams);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.shouye_name.setText(doctorDataList.get(position).getFullName());
			holder.shouye_hospital.setText(doctorDataList.get(position).getHospital());

			if (doctorDataList.get(position).isIs_new_msg()) {
				holder.image_big_mess.setVisibility(View.VISIBLE);
			} else {
				holder.image_big_mess.setVisibility(View.GONE);
			}

			String photoUrl2 = doctorDataList.get(position).getPhotoUrl();
			if (TextUtils.isEmpty(photoUrl2)) {
				if ("1".equals(doctorDataList.get(position).getSex())) {
					holder.imageView.setImageResource(R.drawable.no_icon_male);
				} else {
					holder.imageView.setImageResource(R.drawable.no_icon_female);
				}
			} else {
				ImageLoader loader = ImageLoader.getInstance("cache");
				holder.imageView.setBorderColor(Color.TRANSPARENT);
				loader.addTask(photoUrl2, holder.imageView);
				loader.doTask();
			}
			return convertView;
		}
	}

	private void whenItemSelect(int position) {
		curPosition = position;
		if (doctorDataList != null && doctorDataList.size() > 0) {
			doctorId = doctorDataList.get(position % doctorDataList.size()).getId();
			build.putStringValue("doctorId", doctorId);
			photoUrl = doctorDataList.get(position % doctorDataList.size()).getPhotoUrl();
			title = doctorDataList.get(position % doctorDataList.size()).getFullName();
			chat_person.setText("@" + title);
			shouye_chart_person.setText("@" + title);
			// Empty URLs and the literal "null" skip the download.
			if (!TextUtils.isEmpty(photoUrl) && !photoUrl.equals("null")) {
				// The thread keeps its own copy of the URL and, once it holds the lock, compares
				// it to the current photoUrl. If the user selected A and then B, A's thread
				// returns without downloading, so the shared file ends up with the latest doctor's
				// photo.
				final String url = photoUrl;
				new Thread() {
					public void run() {
						super.run();
						synchronized (photoDownloadLock) {
							if (!url.equals(photoUrl)) {
								return;
							}
							HttpRequest request = new HttpRequest(HomeActivity.this);
							boolean isSuccess = request.downloadFile(url, AppConstants.photo_url_filepath);
							if (isSuccess) {
								mHandler.obtainMessage().what = 2;
							}
						}
					};
				}.start();
			}
		}

		scheduleDismissOnScreenControls();
	}

	// 时间轴列表的适配器
	public class ShouYeAdapter extends BaseAdapter {
		Context context;
		List<HomeListViewTimeShowGson.HomeListViewTimeShowGsonItem> list;
		

		public ShouYeAdapter(Context context, List<HomeListViewTimeShowGson.HomeListViewTimeShowGsonItem> infoList_copy2) {
			this.context = context;
			this.list = infoList_copy2;
			options = new DisplayImageOptions.Builder().resetViewBeforeLoading(false)// default
					.delayBeforeLoading(1000).cacheInMemory(false)
					.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
					.considerExifParams(false) // default
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) // default
					.bitmapConfig(Bitmap.Config.ARGB_8888) // default
					.displayer(new SimpleBitmapDisplayer()) // default
					.handler(new Handler()) // default
					.build();

		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ShouYeViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(), R.layout.shouye_item, null);
				holder = new ShouYeViewHolder();
				holder.image = (CircleImageView) convertView.findViewById(R.id.item_image);
				holder.time = (TextView) convertView.findViewById(R.id.item_time);
				holder.item_image_fang = (ImageView) convertView.findViewById(R.id.item_image_fang);
				holder.yisheng = (TextView) convertView.findViewById(R.id.item_bingli);
				convertView.setTag(holder);
			} else {
				holder = (ShouYeViewHolder) convertView.getTag();
			}
			// Clears any border a recycled row had before the icon is chosen.
			holder.image.setBorderColor(Color.TRANSPARENT);

			// Type 4 shows the square QR icon; 2 and 3 show fixed icons; 1 and 5 load a 50x50
			// thumbnail of iconUrl or show a placeholder. Any other type leaves both icon views as
			// the recycled row had them.
			String type = list.get(position).getType();
			// 按消息类型显示图标，4为二维码
			if ("4".equals(type)) {
				holder.item_image_fang.setVisibility(View.VISIBLE);
				holder.image.setVisibility(View.GONE);
				holder.item_image_fang.setImageResource(R.drawable.home_erweima);
			} else if ("2".equals(type)) {
				holder.item_image_fang.setVisibility(View.GONE);
				holder.image.setVisibility(View.VISIBLE);
				holder.image.setImageResource(R.drawable.bingli);
			} else if ("1".equals(type)) {
				holder.item_image_fang.setVisibility(View.GONE);
				holder.image.setVisibility(View.VISIBLE);
				if (TextUtils.isEmpty(list.get(position).getIconUrl()) || "null".equals(list.get(position).getIconUrl())) {
					holder.image.setImageResource(R.drawable.no_icon_male);
				} else {
					String thumbUrl = ThumbUrlUtil.getThumbUrl(list.get(position).getIconUrl(), 50, 50);
					ImageLoader instance = ImageLoader.getInstance(HomeActivity.this);
					instance.addTask(thumbUrl, holder.image);
					instance.doTask();
				}
			} else if ("3".equals(type)) {
				holder.item_image_fang.setVisibility(View.GONE);
				holder.image.setVisibility(View.VISIBLE);
				holder.image.setImageResource(R.drawable.home_huanjiao);
			} else if ("5".equals(type)) {
				holder.item_image_fang.setVisibility(View.GONE);
				holder.image.setVisibility(View.VISIBLE);

				if (TextUtils.isEmpty(list.get(position).getIconUrl())) {
					holder.image.setImageResource(R.drawable.home_pic);
				} else {
					String thumbUrl = ThumbUrlUtil.getThumbUrl(list.get(position).getIconUrl(), 50, 50);
					ImageLoader instance = ImageLoader.getInstance(HomeActivity.this);
					instance.addTask(thumbUrl, holder.image);
					instance.doTask();
				}
			}
			String createTime = list.get(position).getCreateTime();
			// A missing time or the literal "null" shows blank.
			if (createTime == null || createTime.equals("null")) {
				holder.time.setText("");
			} else {
				holder.time.setText(createTime);
			}
			String message = list.get(position).getMsgContent();
			holder.yisheng.setText(message);

			return convertView;
		}
	}

	static class ShouYeViewHolder {
		CircleImageView image;
		TextView time, yisheng;
		ImageView item_image_fang;

	}

	/**
	 * Overload used for the personal-info response, unlike the two-argument timeline version. It
	 * stores the patient photo URL and downloads the image to head_url_filepath on a background
	 * thread.
	 */
	public void parseJson(String responseData) {
		Gson gson = new Gson();
		PersonalInfoGson fromJson = gson.fromJson(responseData, PersonalInfoGson.class);
		PersonalInfoGson.PersonalData personalData = fromJson.getPersonalData();
		head_url = personalData.getPatientUser().getPhotoUrl();
		// The thread reads the head_url field when it runs, not a copy taken at start.
		new Thread() {
			public void run() {
				super.run();
				HttpRequest request = new HttpRequest(HomeActivity.this);
				boolean isSuccess = request.downloadFile(head_url, AppConstants.head_url_filepath);
				if (isSuccess) {
					mHandler.obtainMessage().what = 1;
				}
			};

		}.start();

	}

	/**
	 * Requests the patient's personal data; onCreate and onResume both call this.
	 */
	public void executHead() {
		HttpPostData post_head = new HttpPostData(this, false);
		post_head.excute();
	}

	public static class ListTimeViewHolder {
		public CircleImageView image;
		public TextView time;
		public ImageView item_image_fang;
		public TextView yisheng;
	}

	/**
	 * Request wrapper for the personal-info call; only getHttpRequestInterface supplies behaviour.
	 */
	class HttpPostData extends AbsBaseRequestData<String> {

		public HttpPostData(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		protected String resolveJsonToObject(String jsonData) {
			return null;
		}

		@Override
		public void requestDataFromNet(Map<String, String> postParamMap, final AbsUIResquestHandler<String> requestHandler) {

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
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpPostAPI();
		}

	}

	/**
	 * Posts the login token. A "0" returnCode hands the response to the one-argument parseJson;
	 * any other code shows a toast, and request failures are ignored.
	 */
	class HttpPostAPI implements HttpPostRequestInterface {
		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> map = new HashMap<String, String>();
			map.put("token", AppConstants.getToken(HomeActivity.this));
			return map;
		}

		@Override
		public String bulidUrl() {
			return "http://api.example//sec/getpersonaldata.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			try {
				JSONObject jsonObject = new JSONObject(responseData);
				String returnCode = jsonObject.getString("returnCode");
				if (!"0".equals(returnCode)) {
					Toast.makeText(HomeActivity.this, "请求网络失败", Toast.LENGTH_SHORT).show();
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

}
