/*
 * Shows the signed-in user's medical records as a paged list that supports pull-to-refresh and
 * load-more, fetched by HTTP POST. refreshPage, onRefresh and onLoadMore set pageIndex and
 * is_refresh and then start a RequestMedRecordPost. That request's RequestMedRecordPostAPI builds
 * the POST parameters from those fields and, once returnCode is "0", passes the reply to
 * parseJson. parseJson either replaces or extends medRecord_copy, the list that MyZhenDuanAdapter
 * draws and that both click handlers read. initView must run before any request, because the
 * request path uses zhenduan_listview.
 */
package com.yl.hzt.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.activity.BingLiActivity;
import com.yl.hzt.activity.GrideViewPicsDetailsActivity;
import com.yl.hzt.adapter.MyBaseAdapter;
import com.yl.hzt.bean.BingLiDetail;
import com.yl.hzt.bean.ZhenDuanGson;
import com.yl.hzt.db.DBDao_zdjl;
import com.yl.hzt.util.SharedPreferencesUtil;
import com.yl.hzt.util.StringUtils;
import com.yl.hzt.util.ToastUtils;
import com.yl.hzt.widgets.CircleImageView;
import com.yl.hzt.widgets.HorizontalListView;
import com.yl.hzt.widgets.XListView;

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
import rd.framework.core.util.android.CheckInternet;
import rd.framework.http.imageload.ImageLoader;

/**
 * The host activity's "is_zhenduan" intent extra is read into is_zhenduan; the request path shown
 * here never reads it.
 */
public class ZhenDuanFragment extends Fragment {

	private View view;
	private XListView zhenduan_listview;
	/**
	 * Holds the records of the most recently parsed page; parseJson reassigns it on each
	 * successful reply.
	 */
	private List<ZhenDuanGson.ZhenDuanGsonItem> items;

	/**
	 * A new request object is built for every refresh or load-more; none is reused.
	 */
	private RequestMedRecordPost requestMedRecord;
	/**
	 * Captured in onActivityCreated so the request callbacks can show toasts.
	 */
	private FragmentActivity activity;

	/**
	 * Created on the first successful parse over medRecord_copy; after that, later parses only
	 * call notifyDataSetChanged.
	 */
	private MyZhenDuanAdapter adapter;
	private boolean is_refresh; // true 刷新

	/**
	 * Shown in place of the list whenever medRecord_copy is empty after a parse.
	 */
	private ImageView image_nobingli;
	/**
	 * 当前是来自诊断的
	 */
	private boolean is_zhenduan;
	/**
	 * 备份数据
	 */
	private List<ZhenDuanGson.ZhenDuanGsonItem> medRecord_copy = new ArrayList<ZhenDuanGson.ZhenDuanGsonItem>();
	/**
	 * 第一次进入
	 */
	private boolean is_first_in = true;
	/**
	 * 请求页码
	 */
	private int pageIndex = 0;
	/**
	 * Sent as the pageSize parameter, so each page asks for at most 5 records.
	 */
	private int pageSize = 5;
	private String lastId = "";
	private int lastPageSize = 0;
	/**
	 * Sent as the typeNum POST parameter.
	 */
	private String type = "1";
	/**
	 * 数据库存储的条目数量
	 */
	private int countDB=0;
	/**
	 * 判断是刷新还是加载更多，上拉加载更多刷新 false 刷新 true
	 */
	private boolean flag = true;
	private boolean isNet;
	private DBDao_zdjl dao_zdjl;
	/**
	 * 当前用户id
	 */
	private String current_user_id;
	/**
	 * The inflated root is kept in view so that initView can look up its children later.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.frag_zhenduan, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		dao_zdjl=new DBDao_zdjl(getActivity());
		current_user_id = AppConstants.getUserId(getActivity());
		isNet=CheckInternet.checkInternet(getActivity());
		// initView needs view from onCreateView, and it must finish before onResume calls
		// refreshPage, which uses zhenduan_listview.
		initView();
		activity = getActivity();
		is_refresh = true;
		is_zhenduan = getActivity().getIntent().getBooleanExtra("is_zhenduan", false);		
	}

	/**
	 * Reads the "need_refresh" flag (default true) and refreshes if it is set. It then writes true
	 * back, so a stored false lasts for at most one resume, and calls refreshPage again in every
	 * case.
	 */
	@Override
	public void onResume() {

		super.onResume();
		SharedPreferencesUtil util = SharedPreferencesUtil.Build(getActivity());
		boolean isNeedRefresh = util.getBooleanValue("need_refresh", true);
		if (isNeedRefresh) {
			refreshPage();
		}

		util.putBooleanValue("need_refresh", true);
		refreshPage();
	}

