/*
 * Shows a one-to-one chat with a doctor. It loads a page of history on start, polls for new
 * records every five seconds while in the foreground, sends typed text, and uploads photos from
 * the camera or the album. Every path updates the shared list mList. The id of its last record is
 * sent as chatId when polling or sending, and the id of its first record is sent when paging older
 * history. Responses are parsed into Chart_New with Gson; a returnCode of "0" means success, and
 * any other code shows returnMsg. After each change, refreshAdapter builds the adapter or notifies
 * it.
 */
package com.yl.hzt.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.util.LruCache;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.chinark.pickimage.utils.ScreenUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.account.SelectPicPopupWindow;
import com.yl.hzt.adapter.ChartAdapter;
import com.yl.hzt.bean.Chart_New;
import com.yl.hzt.util.SharedPreferencesUtil;
import com.yl.hzt.widgets.DropdownListView;
import com.yl.hzt.widgets.MyEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import rd.framework.core.LoadSysSoft;
import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequest;
import rd.framework.core.http.HttpRequestInterface;
import rd.framework.core.util.io.FileUtils;
import rd.framework.core.util.io.ImageUtil;
import rd.framework.core.util.io.SdcardUtil;

/**
 * 全新的聊天界面
 */
// 单聊界面
public class ChartActivity extends AbsBaseActivity implements View.OnClickListener, DropdownListView.OnRefreshListenerHeader {
	/**
	 * Text captured from the input when the send button is tapped; getPostParamMap reads it later,
	 * when the send request builds its body.
	 */
	private String reply = "";
	private SharedPreferencesUtil build;
	/**
	 * Records in display order, index 0 at the top; polling, sending and uploading append, while
	 * pulled-down history is inserted at the front. The adapter is built on this list, so every
	 * change is made on the UI thread and followed by refreshAdapter.
	 */
	private List<Chart_New.ChatRecord> mList = new ArrayList<Chart_New.ChatRecord>();
	private ImageView iv_send_sms, iv_send_sms2;
	private LinearLayout chat_material_container, ll_image_bingli, ll_image_bydrug, ll_image_erweima;

	private DropdownListView mListView;
	private ChartAdapter mLvAdapter;
	private String doctorId, current_user_id;
	private String ysUrl, ysUrlPath;
	private MyEditText input;
	private LoadSysSoft loadSysSoft;
	private String picFilePath;
	/**
	 * Number of history records asked for per page, sent as a string.
	 */
	private int pagesize = 6;
	private String realPath;
	private String title;
	private LruCache<String, Bitmap> mMemoryCache;
	/**
	 * Chooses both the chatId the history request sends and where parseJson places the returned
	 * page; requestHistoryData sets it before each request.
	 */
	boolean is_first;
	private RequestHistoryMsgsFromNet requestHistoryMsgsFromNet;
	private LinearLayout ll_image_tupian;
	/**
	 * Request code for the case-record screen; onActivityResult branches only on codes 2 and 1, so
	 * this result reaches only the super call.
	 */
	private final static int BINGLI_JUMP_RESULT = 11;

