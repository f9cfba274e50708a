/*
 * Shows the library conversation list. Tapping a row stores that conversation's id in username and
 * posts a doctor-detail request, which sends the first 11 characters of username as "tel". On a
 * reply whose returnCode is "0", parsePersonJson opens DoctorChatActivity with username as userId,
 * along with the returned doctorId and photoUrl. Any other code shows returnMsg in a toast. The
 * tap and the request share the username field, so the request uses the id from the most recent
 * tap.
 */
package com.yl.hzt.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.yl.hzt.activity.DoctorChatActivity;
import com.yl.hzt.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;

/**
 * 消息
 *
 */
public class DoctorMessageFragment extends EaseConversationListFragment {
	View view;
	EMConversation conversation;
	String username;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
    @Override
    protected void setUpView() {
        super.setUpView();  

        registerForContextMenu(conversationListView);
        conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 进入聊天页面
				conversation = conversationListView.getItem(position);
				username = conversation.conversationId();
				getDoctorDetail();
			}
		});
    }
    /******查看某个医生信息的接口**/
    public void getDoctorDetail() {
		// Posts without caching and without a progress indicator; the URL, parameters and reply
		// handling come from RequestPersonDetailDataAPI.
		RequestPersonDetailData requestPersonData = new RequestPersonDetailData(getActivity(),false,false);
		requestPersonData.excute();
	}
	/******解析请求的数据信息**/
	public void parsePersonJson(String responseData) throws JSONException {
		// Throws JSONException if the reply is not a JSON object or has no returnCode;
		// onRequestCompleted turns that into a toast.
		JSONObject object = new JSONObject(responseData);
			/******解析服务器返回的医生相关的信息**/
		if(object.getString("returnCode").equals("0"))
		{
			JSONObject obj = object.getJSONObject("returnObj");
			String photoUrl = obj.getString("photoUrl");
			String doctorId = obj.getString("doctorId");
			Intent intent = new Intent(getActivity(), DoctorChatActivity.class);
			// Reaching this point means returnCode was "0" and returnObj had both photoUrl and
			// doctorId as strings.
			Log.d("uuu", "id="+doctorId+"!photoUrl="+photoUrl);
			// it is single chat
			intent.putExtra("userId", username);
			intent.putExtra("doctorId", doctorId);
			intent.putExtra("photoUrl", photoUrl);
			// Always true on this path; DoctorChatFragment reads it and passes it on to the doctor
			// detail screen.
			intent.putExtra("from_search", true);
			startActivity(intent);
		}else
		{
			ToastUtils.showToast(getActivity(), object.getString("returnMsg"));
		}

	}
	/**
	 * Request wrapper whose cache and parse hooks return null and whose requestDataFromNet does
	 * nothing; its only role is to supply the API object.
	 */
	class RequestPersonDetailData extends AbsBaseRequestData<String>
	{

		public RequestPersonDetailData(Context mcontext,
				boolean isCacheData) {
			super(mcontext, isCacheData);
		}
		public RequestPersonDetailData(Context mcontext,
				boolean isCacheData,boolean isShowProgress) {
			super(mcontext, isCacheData,isShowProgress);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new RequestPersonDetailDataAPI();
		}

		@Override
		public void requestDataFromNet(Map<String, String> map,
				AbsUIResquestHandler<String> absUIResquestHandler) {
			
		}
		@Override
		protected String resolveJsonToObject(String jsonData) {
			return null;
		}
		@Override
		public String getDataFromCache() {
			return null;
		}
		@Override
		protected String getCacheFileName() {
			return null;
		}
	}
	class RequestPersonDetailDataAPI implements HttpPostRequestInterface
	{
		@Override
		public String bulidUrl() {
			return "http://api.example/pub/getDoctorInfoByTel.json";
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {

		}
		@Override
		public void onRequestCompleted(String responseData){
				Log.d("uuu","===getDoctorInfoByTel="+responseData);
			try {
				parsePersonJson(responseData);
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtils.showToast(getActivity(), "请求网络数据失败");
			}
		}
		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> hashMap = new HashMap<String, String>();
			// Takes the first 11 characters of the conversation id; for example, "abcdefghijkXYZ"
			// sends "abcdefghijk".
			hashMap.put("tel", username.substring(0, 11));//医生电话
			return hashMap;
		}



	}
}
