/*
 * Lets the user pick medical records from a server list and return them to the calling activity.
 * onCreate binds the views, then posts a request whose reply parseJson reads with Gson into
 * medRecord and shows through MyZhenDuanAdapter. Each row has a checkbox that stores its state in
 * the item's isSelect flag and updates a running count in num and text_num. Each row also has a
 * horizontal strip of thumbnails drawn by PicsListAdapter. Tapping text_send joins the selected
 * records' ids with commas and returns them as "blId", with the count as "num", under RESULT_OK
 * before finishing.
 */
package com.yl.hzt.activity;

import android.annotation.SuppressLint;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;
import rd.framework.http.imageload.ImageLoader;

@SuppressLint("InflateParams") public class AddFriendBingLi extends AbsBaseActivity {
	/** 新增添友医生的病历code **/
	public static final int APP_BINGLI = 12;

	private ListView lv;
	private List<Chart_New.ChatRecord> listChat;
	private TextView text_send;
	private StringBuilder sb_Id;
	private String bl_Id;
	private String doctorId;
	private boolean is_from_chart;
	/**
	 * 病情图片URL的字符串
	 */
	private String picUrl;

	private TextView text_num;
	/**
	 * Running count of checked boxes. Each checkbox click adds or subtracts one.
	 */
	int num = 0;
	/**
	 * Stays null until a reply with returnCode "0" arrives. It is shared by the send handler, the
	 * adapter's thumbnail click and parseJson.
	 */
	private List<ZhenDuanGson.ZhenDuanGsonItem> medRecord;

