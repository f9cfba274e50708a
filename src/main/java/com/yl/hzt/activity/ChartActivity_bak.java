/*
 * Runs a one-to-one chat screen with a doctor: it loads older records page by page, polls every
 * five seconds for newer ones, and sends text or images. mList holds the records oldest first.
 * History pages are reversed and put in front of it, while poll and send results are appended. The
 * first or last record id is the cursor for each request. Polling runs on a Timer thread and hands
 * its results to the main-thread Handler. Camera and album images are rescaled, saved as new files
 * under an "img" folder on external storage, and stored in realPath before executeSend builds the
 * multipart upload from realPath and selectedPicPath.
 */
package com.yl.hzt.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.chinark.pickimage.utils.ScreenUtils;
import com.google.gson.Gson;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.account.SelectPicPopupWindow;
import com.yl.hzt.adapter.ChartAdapter;
import com.yl.hzt.bean.Chart_New;
import com.yl.hzt.bean.PersonalInfoGson;
import com.yl.hzt.db.DBDao_chat;
import com.yl.hzt.db.DBDao_update_person;
import com.yl.hzt.util.SharedPreferencesUtil;
import com.yl.hzt.util.ToastUtils;
import com.yl.hzt.util.bitmap.BitmapDecodeFactory;
import com.yl.hzt.widgets.XListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rd.framework.core.LoadSysSoft;
import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostMultiFilesRequestInterface;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequest;
import rd.framework.core.http.HttpRequestInterface;
import rd.framework.core.util.android.DensityUtil;
import rd.framework.core.util.io.FileUtils;
import rd.framework.core.util.io.ImageUtil;
import rd.framework.core.util.io.SdcardUtil;

/**
 * Builds on AbsBaseActivity, whose setRdContentView and navigation-bar helpers onCreate calls
 * before wiring the list, input box, polling and request wrappers together.
 */
public class ChartActivity_bak extends AbsBaseActivity {
	private EditText chart_edit;

	private ImageView add;

	private ImageView send;
	private XListView lv;
	/**
	 * True after a chart_add click has shown the ll_image panel, false after the next one hides
	 * it.
	 */
	private boolean flag = false;
	/**
	 * Kept oldest first. The adapter is given this same list object, so addAll changes appear
	 * after notifyDataSetChanged; the timer thread also reads its last element.
	 */
	private List<Chart_New.ChatRecord> mList = new ArrayList<Chart_New.ChatRecord>();
	private LinearLayout ll_image_bydrug;
	private LinearLayout ll_image_tupian;
	private LinearLayout ll_image_photo;
	private LinearLayout ll_image_bingli;
	private LinearLayout ll_image;
	private ChartAdapter adapter;
	/**
	 * Sent as "pagesize" on each history request; setRefreshState compares against a literal 5
	 * rather than this field.
	 */
	int pageSize = 5;

	private HttpHeaderAvatorUpload api;
	private Chart_New chart_New;
	/**
	 * Path of the single image attached to the next send; onActivityResult sets it to a saved copy
	 * and the send callback clears it.
	 */
	private String realPath;
	private static final int PICK_IMAGE_ACTIVITY_REQUEST_CODE = 200;
	public static final int REQUEST_CODE_CAPTURE_CAMEIA = 2;
	/**
	 * Used only by the polling task; params is one shared map, so each poll overwrites the same
	 * three keys.
	 */
	String strUrl = "http://hzt.example//pto/chatRecordList.json";
	Map<String, String> params = new HashMap<String, String>();
	private DBDao_chat dao_chat;
	private boolean is_first_in = true;
	private int DB_count;
	private String current_user_id;
	private String doctorId;
	/**
	 * Filled by onNewIntent when the intent's code extra is 100; while non-null, every send
	 * rescales and attaches each of these paths again.
	 */
	private ArrayList<String> selectedPicPath;
	private String filePath;
	private String picUrl;
	private SelectPicPopupWindow menuWindow;
	private String picFilePath;
	private String ysUrl;
	private PersonalInfoGson.PersonalData.PatientUser patientUser;
	private DBDao_update_person dao_person;
	private String picUrlPath;
	private String ysUrlPath;
	private String title;

