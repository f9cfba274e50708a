/*
 * Shows the signed-in patient's doctors as a tappable list and keeps the chat user profiles held
 * by DemoHelper in step with that list. When the activity is created, it posts the token to a
 * personal-data endpoint, reads the patient's photo URL from the reply and downloads that photo to
 * a fixed file path on a background thread. Each onResume posts for the doctor list; its reply
 * replaces doctorDataList, installs a new adapter and rebuilds the shared EaseUser map. Each
 * request pairs an AbsBaseRequestData subclass, which excute() runs, with a
 * HttpPostRequestInterface that supplies the URL, the post parameters and the reply handling.
 * Tapping a row opens the detail screen for that doctor, and the search bar opens doctor search.
 */
package com.yl.hzt.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hyphenate.easeui.domain.EaseUser;
import com.yl.hzt.AppConstants;
import com.yl.hzt.DemoHelper;
import com.yl.hzt.R;
import com.yl.hzt.activity.MedicalSchool_AgreeActivity;
import com.yl.hzt.activity.SearchDoctorActivity;
import com.yl.hzt.adapter.AbsListAdapter;
import com.yl.hzt.bean.MyDoctorFriendGson;
import com.yl.hzt.bean.MyDoctorFriendGson.MyDoctorFriendGsonItem;
import com.yl.hzt.bean.PersonalInfoGson;
import com.yl.hzt.bean.PersonalInfoGson.PersonalData;
import com.yl.hzt.widgets.CircleImageView;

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
import rd.framework.http.imageload.ImageLoader;

public class MyDoctorFrament extends Fragment {
	RelativeLayout mydocotr_search;
	Context mcontext;
	MyDoctorFriendGsonItem myDoctorFriendGsonItem;
	String head_url;
	/**
	 * Shared by the adapter and the item click handler. It is cleared and refilled in place, so a
	 * click position indexes the same list the rows were drawn from.
	 */
	private List<MyDoctorFriendGsonItem> doctorDataList = new ArrayList<MyDoctorFriendGsonItem>();
	ListView mydoctor_frag_lv;
	View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mcontext = getActivity();
		// Kept in a field because initView looks up the child views later, from onActivityCreated,
		// which runs after onCreateView.
		view = LayoutInflater.from(mcontext).inflate(R.layout.mydoctor_frag,
				null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The reply is handled by HttpPostAPI.onRequestCompleted, which ends in parseJson.
		HttpPostData postData = new HttpPostData(mcontext, false);
		postData.excute();
		// The list view must be found here before any doctor-list reply arrives, because
		// parserJson sets the adapter on mydoctor_frag_lv. onActivityCreated runs before onResume,
		// so the list view is already in place when the request below is sent.
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs on every resume, so the list is fetched again after returning from the search or
		// detail screens.
		HttpMyDoctorData myDoctorData = new HttpMyDoctorData(getActivity(),
				false);
		myDoctorData.excute();
	}

