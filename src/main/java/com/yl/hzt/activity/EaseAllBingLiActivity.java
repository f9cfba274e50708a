/*
 * Lets the user pick records to send. On creation it posts a request for the user's records,
 * parses the JSON reply into medRecord and binds it to a ListView through MyZhenDuanAdapter. Each
 * row shows optional doctor details, creation time, remarks, a horizontal strip of thumbnails from
 * PicsListAdapter, and a checkbox that writes the item's isSelect flag and adjusts the num counter
 * shown in text_num. The send button collects the pmrId of every selected item via
 * getStringBingChange and returns them to the caller as the "bingliarray" string list extra.
 * medRecord is the one list shared by the row adapter, the thumbnail click handler and that
 * collection step.
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinark.pickimage.utils.Utility;
import com.google.gson.Gson;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.adapter.MyBaseAdapter;
import com.yl.hzt.bean.BingLiDetail;
import com.yl.hzt.bean.Chart_New;
import com.yl.hzt.bean.ZhenDuanGson;
import com.yl.hzt.db.DBDao_chat;
import com.yl.hzt.widgets.HorizontalListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;
import rd.framework.http.imageload.ImageLoader;

/**
 * 选择更多病历
 */
public class EaseAllBingLiActivity extends AbsBaseActivity {
	private ListView lv;
	private DBDao_chat dao_chat;
	private List<Chart_New.ChatRecord> listChat;
	private StringBuilder sb_Id;
	private Chart_New chart_New;
	/**
	 * Filled only by parseJson on a successful reply and null until then, which
	 * getStringBingChange checks for.
	 */
	private List<ZhenDuanGson.ZhenDuanGsonItem> medRecord;
	private TextView text_send; // 提交按钮
	private TextView text_num; // 选中的个数
	/**
	 * Counts checks minus unchecks made by taps and is never recomputed from the isSelect flags,
	 * so it stays in step only because rebinding a row never fires the checkbox click listener.
	 */
	int num = 0; // 选中的个数计数器
	private ImageView no_bingli; // 没有病例的时候显示
	private String doctorId;
	private String current_user_id;
	public static final int APP_BINGLI = 12; // 病历
	private String picUrl;
	private String bl_Id;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.allbing);
		dao_chat = new DBDao_chat(this);
		initView();
		current_user_id = AppConstants.getUserId(this);
		doctorId = getIntent().getStringExtra("doctorId");
		// Asynchronous: rows appear later, when the reply reaches parseJson.
		executeData(); // 刷新病历

		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("病历选择", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initView();
	}

	// 刷新病历
	public void executeData() {
		// Passes false for isCacheData; the reply is handled in the callbacks of
		// RequestMedRecordPostAPI, which getHttpRequestInterface supplies.
		RequestMedRecordPost requestMedRecord = new RequestMedRecordPost(this,
				false);
		requestMedRecord.excute();
	}

	/**
	 * 初始化
	 */
	public void initView() {
		lv = (ListView) findViewById(R.id.allbingli_lv);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl_one);
		TextView view = (TextView) findViewById(R.id.healthfile_doctorname);
		TextView view1 = (TextView) findViewById(R.id.healthfile_yishi);
		TextView view2 = (TextView) findViewById(R.id.healthfile_hospital);
		TextView view3 = (TextView) findViewById(R.id.healthfile_keshi);
		TextView view4 = (TextView) findViewById(R.id.date_of_visit);
		TextView view5 = (TextView) findViewById(R.id.healthfile_beizhu);

		text_send = (TextView) findViewById(R.id.text_send);
		// The listener dispatches on view id, so any other button given it needs its own case.
		text_send.setOnClickListener(click);
		text_num = (TextView) findViewById(R.id.text_num);
		no_bingli = (ImageView) findViewById(R.id.no_bingli);

	}

	/**
	 * Runs on the raw reply body; a returnCode other than "0" only shows a toast and leaves the
	 * list as it was.
	 */
	public void parseJson(String responseData) {
		Gson gson = new Gson();
		ZhenDuanGson fromJson = gson.fromJson(responseData, ZhenDuanGson.class);
		if (!"0".equals(fromJson.getReturnCode())) {
			Utility.showToast(this, "访问网络失败");
			return;
		} else {
			medRecord = fromJson.getMedRecord();
			// An empty list hides the ListView and shows the no_bingli image instead; a non-empty
			// one replaces any earlier adapter.
			if (medRecord.size() > 0) {
				// 启用显示数据的适配器
				MyZhenDuanAdapter adapter = new MyZhenDuanAdapter(medRecord,
						this);
				lv.setAdapter(adapter);
				no_bingli.setVisibility(View.GONE);
			} else {
				no_bingli.setVisibility(View.VISIBLE);
				lv.setVisibility(View.GONE);
			}

		}
	}

	// 点击事件
	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.text_send:

				// 点击发送时,收集选中病历的pmrId
				List<String> bingliList = getStringBingChange();
				// With nothing selected the activity closes without setResult, so the caller gets
				// the default canceled result and no extra.
				if (bingliList.size() == 0) {
					finish();
					break;
				}
				// The cast below holds because getStringBingChange always builds an ArrayList; ids
				// keep the order of medRecord.
				Intent i = new Intent();
				// 病历id
				i.putStringArrayListExtra("bingliarray",
						(ArrayList<String>) bingliList);
				setResult(RESULT_OK, i);
				finish();
				break;

			default:
				break;
			}
		}
	};

	// 适配器
	class MyZhenDuanAdapter extends MyBaseAdapter<ZhenDuanGson.ZhenDuanGsonItem> {

		/**
		 * The list passed in is medRecord itself, so the isSelect flags written by the checkboxes
		 * are what getStringBingChange later reads.
		 */
		public MyZhenDuanAdapter(List<ZhenDuanGson.ZhenDuanGsonItem> list, Context context) {
			super(list, context);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			ViewHolderZhenDuan holder;
			// Holder reuse: a fresh row is inflated once and its child views cached in the tag,
			// and recycled rows take them back from the tag, so every branch below must set each
			// field to avoid showing the previous row's values.
			if (convertView == null) {
				holder = new ViewHolderZhenDuan();
				convertView = View.inflate(EaseAllBingLiActivity.this,
						R.layout.allling_item, null);
				holder.rl_one = (RelativeLayout) convertView
						.findViewById(R.id.rl_one);
				holder.line = (ImageView) convertView.findViewById(R.id.line);

				holder.healthfile_doctorname = (TextView) convertView
						.findViewById(R.id.healthfile_doctorname);
				holder.healthfile_yishi = (TextView) convertView
						.findViewById(R.id.healthfile_yishi);
				holder.healthfile_hospital = (TextView) convertView
						.findViewById(R.id.healthfile_hospital);
				holder.healthfile_keshi = (TextView) convertView
						.findViewById(R.id.healthfile_keshi);
				holder.healthfile_time2 = (TextView) convertView
						.findViewById(R.id.healthfile_time2);
				holder.healthfile_beizhu = (TextView) convertView
						.findViewById(R.id.healthfile_beizhu);
				holder.horizontal_listview = (HorizontalListView) convertView
						.findViewById(R.id.horizontal_listview);
				// 点击单个记录
				holder.rb_ok = (CheckBox) convertView
						.findViewById(R.id.alling_item_cb);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolderZhenDuan) convertView.getTag();
			}

			// 没有医生信息时隐藏医生布局
			if (list.get(position).getDoctorData() != null) {
				// && binds tighter than ||, so the doctor block is hidden when all four fields are
				// null, or when fullName is the text "null"; for example, fullName "null" with a
				// hospital set still hides it. The line image takes its place.
				if (list.get(position).getDoctorData().getFullName() == null
						&& list.get(position).getDoctorData().getDept() == null
						&& list.get(position).getDoctorData().getHospital() == null
						&& list.get(position).getDoctorData().getJobtitle() == null
						|| "null".equals(list.get(position).getDoctorData()
								.getFullName())) {
					holder.rl_one.setVisibility(View.GONE);
					holder.line.setVisibility(View.VISIBLE);
				} else {
					holder.line.setVisibility(View.GONE);
					holder.rl_one.setVisibility(View.VISIBLE);
					holder.healthfile_doctorname.setText(list.get(position)
							.getDoctorData().getFullName());
					holder.healthfile_yishi.setText(list.get(position)
							.getDoctorData().getJobtitle());
					holder.healthfile_hospital.setText(list.get(position)
							.getDoctorData().getHospital());
					holder.healthfile_keshi.setText(list.get(position)
							.getDoctorData().getDept());
				}
			} else {
				holder.rl_one.setVisibility(View.GONE);
				holder.line.setVisibility(View.VISIBLE);
			}

			holder.healthfile_time2
					.setText(list.get(position).getCreateTime());
			String remarks = list.get(position).getRemarks();
			// Remarks that are null or the text "null" are blanked rather than skipped, so a
			// recycled row does not keep earlier remarks.
			if (remarks != null && !"null".equals(remarks)) {
				holder.healthfile_beizhu.setText(remarks);
			} else {
				holder.healthfile_beizhu.setText("");
			}

			// 点击每个选中的单个记录的时候
			holder.rb_ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					CheckBox checkBox = (CheckBox) v;
					// The listener captures this row's position and is replaced on each rebind, so
					// a tap always updates the item now shown.
					list.get(position).isSelect = checkBox.isChecked();
					if (checkBox.isChecked()) {
						num++;
					} else {
						num--;
					}
					// 当前被点击的个数
					text_num.setText(num + "");
				}
			});
			// Placed after the listener: setChecked does not trigger an OnClickListener, so
			// restoring the stored state on a recycled row leaves num untouched. For example,
			// checking rows 0 and 2 and then unchecking row 0 shows 1.
			holder.rb_ok.setChecked(list.get(position).isSelect);

			// A new thumbnail adapter is built on every bind from this item's image list.
			PicsListAdapter adapter = new PicsListAdapter(list.get(position)
					.getPmriList(), EaseAllBingLiActivity.this, position);
			holder.horizontal_listview.setAdapter(adapter);
			holder.horizontal_listview
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int curPosition, long id) {
							Toast.makeText(EaseAllBingLiActivity.this,
									"里边边的listview的条目", Toast.LENGTH_SHORT).show();
							Intent intent = new Intent(
									EaseAllBingLiActivity.this,
									BingLiActivity.class);
							// Opens BingLiActivity with the recordsId of the first image of the
							// record at position, whichever thumbnail curPosition was tapped. An
							// item click implies that list has at least one image.
							String recordsId = medRecord.get(position)
									.getPmriList().get(0).getRecordsId();
							intent.putExtra("recordsId", recordsId);
							startActivity(intent);

						}
					});

			return convertView;
		}

	}

	// 设置横向的listview的适配器
	class PicsListAdapter extends MyBaseAdapter<BingLiDetail.PatientMedRecordsImg> {
		int curPositin = -1;

		public PicsListAdapter(List<BingLiDetail.PatientMedRecordsImg> list,
				Context context, int curPosition) {
			super(list, context);
			curPositin = curPosition;
		}

		/**
		 * Uses the same holder pattern as the row adapter, with one ImageView per thumbnail.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolderPics holder;
			if (convertView == null) {
				convertView = View.inflate(EaseAllBingLiActivity.this,
						R.layout.imageview_item, null);
				holder = new ViewHolderPics();
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.imageview);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolderPics) convertView.getTag();
			}
			// Queues this item's thumbnail URL for the holder's ImageView on the loader named
			// "cache", then starts the queued work; the image shows once loading finishes.
			ImageLoader imageLoader = ImageLoader.getInstance("cache");
			imageLoader.addTask(list.get(position).getThumbUrl(),
					holder.imageView);
			imageLoader.doTask();

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 点击里边横向的listview
				}
			});

			return convertView;
		}
	}

	/**
	 * 获取选中病历的pmrId集合
	 * **/
	public List<String> getStringBingChange() {
		List<String> blList = new ArrayList<String>();
		// Before the reply arrives, medRecord is null and an empty list comes back, which the send
		// handler treats as nothing selected.
		if (medRecord == null) {
			return blList;
		}
		for (int i = 0; i < medRecord.size(); i++) {
			if (medRecord.get(i).isSelect) {
				blList.add(medRecord.get(i).getPmrId());
			}
		}
		return blList;
	}

	// 自定义类
	static class ViewHolderZhenDuan {
		// 布局
		RelativeLayout rl_one;
		ImageView line;

		// 控件
		TextView healthfile_doctorname;
		TextView healthfile_yishi;
		TextView healthfile_hospital;
		TextView healthfile_keshi;
		TextView healthfile_time2;
		TextView healthfile_beizhu;
		HorizontalListView horizontal_listview; // 里边嵌套的
		LinearLayout ll_images;
		CheckBox rb_ok;
	}

	// 里边嵌套的imageview的类
	class ViewHolderPics {

		ImageView imageView;

	}

	/**
	 * The cache hooks return null and requestDataFromNet has an empty body; the request is defined
	 * by the HttpPostRequestInterface that getHttpRequestInterface returns.
	 */
	class RequestMedRecordPost extends AbsBaseRequestData<String> {

		public RequestMedRecordPost(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new RequestMedRecordPostAPI();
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
				AbsUIResquestHandler<String> uiHandler) {

		}

		@Override
		public String getDataFromCache() {
			return null;
		}

	}

	class RequestMedRecordPostAPI implements HttpPostRequestInterface {

		/**
		 * 获取使用HttpClient得到的参数
		 * 
		 * @return map
		 */
		public Map<String, String> getPostParamMap() {
			// Posts typeNum "1" with the stored user token, read afresh on each call.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("typeNum", "1");
			map.put("token", AppConstants.getToken(EaseAllBingLiActivity.this));
			return map;

		}

		@Override
		public void onRequestCompleted(String responseData) {
			parseJson(responseData);
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
			// A network failure shows the same toast as a non-"0" returnCode and leaves the list
			// unchanged.
			Utility.showToast(EaseAllBingLiActivity.this, "访问网络失败");

		}

		@Override
		public String bulidUrl() {
			return "https://api.example//sec/getmedrecord.json";
		}
	}
}