	// 下拉刷新完成后收起列表头部
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 0 is sent from onRefresh to collapse the pull-down header.
			switch (msg.what) {
			case 0:
				mListView.onRefreshCompleteHeader();
				break;
			}
		}
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.chart);
		ScreenUtils.initScreen(this);
		build = SharedPreferencesUtil.Build(this);
		// Must run before the navigation bar and the adapter are set up, since both read title,
		// ysUrl and ysUrlPath, which it fills.
		loadIntent();
		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack(title, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// initView has to come before refreshAdapter, which calls setAdapter on mListView.
		initView();
		refreshAdapter();
		// true marks the first load: chatId "0" is sent and the page is appended with the list
		// scrolled to its last item.
		requestHistoryData(true);
		setNavigationBarRightImageClick(R.drawable.new_hz_detail, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转医生详情
				Intent it_ys_detail = new Intent(ChartActivity.this, MedicalSchool_AgreeActivity.class);
				it_ys_detail.putExtra("title", title);
				it_ys_detail.putExtra("id", doctorId);
				it_ys_detail.putExtra("photoUrl", ysUrl);
				it_ys_detail.putExtra("from_search", true);
				startActivity(it_ys_detail);
			}

		});
	}

	// 得到progressbar
	private ProgressBar sc_progress;
	private LinearLayout ll_progressbar;

	/**
	 * Looks up the views and wires listeners; the attachment panel and the plus/send buttons swap
	 * visibility depending on input focus and text.
	 */
	private void initView() {
		sc_progress = (ProgressBar) findViewById(R.id.sc_progress);
		ll_progressbar = (LinearLayout) findViewById(R.id.ll_progressbar);
		mListView = (DropdownListView) findViewById(R.id.message_chat_listview);
		chat_material_container = (LinearLayout) findViewById(R.id.chat_material_container);
		input = (MyEditText) findViewById(R.id.input_sms);
		input.setOnClickListener(this);
		iv_send_sms = (ImageView) findViewById(R.id.iv_send_sms);
		iv_send_sms2 = (ImageView) findViewById(R.id.iv_send_sms2);
		iv_send_sms2.setOnClickListener(this);
		iv_send_sms.setOnClickListener(this);
		input.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Focusing the input hides the attachment panel so the keyboard and panel are not
				// shown together.
				if (hasFocus && chat_material_container.getVisibility() == View.VISIBLE) {
					chat_material_container.setVisibility(View.GONE);
				}
			}
		});

		input.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 输入框有内容时显示发送按钮，否则显示加号
				if (!TextUtils.isEmpty(s)) {
					iv_send_sms.setVisibility(View.GONE);
					iv_send_sms2.setVisibility(View.VISIBLE);
				} else {
					iv_send_sms.setVisibility(View.VISIBLE);
					iv_send_sms2.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		ll_image_bydrug = (LinearLayout) findViewById(R.id.ll_image_bydrug);
		ll_image_bydrug.setOnClickListener(this);
		ll_image_tupian = (LinearLayout) findViewById(R.id.ll_image_tupian);
		ll_image_tupian.setOnClickListener(this);
		ll_image_bingli = (LinearLayout) findViewById(R.id.ll_image_bingli);
		ll_image_bingli.setOnClickListener(this);
		ll_image_erweima = (LinearLayout) findViewById(R.id.ll_image_erweima);
		ll_image_erweima.setOnClickListener(this);
		iv_send_sms.setOnClickListener(this);
		// Pull-down gestures on the list call onRefresh on this activity.
		mListView.setOnRefreshListenerHead(this);

	}

	/**
	 * Reads the doctor's id, photo URL, photo path and name from the launching intent;
	 * current_user_id comes from AppConstants.
	 */
	private void loadIntent() {
		doctorId = getIntent().getStringExtra("doctorId");
		current_user_id = AppConstants.getUserId(ChartActivity.this);
		ysUrl = getIntent().getStringExtra("photoUrl");
		ysUrlPath = getIntent().getStringExtra("photoUrl_path");
		// title医生的名字
		title = getIntent().getStringExtra("title");
	}

	// 刷新适配器
	private void refreshAdapter() {
		// The first call builds the adapter with mList and the avatar URLs and attaches it; later
		// calls only notify it that the data changed.
		if (mLvAdapter == null) {
			mLvAdapter = new ChartAdapter(mList, this, AppConstants.getHzPhotoUrl(this), ysUrl, AppConstants.getHzPhotoUrl(this), ysUrlPath);
			mListView.setAdapter(mLvAdapter);
		} else {
			mLvAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Stops polling by cancelling and nulling both the task and the timer; a cancelled Timer
	 * cannot schedule again, so doTastPerSec creates a new one on resume.
	 */
	protected void onPause() {
		super.onPause();
		if (task != null) {
			task.cancel();
			task = null;
		}
		if (timer != null) {
			timer.cancel(); // 使计时器的计时工作计划表中没有任何其他的为此版本的任务。
			timer = null;
		}
	}

	@Override
	public void onDestroy() {
		// 在onDestroy()中结束Activity中的所有线程
		super.onDestroy();
		if (task != null) {
			task.cancel();
			task = null;
		}
		if (timer != null) {
			timer.cancel(); // 使计时器的计时工作计划表中没有任何其他的为此版本的任务。
			timer = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starts polling each time the activity comes back to the foreground, paired with the
		// cancel in onPause.
		doTastPerSec(2000);
	};

	/**
	 * Photo source popup, created when the image item is tapped; the camera and album cases
	 * dismiss it, so they rely on it having been shown first.
	 */
	private SelectPicPopupWindow menuWindow; // 自定义的弹出框类

	@Override
	public void onClick(View v) {
		// Receives clicks both from this activity's views and from the popup, which was given this
		// activity as its listener.
		switch (v.getId()) {
		// 点击拍照
		case R.id.btn_take_photo: {
			// 销毁弹出框
			menuWindow.dismiss();
			LoadSysSoft loadSysSoft = new LoadSysSoft();
			// 设置路径
			picFilePath = loadSysSoft.getPicFilePath();
			// The path is kept in a field because the request code 2 branch of onActivityResult
			// reads the photo back from it.
			loadSysSoft.getImageFromCamera(this, picFilePath);
			break;
		}
		// 点击从相册中取图片
		case R.id.btn_pick_photo: {
			// 销毁弹出框
			menuWindow.dismiss();
			LoadSysSoft loadSysSoft = new LoadSysSoft();
			loadSysSoft.getImageFromAlbum(this);
			break;
		}
		case R.id.image_face:
			hideSoftInputView();
			break; // 表情
		case R.id.image_material:
			hideSoftInputView();
			break; // 快捷
		case R.id.input_sms:
			if (chat_material_container.getVisibility() == View.VISIBLE) {
				chat_material_container.setVisibility(View.GONE);
			}
			break;
		// 点击加号
		case R.id.iv_send_sms:
			hideSoftInputView();
			// The plus button toggles the attachment panel after hiding the keyboard.
			if (chat_material_container.getVisibility() == View.GONE) {
				chat_material_container.setVisibility(View.VISIBLE);
			} else {
				chat_material_container.setVisibility(View.GONE);
			}
			break; // 发送
		case R.id.iv_send_sms2:
			if (chat_material_container.getVisibility() == View.VISIBLE) {
				chat_material_container.setVisibility(View.GONE);
			}
			// The text is stored in reply because the request reads it only when it builds its
			// POST parameters.
			reply = input.getText().toString();
			SendContentTextToNet sendContentTextToNet = new SendContentTextToNet(this, false, false);
			sendContentTextToNet.excute();
			break;
		// 发送图片
		case R.id.ll_image_tupian:
			menuWindow = new SelectPicPopupWindow(ChartActivity.this, this);
			// 控制弹出框的显示位置：底部水平居中
			menuWindow.showAtLocation(findViewById(R.id.chat_material_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		// 点击二维码识别
		case R.id.ll_image_erweima:
			Intent it_cfydetail = new Intent(this, CFYdetailActivity.class);
			it_cfydetail.putExtra("from_chat", true);
			it_cfydetail.putExtra("doctorId", doctorId);
			startActivity(it_cfydetail);
			break;
		// 点击病历
		case R.id.ll_image_bingli:
			Intent it_bingli = new Intent(this, AllBingLiActivity.class);
			it_bingli.putExtra("doctorId", doctorId);
			// "0" is passed when there are no records yet; otherwise the id of the last record is
			// passed.
			String maxChatId = "0";
			// 传递动态的那一条数据id过去
			if (mList != null && mList.size() > 0) {
				maxChatId = mList.get(mList.size() - 1).id;
			}
			it_bingli.putExtra("maxChatId", maxChatId);
			it_bingli.putExtra("is_from_chart", true);
			startActivityForResult(it_bingli, BINGLI_JUMP_RESULT);
			break;
		case R.id.ll_image_bydrug:
			// 常用处方
			Intent it_bydrug = new Intent(this, DrugListActivity.class);
			it_bydrug.putExtra("doctorId", doctorId);
			startActivity(it_bydrug);

			break;
		}

	}

	/** 隐藏软键盘 */
	public void hideSoftInputView() {
		// Hides the keyboard only when the window's soft input mode is not already the hidden
		// state and some view holds focus.
		InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onRefresh() {
		// After a 2 second delay it collapses the header and asks for an older page, with is_first
		// false so the page is inserted at the top.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				Message msg = mHandler.obtainMessage(0);
				mHandler.sendMessage(msg);
				requestHistoryData(false);
			}
		}, 2000);
	}

	// 请求服务器数据
	private void requestHistoryData(boolean is_first_in) {
		// Must be set before the request runs, since getPostParamMap and parseJson both read it.
		is_first = is_first_in;
		requestHistoryMsgsFromNet = new RequestHistoryMsgsFromNet(this, false, false);
		requestHistoryMsgsFromNet.excute();
	}

	/**
	 * Created with the activity; onPause and onDestroy null it, and doTastPerSec recreates it when
	 * needed.
	 */
	Timer timer = new Timer();

	/**
	 * Schedules a task that repeatedly asks the server for records after the newest one held, and
	 * appends any it gets; an earlier task is cancelled first so only one polls at a time.
	 */
	private void doTastPerSec(int number) {
		if (task != null) {
			task.cancel();
		}
		if (timer == null) {
			timer = new Timer();
		}

		task = new TimerTask() {
			@Override
			public void run() {
				HttpRequest request = new HttpRequest(ChartActivity.this);
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", AppConstants.getToken(ChartActivity.this));
				params.put("doctorId", doctorId);
				// chatId is the last record's id, or "0" while the list is empty.
				if (mList.size() > 0){
					params.put("chatId", mList.get(mList.size() - 1).id);
				} else {
					params.put("chatId", "0");
				}
				// This runs on the Timer's background thread, so the blocking post is made here,
				// while toasts and list changes are posted with runOnUiThread.
				String responeString = request.postRequest(strUrl, params);
				if (!TextUtils.isEmpty(responeString)) {
					Gson gson = new Gson();
					final Chart_New fromJson = gson.fromJson(responeString, Chart_New.class);
					if (!"0".equals(fromJson.returnCode)) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								showToast(fromJson.returnMsg);
							}
						});
					} else {
						final List<Chart_New.ChatRecord> returnObj = fromJson.returnObj;
						// An empty or missing page means there are no new records, so nothing
						// changes on screen.
						if (returnObj == null || returnObj.size() == 0) {
							return;
						} else {
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									// The list is changed on the UI thread, right before the
									// adapter is notified, and then scrolled to the newest record.
									mList.addAll(returnObj);
									refreshAdapter();
									mListView.setSelection(mList.size() - 1);
								}
							});

						}
					}
				}
			}

		};

		// The first run is 3000 ms after scheduling, and it repeats every 5000 ms until cancelled.
		timer.schedule(task, 3000, 5000); // 3秒后开始执行，每隔5秒执行一次
	}

	String strUrl = "http://hzt.example//pto/chatRecordList.json";
	/**
	 * Current polling task; it is cancelled and replaced on each doTastPerSec call and nulled in
	 * onPause and onDestroy.
	 */
	private TimerTask task;

	/**
	 * 
	 * 传递引用参数
	 * 
	 * @param params
	 *            // 图片里面自带的
	 *            // httpUtils
	 * @param uploadHost
	 *            //上传图片请求路径
	 */
	public void uploadMethod(RequestParams params, String uploadHost) {
		// 用httpUtils的post方法上传参数
		HttpUtils http = new HttpUtils();
		// Sends the multipart POST through xUtils. The callbacks below update the progress row
		// and, on success, append the records returned for the uploaded picture.
		http.send(HttpMethod.POST, uploadHost, params, new RequestCallBack<String>() {

			// 开始上传触发
			@Override
			public void onStart() {
			}

			// 上传过程触发
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				// The maximum is reset on each callback, and the byte counts are cast to int for
				// the ProgressBar.
				sc_progress.setMax((int) total);
				// While uploading, the progress row is shown and advanced; any other loading
				// callback hides it.
				if (isUploading) {
					// 加载本地的自定义进度条
					ll_progressbar.setVisibility(View.VISIBLE);
					sc_progress.setProgress((int) current);
				} else {
					ll_progressbar.setVisibility(View.GONE);
				}
			}

			// 上传成功触发
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					// 当返回码不是0的时候，表明上传不成功
					if (!"0".equals(jsonObject.getString("returnCode"))) {
						Toast.makeText(getApplicationContext(), "上传失败", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getApplicationContext(), "上传成功", Toast.LENGTH_SHORT).show();
						Gson gson = new Gson();
						Chart_New fromJson = gson.fromJson(responseInfo.result, Chart_New.class);
						List<Chart_New.ChatRecord> returnObj = fromJson.returnObj;
						// A null record list still leads to a refresh and a scroll to the end.
						if (returnObj != null) {
							mList.addAll(returnObj);
						}
						// 刷新适配器
						refreshAdapter();
						mListView.setSelection(mList.size() - 1);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// 上传失败触发
			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(getApplicationContext(), "上传失败", Toast.LENGTH_SHORT).show();
				// msg为失败的描述信息
			}
		});
	}

	/**
	 * Picks a power-free downscale factor. Here w holds the source height and h the source width.
	 * For a 3000 wide by 4000 high image with a 1080 by 1920 target: round(4000/1920) = 2 and
	 * round(3000/1080) = 3, so 2 is chosen. Taking the smaller ratio keeps the decoded size near
	 * or above the target. An image within the target returns 1.
	 */
	public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) { // 源图片的高度和宽度
		final int w = options.outHeight;
		final int h = options.outWidth;
		int inSampleSize = 1;

		if (w > reqHeight || h > reqWidth) { // 计算出实际宽高和目标宽高的比率
			// 高度
			final int heightRatio = Math.round((float) w / (float) reqHeight);
			// 宽度
			final int widthRatio = Math.round((float) h / (float) reqWidth);
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}

		return inSampleSize;
	}

	// 通过本地路径
	public Bitmap decodeSampledBitmapByImagpath(String imagepath, int reqWidth, int reqHeight) { // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
		// Decodes in two passes: the first fills only the source dimensions, and the second
		// decodes pixels at the computed sample size.
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagepath, options);
		// 等比例压缩
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		// 压缩图片最终的大小
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(imagepath, options);
	}

	// 根据Uri获取路径
	public String getRealPathFromURI(Uri contentUri) {
		// Asks the content resolver for the DATA column of the image and returns the value in the
		// first row.
		String[] proj = { MediaStore.Images.Media.DATA };
		ContentResolver cr = getContentResolver();
		Cursor cursor = cr.query(contentUri, proj, null, null, null);
		try {
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} finally {
			cursor.close();
		}
	}

	@Override
	// 获取到照片之后,通过网络上传
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 2：拍照返回
		if (requestCode == 2) {

			if (resultCode == RESULT_OK) {

				// The screen size is used as the target size when downsampling.
				ScreenUtils.initScreen(this);
				int swidth = ScreenUtils.getScreenW();
				int sheight = ScreenUtils.getScreenH();
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(//
						picFilePath, options);
				int imageHeight = options.outHeight;
				int imageWidth = options.outWidth;
				String imageType = options.outMimeType;
				Bitmap bitmap = decodeSampledBitmapByImagpath(//
				picFilePath, swidth, sheight);
				// The downsampled copy is saved under a new name in an img folder on the SD card,
				// and that copy is what gets uploaded.
				String path_save = SdcardUtil.getSDCardPath() + "/" + "img";
				File filepath = new File(path_save);
				if (!filepath.exists()) {
					filepath.mkdir();
				}
				realPath = path_save + "/" + FileUtils.getInstance().getPhotoName();
				ImageUtil.saveBitmap(realPath, bitmap);
				// The bitmap is released after it is written to the file, since only the file is
				// needed for the upload.
				if (!bitmap.isRecycled()) {
					bitmap.recycle();
					System.gc();
				}
				RequestParams params = new RequestParams();
				// 1. 通过RequestParams对象添加文本类型参数
				params.addBodyParameter("doctorId", doctorId);
				// chatId is the last record's id, or "1" while the list is empty.
				if (mList.size() > 0) {
					params.addBodyParameter("chatId", mList.get(mList.size() - 1).id);
				} else {
					params.addBodyParameter("chatId", "1");
				}
				params.addBodyParameter("picContent", new File(realPath));
				uploadMethod(params, "http://hzt.example//pto/sendChatRecord.json?token=" + AppConstants.getToken(getApplicationContext()));
			}
		// 1：相册返回
		} else if (requestCode == 1) {
			if (resultCode == RESULT_OK) {

				Uri uri = data.getData();
				if (uri != null) {
					if (uri.toString().startsWith("content")) {
						realPath = getRealPathFromURI(uri);
					} else if (uri.toString().startsWith("file://")) {
						realPath = uri.toString().substring(7, uri.toString().length());
					}
				} else {
					return;
				}
				// 这里获取到图片上传
				ScreenUtils.initScreen(this);
				int swidth = ScreenUtils.getScreenW();
				int sheight = ScreenUtils.getScreenH();
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(//
						picFilePath, options);
				int imageHeight = options.outHeight;
				int imageWidth = options.outWidth;
				String imageType = options.outMimeType;
				Bitmap bitmap = decodeSampledBitmapByImagpath(//
				realPath, swidth, sheight);
				// The decode returns null when the file cannot be read as an image, and then
				// nothing is uploaded.
				if (bitmap == null) {
					return;
				}
				String path_save = SdcardUtil.getSDCardPath() + "/" + "img";
				File filepath = new File(path_save);
				if (!filepath.exists()) {
					filepath.mkdir();
				}
				realPath = path_save + "/" + FileUtils.getInstance().getPhotoName();
				ImageUtil.saveBitmap(realPath, bitmap);
				if (!bitmap.isRecycled()) {
					bitmap.recycle();
					System.gc();
				}
				RequestParams params = new RequestParams();
				// 1. 通过RequestParams对象添加文本类型参数
				params.addBodyParameter("doctorId", doctorId);
				// 2. 通过RequestParams对象添加二进制参数
				params.addBodyParameter("picContent", new File(realPath));
				if (mList.size() > 0) {
					params.addBodyParameter("chatId", mList.get(mList.size() - 1).id);
				} else {
					params.addBodyParameter("chatId", "1");
				}
				uploadMethod(params, "http://hzt.example//pto/sendChatRecord.json?token=" + AppConstants.getToken(getApplicationContext()));
			}

		}
	}

	/**
	 * Handles a history page. The received page is reversed in place before it is added. On the
	 * first load it is appended and the view jumps to the end; on a pull-down it goes in front of
	 * index 0 and the view jumps to the top.
	 */
	public void parseJson(String responseData) {
		if (!TextUtils.isEmpty(responseData)) {
			Gson gson = new Gson();
			final Chart_New fromJson = gson.fromJson(responseData, Chart_New.class);
			if (!"0".equals(fromJson.returnCode)) {
				showToast(fromJson.returnMsg);
			} else {
				final List<Chart_New.ChatRecord> returnObj = fromJson.returnObj;
				if (returnObj == null || returnObj.size() == 0) {
					// An empty page tells the user there is no more history and leaves the view at
					// the top.
					showToast("没有更多历史消息了");
					refreshAdapter();
					mListView.setSelection(0);
				} else {
					Collections.reverse(returnObj);
					if (is_first) {
						mList.addAll(returnObj);
					} else {
						mList.addAll(0, returnObj);
					}
					refreshAdapter();
					if (is_first) {
						mListView.setSelection(mList.size() - 1);
					} else {
						mListView.setSelection(0);
					}
				}

			}
		}
	}

	/**
	 * Request wrapper for sending text. Its URL, parameters and callbacks come from
	 * SendContentTextToNetAPI through getHttpRequestInterface; the cache hooks here return null.
	 */
	class SendContentTextToNet extends AbsBaseRequestData<String> {

		public SendContentTextToNet(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		public SendContentTextToNet(Context mcontext, boolean isCacheData, boolean isShowProgress) {
			super(mcontext, isCacheData, isShowProgress);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new SendContentTextToNetAPI();
		}

		@Override
		protected String getCacheFileName() {
			return null;
		}

		@Override
		public void requestDataFromNet(Map<String, String> map, AbsUIResquestHandler<String> absUIResquestHandler) {
		}

		@Override
		protected String resolveJsonToObject(String jsonData) {
			return null;
		}

		@Override
		public String getDataFromCache() {
			return null;
		}

	}

	/**
	 * Supplies the send endpoint and the POST parameters, and handles the reply by appending the
	 * records it returns.
	 */
	class SendContentTextToNetAPI implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			return "http://hzt.example//pto/sendChatRecord.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			try {
				JSONObject jsonObject = new JSONObject(responseData);
				if (!"0".equals(jsonObject.getString("returnCode"))) {
					showToast(jsonObject.getString("returnMsg"));
				} else {
					// The input is cleared only on success, so text from a failed send stays
					// editable.
					input.setText("");
					Gson gson = new Gson();
					Chart_New chart_New = gson.fromJson(responseData, Chart_New.class);
					if (chart_New.returnCode.equals("0")) {
						List<Chart_New.ChatRecord> listChat = (ArrayList<Chart_New.ChatRecord>) chart_New.returnObj;
						if (listChat != null && listChat.size() > 0) {
							mList.addAll(listChat);
						}
						// 刷新适配器
						refreshAdapter();
						mListView.setSelection(mList.size() - 1);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
			showToast("您的网络不给力");
		}

		@Override
		public Map<String, String> getPostParamMap() {
			// Built when the request runs, so it uses the current reply and the newest record id
			// at that moment.
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("token", AppConstants.getToken(ChartActivity.this));
			hashMap.put("doctorId", doctorId);
			hashMap.put("chatContent", reply);
			if (mList != null && mList.size() > 0) {
				hashMap.put("chatId", mList.get(mList.size() - 1).id);
			} else {
				// "1" is sent as chatId while the list is empty.
				hashMap.put("chatId", "1");
			}
			return hashMap;
		}

	}

	/**
	 * Request wrapper for history pages. It uses RequestHistoryMsgsFromNetAPI, keeps no cache, and
	 * is created again for each request.
	 */
	class RequestHistoryMsgsFromNet extends AbsBaseRequestData<String> {

		public RequestHistoryMsgsFromNet(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		public RequestHistoryMsgsFromNet(Context mcontext, boolean isCacheData, boolean isShowProgress) {
			super(mcontext, isCacheData, isShowProgress);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new RequestHistoryMsgsFromNetAPI();
		}

		@Override
		protected String getCacheFileName() {
			return null;
		}

		@Override
		public void requestDataFromNet(Map<String, String> map, AbsUIResquestHandler<String> absUIResquestHandler) {
		}

		@Override
		protected String resolveJsonToObject(String jsonData) {
			return null;
		}

		@Override
		public String getDataFromCache() {
			return null;
		}

	}

	/**
	 * Supplies the history endpoint and paging parameters, and passes the reply to parseJson.
	 */
	class RequestHistoryMsgsFromNetAPI implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			return "http://hzt.example//pto/chatHistoryRecordList.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			parseJson(responseData);
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
			showToast("您的网络不给力");
		}

		@Override
		public Map<String, String> getPostParamMap() {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("token", AppConstants.getToken(getApplicationContext()));
			// The first load sends chatId "0". Later pages send the id of the record at index 0;
			// when the list is empty, no chatId is sent.
			if (is_first) {
				hashMap.put("chatId", "0");
			} else {
				if (mList.size() > 0) {
					hashMap.put("chatId", mList.get(0).id);
				}
			}
			hashMap.put("doctorId", doctorId);
			// pagesize is sent as text; with the value 6, the request asks for six records.
			hashMap.put("pagesize", pagesize + "");
			return hashMap;
		}

	}
}