	public void initView() {
		mydocotr_search = (RelativeLayout) view
				.findViewById(R.id.mydocotr_search);
		mydocotr_search.setOnClickListener(click);
		mydoctor_frag_lv = (ListView) view.findViewById(R.id.mydoctor_frag_lv);
		mydoctor_frag_lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent it_detail = new Intent(mcontext,
						MedicalSchool_AgreeActivity.class);
				// No header views are added here, so position is the index into doctorDataList.
				String title = doctorDataList.get(position).getFullName();
				it_detail.putExtra("title", title);
				it_detail.putExtra("id", doctorDataList.get(position).getId());
				it_detail.putExtra("photoUrl", doctorDataList.get(position)
						.getPhotoUrl());
				it_detail.putExtra("from_search", true);
				startActivity(it_detail);
			}
		});
	}

	OnClickListener click = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.mydocotr_search:
				Intent it_search = new Intent(mcontext,
						SearchDoctorActivity.class);
				startActivity(it_search);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Gets the photo URL through personalData.patientUser. The download then runs on a new thread,
	 * off the main thread, and reads it from the head_url field.
	 */
	public void parseJson(String responseData) {
		Gson gson = new Gson();
		PersonalInfoGson fromJson = gson.fromJson(responseData,
				PersonalInfoGson.class);
		PersonalData personalData = fromJson.getPersonalData();
		head_url = personalData.getPatientUser().getPhotoUrl();

		new Thread() {
			@Override
			public void run() {

				super.run();
				HttpRequest request = new HttpRequest(mcontext);
				request.downloadFile(head_url, AppConstants.head_url_filepath);
			}
		}.start();

	}

	/**
	 * Copies the parsed items into the shared list rather than replacing the reference, then sets
	 * a fresh adapter on each reply.
	 */
	public void parserJson(String responseData) {
		Gson gson = new Gson();
		MyDoctorFriendGson fromJson = gson.fromJson(responseData,
				MyDoctorFriendGson.class);
		List<MyDoctorFriendGsonItem> list = fromJson.getDoctorDataList();
		doctorDataList.clear();
		doctorDataList.addAll(list);
		MyDoctorAdapter doctorAdapter = new MyDoctorAdapter(getActivity(),
				doctorDataList);
		mydoctor_frag_lv.setAdapter(doctorAdapter);

		setEaseNickDate(list);
	}

	/**
	 * A null or empty list returns early and leaves any earlier map in place. Otherwise the old
	 * map is cleared and a new one is built. Each doctor is keyed by telephone plus "d2", and the
	 * same string is the EaseUser name: telephone "123" gives key and name "123d2". The new map is
	 * then handed to DemoHelper and the UI providers are set again.
	 */
	public void setEaseNickDate(List<MyDoctorFriendGsonItem> list) {
		if (list == null || list.size() == 0) {
			return;
		}
		if (DemoHelper.getInstance().getEaseMap() != null) {
			DemoHelper.getInstance().getEaseMap().clear();
		}
		Map<String, EaseUser> map = new HashMap<String, EaseUser>();

		for (int i = 0; i < list.size(); i++) {
			MyDoctorFriendGsonItem item = list.get(i);
			EaseUser eUser = new EaseUser(item.getTelephone() + "d2");
			eUser.setAvatar(item.getPhotoUrl());
			eUser.setNickname(item.getFullName());
			eUser.setNick(item.getFullName());
			map.put(item.getTelephone() + "d2", eUser);
		}
		DemoHelper.getInstance().setEaseMap(map);
		DemoHelper.getInstance().setEaseUIProviders();
	}

	// 获取个人资料接口
	class HttpPostAPI implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			return "http://api.example//sec/getpersonaldata.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			try {
				// A returnCode of "0" is treated as success. Any other code shows a toast, and a
				// reply without a returnCode only prints the exception.
				JSONObject jsonobject = new JSONObject(responseData);
				String string = jsonobject.getString("returnCode");
				if ("0".equals(string)) {
					parseJson(responseData);
				} else {
					Toast.makeText(mcontext, "请求网络失败", Toast.LENGTH_SHORT)
							.show();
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
			// The only parameter sent is the stored token.
			map.put("token", AppConstants.getToken(mcontext));
			return map;
		}

	}

	class HttpPostData extends AbsBaseRequestData<String> {

		public HttpPostData(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpPostAPI();
		}

		@Override
		protected String resolveJsonToObject(String str) {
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

		@Override
		public void requestDataFromNet(Map<String, String> map,
				AbsUIResquestHandler<String> handler) {

		}

	}

	// 请求我的专属医生列表
	class HttpMyDoctor implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			return "http://api.example//sec/getdoctordatalist.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			// Writes the whole raw reply to the debug log under the tag "uuu".
			Log.d("uuu", "responseData=" + responseData);
			try {
				JSONObject jsonObject = new JSONObject(responseData);
				String string = jsonObject.getString("returnCode");
				// Any code other than "0" toasts and stops. parserJson runs after the try block,
				// so only the returnCode check sits inside the JSONException handling.
				if (!"0".equals(string)) {
					Toast.makeText(getActivity(), "请求网络失败",
							Toast.LENGTH_SHORT).show();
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

		}

		@Override
		public Map<String, String> getPostParamMap() {
			HashMap<String, String> map = new HashMap<String, String>();
			// Takes the context from getActivity() here, while HttpPostAPI uses mcontext.
			map.put("token", AppConstants.getToken(getActivity()));
			return map;
		}

	}

	class HttpMyDoctorData extends AbsBaseRequestData<String> {

		public HttpMyDoctorData(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			// Connects this request to HttpMyDoctor, which holds the URL, the parameters and the
			// reply handling for the doctor list.
			return new HttpMyDoctor();
		}

		@Override
		protected String resolveJsonToObject(String str) {
			return null;
		}

		@Override
		protected String getCacheFileName() {
			return null;
		}

		@Override
		public void requestDataFromNet(Map<String, String> map,
				AbsUIResquestHandler<String> handler) {

		}

		@Override
		public String getDataFromCache() {
			return null;
		}

	}

	/**
	 * Holds the row views found once in buildItemViewHolder, so bindDataToView does not look them
	 * up again for every row.
	 */
	class MyDoctorViewHolder {
		CircleImageView imageView;
		TextView shouye_name, shouye_hospital;
	}

	class MyDoctorAdapter extends
			AbsListAdapter<MyDoctorFriendGsonItem, MyDoctorViewHolder> {

		public MyDoctorAdapter(Context mcontext,
				List<MyDoctorFriendGsonItem> list) {
			super(mcontext, list);
		}

		@Override
		protected int getItemViewLayout() {
			return R.layout.mydoctor_frag_item;
		}

		@Override
		protected MyDoctorViewHolder buildItemViewHolder(View convertView) {
			MyDoctorViewHolder viewHolder = new MyDoctorViewHolder();
			viewHolder.imageView = (CircleImageView) convertView
					.findViewById(R.id.item_image);
			viewHolder.shouye_name = (TextView) convertView
					.findViewById(R.id.item_name);
			viewHolder.shouye_hospital = (TextView) convertView
					.findViewById(R.id.item_yiyuan);
			return viewHolder;
		}

		@Override
		protected void bindDataToView(MyDoctorFriendGsonItem object,
				MyDoctorViewHolder holder) {
			// Gets the ImageLoader instance named "cache" and sets R.drawable.title as its default
			// image.
			ImageLoader loader = ImageLoader.getInstance("cache");
			loader.setDefaultImageResource(R.drawable.title);
			holder.imageView.setBorderColor(Color.TRANSPARENT);
			// Queues this doctor's photo URL against the row's image view, and doTask then runs
			// the queued work.
			loader.addTask(object.getPhotoUrl(), holder.imageView);
			loader.doTask();
			holder.shouye_name.setText(object.getFullName());
			holder.shouye_hospital.setText(object.getHospital());
		}

	}

}