	// 请求数据
	public void refreshPage() {
         // Re-enables load-more, which parseJson may have turned off. pageIndex 0 makes the
         // request ask for the first page, and is_refresh makes parseJson clear the old rows
         // before adding new ones.
         zhenduan_listview.setPullLoadEnable(true);
		 pageIndex=0;
		 is_refresh=true;
         // The request is built with the isCacheData and progressBar arguments both false.
         requestMedRecord = new RequestMedRecordPost(getActivity(), false,false);
         requestMedRecord.excute();
	}

	private void initView() {
		image_nobingli = (ImageView) view.findViewById(R.id.frag_zhenduan_nobingli);
		zhenduan_listview = (XListView) view.findViewById(R.id.zhenduan_listview);
		RelativeLayout one = (RelativeLayout) view.findViewById(R.id.rl_one);
		TextView zhenduan_doctorname = (TextView) view.findViewById(R.id.healthfile_doctorname);
		TextView zhenduan_yishi = (TextView) view.findViewById(R.id.healthfile_yishi);
		TextView zhenduan_hospital = (TextView) view.findViewById(R.id.healthfile_hospital);
		TextView zhenduan_keshi = (TextView) view.findViewById(R.id.healthfile_keshi);
		TextView zhenduan_time = (TextView) view.findViewById(R.id.date_of_visit);
		TextView zhenduan_beizhu = (TextView) view.findViewById(R.id.healthfile_beizhu);
		// 下拉刷新，上拉加载更多
		zhenduan_listview.setPullRefreshEnable(true);
		zhenduan_listview.setPullLoadEnable(true);
		zhenduan_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {

				Intent intent = new Intent(getActivity(), BingLiActivity.class);
				// The click position is one higher than the index into medRecord_copy, so list
				// position 1 opens the first record.
				String recordsId = medRecord_copy.get(position - 1).getPmrId();// 病例id
				intent.putExtra("recordsId", recordsId);
				intent.putExtra("from_zhenduan", true);
				startActivity(intent);
			}
		});

		zhenduan_listview.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				pageIndex = 0;
				is_refresh = true;
				zhenduan_listview.setPullLoadEnable(true);
				requestMedRecord = new RequestMedRecordPost(getActivity(),  false,false);
				requestMedRecord.excute();
				// The refresh indicator stops after a fixed 2000 ms, whether or not the reply has
				// arrived by then.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						zhenduan_listview.stopRefresh();
					}
				}, 2000);
			}

			@Override
			public void onLoadMore() {
				// The load-more indicator stops at once. pageIndex++ makes getPostParamMap ask for
				// the next page, and is_refresh false makes parseJson append to the list instead
				// of replacing it.
				zhenduan_listview.stopLoadMore();
				pageIndex++;
				is_refresh = false;
				flag = false;
				requestMedRecord = new RequestMedRecordPost(getActivity(),  false,false);
				requestMedRecord.excute();
			}
		});
	}

	/**
	 * 自定义适配器（病历及诊断适配器）
	 */
	class MyZhenDuanAdapter extends MyBaseAdapter<ZhenDuanGson.ZhenDuanGsonItem> {

		public MyZhenDuanAdapter(List<ZhenDuanGson.ZhenDuanGsonItem> list, Context context) {
			super(list, context);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolderZhenDuan holder;
			// Child views are looked up once per inflated row and cached in its tag, then reused
			// when the row is recycled.
			if (convertView == null) {
				holder = new ViewHolderZhenDuan();
				convertView = View.inflate(getActivity(), R.layout.frag_zhenduan_item, null);
				holder.rl_one = (RelativeLayout) convertView.findViewById(R.id.rl_one);
				holder.line = (ImageView) convertView.findViewById(R.id.line);
				holder.healthfile_head = (CircleImageView) convertView.findViewById(R.id.healthfile_head);
				holder.healthfile_doctorname = (TextView) convertView.findViewById(R.id.healthfile_doctorname);
				holder.healthfile_yishi = (TextView) convertView.findViewById(R.id.healthfile_yishi);
				holder.healthfile_hospital = (TextView) convertView.findViewById(R.id.healthfile_hospital);
				holder.healthfile_keshi = (TextView) convertView.findViewById(R.id.healthfile_keshi);
				holder.healthfile_time2 = (TextView) convertView.findViewById(R.id.healthfile_time2);
				holder.healthfile_beizhu = (TextView) convertView.findViewById(R.id.healthfile_beizhu);
				holder.horizontal_listview = (HorizontalListView) convertView.findViewById(R.id.horizontal_listview);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolderZhenDuan) convertView.getTag();
			}
			
			ZhenDuanGson.ZhenDuanGsonItem.DoctorData doctorData = list.get(position).getDoctorData();
			if(doctorData==null){
				holder.rl_one.setVisibility(View.GONE);
				holder.line.setVisibility(View.VISIBLE);
			}else if((TextUtils.isEmpty(doctorData.getFullName()) && TextUtils.isEmpty(doctorData.getDept()) && TextUtils.isEmpty(doctorData.getHospital()) && TextUtils.isEmpty(doctorData.getJobtitle()) || "null".equals(doctorData.getFullName()))){
				holder.rl_one.setVisibility(View.GONE);
				holder.line.setVisibility(View.VISIBLE);
			}else{
				holder.line.setVisibility(View.GONE);
				holder.rl_one.setVisibility(View.VISIBLE);
				String doctorname = list.get(position).getDoctorData().getFullName();
				if (!StringUtils.isEmptyOrNull(doctorname)) {
					// Names longer than 8 characters are cut. A 10-character name shows its first
					// 8 characters followed by "...".
					if (doctorname.length() > 8) {
						String sub_doctorname = doctorname.subSequence(0, 8).toString();
						holder.healthfile_doctorname.setText(sub_doctorname + "...");
					} else {
						holder.healthfile_doctorname.setText(list.get(position).getDoctorData().getFullName());
					}
				}
				holder.healthfile_yishi.setText(list.get(position).getDoctorData().getJobtitle());
				String hospital = list.get(position).getDoctorData().getHospital();
				if (!"hospital".equals(null) && !StringUtils.isEmptyOrNull(hospital)) {
					// Hospital names longer than 10 characters show their first 10 characters plus
					// "...".
					if (hospital.length() > 10) {
						String sub_hospital = hospital.subSequence(0, 10).toString();
						holder.healthfile_hospital.setText(sub_hospital + "...");
					} else {
						holder.healthfile_hospital.setText(list.get(position).getDoctorData().getHospital());
					}
				}
				holder.healthfile_keshi.setText(list.get(position).getDoctorData().getDept());
				// A non-empty photo URL is queued on the shared ImageLoader. Otherwise a
				// placeholder is chosen: sex "1" gets the male icon, and any other value, null
				// included, gets the female icon.
				String photoUrl = doctorData.getPhotoUrl();
				if (!"photoUrl".equals(null) &&  !StringUtils.isEmptyOrNull(photoUrl)) {
					ImageLoader instance = ImageLoader.getInstance(getActivity());
					instance.addTask(photoUrl, holder.healthfile_head);
					instance.doTask();
				} else if ("1".equals(doctorData.getSex())) {
					holder.healthfile_head.setImageResource(R.drawable.no_icon_male);
				} else {
					holder.healthfile_head.setImageResource(R.drawable.no_icon_female);
				}
			}		

			holder.healthfile_time2.setText(list.get(position).getRecordTime());
			// Remarks that are empty or the literal "null" are cleared. Remarks longer than 35
			// characters keep their first 34 characters plus "...", so a 40-character remark shows
			// 34 characters and the ellipsis.
			if ("null".equals(list.get(position).getRemarks()) || TextUtils.isEmpty(list.get(position).getRemarks())) {
				holder.healthfile_beizhu.setText("");
			} else {
				String beizhu = list.get(position).getRemarks();
				if (beizhu.length() > 35) {
					String sub_beizhu = beizhu.subSequence(0, 34).toString();
					holder.healthfile_beizhu.setText(sub_beizhu + "...");
				} else {
					holder.healthfile_beizhu.setText(list.get(position).getRemarks());
				}
			}

			// A new thumbnail adapter is built on every bind, using this record's image list.
			PicsListAdapter adapter = new PicsListAdapter(list.get(position).getPmriList(), getActivity(), position);
			holder.horizontal_listview.setAdapter(adapter);
			holder.horizontal_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int curPosition, long id) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), GrideViewPicsDetailsActivity.class);
					ArrayList<String> url_details_pics = new ArrayList<String>();
					// The tap handler collects the full imageUrl values, not the thumbnails, of
					// the record at this adapter position. Here the index matches medRecord_copy
					// directly. curPosition tells the viewer which image to open first.
					List<BingLiDetail.PatientMedRecordsImg> pmriList = medRecord_copy.get(position).getPmriList();
					for (int i = 0; i < pmriList.size(); i++) {
						url_details_pics.add(pmriList.get(i).getImageUrl());
					}					
					intent.putStringArrayListExtra("url_details_pics", url_details_pics); // 图片的链接
					intent.putExtra("position", curPosition);
					intent.putExtra("from_zhenduan_horlistview", true);
					startActivity(intent);
				}
			});
			return convertView;
		}
	}

	// ViewHolder静态类
	static class ViewHolderZhenDuan {
		RelativeLayout rl_one;
		LinearLayout ll_images;
		TextView healthfile_doctorname;
		TextView healthfile_yishi;
		TextView healthfile_hospital;
		TextView healthfile_keshi;
		TextView healthfile_beizhu;
		TextView healthfile_time2;
		CircleImageView healthfile_head;
		HorizontalListView horizontal_listview;
		ImageView line;
	}

	class ViewHolderPics {
		ImageView imageView;
	}

	/**
	 * Shows a record's thumbnails inside the horizontal strip of a row.
	 */
	class PicsListAdapter extends MyBaseAdapter<BingLiDetail.PatientMedRecordsImg> {

		int curPositin = -1;

		public PicsListAdapter(List<BingLiDetail.PatientMedRecordsImg> list, Context context, int curPosition) {
			super(list, context);
			curPositin = curPosition;
		}

		@Override
		public View getView(int position, View convertView, final ViewGroup parent) {

			ViewHolderPics holder = null;
			if (convertView == null) {
				convertView = View.inflate(getActivity(), R.layout.imageview_item, null);
				holder = new ViewHolderPics();
				holder.imageView = (ImageView) convertView.findViewById(R.id.imageview);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolderPics) convertView.getTag();
			}
			// Thumbnails load from thumbUrl through the ImageLoader instance named "cache". An
			// empty URL starts no load.
			String image = list.get(position).getThumbUrl();
			if (!"image".equals(null) && !StringUtils.isEmptyOrNull(image)) {
				ImageLoader imageLoader = ImageLoader.getInstance("cache");
				imageLoader.addTask(image, holder.imageView);
				imageLoader.doTask();
			}
			return convertView;
		}
	}

	/**
	 * JSON解析(病历及诊断)
	 */
	public void parseJson(String responseData, boolean isRefresh) {
		// Gson maps the entire reply onto ZhenDuanGson. A returnCode other than "0" only shows a
		// toast and leaves the list unchanged.
		Gson gson = new Gson();
		ZhenDuanGson fromJson = gson.fromJson(responseData, ZhenDuanGson.class);
		if ("0".equals(fromJson.getReturnCode())) {
			items = new ArrayList<ZhenDuanGson.ZhenDuanGsonItem>();
			items = fromJson.getMedRecord();// 数据
			// When a page after the first comes back empty, load-more is switched off. refreshPage
			// or onRefresh turns it back on.
			if (pageIndex > 0 && (items == null || items.size() == 0)) {
				zhenduan_listview.setPullLoadEnable(false);
			}
			// A refresh replaces the rows, while load-more appends. Example: page 0 returns 5
			// records and page 1 returns 3, so medRecord_copy holds 8.
			if (isRefresh) {
				medRecord_copy.clear();
			}
			if (items != null) {
				medRecord_copy.addAll(items);
			}
			if (medRecord_copy.size() == 0) {
				image_nobingli.setVisibility(View.VISIBLE);
				zhenduan_listview.setVisibility(View.GONE);
			} else {
				image_nobingli.setVisibility(View.GONE);
				zhenduan_listview.setVisibility(View.VISIBLE);
			}
			// The adapter is created only once; later parses just notify it of the changed data.
			if (adapter == null) {
				adapter = new MyZhenDuanAdapter(medRecord_copy, getActivity());
				zhenduan_listview.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			
		} else {
			ToastUtils.showToast(getActivity(), "访问网络失败");
		}
	}

	/**
	 * 获取首页诊断及病历信息
	 */
	class RequestMedRecordPost extends AbsBaseRequestData<String> {

		public RequestMedRecordPost(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		public RequestMedRecordPost(Context mcontext, boolean isCacheData, boolean progressBar) {
			super(mcontext, isCacheData, progressBar);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			// Each call creates a new API object, which supplies the URL, the POST parameters and
			// the reply callbacks.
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
		public void requestDataFromNet(Map<String, String> allParams, AbsUIResquestHandler<String> reqHandler) {

		}

		@Override
		public String getDataFromCache() {
			return null;
		}
	}

	class RequestMedRecordPostAPI implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			// Returns the fixed endpoint used for every page request.
			return "http://hzt.example//sec/getmedrecord.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			// Parses the reply once just to check that returnCode is "0". Malformed JSON or a
			// missing key shows a toast and stops there. parseJson receives is_refresh as it
			// stands when the reply arrives.
			try {
				JSONObject jsonObj = new JSONObject(responseData);
				if (!"0".equals(jsonObj.getString("returnCode"))) {
					ToastUtils.showToast(activity, "请求网络数据失败");
					return;
				}			
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtils.showToast(activity, "请求网络数据失败");
				return;
			}
			parseJson(responseData,is_refresh);
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
			// Reverses the increment made by onLoadMore, so the next load-more asks for the same
			// page again. pageIndex never goes below 0.
			if (pageIndex > 0) {
				pageIndex--;
			}
			ToastUtils.showToast(activity, requestErrorMsg);
		}

		@Override
		public Map<String, String> getPostParamMap() {

			// The values are read when the request is built, so page reflects the pageIndex set
			// just before excute. Example: the second load-more sends page "2" with pageSize "5".
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("typeNum", type);
			paramMap.put("page", pageIndex + "");
			paramMap.put("pageSize", pageSize + "");
			paramMap.put("token", AppConstants.getToken(getActivity()));
			return paramMap;
		}
	}

}
