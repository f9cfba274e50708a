/*
 * Lets a user collect up to eight record images, view or prune them, attach a remark and upload
 * them as a multipart post. imagePathList is the shared model: it holds local file paths, server
 * thumbnail URLs and a trailing placeholder for the add button, and each PhotoManagerAdapter built
 * over it moves that placeholder to the end. Camera shots, gallery picks (via onNewIntent) and
 * deletions from the detail screen all change that list and then rebuild the adapter. The Save
 * button picks one of two AbsBaseRequestData tasks, whose request interfaces read the same list to
 * build the upload files.
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinark.pickimage.ui.PhotoWallActivity;
import com.chinark.pickimage.utils.Utility;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.account.SelectPicPopupWindow;
import com.yl.hzt.bean.BingLiDetail;
import com.yl.hzt.util.ToastUtils;
import com.yl.hzt.util.bitmap.BitmapDecodeFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rd.framework.core.LoadSysSoft;
import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostMultiFilesRequestInterface;
import rd.framework.core.http.HttpRequestInterface;
import rd.framework.core.util.android.DensityUtil;
import rd.framework.core.util.io.FileUtils;
import rd.framework.core.util.io.SdcardUtil;
import rd.framework.http.imageload.ImageLoader;

public class PhotoManagerActivity extends AbsBaseActivity implements
		AdapterView.OnItemLongClickListener {
	/**
	 * Mirrors the delete-mark state that onItemLongClick toggles; the adapter keeps its own copy,
	 * and every newly built adapter starts with the marks hidden.
	 */
	private boolean isShowDelete;// 是否要显示item的删除图标
	private GridView gv;
	private ImageView image_add;
	private PhotoManagerAdapter adapter;
	/**
	 * Read from the intent in onCreate; when true, the screen edits an existing record that comes
	 * with server images, their ids and a record id.
	 */
	private boolean from_my_bingli; // 从我的病历点击到这里
	private boolean from_home;
	// 我上传的病历进行编辑
	private ArrayList<BingLiDetail.PatientMedRecordsImg> image_list;
	/**
	 * Server thumbnail URLs; those that are neither null nor the literal text "null" are copied
	 * into imagePathList in onCreate.
	 */
	private ArrayList<String> thumbUrl;
	private ArrayList<String> imageUrl;
	private String recordsId;

	/**
	 * Set from the detail screen's result and read in onResume, which runs after onActivityResult,
	 * to drop the deleted paths from imagePathList.
	 */
	private boolean back_from_Grideview_pics_activity;// 是否从 浏览大图界面返回

	private String doctorId;// 医生ID
	SelectPicPopupWindow picPopupWindow = null;// 自定义的选择图像弹窗
	private TextView content;// 病历备注信息

	/**
	 * Holds the camera output path between launching the camera and the result arriving, so
	 * onActivityResult can append it.
	 */
	String picFilePath; // 拍照文件的路径

	/**
	 * Model for the grid, so every size check counts the placeholder too: with 3 photos the size
	 * is 4, and a size of 1 means no real image yet.
	 */
	private ArrayList<String> imagePathList = new ArrayList<String>();
	private List<String> dele_position = new ArrayList<String>();// 被选中删掉病历图片的位置
	/**
	 * Ids of the server images, kept in the same order as image_list and passed to the detail
	 * screen with the paths.
	 */
	private ArrayList<String> image_id_list = new ArrayList<String>();
	private ArrayList<String> list_del_pic = new ArrayList<String>();// 被删除的病历图片
	/**
	 * Paths left after a visit to the detail screen; the back button reports its size when it is
	 * not empty.
	 */
	private ArrayList<String> list_shengyu_pic = new ArrayList<String>();// 剩余图片

	protected static final int REQUESTCODE_PIC_DETAILS = 20000;// 跳转到病历大图请求码
	/**
	 * Ids of server images removed on the detail screen, later sent as the comma-joined delImages
	 * parameter.
	 */
	private ArrayList<String> list_del_pic_id = new ArrayList<String>();// 被删除图片ID
	protected static final int PHOTOMANAGER_NEWREMARK = 10000;
	private boolean is_tijian;
	private String remark_back;
	private boolean is_zhenduan;

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.photomanager);
		initView();
		// Extras are read after setRdContentView, so every later branch in this method sees the
		// caller's flags.
		from_my_bingli = getIntent().getBooleanExtra("from_my_bingli", false);
		from_home = getIntent().getBooleanExtra("from_home", false);
		is_tijian = getIntent().getBooleanExtra("is_tijian", false);
		is_zhenduan = getIntent().getBooleanExtra("is_zhenduan", false);

		if (from_my_bingli) {
			RelativeLayout rl_remark = (RelativeLayout) findViewById(R.id.write_remark);
			rl_remark.setVisibility(View.GONE);
			image_list = (ArrayList<BingLiDetail.PatientMedRecordsImg>) getIntent()
					.getSerializableExtra("imageList");
			thumbUrl = getIntent().getStringArrayListExtra("thumbUrl");
			imageUrl = getIntent().getStringArrayListExtra("imageUrl");
			recordsId = getIntent().getStringExtra("recordsId");

			// Assumes the imageList extra is present whenever from_my_bingli is set.
			for (int i = 0; i < image_list.size(); i++) {
				image_id_list.add(image_list.get(i).getId());
			}
			for (int i = 0; thumbUrl != null && i < thumbUrl.size(); i++) {
				String path = thumbUrl.get(i);
				if (path != null && !path.equals("null")) {
					imagePathList.add(path);
				}
			}

			// The constructor appends the add placeholder to imagePathList itself, so the list
			// holds it from here on.
			adapter = new PhotoManagerAdapter(PhotoManagerActivity.this,
					imagePathList);
			gv.setAdapter(adapter);
		} else {
			adapter = new PhotoManagerAdapter(PhotoManagerActivity.this,
					imagePathList);
			gv.setAdapter(adapter);
		}

		setNavigationBarRightText("保存", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Exam records post to the exam endpoint; every other case goes through
				// UploadPicsAndRemarkPostAPI, whose URL depends on from_my_bingli.
				if (is_tijian) {
					// A size of 1 means only the placeholder is there, so nothing would be
					// uploaded.
					if (imagePathList.size() == 1) {
						ToastUtils.showLongToast(PhotoManagerActivity.this,
								"请添加病历图片");
					} else {
						UploadPicsAndRemarkToTiJianPost uploda_tijian = new UploadPicsAndRemarkToTiJianPost(
								PhotoManagerActivity.this, false);
						uploda_tijian.excute();
					}
				}

				else {
					if (imagePathList.size() == 1) {
						ToastUtils.showLongToast(PhotoManagerActivity.this,
								"请添加病历图片");
					} else {
						UploadPicsAndRemarkToZhenDuanPost uploadBingliPost = new UploadPicsAndRemarkToZhenDuanPost(
								PhotoManagerActivity.this, false);
						uploadBingliPost.excute();
					}
				}
			}
		});
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				// The full list, placeholder included, and the parallel id list go to the detail
				// screen, which reports deletions back under REQUESTCODE_PIC_DETAILS.
				Intent intent = new Intent();
				intent.putExtra("from_my_bingli", true);
				intent.putStringArrayListExtra("url_details_pics", imagePathList);
				intent.putStringArrayListExtra("image_id_list", image_id_list);
				intent.setClass(PhotoManagerActivity.this,
						GrideViewPicsDetailsActivity.class);
				intent.putExtra("position", position);
				intent.putExtra("recordsId", recordsId);
				startActivityForResult(intent, REQUESTCODE_PIC_DETAILS);
			}
		});
		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("新建病历", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (from_my_bingli) {
					Intent intent = new Intent();
					// Both counts here exclude the placeholder only on the imagePathList branch,
					// which subtracts 1; for example, 4 photos plus the placeholder report "4".
					if (list_shengyu_pic.size() == 0) {
						// 没有剩余图片记录时按当前图片数计算
						intent.putExtra("num_pic", imagePathList.size() - 1
								+ "");
					} else {
						intent.putExtra("num_pic", list_shengyu_pic.size() + "");
					}

					// Only the from_my_bingli caller gets a result; other callers just see the
					// screen finish.
					setResult(30001, intent);
				}
				finish();
			}
		});
	}

	/**
	 * Wires the grid, the add image and the remark row to this activity's listeners; onCreate
	 * calls it before reading any extras.
	 */
	public void initView() {
		gv = (GridView) this.findViewById(R.id.gv);
		gv.setOnItemLongClickListener(this);
		content = (TextView) findViewById(R.id.content);
		if (!from_my_bingli) {
			content.setText("还没有备注信息录入");
		}

		RelativeLayout write_remark = (RelativeLayout) findViewById(R.id.write_remark);
		image_add = (ImageView) findViewById(R.id.gv_add);
		image_add.setOnClickListener(click);
		write_remark.setOnClickListener(click);

		if (from_my_bingli) {
			RelativeLayout rl_hide_foot = (RelativeLayout) findViewById(R.id.rl_one);
			rl_hide_foot.setVisibility(View.GONE);
		}

	}

	/**
	 * Shared handler for the add image and the remark row, told apart by view id.
	 */
	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.gv_add:
				// The size counts the placeholder, so 8 photos plus it make 9 and block a ninth
				// photo.
				if (imagePathList.size() >= 9) {
					Utility.showToast(PhotoManagerActivity.this,
							"已经不能添加更多的病例图片了");
				} else {
					showPicPopupWindow(v);
				}
				break;
			case R.id.write_remark:
				Intent intent_remark = new Intent(PhotoManagerActivity.this,
						XiuGaiRemarkActivity.class);
				// Passes the current remark, null before the first edit, so the remark screen can
				// prefill it.
				intent_remark.putExtra("remark_go", remark_back);
				startActivityForResult(intent_remark, PHOTOMANAGER_NEWREMARK);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Shows the camera or gallery popup anchored at the bottom centre of ll_head.
	 */
	public void showPicPopupWindow(View v) {
		picPopupWindow = new SelectPicPopupWindow(PhotoManagerActivity.this,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.btn_take_photo:
							LoadSysSoft loadSysSoft = new LoadSysSoft();
							// The path is stored before the camera starts because the result
							// intent is not read for it; onActivityResult appends this field.
							picFilePath = loadSysSoft.getPicFilePath();
							loadSysSoft.getImageFromCamera(
									PhotoManagerActivity.this, picFilePath);
							picPopupWindow.dismiss();
							break;
						case R.id.btn_pick_photo:
							// Started without a result request; onNewIntent is where a list of
							// picked paths is added to the grid.
							Intent intent_1 = new Intent(
									PhotoManagerActivity.this,
									PhotoWallActivity.class);
							startActivity(intent_1);
							picPopupWindow.dismiss();
							break;
						case R.id.btn_cancel:
							picPopupWindow.dismiss();
							break;
						default:
							break;
						}

					}
				});
		picPopupWindow.setTexts("拍照", "相册");
		picPopupWindow.showAtLocation(PhotoManagerActivity.this
				.findViewById(R.id.ll_head), Gravity.BOTTOM
				| Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (back_from_Grideview_pics_activity) {
			// Removing by value deletes the first matching path each time, so a path present twice
			// loses one copy per listed entry.
			if (list_del_pic.size() != 0) {
				for (int i = 0; i < list_del_pic.size(); i++) {
					imagePathList.remove(list_del_pic.get(i));
				}
			}

			// Rebuilding the adapter moves the placeholder back to the end of imagePathList after
			// the removals.
			adapter = new PhotoManagerAdapter(PhotoManagerActivity.this,
					imagePathList);
			gv.setAdapter(adapter);
		}
	}

	/**
	 * Grid adapter over a list it changes itself: the constructor strips any existing placeholder,
	 * which is the drawable id as a string, and appends a fresh one. As a result, passing the same
	 * list again never gives two add cells, and the add cell is always last.
	 */
	class PhotoManagerAdapter extends BaseAdapter {

		private List<String> list;
		private boolean isShowDelete;

		public void setIsShowDelete(boolean isShowDelete) {
			this.isShowDelete = isShowDelete;
			notifyDataSetChanged();
		}

		public PhotoManagerAdapter(Context mContext, List<String> list) {
			this.list = list;
			removeEmptyElement(this.list);
			addEmptyElement(this.list);

		}

		private void addEmptyElement(List<String> list) {
			list.add(String.valueOf(R.drawable.add_fang));
		}

		private void removeEmptyElement(List<String> list) {
			// remove(Object) drops only the first match, so this relies on at most one placeholder
			// being in the list.
			if (list.indexOf(String.valueOf(R.drawable.add_fang)) != -1) {
				list.remove(String.valueOf(R.drawable.add_fang));
			}
		}

		@Override
		public int getCount() {
			return list.size();

		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(PhotoManagerActivity.this,
						R.layout.photomanager_item, null);
				holder = new ViewHolder();
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				holder.delete_markView = (ImageView) convertView
						.findViewById(R.id.delete_markView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The last cell is always the add button, so it never shows a delete mark.
			if (position != list.size() - 1) {
				holder.delete_markView.setVisibility(isShowDelete ? View.VISIBLE
						: View.GONE);
			} else {
				holder.delete_markView.setVisibility(View.GONE);
			}

			// Network URLs load asynchronously through the shared "cache" ImageLoader; the
			// placeholder is a numeric string, so it never takes this branch.
			if (list != null && list.size() >= 1
					&& list.get(position).startsWith("http://")) {
				ImageLoader inst = ImageLoader.getInstance("cache");
				inst.addTask(list.get(position), holder.img);
				inst.doTask();
			} else if (position == (list.size() - 1)) {
				// The placeholder string is parsed back into the drawable id it was built from.
				holder.img.setImageResource(Integer.parseInt(list
						.get(position)));
				holder.img.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// 检查当前是否已经超过9张图片,超过提示不再添加图片
						int pathListSize = PhotoManagerActivity.this.imagePathList
								.size();
						if (pathListSize >= 9) {
							Utility.showToast(PhotoManagerActivity.this,
									"已经不能添加更多的病例图片了");
						} else {
							showPicPopupWindow(arg0);
						}
					}
				});

			}

			else {
				// Any other entry is treated as a local file path and decoded at 500.
				Bitmap bb = BitmapDecodeFactory.decodeToBitmap(
						list.get(position), 500);
				holder.img.setImageBitmap(bb);
			}

			return convertView;
		}

	}

	class ViewHolder {
		ImageView img;
		ImageView delete_markView;
	}

	/**
	 * 新增或更新病历图片
	 */
	class UploadPicsAndRemarkPostAPI implements
			HttpPostMultiFilesRequestInterface {

		@Override
		public String bulidUrl() {
			if (from_my_bingli) {
				return "http://api.example//pto/updateMedRecordImg.json?token="
						+ AppConstants.getToken(PhotoManagerActivity.this);
			} else {
				return "http://api.example//pto/addMedicalRecord.json?token="
						+ AppConstants.getToken(PhotoManagerActivity.this);
			}

		}

		@Override
		public void onRequestCompleted(String responseData) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(responseData);
				String returnStatus = jsonObject.getString("returnCode");
				// A returnCode of "0" returns code 30001 with the image count excluding the
				// placeholder and the list itself; "15" only finishes; anything else shows a
				// failure toast and keeps the screen open. JSON that cannot be parsed is only
				// printed.
				if ("0".equals(returnStatus)) {
					ToastUtils.showToast(PhotoManagerActivity.this, "病历更新成功");
					Intent intent = new Intent();
					intent.putExtra("num_pic", imagePathList.size() - 1 + "");
					intent.putStringArrayListExtra("num_pic_list",
							imagePathList);
					setResult(30001, intent);
					finish();
				} else if ("15".equals(returnStatus)) {
					ToastUtils.showToast(PhotoManagerActivity.this, "病历已经成功保存");
					finish();
				} else {
					ToastUtils.showToast(PhotoManagerActivity.this, "病历保存失败");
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
			// For ids "a" and "b" the loop gives "a,b,", keeping a trailing comma.
			StringBuilder del_id = new StringBuilder();
			Map<String, String> map = new HashMap<String, String>();
			if (from_my_bingli) {
				// Reads recordsId again from the intent rather than using the field.
				String recordsId = getIntent().getStringExtra("recordsId");
				map.put("medRecordId", recordsId);
				if (list_del_pic_id.size() != 0) {
					for (int i = 0; i < list_del_pic_id.size(); i++) {
						del_id.append(list_del_pic_id.get(i) + ",");
					}
					map.put("delImages", del_id.toString());
				}

			}
			if (from_home) {
				doctorId = getIntent().getStringExtra("doctorId");
				map.put("doctorId", doctorId);
			}
			// The remark is sent for any of these flags, even when it is still null.
			if (is_zhenduan || is_tijian || from_home) {
				map.put("remarks", remark_back);
			}

			return map;

		}

		@Override
		public List<Map<String, File>> getPostFilesMap() {
			List<Map<String, File>> list = new ArrayList<Map<String, File>>();
			File file = null;

			// 320dp converted to pixels is the target size passed to rotateBitMap for each upload.
			int wh = DensityUtil.dip2px(PhotoManagerActivity.this, 320f);
			// Stops one short of the end to skip the placeholder, assuming it is last, which each
			// adapter rebuild ensures.
			for (int i = 0; i < imagePathList.size() - 1; i++) {
				// 只上传本地图片,网络图片跳过
				if (!imagePathList.get(i).startsWith("http://")) {
					Bitmap bitmap = BitmapDecodeFactory.rotateBitMap(
							imagePathList.get(i), wh);
					// The img folder is created with mkdir, which does not create any missing
					// parent folders.
					String dir = SdcardUtil.getSDCardPath() + "/" + "img";
					File nomedia = new File(dir);
					if (!nomedia.exists()) {
						nomedia.mkdir();
					}
					String path = dir
							+ "/"
							+ FileUtils.getInstance().getPhotoName();

					// Each image is written as a new JPEG file named by getPhotoName and sent
					// under the same "filedata" key in its own map.
					PhotoManagerActivity.saveBitmap_andy(path, bitmap);
					file = new File(path);
					Map<String, File> map = new HashMap<String, File>();
					map.put("filedata", file);
					list.add(map);
				}
			}
			return list;
		}
	}
	
	/**
	 * 体检记录
	 *
	 */
	class UploadPicsAndRemarkToTiJianPostAPI implements
	HttpPostMultiFilesRequestInterface{

		@Override
		public String bulidUrl() {
			// Ignores from_my_bingli; an exam record always goes to the add endpoint.
			return "http://api.example//pto/addMedicalExamRecord.json?token="
					+ AppConstants.getToken(PhotoManagerActivity.this);
		}

		@Override
		public void onRequestCompleted(String responseData) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(responseData);
				String returnStatus = jsonObject.getString("returnCode");
				// Same return-code handling as the diagnosis upload, except that success returns
				// only the count and not the path list.
				if ("0".equals(returnStatus)) {
					ToastUtils.showToast(PhotoManagerActivity.this, "病历更新成功");
					Intent intent = new Intent();
					intent.putExtra("num_pic", imagePathList.size() - 1 + "");
					setResult(30001, intent);
					finish();
				} else if ("15".equals(returnStatus)) {
					ToastUtils.showToast(PhotoManagerActivity.this, "病历已经成功保存");
					finish();
				} else {
					ToastUtils.showToast(PhotoManagerActivity.this, "病历保存失败");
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
			map.put("remarks", remark_back);
			return map;
		}

		@Override
		public List<Map<String, File>> getPostFilesMap() {
			List<Map<String, File>> list = new ArrayList<Map<String, File>>();
			File file = null;
			// Uses 480dp as the target size here, not 320dp.
			int wh = DensityUtil.dip2px(PhotoManagerActivity.this, 480f);
			for (int i = 0; i < imagePathList.size() - 1; i++) {
					Bitmap bitmap = BitmapDecodeFactory.rotateBitMap(
							imagePathList.get(i),wh);
					String dir = SdcardUtil.getSDCardPath() + "/" + "img";
					File nomedia = new File(dir);
					if (!nomedia.exists()) {
						nomedia.mkdir();
					}
					String path = dir
							+ "/"
							+ FileUtils.getInstance().getPhotoName();
					PhotoManagerActivity.saveBitmap_andy(path, bitmap);
					file = new File(path);
					Map<String, File> map = new HashMap<String, File>();
					map.put("filedata", file);
					list.add(map);
				
			}
			return list;
		}

	}

	/**
	 * Task started by Save when is_tijian is set; getHttpRequestInterface supplies the exam API,
	 * and no cache is used.
	 */
	class UploadPicsAndRemarkToTiJianPost extends AbsBaseRequestData<String>{

		public UploadPicsAndRemarkToTiJianPost(Context mcontext,
				boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		protected String resolveJsonToObject(String jsonData) {
			// Returns null because the result is handled in the API's onRequestCompleted, not
			// parsed into an object.
			return null;
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new UploadPicsAndRemarkToTiJianPostAPI();
		}

		@Override
		protected String getCacheFileName() {
			return null;
		}

		@Override
		public void requestDataFromNet(Map<String, String> extraParamsMap,
				AbsUIResquestHandler<String> uiHandler) {
			
		}

		@Override
		public String getDataFromCache() {
			return null;
		}
		
	}
	
	
	/**
	 * 诊断病历上传任务
	 */
	class UploadPicsAndRemarkToZhenDuanPost extends AbsBaseRequestData<String> {

		public UploadPicsAndRemarkToZhenDuanPost(Context mcontext,
				boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public String getDataFromCache() {
			return null;
		}

		@Override
		protected String resolveJsonToObject(String jsonData) {
			return null;
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new UploadPicsAndRemarkPostAPI();
		}

		@Override
		protected String getCacheFileName() {
			return null;
		}

		@Override
		public void requestDataFromNet(Map<String, String> extraParamsMap,
				AbsUIResquestHandler<String> uiHandler) {

		}
	}

	/**
	 * Each long press flips the mark state and pushes it to the current adapter; returning true
	 * consumes the event so the item click does not also fire.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (isShowDelete) {
			isShowDelete = false;
		} else {
			isShowDelete = true;
		}
		adapter.setIsShowDelete(isShowDelete);

		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 拍照返回
		if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				if (picPopupWindow != null)
					picPopupWindow.dismiss();

				imagePathList.add(picFilePath);
				adapter = new PhotoManagerAdapter(PhotoManagerActivity.this,
						imagePathList);
				gv.setAdapter(adapter);

			}
		}
		// 保存完病历备注成功后回调
		if (requestCode == PHOTOMANAGER_NEWREMARK
				&& resultCode == XiuGaiRemarkActivity.RESULTREMARK) {
			// The remark row only says whether a remark exists; the text itself is kept in
			// remark_back for the upload.
			if (data != null) {
				remark_back = data.getStringExtra("remark_back");
				if (TextUtils.isEmpty(data.getStringExtra("remark_back"))) {
					content.setText("还没有备注信息录入");
				} else {
					content.setText("已经有备注信息录入");
				}
			}
		}
		// 病历图片删减回调
		if (requestCode == REQUESTCODE_PIC_DETAILS
				&& resultCode == GrideViewPicsDetailsActivity.RESULTCODE_PIC_DETAIL) {
			// Assumes a data intent whenever the detail screen returns this code; the three lists
			// replace the earlier ones entirely.
			list_del_pic = data.getStringArrayListExtra("list_del_pic");
			list_shengyu_pic = data.getStringArrayListExtra("list_shengyu_pic");
			list_del_pic_id = data.getStringArrayListExtra("list_del_pic_id");
			back_from_Grideview_pics_activity = data.getBooleanExtra(
					"back_from_Grideview_pics_activity", false);
			// This adapter also appends a placeholder to list_shengyu_pic; onResume then rebuilds
			// the grid from the pruned imagePathList.
			adapter = new PhotoManagerAdapter(PhotoManagerActivity.this,
					list_shengyu_pic);
			gv.setAdapter(adapter);
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Code 100 carries the paths picked in the gallery; intents with other codes are ignored.
		int code = intent.getIntExtra("code", -1);
		switch (code) {
		case 100:
			// 选择的路劲
			List<String> paths = intent.getStringArrayListExtra("paths");
			// 是否要刷新适配器
			boolean isNeedUpdate = false;
			// Paths already in the list are skipped, so picking the same image twice does not add
			// a duplicate.
			for (String p : paths) {

				if (!imagePathList.contains(p)) {
					// 检查当前是否已经超过9张图片,超过提示不再添加图片
					if (imagePathList.size() == 9) {
						Utility.showToast(this, "最多可添加8张图片");
						break;
					}
					isNeedUpdate = true;
					imagePathList.add(p);
				}

			}

			// The adapter is rebuilt only when something was added, which also moves the
			// placeholder back behind the new paths.
			if (isNeedUpdate) {
				adapter = new PhotoManagerAdapter(PhotoManagerActivity.this,
						imagePathList);
				gv.setAdapter(adapter);
			}
			break;
		}
	}

	/**
	 * Writes a bitmap to the given path as a JPEG at quality 15. Any exception is swallowed, so
	 * callers cannot tell whether the file was written.
	 */
	public static void saveBitmap_andy(String fileName, Bitmap mBitmap) {
		File f = new File(fileName);
		FileOutputStream fOut = null;
		try {
			f.createNewFile();
			fOut = new FileOutputStream(f);
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 15, fOut);
			fOut.flush();
			fOut.close();
		} catch (Exception e) {
			e.getStackTrace();
		} finally {
			if (fOut != null) {
				try {
					// The stream may already be closed by the try block; closing it again here
					// covers the case where compress or flush threw first.
					fOut.close();
				} catch (Exception e) {
					e.getStackTrace();
				}
			}
		}

	}

}