	/**
	 * Static, so it is shared by every instance; the polling task skips a round while it is true,
	 * and nothing in this class sets it.
	 */
	public static boolean qurring = false;
	/**
	 * Preferences wrapper; the request builders read its "doctorId" key.
	 */
	private SharedPreferencesUtil build;
	private boolean is_refresh;
	private int pageIndex;
	private static final int BINGLI_JUMP_RESULT = 0x0b;
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch views; what == 1 carries a list fetched by the polling task.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 只要得到消息就刷新数据
			if (msg.what == 1) {
				if (msg.obj != null) {
					List<Chart_New.ChatRecord> listChat = (ArrayList<Chart_New.ChatRecord>) msg.obj;

					if (listChat.size() > 0) {
						for (Chart_New.ChatRecord obj : listChat) {
							// contains relies on ChatRecord.equals, so a record already shown is
							// skipped only if that method treats the two copies as equal.
							if (!mList.contains(obj)) {
								mList.add(obj);

							}
						}
						adapter.notifyDataSetChanged();
						// Jumps to the newest row after new records arrive, then re-checks whether
						// pull-to-refresh should be enabled.
						lv.setSelection(mList.size() - 1);
						setRefreshState();
					}
				}
			}
			super.handleMessage(msg);
		};
	};
	TimerTask task = null;
	Timer timer = new Timer();

	/**
	 * Cancels any earlier task before making a new one, so only one polling task is scheduled; all
	 * tasks share the single Timer thread, which keeps the blocking postRequest off the main
	 * thread.
	 */
	private void doTask() {
		if (task != null) {
			task.cancel();
		}
		task = new TimerTask() {
			public void run() {
				// 如果正在请求就不再请求
				if (!qurring && !TextUtils.isEmpty(doctorId)) {
					/**
					 * 1.取最新的医生回复 2.交给handler更新list并通知adapter改变
					 */
					HttpRequest request = new HttpRequest(ChartActivity_bak.this);
					params.put("token", AppConstants.getToken(ChartActivity_bak.this));
					params.put("doctorId", doctorId);
					// Sends the newest record's id so the server can return only later records;
					// "0" is sent when nothing has loaded yet.
					if (mList.size() != 0) {
						params.put("chatId", mList.get(mList.size() - 1).id);
					} else {
						params.put("chatId", "0");
					}
					String responeString = request.postRequest(strUrl, params);
					Gson gson = new Gson();
					chart_New = gson.fromJson(responeString, Chart_New.class);
					Message message = handler.obtainMessage();
					if (chart_New.returnCode.equals("0")) {
						message.obj = (ArrayList<Chart_New.ChatRecord>) chart_New.returnObj;
						message.what = 1;
						// The message is only sent when returnObj is non-null; a non-"0" return
						// code sends nothing.
						if (message.obj != null) {
							handler.sendMessage(message);
						}
					}
				}
			}

		};
		// The first poll runs 5000 ms after scheduling, then once every 5000 ms until the timer is
		// cancelled.
		timer.schedule(task, 5000, 5000);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The layout must be set before initView, which looks up every view by id.
		setRdContentView(R.layout.chart);
		initView();
		build = SharedPreferencesUtil.Build(this);
		is_refresh = true;
		current_user_id = AppConstants.getUserId(ChartActivity_bak.this);
		dao_chat = new DBDao_chat(ChartActivity_bak.this);
		dao_person = new DBDao_update_person(ChartActivity_bak.this);
		doctorId = getIntent().getStringExtra("doctorId");
		// picUrl, ysUrl and their path extras are not used directly here; they are handed to each
		// ChartAdapter this class creates.
		patientUser = dao_person.select_updateperson();
		ysUrl = getIntent().getStringExtra("photoUrl");
		ysUrlPath = getIntent().getStringExtra("photoUrl_path");
		picUrl = getIntent().getStringExtra("hz_url");
		picUrlPath = getIntent().getStringExtra("hz_url_path");
		title = getIntent().getStringExtra("title");
		// Requests the first page; the adapter is only created once a non-empty page arrives, in
		// HttpHostory.onRequestCompleted.
		executeHostory();
		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack(title, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChartActivity_bak.this.finish();
			}
		});
		// Swaps the two buttons so only one shows: send while the box has text, add while it is
		// empty.
		chart_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (null != s && s.length() > 0) {
					add.setVisibility(View.GONE);
					send.setVisibility(View.VISIBLE);
				} else {
					add.setVisibility(View.VISIBLE);
					send.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});
		// Pulling down loads the next older page; stopRefresh runs at once, before that request
		// finishes.
		lv.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				lv.stopRefresh();
				executeHostory();
			}

			@Override
			public void onLoadMore() {
			}
		});
		// Polling starts right after the first history request is fired, and its first round waits
		// five seconds.
		doTask();
		// 触摸列表时隐藏输入法
		lv.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (v.getId() == lv.getId()) {
					// 在这里让输入法隐藏
					hidenShowKeyboard(v);
				}
				// Returning false leaves the touch unconsumed, so the list still scrolls after the
				// keyboard is hidden.
				return false;
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the Timer stops the polling task and ends its thread, so no poll runs after
		// the activity is destroyed.
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Fetches records from chatId "0" through HttpNew, with no cache and no progress indicator.
	 */
	public void executeNew() {
		HttpNewData newData = new HttpNewData(this, false, false);
		newData.excute();
	}

	/**
	 * Uploads the typed text plus any pending images through HttpPostHeaderFileDataApi; the local
	 * api hides the field of the same name.
	 */
	public void executeSend() {
		HttpHeaderAvatorUpload api = new HttpHeaderAvatorUpload(this, false, false);
		api.excute();
	}

	public void executeHostory() {
		HttpHostoryData hostoryData = new HttpHostoryData(this, false, false);
		hostoryData.excute();
	}

	/**
	 * Every clickable view except the edit box shares the click listener, which dispatches on view
	 * id.
	 */
	public void initView() {
		chart_edit = (EditText) findViewById(R.id.chart_edit);
		add = (ImageView) findViewById(R.id.chart_add);
		add.setOnClickListener(click);
		send = (ImageView) findViewById(R.id.chart_send);
		send.setOnClickListener(click);
		lv = (XListView) findViewById(R.id.chart_lv);

		ll_image = (LinearLayout) findViewById(R.id.ll_image);
		ll_image.setOnClickListener(click);

		ll_image_bydrug = (LinearLayout) findViewById(R.id.ll_image_bydrug);
		ll_image_bydrug.setOnClickListener(click);
		ll_image_tupian = (LinearLayout) findViewById(R.id.ll_image_tupian);
		ll_image_tupian.setOnClickListener(click);
		ll_image_bingli = (LinearLayout) findViewById(R.id.ll_image_bingli);
		ll_image_bingli.setOnClickListener(click);

		ll_image_photo = (LinearLayout) findViewById(R.id.ll_image_erweima);
		ll_image_photo.setOnClickListener(click);
		chart_edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_image.setVisibility(View.GONE);
				// Always-scroll transcript mode makes the list jump to its bottom whenever its
				// data changes.
				lv.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
			}
		});
	}

	/**
	 * The popup window is given this listener too, so its take-photo and pick-photo buttons come
	 * here; menuWindow is always set by the ll_image_tupian case before those buttons can exist.
	 */
	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.ll_image_tupian :
					menuWindow = new SelectPicPopupWindow(ChartActivity_bak.this, click);
					// 显示窗口
					menuWindow.showAtLocation(findViewById(R.id.v), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
					break;
				case R.id.btn_take_photo :
					// 拍照
					menuWindow.dismiss();
					LoadSysSoft loadSysSoft = new LoadSysSoft();
					// Kept so onActivityResult can read the captured photo when
					// REQUEST_CODE_CAPTURE_CAMEIA returns.
					picFilePath = loadSysSoft.getPicFilePath();
					loadSysSoft.getImageFromCamera(ChartActivity_bak.this, picFilePath);
					break;
				case R.id.btn_pick_photo :
					// 相册选择图片
					menuWindow.dismiss();
					LoadSysSoft loadSysSoft2 = new LoadSysSoft();
					// The album result is handled under request code 1 in onActivityResult.
					loadSysSoft2.getImageFromAlbum(ChartActivity_bak.this);
					break;
				case R.id.chart_add :
					if (flag) {
						// 隐藏
						ll_image.setVisibility(View.GONE);
						flag = false;
					} else {
						// 显示
						ll_image.setVisibility(View.VISIBLE);
						flag = true;
					}
					hidenShowKeyboard(v);
					break;
				case R.id.chart_send :
					hidenShowKeyboard(v);
					executeSend();
					break;
				case R.id.ll_image_bydrug :// 选择药物。
					Intent it_bydrug = new Intent(ChartActivity_bak.this, DrugListActivity.class);
					it_bydrug.putExtra("doctorId", doctorId);
					startActivity(it_bydrug);
					break;
				case R.id.ll_image_bingli :
					Intent it_bingli = new Intent(ChartActivity_bak.this, AllBingLiActivity.class);
					it_bingli.putExtra("doctorId", doctorId);
					// The newest loaded record id goes to AllBingLiActivity, or "0" when the list
					// is empty.
					String maxChatId = "0";
					if (mList != null && mList.size() > 0) {
						maxChatId = mList.get(mList.size() - 1).id;
					}
					it_bingli.putExtra("maxChatId", maxChatId);
					it_bingli.putExtra("is_from_chart", true);
					startActivityForResult(it_bingli, BINGLI_JUMP_RESULT);
					break;
				case R.id.ll_image_erweima :
					Intent it_cfydetail = new Intent(ChartActivity_bak.this, CFYdetailActivity.class);
					it_cfydetail.putExtra("from_chat", true);
					it_cfydetail.putExtra("doctorId", doctorId);
					startActivity(it_cfydetail);
					break;
			}
		}
	};

	/**
	 * 跳转到新页面重新返还的值
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only an intent whose code extra is 100 replaces selectedPicPath; the intent is not
		// passed to setIntent, so getIntent still returns the launch intent.
		if (intent.getIntExtra("code", -1) == 100) {
			selectedPicPath = intent.getStringArrayListExtra("paths");
		}
	}

	/**
	 * AbsBaseRequestData drives excute; this wrapper only supplies HttpHostory as the request and
	 * returns null from every cache hook.
	 */
	class HttpHostoryData extends AbsBaseRequestData<String> {

		public HttpHostoryData(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		public HttpHostoryData(Context mcontext, boolean isCacheData, boolean isShowProgress) {
			super(mcontext, isCacheData, isShowProgress);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpHostory();
		}

		@Override
		public void requestDataFromNet(Map<String, String> map, AbsUIResquestHandler<String> absUIResquestHandler) {
		}

		@Override
		public String getDataFromCache() {
			return null;
		}

		@Override
		protected String resolveJsonToObject(String paramString) {
			return null;
		}

		@Override
		protected String getCacheFileName() {
			return null;
		}
	}

	/**
	 * 初始化数据请求
	 */
	class HttpHostory implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			return "http://hzt.example//pto/chatHistoryRecordList.json";
		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> map = new HashMap<String, String>();
			map.put("token", AppConstants.getToken(ChartActivity_bak.this));
			String doctId = build.getStringValue("doctorId", "");
			if (!TextUtils.isEmpty(doctId)) {
				map.put("doctorId", doctId);
			}
			map.put("doctorId", doctorId);
			map.put("pagesize", pageSize + "");
			if (mList.size() > 0) {
				map.put("chatId", mList.get(0).id);
			}
			return map;
		}

		@Override
		public void onRequestCompleted(String responseData) {
			Gson gson = new Gson();

			Chart_New chart_New = gson.fromJson(responseData, Chart_New.class);

			List<Chart_New.ChatRecord> listChat = (ArrayList<Chart_New.ChatRecord>) chart_New.returnObj;

			// An empty page shows the no-more-messages toast; a null list does nothing.
			if ((listChat != null) && (listChat.size() == 0)) {
				ToastUtils.showToast(ChartActivity_bak.this, "没有消息了");
			} else if (listChat != null && listChat.size() > 0) {
				// 倒序
				Collections.reverse(listChat);
				boolean isLoadMore = false;
				// 如果不是第一次默认将最上方展示给用户
				if (mList.size() > 0 && listChat.size() > 0) {
					isLoadMore = true;
				}
				mList.addAll(0, listChat);
				// 第一次进入指定在最下方
				if (adapter == null) {
					// Created on the first non-empty page and bound to mList itself, so later
					// prepends only need notifyDataSetChanged.
					adapter = new ChartAdapter(mList, ChartActivity_bak.this, picUrl, ysUrl, picUrlPath, ysUrlPath);
					lv.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
				if (mList.size() > 0) {
					// When older records were prepended, position listChat.size() is the row that
					// was on top before, so the view stays put: 5 new rows over 10 old selects row
					// 5. On first load it selects listChat.size() - 1, the last row of that page.
					lv.setSelection(listChat.size());
					if (isLoadMore)
						lv.setSelection(listChat.size());
					else
						lv.setSelection(listChat.size() - 1);
				}

				setRefreshState();
			}

		}

		@Override
		public void onRequestFailured(String paramString) {

		}
	}

	/**
	 * Same shape as HttpHostoryData, supplying HttpNew as the request.
	 */
	class HttpNewData extends AbsBaseRequestData<String> {

		public HttpNewData(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		public HttpNewData(Context mcontext, boolean isCacheData, boolean isShowProgress) {
			super(mcontext, isCacheData, isShowProgress);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpNew();
		}

		@Override
		public void requestDataFromNet(Map<String, String> map, AbsUIResquestHandler<String> absUIResquestHandler) {
		}

		@Override
		public String getDataFromCache() {
			return null;
		}

		@Override
		protected String resolveJsonToObject(String paramString) {
			return null;
		}

		@Override
		protected String getCacheFileName() {
			return null;
		}
	}

	/**
	 * 请求最新聊天记录
	 */
	class HttpNew implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			return "http://hzt.example//pto/chatRecordList.json";
		}

		@Override
		public Map<String, String> getPostParamMap() {
			// Unlike HttpHostory, doctorId is sent only when the preference holds one, and chatId
			// is fixed at "0".
			Map<String, String> map = new HashMap<String, String>();
			map.put("token", AppConstants.getToken(ChartActivity_bak.this));
			String doctId = build.getStringValue("doctorId", "");
			if (!TextUtils.isEmpty(doctId)) {
				map.put("doctorId", doctId);
			}
			map.put("chatId", "0");
			return map;
		}

		@Override
		public void onRequestCompleted(String responseData) {
			Gson gson = new Gson();
			chart_New = gson.fromJson(responseData, Chart_New.class);
			if (chart_New.returnCode.equals("0")) {
				// On return code "0", mList is reassigned to the returned list object rather than
				// merged with the old one.
				mList = (ArrayList<Chart_New.ChatRecord>) chart_New.returnObj;
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onRequestFailured(String paramString) {

		}
	}

	class HttpHeaderAvatorUpload extends AbsBaseRequestData<String> {

		public HttpHeaderAvatorUpload(Context mcontext, boolean isCacheData, boolean ProgressBar) {
			super(mcontext, isCacheData, ProgressBar);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpPostHeaderFileDataApi();
		}

		@Override
		public void requestDataFromNet(Map<String, String> map, AbsUIResquestHandler<String> absUIResquestHandler) {
		}

		@Override
		public String getDataFromCache() {
			return null;
		}

		@Override
		protected String resolveJsonToObject(String paramString) {
			return null;
		}

		@Override
		protected String getCacheFileName() {
			return null;
		}
	}

	/**
	 * Sends a multipart POST: text fields come from getPostParamMap, the token rides in the URL
	 * query, and files come from getPostFilesMap.
	 */
	class HttpPostHeaderFileDataApi implements HttpPostMultiFilesRequestInterface {
		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> map = new HashMap<String, String>();
			map.put("doctorId", doctorId);
			// The text is read when the request is built; chatId is the newest record id, or "0"
			// for an empty list.
			map.put("chatContent", chart_edit.getText().toString());
			if (mList.size() > 0) {
				map.put("chatId", mList.get(mList.size() - 1).id);
			} else {
				map.put("chatId", "0");
			}
			return map;
		}

		@Override
		public String bulidUrl() {
			return "http://hzt.example//pto/sendChatRecord.json?token=" + AppConstants.getToken(ChartActivity_bak.this);
		}

		@Override
		public void onRequestCompleted(String paramString) {
			// 置空
			chart_edit.setText("");
			realPath = null;
			Gson gson = new Gson();
			chart_New = gson.fromJson(paramString, Chart_New.class);
			if (chart_New.returnCode.equals("0")) {
				List<Chart_New.ChatRecord> listChat = (ArrayList<Chart_New.ChatRecord>) chart_New.returnObj;
				if (listChat != null && listChat.size() > 0) {
					mList.addAll(listChat);
				}

				// A new adapter is bound after each successful send; the posted runnable runs
				// after the list lays out, so setSelection reaches the real last row.
				adapter = new ChartAdapter(mList, ChartActivity_bak.this, picUrl, ysUrl, picUrlPath, ysUrlPath);
				lv.setAdapter(adapter);
				lv.post(new Runnable() {
					@Override
					public void run() {
						// 进行listView的布局
						lv.requestFocus();// 动态的获得焦点
						lv.requestFocusFromTouch();// 调用这个方法的时候获得焦点
						lv.setSelection(mList.size() - 1);
					}
				});
				setRefreshState();
			}
		}

		@Override
		public void onRequestFailured(String paramString) {
			// Failure only shows a toast; the typed text and realPath are kept.
			ToastUtils.showToast(ChartActivity_bak.this, "网络已断开,请连接");
		}

		@Override
		public List<Map<String, File>> getPostFilesMap() {
			List<Map<String, File>> fileParam = new ArrayList<Map<String, File>>();
			int dip2px = DensityUtil.dip2px(ChartActivity_bak.this, 100);
			if (getResources().getDisplayMetrics().widthPixels == 1080) {
				dip2px = DensityUtil.dip2px(ChartActivity_bak.this, 300);
			}
			if (realPath != null) {
				Map<String, File> paramMap = new HashMap<String, File>();
				paramMap.put("picContent", new File(realPath));
				fileParam.add(paramMap);
			}
			if (selectedPicPath != null) {
				for (int j = 0; j < selectedPicPath.size(); j++) {
					Map<String, File> paramMap = new HashMap<String, File>();
					String s = selectedPicPath.get(j);
					Bitmap bitmap = BitmapDecodeFactory.rotateBitMap(s, dip2px);
					String dir = SdcardUtil.getSDCardPath() + "/" + "img";
					File dirFile = new File(dir);
					if (!dirFile.exists()) {
						dirFile.mkdir();
					}
					String path = dir + "/" + FileUtils.getInstance().getPhotoName();
					ImageUtil.saveBitmap(path, bitmap);
					if (path != null) {
						paramMap.put("picContent", new File(path));
						fileParam.add(paramMap);
					}
				}
				return fileParam;
			}
			return fileParam;
		}

	}

	/**
	 * 处理拍照和相册选择返回的图片并发送
	 */
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent data) {
		super.onActivityResult(arg0, arg1, data);
		if (arg0 == REQUEST_CODE_CAPTURE_CAMEIA) {
			if (arg1 == RESULT_OK) {
				// picFilePath was set when the camera was launched; realPath is moved to the saved
				// copy a few lines on.
				realPath = picFilePath;
				ScreenUtils.initScreen(this);
				// 屏幕宽
				int width = ScreenUtils.getScreenW();
				Bitmap bitmap = BitmapDecodeFactory.rotateBitMap(realPath, width);
				// 保存图片
				String dir = SdcardUtil.getSDCardPath() + "/" + "img";
				File dirFile = new File(dir);
				if (!dirFile.exists()) {
					dirFile.mkdir();
				}
				String path = dir + "/" + FileUtils.getInstance().getPhotoName();
				ImageUtil.saveBitmap(path, bitmap);
				realPath = path;
				if (!bitmap.isRecycled()) {
					bitmap.recycle();
					System.gc();
				}
				executeSend();
			}
		} else if (arg0 == 1) {
			// 相册选择返回
			if (arg1 == RESULT_OK) {
				// Album results use request code 1; a null Uri skips sending.
				Uri uri = data.getData();
				if (uri != null) {
					realPath = getRealPathFromURI(uri);
					ScreenUtils.initScreen(this);
					// 屏幕宽
					int width = ScreenUtils.getScreenW();
					Bitmap bm = BitmapDecodeFactory.rotateBitMap(realPath, width);
					String dir = SdcardUtil.getSDCardPath() + "/" + "img";
					File dirFile = new File(dir);
					if (!dirFile.exists()) {
						dirFile.mkdir();
					}
					String path = dir + "/" + FileUtils.getInstance().getPhotoName();
					ImageUtil.saveBitmap(path, bm);
					realPath = path;
					if (!bm.isRecycled()) {
						bm.recycle();
						System.gc();
					}
					executeSend();
				}
			}
		}
	}

	/**
	 * Reads the DATA column from the first row of the query; when the resolver returns no cursor,
	 * the Uri's own path is used. The cursor is closed in finally even if the column lookup
	 * throws.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String[] proj = {MediaStore.Images.Media.DATA};
		ContentResolver cr = getContentResolver();
		Cursor cursor = cr.query(contentUri, proj, null, null, null);
		if (cursor == null) {
			return contentUri.getPath();
		}
		try {
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} finally {
			cursor.close();
		}
	}

	/**
	 * 重新设置listView的高度
	 * 
	 * @param listView
	 */
	public void setListViewHeightBasedOnChildren(ListView listView, BaseAdapter adapter) {

		BaseAdapter homeAdapter = adapter;
		if (homeAdapter == null) {
			return;
		}
		int totalHeight = 0;
		int len = homeAdapter.getCount();

		for (int i = 0; i < len; i++) {
			View listItem = homeAdapter.getView(i, null, listView);
			// 计算出listView总高度
			listItem.measure(0, 0);
			int childheight = listItem.getMeasuredHeight();
			totalHeight += childheight;
		}

		totalHeight += listView.getDividerHeight() * (homeAdapter.getCount() - 1);
		// 设置完整高度
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight;
		listView.setLayoutParams(params);
	}

	/**
	 * 输入法打开时隐藏键盘
	 * 
	 * @param view
	 */
	private void hidenShowKeyboard(View view) {
		// 1.获得输入法管理器
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// isActive() with no view reports whether the input method is active for any view; the
		// hide call uses the given view's window token.
		boolean isOpen = imm.isActive();
		if (isOpen) {
			// 隐藏软键盘
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 设置listview刷新状态
	 */
	private void setRefreshState() {
		// Pull-to-refresh is enabled only once at least 5 records are loaded; for example, 4
		// records leave it off.
		if (mList.size() >= 5) {
			lv.setPullRefreshEnable(true);
		} else {
			lv.setPullRefreshEnable(false);
		}
	}
}
