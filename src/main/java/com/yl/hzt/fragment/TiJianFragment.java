/*
 * Shows a paged list of records of type "2" for the current user, fetched by HTTP POST and
 * mirrored into a local database through DBDao_zdjl. When online the list is requested on start
 * and again on every resume; when offline it is built from stored rows and their stored pictures.
 * Responses flow from RequestTiJianRecordAPI.onRequestCompleted into parseJson, which writes items
 * and pictures to the database and merges them into medRecord_copy, the list the row adapter
 * reads. pageIndex and is_refresh are shared state: the pull listeners set them before a request,
 * getPostParamMap and parseJson read them, and a failed request rolls pageIndex back.
 */
package com.yl.hzt.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinark.pickimage.utils.Utility;
import com.google.gson.Gson;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.activity.BingLiActivity;
import com.yl.hzt.activity.GrideViewPicsDetailsActivity;
import com.yl.hzt.adapter.MyBaseAdapter;
import com.yl.hzt.bean.BingLiDetail;
import com.yl.hzt.bean.ZhenDuanGson;
import com.yl.hzt.db.DBDao_zdjl;
import com.yl.hzt.util.StringUtils;
import com.yl.hzt.util.ToastUtils;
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

public class TiJianFragment extends Fragment {
	private View view;
	private RequestTiJianRecord requestTiJianRecord;
	private XListView tijian_listview;
	private ImageView image_nobingli;
	private MyZhenDuanAdapter adapter;
	private PicsListAdapter picsListAdapter;
	/**
	 * Backing list shared by the row adapter and the click handlers; parseJson clears it on
	 * refresh and appends otherwise, so it must stay the same object the adapter was built with.
	 */
	private List<ZhenDuanGson.ZhenDuanGsonItem> medRecord_copy = new ArrayList<ZhenDuanGson.ZhenDuanGsonItem>();
	/**
	 * Page number sent as the "page" parameter; pull-to-refresh resets it to 0, load-more
	 * increments it and a failed request decrements it.
	 */
	private int pageIndex = 0;
	/**
	 * Page size sent to the server; a response with any other item count is taken as the last
	 * page.
	 */
	private int pageSize = 10;
	/**
	 * True when the pending response should replace the list, false when it should be appended;
	 * onRequestCompleted passes it to parseJson.
	 */
	private boolean is_refresh;
	private boolean is_tijian;
	private int page = 0;
	private String lastId = "";
	private int lastPageSize = 0;
	/**
	 * Record type used both as the "typeNum" request parameter and as the type tag on rows written
	 * to and read from the database.
	 */
	private String type = "2";
	private DBDao_zdjl dao_zdjl;
	/**
	 * Number of stored rows for the current user, read once at start and used by onRefresh to
	 * decide whether a page can come from the database.
	 */
	private int countDB = 0;
	private String current_user_id;
	private boolean isNet;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.frag_tijian, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The database access object and user id are set up before any request or database read
		// below uses them.
		dao_zdjl = new DBDao_zdjl(getActivity());
		current_user_id = AppConstants.getUserId(getActivity());
		isNet = CheckInternet.checkInternet(getActivity());
		initView();
		is_refresh = true;
		countDB = dao_zdjl.select_count(current_user_id);
		is_tijian = getActivity().getIntent().getBooleanExtra("is_tijian",false);
		// Online, the request runs with no cache and no progress display and the response fills
		// the list through parseJson; offline, stored rows of this type are loaded and each gets
		// its pictures by its pmrId before the adapter is attached.
		if(isNet){
			requestTiJianRecord = new RequestTiJianRecord(getActivity(), false, false);
			requestTiJianRecord.excute();
		}else{
			medRecord_copy = dao_zdjl.select_zdjl(type,current_user_id);
			if(medRecord_copy!=null&&medRecord_copy.size()>0){
				for(ZhenDuanGson.ZhenDuanGsonItem item:medRecord_copy){
					List<BingLiDetail.PatientMedRecordsImg> pmriList = dao_zdjl.select_zdjl_picById(item.getPmrId(),current_user_id);
					item.setPmriList(pmriList);
				}
			}
			adapter = new MyZhenDuanAdapter(medRecord_copy,getActivity());
			tijian_listview.setAdapter(adapter);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Runs after onActivityCreated as well, so each time the fragment resumes the page at the
		// current pageIndex is requested again, with is_refresh set so the response replaces the
		// list.
		requestTiJianRecord = new RequestTiJianRecord(getActivity(), false, false);
		requestTiJianRecord.excute();
		is_refresh = true;
	}
	/**
	 * Looks up the list and the empty-state image, then wires the row click and the
	 * pull-to-refresh and load-more listeners.
	 */
	private void initView() {
		image_nobingli = (ImageView) view.findViewById(R.id.frag_tijian_nobingli);
		tijian_listview = (XListView) view.findViewById(R.id.tijian_listview);
		RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl_one);
		TextView healthfile_doctorname = (TextView) view.findViewById(R.id.healthfile_doctorname);
		TextView healthfile_yishi = (TextView) view.findViewById(R.id.healthfile_yishi);
		TextView healthfile_hospital = (TextView) view.findViewById(R.id.healthfile_hospital);
		TextView healthfile_keshi = (TextView) view.findViewById(R.id.healthfile_keshi);
		TextView healthfile_time2 = (TextView) view.findViewById(R.id.date_of_visit);
		TextView healthfile_beizhu = (TextView) view.findViewById(R.id.healthfile_beizhu);
		tijian_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent = new Intent(getActivity(),BingLiActivity.class);
				// List positions are offset by one from medRecord_copy, so list position 1 opens
				// the record at index 0; its pmrId goes to BingLiActivity as recordsId.
				String recordsId =medRecord_copy.get(position-1).getPmrId();
				intent.putExtra("recordsId", recordsId);
				startActivity(intent);
			}
		});
		//可以刷新 可以加载
		tijian_listview.setPullRefreshEnable(true);
		tijian_listview.setPullLoadEnable(true);
		tijian_listview.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				is_refresh = true;
				/*刷新时，添加数据时，要加载更多*/
				tijian_listview.setPullLoadEnable(true);
				// Back to the first page, so the request sends page 0 and its response replaces
				// the list.
				pageIndex = 0;
				if (requestTiJianRecord!=null) {
					requestTiJianRecord.excute();
				}
				// page is a row offset: with pageIndex 0 it is 0, so the database branch runs
				// whenever countDB is at least 0.
				page = pageIndex * pageSize;
				if (pageIndex*pageSize <= countDB) {
					// Reads up to pageSize stored rows from that offset; lastId is taken from the
					// last of them only when countDB equals page plus lastPageSize.
					List<ZhenDuanGson.ZhenDuanGsonItem> dbList = dao_zdjl.select_zdjlByLimit(page, pageSize, current_user_id);
					if (dbList!=null && dbList.size()>0) {
						if (countDB==page+lastPageSize) {
							lastId = dbList.get(dbList.size() -1).getPmrId();
						}
					}
				}else {
					requestTiJianRecord = new RequestTiJianRecord(getActivity(), false);
					requestTiJianRecord.excute();
				}
				// Hides the refresh header after two seconds whether or not a response has
				// arrived.
				new Handler() {
				}.postDelayed(new Runnable() {
					@Override
					public void run() {
						tijian_listview.stopRefresh();
					}
				}, 2000);
			}

			@Override
			public void onLoadMore() {
				// Append mode and the next page; if the request fails, onRequestFailured steps
				// pageIndex back.
				is_refresh = false;
				pageIndex++;
				if (requestTiJianRecord!=null) {
					requestTiJianRecord.excute();
				}
				// The load-more footer is stopped as soon as excute returns.
				tijian_listview.stopLoadMore();
			}
		});

	}
	/**
	 * Parses a response with Gson and applies it in replace mode when refresh is true, append mode
	 * otherwise. A returnCode other than "0" only shows a toast. An empty page turns off load-more
	 * and shows the empty image if this was a refresh or nothing is listed yet.
	 */
	public void parseJson(String responseData,boolean refresh) {
		Gson gson = new Gson();
		ZhenDuanGson fromJson = gson.fromJson(responseData, ZhenDuanGson.class);
		if (!"0".equals(fromJson.getReturnCode())) {
			Utility.showToast(getActivity(),"访问网络失败");
		}else {
			List<ZhenDuanGson.ZhenDuanGsonItem> items = fromJson.getMedRecord();
			if (items == null || items.size() == 0) {
				/*没有记录时关闭加载更多*/
				tijian_listview.setPullLoadEnable(false);
				if (refresh || medRecord_copy.size() == 0) {
					image_nobingli.setVisibility(View.VISIBLE);
					tijian_listview.setVisibility(View.GONE);
				}
			}else {
				// A refresh deletes the stored rows of this type before the new page is written.
				if (refresh) {
					dao_zdjl.delete_zdjl(type);
				}
				// Each item is tagged with the type and stored; its pictures are replaced by
				// deleting those stored under its pmrId and inserting the new ones.
				for(ZhenDuanGson.ZhenDuanGsonItem item:items){
					item.setType(type);
					dao_zdjl.insert_zdjl(item);
					List<BingLiDetail.PatientMedRecordsImg> pmriList = item.getPmriList();
					dao_zdjl.delete_zdjl_picById(item.getPmrId());
					for(BingLiDetail.PatientMedRecordsImg img :pmriList){
						dao_zdjl.insert_zdjl_pic(img);
					}
				}
				// A short page means no more pages: with pageSize 10, a page of 7 items turns off
				// load-more, while exactly 10 leaves it on.
				if (items.size() != pageSize) {
					tijian_listview.setPullLoadEnable(false);
				}
				// Clearing before addAll makes a refresh replace the list; in append mode the new
				// page goes after the rows already shown.
				if(refresh){
					medRecord_copy.clear();
				}
				medRecord_copy.addAll(items);
				if (medRecord_copy.size() == 0) {
					is_first_in = false;
					return;
				}
				image_nobingli.setVisibility(View.GONE);
				tijian_listview.setVisibility(View.VISIBLE);
				// The adapter is created once over medRecord_copy; later responses only notify it
				// because it reads the same list.
				if (adapter == null) {
					image_nobingli.setVisibility(View.GONE);
					tijian_listview.setVisibility(View.VISIBLE);
					adapter = new MyZhenDuanAdapter(medRecord_copy,getActivity());
					tijian_listview.setAdapter(adapter);
				}else {
					adapter.notifyDataSetChanged();
				}
				is_first_in = false;
			}
		}

	}

	/**
	 * 第一次进入就诊病历页面 标志
	 */
	private boolean is_first_in = true;
	/**
	 * Row adapter over the record list; each row shows doctor details, visit time, remarks and a
	 * horizontal strip of picture thumbnails.
	 */
	class MyZhenDuanAdapter extends MyBaseAdapter<ZhenDuanGson.ZhenDuanGsonItem>{
		public MyZhenDuanAdapter(List<ZhenDuanGson.ZhenDuanGsonItem> list, Context context) {
			super(list, context);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolderZhenDuan holder;
			// A new row inflates its layout and caches its views in a holder in the tag; a
			// recycled row reuses that holder.
			if (convertView == null) {
				holder = new ViewHolderZhenDuan();
				convertView = View.inflate(getActivity(), R.layout.frag_zhenduan_item, null);
				holder.rl_one = (RelativeLayout) convertView.findViewById(R.id.rl_one);
				holder.line = (ImageView) convertView.findViewById(R.id.line);
				holder.healthfile_doctorname = (TextView) convertView.findViewById(R.id.healthfile_doctorname);
				holder.healthfile_yishi = (TextView) convertView.findViewById(R.id.healthfile_yishi);
				holder.healthfile_hospital = (TextView) convertView.findViewById(R.id.healthfile_hospital);
				holder.healthfile_keshi = (TextView) convertView.findViewById(R.id.healthfile_keshi);
				holder.healthfile_time2 = (TextView) convertView.findViewById(R.id.healthfile_time2);
				holder.healthfile_beizhu = (TextView) convertView.findViewById(R.id.healthfile_beizhu);
				holder.horizontal_listview = (HorizontalListView) convertView.findViewById(R.id.horizontal_listview);
				holder.healthfile_head = (ImageView) convertView.findViewById(R.id.healthfile_head);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolderZhenDuan) convertView.getTag();
			}
			ZhenDuanGson.ZhenDuanGsonItem.DoctorData doctorData = list.get(position).getDoctorData();
			// The doctor block is hidden and the divider shown when doctorData is null, when full
			// name, department, hospital and job title are all empty, or when the full name is the
			// text "null"; && binds tighter than ||, so the "null" name test stands on its own.
			if(doctorData == null){
				holder.rl_one.setVisibility(View.GONE);
				holder.line.setVisibility(View.VISIBLE);
			}else if(TextUtils.isEmpty(doctorData.getFullName()) &&
					TextUtils.isEmpty(doctorData.getDept()) &&
					TextUtils.isEmpty(doctorData.getHospital()) &&
					TextUtils.isEmpty(doctorData.getJobtitle()) ||
					"null".equals(doctorData.getFullName())){
				holder.rl_one.setVisibility(View.GONE);
				holder.line.setVisibility(View.VISIBLE);
			}else{
				holder.line.setVisibility(View.GONE);
				holder.rl_one.setVisibility(View.VISIBLE);
				String doctorname = list.get(position).getDoctorData().getFullName();
				if (!StringUtils.isEmptyOrNull(doctorname)) {
					// Names longer than 8 characters are cut to 8 plus "...", so a 12-character
					// name shows its first 8.
					if (doctorname.length() > 8) {
						String sub_doctorname = doctorname.subSequence(0, 8).toString();
						holder.healthfile_doctorname.setText(sub_doctorname+"...");
					}else {
						holder.healthfile_doctorname.setText(list.get(position).getDoctorData().getFullName());
					}
				}
				holder.healthfile_yishi.setText(doctorData.getJobtitle());
				String hospital = list.get(position).getDoctorData().getHospital();
				if (!"hospital".equals(null)) {
					if (!StringUtils.isEmptyOrNull(hospital)) {
						// Hospitals longer than 10 characters are cut the same way, to 10 plus
						// "...".
						if (hospital.length() > 10) {
							String sub_hospital = hospital.subSequence(0, 10).toString();
							holder.healthfile_hospital.setText(sub_hospital+"...");
						}else {
							holder.healthfile_hospital.setText(list.get(position).getDoctorData().getHospital());
						}
					}
				}
				holder.healthfile_keshi.setText(doctorData.getDept());
				String photoUrl = doctorData.getPhotoUrl();
				// With a photo URL the image loader fetches it into the head view; otherwise a
				// placeholder is chosen by sex, "1" giving the male icon and any other value the
				// female one.
				if(!"photoUrl".equals(null) && !StringUtils.isEmptyOrNull(photoUrl)){
					ImageLoader instance = ImageLoader.getInstance(getActivity());
					instance.addTask(photoUrl, holder.healthfile_head);
					instance.doTask();
				}else{
					if("1".equals(doctorData.getSex())){
						holder.healthfile_head.setImageResource(R.drawable.no_icon_male);
					}else{
						holder.healthfile_head.setImageResource(R.drawable.no_icon_female);
					}
				}
			}


			holder.healthfile_time2.setText(list.get(position).getRecordTime());
			// Remarks that are empty or the text "null" clear the field, which also removes text
			// left from a recycled row. Longer than 35 characters shows the first 34 plus "...": a
			// 40-character remark shows 34, a 35-character one shows whole.
			if(!"null".equals(list.get(position).getRemarks())
					&& !TextUtils.isEmpty(list.get(position).getRemarks())){
				String beizhu = list.get(position).getRemarks();
				if (beizhu.length() > 35) {
					String sub_beizhu = beizhu.subSequence(0, 34).toString();
					holder.healthfile_beizhu.setText(sub_beizhu+"...");
				}else {
					holder.healthfile_beizhu.setText(list.get(position).getRemarks());
				}
			}else{
				holder.healthfile_beizhu.setText("");
			}

			// A new thumbnail adapter is made each time a row is bound; the field keeps only the
			// latest one.
			picsListAdapter = new PicsListAdapter(list.get(position).getPmriList(),getActivity(),position);
			holder.horizontal_listview.setAdapter(picsListAdapter);
			// Tapping a thumbnail opens GrideViewPicsDetailsActivity with every full image URL of
			// this record, the tapped index as the start position and a flag marking where it came
			// from.
			holder.horizontal_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int curPosition, long id) {
					/*点击图片进入图片详情界面*/
					Intent intent = new Intent();
					intent.setClass(getActivity(), GrideViewPicsDetailsActivity.class);
					/*将所有图片路径传送过去并显示*/
					ArrayList<String> url_details_pics = new ArrayList<String>();
					List<BingLiDetail.PatientMedRecordsImg> pmriList = medRecord_copy.get(position).getPmriList();
					for(int i=0;i<pmriList.size();i++){
						url_details_pics.add(pmriList.get(i).getImageUrl());
					}
					intent.putStringArrayListExtra("url_details_pics", url_details_pics);
					intent.putExtra("position", curPosition);
					intent.putExtra("from_tijian_horlistview", true);
					startActivity(intent);
				}
			});
			return convertView;
		}
	}
	/**
	 * Views of one record row, kept in the row's tag so recycled rows skip findViewById.
	 */
	static class ViewHolderZhenDuan {
		ImageView line;
		RelativeLayout rl_one;
		LinearLayout ll_images;
		HorizontalListView horizontal_listview;
		TextView healthfile_doctorname;
		TextView healthfile_yishi;
		TextView healthfile_hospital;
		TextView healthfile_keshi;
		TextView healthfile_time2;
		TextView healthfile_beizhu;
		ImageView healthfile_head;
	}

	/**
	 * Thumbnail strip adapter for one record's pictures; curPositin keeps the index of the row it
	 * was built for.
	 */
	class PicsListAdapter extends MyBaseAdapter<BingLiDetail.PatientMedRecordsImg>{
		int curPositin = -1;
		public PicsListAdapter(List<BingLiDetail.PatientMedRecordsImg> list,
							   Context context,int curPosition) {
			super(list, context);
			this.curPositin = curPosition;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolderPics holder;
			if (convertView == null) {
				convertView = View.inflate(getActivity(), R.layout.imageview_item,
						null);
				holder = new ViewHolderPics();
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.imageview);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolderPics) convertView.getTag();
			}
			// Thumbnails use getThumbUrl while the detail screen gets getImageUrl; a non-empty URL
			// is queued on the loader named img_cache and run at once.
			String image = list.get(position).getThumbUrl();

			if (!"image".equals(null)) {
				if (!StringUtils.isEmptyOrNull(image)) {
					ImageLoader instance = ImageLoader.getInstance("img_cache");
					instance.addTask(image, holder.imageView);
					instance.doTask();
				}
			}
			return convertView;
		}

	}

	class ViewHolderPics {
		ImageView imageView;
	}

	/**
	 * Request wrapper handed to the framework; getHttpRequestInterface returns the
	 * RequestTiJianRecordAPI that supplies the URL, parameters and response handling. The
	 * three-argument constructor also takes whether a progress indicator is shown.
	 */
	class RequestTiJianRecord extends AbsBaseRequestData<String>{

		public RequestTiJianRecord(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}
		public RequestTiJianRecord(Context mcontext, boolean isCacheData,boolean isShowProgress) {
			super(mcontext, isCacheData,isShowProgress);
		}

		@Override
		protected String getCacheFileName() {
			return null;
		}

		@Override
		public void requestDataFromNet(Map<String, String> map,
									   AbsUIResquestHandler<String> result) {

		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new RequestTiJianRecordAPI();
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

	class RequestTiJianRecordAPI implements HttpPostRequestInterface{

		@Override
		public String bulidUrl() {
			return "http://api.example//sec/getmedrecord.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			try {
				JSONObject jo = new JSONObject(responseData);
				String returnCode = jo.getString("returnCode");
				if(!("0".equals(returnCode))){
					ToastUtils.showToast(getActivity(), "请求网络数据失败");
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
			parseJson(responseData,is_refresh);
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
			// Undoes the increment made by onLoadMore so the next load-more asks for the same
			// page; the guard keeps pageIndex from going below 0 when a first-page request fails.
			if (pageIndex > 0) {
				pageIndex--;
			}
			ToastUtils.showToast(getActivity(), requestErrorMsg);
		}

		@Override
		public Map<String, String> getPostParamMap() {
			// Parameters are read when the request is built, so they reflect the latest pageIndex;
			// page is sent as a page number, not a row offset, so after two load-mores it is "2".
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("typeNum", type);
			map.put("page", pageIndex+"");
			map.put("pageSize",pageSize+"");
			map.put("token", AppConstants.getToken(getActivity()));
			return map;
		}
	}


}
