/*
 * Lets the user pick some of their medical records and share them into a chat. On creation it
 * posts a request for the user's records. parseJson stores the reply in medRecord and shows it
 * through MyZhenDuanAdapter; each row has a checkbox and a horizontal strip of thumbnails.
 * Checkbox clicks set each item's isSelect flag and keep a running count in num, which text_num
 * shows. The send button works only when num is positive: it posts the selected record ids with
 * the doctor and chat ids, hands the returned chat records and count back to the caller through
 * setResult, then finishes.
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
import com.yl.hzt.util.ToastUtils;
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
 * 聊天中病例选择界面
 * 
 */
public class AllBingLiActivity extends AbsBaseActivity {

	private ListView lv;
	/**
	 * Holds the records from the last successful fetch and stays null until parseJson runs. Both
	 * the send guard and HttpBingli.getPostParamMap read it, the latter for the isSelect flags.
	 */
	private List<ZhenDuanGson.ZhenDuanGsonItem> medRecord;
	/**
	 * Comes from the "is_from_chart" extra and defaults to true when the caller did not set it.
	 */
	private boolean is_from_chart;
	private TextView text_num,text_send;
	private String doctorId;
	private String current_user_id;
	private String picUrl;
	public static final int APP_BINGLI = 0x0c;
	private DBDao_chat dao_chat;
	private Chart_New chart_New;
	private List<Chart_New.ChatRecord> listChat;
	/**
	 * Holds the comma-joined ids of the selected records, built in getPostParamMap. It keeps its
	 * previous value when nothing is selected at build time.
	 */
	private String bl_Id;
	private StringBuilder sb_Id;
	/**
	 * Counts the currently checked rows. Only user clicks on a row checkbox change it, and the
	 * send button needs it above zero.
	 */
	int num = 0 ;
	private ImageView no_bingli;//没有病历时显示

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.allbing);
		dao_chat = new DBDao_chat(this);

		initView();
		current_user_id = AppConstants.getUserId(this);
		is_from_chart = getIntent().getBooleanExtra("is_from_chart", true);
		if (is_from_chart) {
			doctorId = getIntent().getStringExtra("doctorId");
			executeData();
		} else {
			doctorId = getIntent().getStringExtra("doctorId");
			executeData();
		}
		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("病历选择", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initView();
	}



	// 访问病历的接口
	public void executeData() {
		// isCacheData is false. The framework's excute drives RequestMedRecordPostAPI, whose
		// completion callback passes the reply to parseJson.
		RequestMedRecordPost rmp = new RequestMedRecordPost(this, false);
		rmp.excute();

	}

	// 上传病历的接口
	public void executeBingLi(){
		// Takes the same framework path through HttpBingli, whose getPostParamMap collects the ids
		// of the checked records from medRecord.
		HttpBingLiData httpData = new HttpBingLiData(this, false);
		httpData.excute();
	}


	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.text_send:
				// Both checks are needed. medRecord is null until the list has loaded, and num
				// counts only checked rows, so nothing is sent before loading or with no row
				// selected.
				if (medRecord == null || num <= 0) {
					ToastUtils.showToast(AllBingLiActivity.this, "请选择病历");
					break;
				}
				executeBingLi();   //上传病历接口
				break;

			default:
				break;
			}
		}
	};

	public void initView() {
		lv = (ListView) findViewById(R.id.allbingli_lv);
		RelativeLayout rl_one = (RelativeLayout) findViewById(R.id.rl_one);
		TextView healthfile_doctorname = (TextView)

		findViewById(R.id.healthfile_doctorname);
		TextView healthfile_yishi = (TextView) findViewById(R.id.healthfile_yishi);
		TextView healthfile_hospital = (TextView) findViewById(R.id.healthfile_hospital);
		TextView healthfile_keshi = (TextView) findViewById(R.id.healthfile_keshi);
		TextView time = (TextView) findViewById(R.id.date_of_visit);
		TextView beizhu = (TextView) findViewById(R.id.healthfile_beizhu);
		text_send =  (TextView) findViewById(R.id.text_send);
		// The send button is the only view wired to the shared click listener, and that listener
		// only handles R.id.text_send.
		text_send.setOnClickListener(click);
		text_num =  (TextView) findViewById(R.id.text_num);
		no_bingli = (ImageView) findViewById(R.id.no_bingli);
	}

	/**
	 * 如果有了返回数据会进入这个方法 进行解析字符串
	 */
	public void parseJson(String json) {
		Gson gson = new Gson();
		ZhenDuanGson m = gson.fromJson(json, ZhenDuanGson.class);
		// Only a return code of "0" counts as success. Any other code shows a failure toast and
		// leaves medRecord and the list unchanged.
		if (!"0".equals(m.getReturnCode())) {
			Utility.showToast(this, "访问网络失败");
			return;
		}

		medRecord = m.getMedRecord();
		if (medRecord.size() > 0) {
			MyZhenDuanAdapter mzd = new MyZhenDuanAdapter(medRecord, this);
			lv.setAdapter(mzd);
			// Sets a result code of -100 while the list is shown. A successful send later replaces
			// it with RESULT_OK.
			setResult(-100);
			no_bingli.setVisibility(View.GONE);
		} else {
			//没有病历界面展示
			no_bingli.setVisibility(View.VISIBLE);
			lv.setVisibility(View.GONE);
		}

	}

	/**
	 * 数据适配器 显示病历数据
	 */
	class MyZhenDuanAdapter extends
			MyBaseAdapter<ZhenDuanGson.ZhenDuanGsonItem> {

		public MyZhenDuanAdapter(List<ZhenDuanGson.ZhenDuanGsonItem> list,
								 Context context) {
			super(list, context);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Uses the view-holder pattern: a new row inflates the layout and caches its child
			// views in the tag, and a recycled row reads them back from the tag.
			ViewHolderZhenDuan hd = null;
			if (convertView == null) {
				hd = new ViewHolderZhenDuan();
				convertView = View.inflate(AllBingLiActivity.this,
						R.layout.allling_item, null);
				hd.rl_one = (RelativeLayout) convertView
						.findViewById(R.id.rl_one);
				hd.line = (ImageView) convertView.findViewById(R.id.line);
				hd.healthfile_doctorname = (TextView) convertView
						.findViewById(R.id.healthfile_doctorname);

				hd.healthfile_yishi = (TextView) convertView
						.findViewById(R.id.healthfile_yishi);

				hd.healthfile_hospital = (TextView) convertView
						.findViewById(R.id.healthfile_hospital);

				hd.healthfile_keshi = (TextView) convertView
						.findViewById(R.id.healthfile_keshi);

				hd.healthfile_time2 = (TextView) convertView
						.findViewById(R.id.healthfile_time2);

				hd.healthfile_beizhu = (TextView) convertView
						.findViewById(R.id.healthfile_beizhu);
				hd.horizontal_listview = (HorizontalListView) convertView
						.findViewById(R.id.horizontal_listview);
				hd.rb_ok = (CheckBox)convertView.findViewById(R.id.alling_item_cb);
				convertView.setTag(hd);
			} else {
				hd = (ViewHolderZhenDuan) convertView.getTag();
			}
			// The doctor block is hidden and a divider line shown when there is no doctor data at
			// all. Because && binds tighter than ||, it is also hidden when all four doctor fields
			// are null, or when the full name is the literal string "null" whatever the other
			// fields hold.
			if (list.get(position).getDoctorData() != null) {
				if (list.get(position).getDoctorData().getFullName() == null
						&& list.get(position).getDoctorData().getDept() == null
						&& list.get(position).getDoctorData().getHospital() == null
						&& list.get(position).getDoctorData().getJobtitle() == null
						|| "null".equals(list.get(position).getDoctorData()
						.getFullName())) {
					hd.rl_one.setVisibility(View.GONE);
					hd.line.setVisibility(View.VISIBLE);
				} else {
					hd.line.setVisibility(View.GONE);
					hd.rl_one.setVisibility(View.VISIBLE);
					hd.healthfile_doctorname.setText(list.get(position)
							.getDoctorData().getFullName());
					hd.healthfile_yishi.setText(list.get(position)
							.getDoctorData().getJobtitle());
					hd.healthfile_hospital.setText(list.get(position)
							.getDoctorData().getHospital());
					hd.healthfile_keshi.setText(list.get(position)
							.getDoctorData().getDept());
				}
			} else {
				hd.rl_one.setVisibility(View.GONE);
				hd.line.setVisibility(View.VISIBLE);
			}
			hd.healthfile_time2.setText(list.get(position).getCreateTime());
			String beizhu = list.get(position).getRemarks();
			// Remarks that are null or the text "null" show as empty. The else branch also clears
			// text left in a recycled row.
			if (beizhu != null && !"null".equals(beizhu)) {
				hd.healthfile_beizhu.setText(beizhu);
			} else {
				hd.healthfile_beizhu.setText("");
			}

			//选择框的点击事件
			hd.rb_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CheckBox cb = (CheckBox) v;
					list.get(position).isSelect = cb.isChecked();
					if(cb.isChecked()){
						num ++;
					}else{
						num --;
					}
					text_num.setText(num+"");
				}
			});
			// Restores the saved selection on recycled rows. setChecked does not fire the click
			// listener, so num is unchanged here.
			hd.rb_ok.setChecked(list.get(position).isSelect);
			// A new thumbnail adapter is built on every bind from this record's image list, with
			// the row position passed in.
			PicsListAdapter pla = new PicsListAdapter(list.get(position).getPmriList(), AllBingLiActivity.this,position);
			hd.horizontal_listview.setAdapter(pla);
			hd.horizontal_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int curPosition, long id) {
					Toast.makeText(AllBingLiActivity.this, "里边边的listview的条目",
							Toast.LENGTH_SHORT).show();

					// Any thumbnail tap opens BingLiActivity with the recordsId of this row's
					// first image, whichever thumbnail was tapped.
					Intent it = new Intent(AllBingLiActivity.this,
							BingLiActivity.class);
					String recordsId = medRecord.get(position).getPmriList()
							.get(0).getRecordsId();
					it.putExtra("recordsId", recordsId);
					startActivity(it);
				}
			});
			return convertView;
		}
	}

	static class ViewHolderZhenDuan {
		TextView healthfile_doctorname, healthfile_yishi, healthfile_hospital,
				healthfile_keshi,

				healthfile_time2, healthfile_beizhu;
		ImageView line;
		LinearLayout ll_images;
		CheckBox rb_ok;
		RelativeLayout rl_one;
		HorizontalListView horizontal_listview;
	}

	/**
	 *
	 * 里边嵌套的listview的adapter
	 */

	class PicsListAdapter extends MyBaseAdapter<BingLiDetail.PatientMedRecordsImg> {

		int curPositin = -1;

		public PicsListAdapter(List<BingLiDetail.PatientMedRecordsImg> list, Context context,int curPosition) {
			super(list, context);
			this.curPositin = curPosition;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolderPics hp = null;
			if (convertView == null) {
				convertView = View.inflate(AllBingLiActivity.this,
						R.layout.imageview_item, null);
				hp = new ViewHolderPics();
				hp.imageView = (ImageView) convertView
						.findViewById(R.id.imageview);
				convertView.setTag(hp);
			} else {
				hp = (ViewHolderPics) convertView.getTag();
			}

			// Every bind takes the ImageLoader instance named "cache", queues this thumbnail's URL
			// for its ImageView and runs the queued tasks.
			ImageLoader loader = ImageLoader.getInstance("cache");
			loader.addTask(list.get(position).getThumbUrl(), hp.imageView);
			loader.doTask();

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
			return convertView;
		}
	}

	class ViewHolderPics {
		ImageView imageView;
	}

	/**
	 * Framework request wrapper for the share call. It supplies HttpBingli as its request
	 * interface, and its cache-related overrides return null.
	 */
	class HttpBingLiData extends AbsBaseRequestData<String> {
		public HttpBingLiData(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpBingli();
		}

		@Override
		public void requestDataFromNet(
				Map<String, String> map,
				AbsUIResquestHandler<String> absUIResquestHandler) {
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
		protected String getCacheFileName() {
			return null;
		}

	}

	class HttpBingli implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			return "http://hzt.example//pto/shareMedRecord.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			Gson gson = new Gson();
			chart_New = gson.fromJson(responseData, Chart_New.class);
			listChat = new ArrayList<>();
			// Only a return code of "0" counts as success. On failure the method returns after the
			// toast and the activity stays open.
			if (chart_New.returnCode.equals("0")) {
				listChat = chart_New.returnObj;
				ToastUtils.showToast(AllBingLiActivity.this, "上传病历成功");
			} else {
				ToastUtils.showToast(AllBingLiActivity.this, "上传病历失败");
				return;
			}

			// The caller receives "num", the selected count as text_num shows it, and "bl", the
			// returned chat records. Then RESULT_OK is set and the activity finishes.
			Intent it_blup = new Intent();
			it_blup.putExtra("num", text_num.getText().toString());
			it_blup.putExtra("bl", (ArrayList<Chart_New.ChatRecord>)listChat);
			setResult(RESULT_OK, it_blup);
			finish();

		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
			ToastUtils.showToast(AllBingLiActivity.this, "上传病历失败");
		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> params = new HashMap<String, String>();
			params.put("token", AppConstants.getToken(AllBingLiActivity.this));
			params.put("doctorId", doctorId);
			sb_Id = new StringBuilder();
			// Each selected record contributes the recordsId of the first entry in its image list.
			// Selected records with first-image ids a and b give "a,b," before the trailing comma
			// is trimmed.
			for (int i = 0; i < medRecord.size(); i++) {
				if (medRecord.get(i).isSelect){
					String bingli_id = medRecord.get(i).getPmriList().get(0).getRecordsId();
					sb_Id.append(bingli_id).append(",");
				}
			}
			// Trims the trailing comma. The length check keeps substring from getting -1 when no
			// record is selected.
			if (sb_Id.length()> 0) {
				bl_Id = sb_Id.toString().substring(0, sb_Id.length() -1);
			}
			params.put("medRecordId", bl_Id);
			// The chatId parameter is passed through unchanged from the launching intent's
			// "maxChatId" extra.
			String ChatId = getIntent().getStringExtra("maxChatId");
			params.put("chatId", ChatId);
			return params;
		}
	}

	/**
	 * Framework request wrapper for the record list. It supplies RequestMedRecordPostAPI as its
	 * request interface, and its cache-related overrides return null.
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
		public void requestDataFromNet(
				Map<String, String> map,
				AbsUIResquestHandler<String> absUIResquestHandler) {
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
		protected String getCacheFileName() {
			return null;
		}

	}

	class RequestMedRecordPostAPI implements HttpPostRequestInterface {
		@Override
		public String bulidUrl() {
			return "http://hzt.example//sec/getmedrecord.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			parseJson(responseData);
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
			// A failed fetch shows the no-record image instead of the list, just as an empty
			// result does.
			Utility.showToast(AllBingLiActivity.this, "访问网络失败");
			no_bingli.setVisibility(View.VISIBLE);
			lv.setVisibility(View.GONE);
		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> params = new HashMap<String, String>();
			// typeNum is fixed at "1" for every fetch and sent along with the user's token.
			params.put("typeNum", "1");
			params.put("token", AppConstants.getToken(AllBingLiActivity.this));
			return params;
		}
	}

}
