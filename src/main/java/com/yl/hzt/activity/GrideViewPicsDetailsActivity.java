/*
 * Shows a full-screen, swipeable gallery of pictures passed in through Intent extras and lets the
 * user remove pictures before going back. The launch flags decide which extras fill list, and in
 * from_my_bingli mode remote URLs are also paired with server image ids in map. The selection
 * listener keeps curPosition in step with the gallery. The delete button removes that entry,
 * records it in list_del_pic and, for remote entries, records its id in list_del_pic_id. The exit
 * button, the back key while list_del is empty, and a tap on a picture each return the remaining
 * and deleted lists with RESULTCODE_PIC_DETAIL, while DelePicsRequestPostAPI describes a post of
 * the deleted ids for one record.
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.util.ToastUtils;
import com.yl.hzt.util.bitmap.BitmapDecodeFactory;
import com.yl.hzt.widgets.MyGallery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;
import rd.framework.http.imageload.ImageLoader;

public class GrideViewPicsDetailsActivity extends AbsBaseActivity {

	/**
	 * Passed to setResult on every return path, so the caller can tell that the result came from
	 * this screen.
	 */
	protected static final int RESULTCODE_PIC_DETAIL = 20001;
	private MyGallery details_gridview_gallery;
	private MyGalleryAdapter mAdapter;
	/**
	 * Paths or URLs the gallery shows, in display order; the delete button removes from it, and it
	 * is returned as "list_shengyu_pic".
	 */
	private ArrayList<String> list = new ArrayList<String>();
	private ArrayList<Integer> list_del = new ArrayList<Integer>();
	/**
	 * Each picture removed by the delete button, local or remote, in the order of removal.
	 */
	private ArrayList<String> list_del_pic = new ArrayList<String>();
	private ArrayList<String> list_del_pic_id = new ArrayList<String>();
	/**
	 * Remote URL to image id, filled only in the from_my_bingli branch; in other modes every
	 * lookup gives null.
	 */
	private Map<String, String> map = new HashMap<String, String>();
	private String recordsId;
	private ArrayList<String> image_id_list;
	/**
	 * Index of the item the gallery last reported as selected; the delete button acts on this
	 * index.
	 */
	private int curPosition;
	private boolean from_home;
	private boolean from_zhenduan_horlistview;
	private boolean from_tijian_horlistview;
	private ImageView details_gridview_item;
	private View view;
	private ImageView exit;
	private ImageView del;
	private boolean from_my_bingli;
	private boolean from_chart_pic;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details_photomanager);
		details_gridview_gallery = (MyGallery) findViewById(R.id.details_gridview_gallery);
		exit = (ImageView) findViewById(R.id.exit);
		del = (ImageView) findViewById(R.id.del);

		// -1 when the caller passes no position; the value goes straight to setSelection below.
		int position = getIntent().getIntExtra("position", -1);

		from_zhenduan_horlistview = getIntent().getBooleanExtra(
				"from_zhenduan_horlistview", false);
		from_tijian_horlistview = getIntent().getBooleanExtra(
				"from_tijian_horlistview", false);
		from_home = getIntent().getBooleanExtra("from_home", false);
		from_my_bingli = getIntent().getBooleanExtra("from_my_bingli", false);
		from_chart_pic = getIntent().getBooleanExtra("from_chart_pic", false);

		// The flags are tested in this order, so when several are set only the first matching
		// branch fills list; with none set, list stays empty.
		if (from_my_bingli) {
			recordsId = getIntent().getStringExtra("recordsId");
			ArrayList<String> url_details_pics = getIntent()
					.getStringArrayListExtra("url_details_pics");
			image_id_list = getIntent()
					.getStringArrayListExtra("image_id_list");
			// URLs and ids are paired by index, so image_id_list needs an entry at every index
			// that holds a remote URL; local paths get no id.
			for (int i = 0; i < url_details_pics.size(); i++) {
				if (url_details_pics.get(i).startsWith("http://")) {
					map.put(url_details_pics.get(i), image_id_list.get(i));
				}
			}
			// Stops one short of the end: with four entries passed in, only indexes 0 to 2 are
			// shown.
			for (int i = 0; i < url_details_pics.size() - 1; i++) {
				list.add(url_details_pics.get(i));
			}
		} else if (from_home) {
			String url_details_pics_home = getIntent().getStringExtra(
					"url_details_pics_home");
			list.add(url_details_pics_home);
			del.setVisibility(View.GONE);
		} else if (from_zhenduan_horlistview || from_tijian_horlistview) {
			ArrayList<String> url_details_pics = getIntent()
					.getStringArrayListExtra("url_details_pics");
			// Uses the Intent's list object itself as the gallery data instead of copying into the
			// field's list.
			list = url_details_pics;
			del.setVisibility(View.GONE);
		} else if (from_chart_pic) {
			String mPicId = getIntent().getStringExtra("mPicId");
			list.add(mPicId);
			del.setVisibility(View.GONE);
		}

		// 退出
		exit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike the item-click path, this result also carries
				// back_from_Grideview_pics_activity set to true.
				Intent intent = new Intent();
				intent.putExtra("back_from_Grideview_pics_activity", true);
				intent.putStringArrayListExtra("list_del_pic", list_del_pic);
				intent.putStringArrayListExtra("list_del_pic_id", list_del_pic_id);
				intent.putStringArrayListExtra("list_shengyu_pic", list);
				setResult(RESULTCODE_PIC_DETAIL, intent);
				finish();
			}
		});

		mAdapter = new MyGalleryAdapter();
		// The adapter is attached before setSelection so that the gallery has items to select.
		details_gridview_gallery.setAdapter(mAdapter);
		details_gridview_gallery.setSelection(position);

		del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (list.size() > 0) {
					// The entry is recorded before list.remove, because removal shifts later items
					// down one index.
					list_del_pic.add(list.get(curPosition));
					if (list.get(curPosition).startsWith("http://")) {
						list_del_pic_id.add(map.get(list.get(curPosition)));
					}
					list.remove(curPosition);
					mAdapter.notifyDataSetChanged();
				} else {
					ToastUtils.showToast(GrideViewPicsDetailsActivity.this,
							"没有图片了，不能再删除了");
				}

			}
		});

		details_gridview_gallery
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						curPosition = position;
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
		details_gridview_gallery
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// A tap on any picture closes the screen with the same three lists as the
						// exit button, but without the back flag.
						Intent intent = new Intent();
						intent.putStringArrayListExtra("list_del_pic",
								list_del_pic);
						intent.putStringArrayListExtra("list_del_pic_id",
								list_del_pic_id);
						intent.putStringArrayListExtra("list_shengyu_pic", list);
						setResult(RESULTCODE_PIC_DETAIL, intent);
						finish();
					}
				});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean event_event = true;
		// Only the first event of a back press is handled here and it returns true; repeats and
		// other keys go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			if (list_del.size() == 0) {
				// as the exit button: the deleted pictures go back to the caller
				exit.performClick();
			}
		} else {
			event_event = super.onKeyDown(keyCode, event);
		}
		return event_event;
	}

	public class MyGalleryAdapter extends BaseAdapter {

		public MyGalleryAdapter() {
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated only when the gallery has none to reuse, and the holder is stored
			// as its tag so that reused rows skip findViewById.
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(),
						R.layout.details_gallery_item, null);
				holder = new ViewHolder();
				holder.imageView_item = (ImageView) convertView
						.findViewById(R.id.details_gridview_item);
				convertView.setTag(holder);
				// Each item is sized to the whole screen, so one picture fills the view at a time.
				DisplayMetrics dm = getResources().getDisplayMetrics();
				int w = dm.widthPixels; // 获取屏幕宽
				int h = dm.heightPixels; // 获取屏幕高
				Gallery.LayoutParams params = new Gallery.LayoutParams(w, h);
				convertView.setLayoutParams(params);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}
			// Remote URLs go through the shared ImageLoader queue; anything else is treated as a
			// local path and decoded here.
			if (list.get(position).startsWith("http://")) {

				final ImageLoader instance = ImageLoader
						.getInstance(GrideViewPicsDetailsActivity.this);
				// The three branches make the same addTask call, so every mode loads remote
				// pictures the same way.
				if (from_my_bingli) {
					instance.addTask(list.get(position),
							holder.imageView_item);
				} else if (from_chart_pic){
					instance.addTask(list.get(position),
							holder.imageView_item);
				}else {
					instance.addTask(list.get(position),
							holder.imageView_item);
				}
				instance.doTask();
			} else {
				// Decoded again each time getView binds this position, with no caching in this
				// adapter.
				Bitmap bitmap = BitmapDecodeFactory.decodeToBitmap(
						list.get(position), 720);
				holder.imageView_item.setImageBitmap(bitmap);
			}
			return convertView;
		}

	}

	static class ViewHolder {
		ImageView imageView_item;
	}

	/**
	 * The data hooks here return null or do nothing; the response is handled in
	 * DelePicsRequestPostAPI.onRequestCompleted.
	 */
	class DelePicsRequestPost extends AbsBaseRequestData<String> {
		public DelePicsRequestPost(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new DelePicsRequestPostAPI();
		}

		@Override
		public void requestDataFromNet(Map<String, String> paramsMap,
				AbsUIResquestHandler<String> reqHanlder) {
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

	class DelePicsRequestPostAPI implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {

			// The session token from AppConstants is appended as a query parameter.
			return "http://app.example//pto/updateMedRecordImg.json?"
					+ "token=" + AppConstants.getToken(GrideViewPicsDetailsActivity.this);
		}

		@Override
		public void onRequestCompleted(String resonseJsonData) {

			try {
				JSONObject jsonObject = new JSONObject(resonseJsonData);
				// Codes "0" and "15" both close the screen after their toast, any other code shows
				// the failure toast and stays, and a parse error is only printed.
				if ("0".equals(jsonObject.getString("returnCode"))) {
					ToastUtils.showToast(
							GrideViewPicsDetailsActivity.this,
							"病历更新成功");
					finish();
				} else if ("15".equals(jsonObject.getString("returnCode"))) {
					ToastUtils.showToast(
							GrideViewPicsDetailsActivity.this,
							"病历已经成功保存");
					finish();
				} else {
					ToastUtils.showToast(
							GrideViewPicsDetailsActivity.this,
							"病历保存失败");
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
			// Joins ids with a trailing comma: ids "7" and "9" give "7,9,", and no ids give an
			// empty string. The record id is read from the Intent again rather than from the
			// recordsId field.
			StringBuilder sb = new StringBuilder();
			Map<String, String> map = new HashMap<String, String>();
			String recordsId = getIntent().getStringExtra("recordsId");
			map.put("medRecordId", recordsId);
			for (int i = 0; i < list_del_pic_id.size(); i++) {
				sb.append(list_del_pic_id.get(i) + ",");
			}
			map.put("delImages", sb.toString());
			return map;
		}
	}
}