	private DBDao_chat dao_chat;
	private Chart_New chart_New;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.allbing);
		dao_chat = new DBDao_chat(this);
		initView();
		doctorId = getIntent().getStringExtra("doctorId");
		// The request starts after initView, so lv, no_bingli and text_num are already bound when
		// parseJson fills them.
		executeData();
		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("病历选择", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddFriendBingLi.this.finish();
			}
		});
		initView();

	}

	public void executeData() {
		RequestMedRecordPost requestMedRecord = new RequestMedRecordPost(this, false);
		requestMedRecord.excute();
	}

	private ImageView no_bingli;

	public void initView() {
		lv = (ListView) findViewById(R.id.allbingli_lv);
		RelativeLayout rl_one = (RelativeLayout) findViewById(R.id.rl_one);
		TextView healthfile_doctorname = (TextView) findViewById(R.id.healthfile_doctorname);
		TextView healthfile_yishi = (TextView) findViewById(R.id.healthfile_yishi);
		TextView healthfile_hospital = (TextView) findViewById(R.id.healthfile_hospital);
		TextView healthfile_keshi = (TextView) findViewById(R.id.healthfile_keshi);
		TextView healthfile_time2 = (TextView) findViewById(R.id.date_of_visit);
		TextView healthfile_beizhu = (TextView) findViewById(R.id.healthfile_beizhu);

		text_send = (TextView) findViewById(R.id.text_send);
		text_send.setOnClickListener(click);

		text_num = (TextView) findViewById(R.id.text_num);
		no_bingli = (ImageView) findViewById(R.id.no_bingli);
	}

	View.OnClickListener click = new View.OnClickListener() {

		@Override public void onClick(View v) {
			switch (v.getId()) {
			case R.id.text_send:

				Intent it_blup = new Intent();
				String bingliId;
				// A fresh builder on each tap. This local hides the sb_Id field.
				StringBuilder sb_Id = new StringBuilder();
				int count = 0;
				// medRecord is still null until the record list has been loaded
				for (int i = 0; medRecord != null && i < medRecord.size(); i++) {
					if (medRecord.get(i).isSelect) {
						count++;
						// The count is recomputed from the isSelect flags. If nothing is selected,
						// text_num keeps whatever it showed before.
						text_num.setText(count + "");
						// Each record's id is taken from the first entry of its pmriList, so a
						// selected record needs at least one entry there.
						bingliId = medRecord.get(i).getPmriList().get(0).getRecordsId();
						sb_Id.append(bingliId).append(",");
					}

				}

				if (sb_Id.length() > 0) {

					// Drops the trailing comma: ids "a" and "b" build "a,b," and this yields
					// "a,b".
					bl_Id = sb_Id.toString().substring(0, sb_Id.length() - 1);
				}

				// When nothing is selected, bl_Id keeps its previous value, which is null on a
				// first send.
				it_blup.putExtra("blId", bl_Id);
				it_blup.putExtra("num", text_num.getText().toString());
				setResult(RESULT_OK, it_blup);
				finish();

				break;

			}

		}
	};

	public void parseJson(String result) {
		Gson gson = new Gson();
		ZhenDuanGson zhenDuan = gson.fromJson(result, ZhenDuanGson.class);

		// Only returnCode "0" counts as success. Any other code shows the network-failure toast
		// and leaves the list empty.
		if (!"0".equals(zhenDuan.getReturnCode())) {
			Utility.showToast(this, "访问网络失败");
		} else {

			medRecord = zhenDuan.getMedRecord();

			if (medRecord.size() > 0) {

				MyZhenDuanAdapter adapterZhenDuan = new MyZhenDuanAdapter(medRecord,
						this);
				lv.setAdapter(adapterZhenDuan);
				// Sets a result code for the case where the activity closes without sending. A
				// send overwrites it with RESULT_OK.
				setResult(-100);
				no_bingli.setVisibility(View.GONE);
			} else {

				no_bingli.setVisibility(View.VISIBLE);
				lv.setVisibility(View.GONE);
			}
		}
	}

	class MyZhenDuanAdapter extends MyBaseAdapter<ZhenDuanGson.ZhenDuanGsonItem> {

		public MyZhenDuanAdapter(List<ZhenDuanGson.ZhenDuanGsonItem> list,
								 Context context) {
			super(list, context);
		}

		@Override public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolderZhenDuan holderZhenDuan;
			if (convertView == null) {
				holderZhenDuan = new ViewHolderZhenDuan();
				convertView = View.inflate(AddFriendBingLi.this, R.layout.allling_item,
						null);
				holderZhenDuan.rl_one = (RelativeLayout) convertView.findViewById(R.id.rl_one);
				holderZhenDuan.line = (ImageView) convertView.findViewById(R.id.line);
				holderZhenDuan.healthfile_doctorname = (TextView) convertView.findViewById(R.id.healthfile_doctorname);
				holderZhenDuan.healthfile_yishi = (TextView) convertView.findViewById(R.id.healthfile_yishi);
				holderZhenDuan.healthfile_hospital = (TextView) convertView.findViewById(R.id.healthfile_hospital);
				holderZhenDuan.healthfile_keshi = (TextView) convertView.findViewById(R.id.healthfile_keshi);
				holderZhenDuan.healthfile_time2 = (TextView) convertView.findViewById(R.id.healthfile_time2);
				holderZhenDuan.healthfile_beizhu = (TextView) convertView.findViewById(R.id.healthfile_beizhu);
				holderZhenDuan.horizontal_listview = (HorizontalListView) convertView.findViewById(R.id.horizontal_listview);
				holderZhenDuan.rb_ok = (CheckBox) convertView.findViewById(R.id.alling_item_cb);

				convertView.setTag(holderZhenDuan);
			} else {
				holderZhenDuan = (ViewHolderZhenDuan) convertView.getTag();
			}

			if (list.get(position).getDoctorData() != null) {

				// && binds tighter than ||. The doctor block is hidden when all four doctor fields
				// are null, or when the full name is the text "null".
				if (list.get(position).getDoctorData().getFullName() == null && list.get(position).getDoctorData().getDept() == null && list.get(position).getDoctorData().getHospital() == null && list.get(position).getDoctorData().getJobtitle() == null
						|| "null".equals(list.get(position).getDoctorData().getFullName())) {
					holderZhenDuan.rl_one.setVisibility(View.GONE);
					holderZhenDuan.line.setVisibility(View.VISIBLE);
				} else {

					holderZhenDuan.line.setVisibility(View.GONE);
					holderZhenDuan.rl_one.setVisibility(View.VISIBLE);
					holderZhenDuan.healthfile_doctorname.setText(list.get(position).getDoctorData().getFullName());
					holderZhenDuan.healthfile_yishi.setText(list.get(position).getDoctorData().getJobtitle());
					holderZhenDuan.healthfile_hospital.setText(list.get(position).getDoctorData().getHospital());
					holderZhenDuan.healthfile_keshi.setText(list.get(position).getDoctorData().getDept());
				}
			} else {
				holderZhenDuan.rl_one.setVisibility(View.GONE);
				holderZhenDuan.line.setVisibility(View.VISIBLE);
			}

			holderZhenDuan.healthfile_time2.setText(list.get(position).getCreateTime());
			holderZhenDuan.healthfile_beizhu.setText(list.get(position).getRemarks());

			// The listener is replaced on every bind, so a recycled row always updates its current
			// item. setChecked below restores the stored state and does not fire this click
			// listener.
			holderZhenDuan.rb_ok.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					CheckBox cb = (CheckBox) v;
					list.get(position).isSelect = cb.isChecked();

					if (cb.isChecked()) {
						num++;
					} else {
						num--;
					}
					text_num.setText(num + "");
				}
			});
			holderZhenDuan.rb_ok.setChecked(list.get(position).isSelect);

			// A new thumbnail adapter is made for each bind, built from this record's pmriList.
			PicsListAdapter adapterObject = new PicsListAdapter(list.get(position).getPmriList(), AddFriendBingLi.this, position);
			holderZhenDuan.horizontal_listview.setAdapter(adapterObject);
			holderZhenDuan.horizontal_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override public void onItemClick(AdapterView<?> parent, View view, int curPosition, long id) {
					Toast.makeText(AddFriendBingLi.this, "里边边的listview的条目", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(AddFriendBingLi.this, BingLiActivity.class);
					// Uses the outer row position. Any thumbnail in a row opens BingLiActivity
					// with the record id from that row's first entry.
					String recordsId = medRecord.get(position).getPmriList().get(0).getRecordsId();
					intent.putExtra("recordsId", recordsId);
					startActivity(intent);
				}
			});
			return convertView;
		}

		;
	}

	;

	static class ViewHolderZhenDuan {
		ImageView line;
		RelativeLayout rl_one;

		TextView healthfile_doctorname;
		TextView healthfile_yishi;
		TextView healthfile_hospital;
		TextView healthfile_keshi;
		TextView healthfile_time2;
		TextView healthfile_beizhu;

		HorizontalListView horizontal_listview;
		LinearLayout ll_images;
		CheckBox rb_ok;
	}

	class PicsListAdapter extends MyBaseAdapter<BingLiDetail.PatientMedRecordsImg> {
		int curPositin = -1;

		public PicsListAdapter(List<BingLiDetail.PatientMedRecordsImg> list, Context context, int curPosition) {
			super(list, context);
			this.curPositin = curPosition;
		}

		@Override public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolderPics holderPics;
			if (convertView == null) {
				convertView = View.inflate(AddFriendBingLi.this, R.layout.imageview_item,
						null);
				holderPics = new ViewHolderPics();
				holderPics.imageView = (ImageView) convertView.findViewById(R.id.imageview);
				convertView.setTag(holderPics);
			} else {
				holderPics = (ViewHolderPics) convertView.getTag();
			}

			// Queues the thumbnail URL for this ImageView on the "cache" loader and starts the
			// queued work.
			ImageLoader load = ImageLoader.getInstance("cache");
			load.addTask(list.get(position).getThumbUrl(), holderPics.imageView);
			load.doTask();

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override public void onClick(View v) {

				}
			});

			return convertView;
		}
	}

	class ViewHolderPics {
		ImageView imageView;
	}

	/**
	 * <p>功能:获取病历列表的请求
	 */
	class RequestMedRecordPost extends AbsBaseRequestData<String> {

		public RequestMedRecordPost(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override public HttpRequestInterface getHttpRequestInterface() {
			return new RequestMedRecordPostAPI();
		}

		@Override protected String getCacheFileName() {
			return null;
		}

		@Override protected String resolveJsonToObject(String jsonData) {
			return null;
		}

		@Override public void requestDataFromNet(Map<String, String> extendParamMap, AbsUIResquestHandler<String> uiResquestHandler) {

		}

		@Override public String getDataFromCache() {
			return null;
		}
	}

	class RequestMedRecordPostAPI implements HttpPostRequestInterface {

		@Override public String bulidUrl() {
			return "https://app.example//sec/getmedrecord.json";
		}

		@Override public void onRequestCompleted(String responseData) {
			// The raw body goes straight to parseJson, which fills medRecord and decides between
			// the list and the empty-state image.
			parseJson(responseData);
		}

		@Override public void onRequestFailured(String requestErrorMsg) {
			Utility.showToast(AddFriendBingLi.this, "访问网络失败");
		}

		@Override public Map<String, String> getPostParamMap() {
			Map<String, String> map = new HashMap<String, String>();
			// typeNum and the stored token are the only parameters posted.
			map.put("typeNum", "1");
			map.put("token", AppConstants.getToken(AddFriendBingLi.this));
			return map;
		}
	}
}
