/*
 * Renders each Address in a list row and handles three row actions: editing, choosing the default
 * address, and deleting. The edit button opens the edit screen through the hosting
 * AddressManagerActivity. The checkbox marks the address as default in memory and posts that to
 * the server. The delete button asks for confirmation and then posts a removal. Click handlers
 * store the chosen id in receiveAddressId, which the request parameter maps read when the request
 * is built. The context must be an AddressManagerActivity, because every callback casts it to one.
 */
package com.yl.hzt.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.activity.AddressEditActivity;
import com.yl.hzt.activity.AddressManagerActivity;
import com.yl.hzt.bean.Address;
import com.yl.hzt.bean.ViewHolderSet;
import com.yl.hzt.bean.ViewHolderSet.AddressViewHolder;
import com.yl.hzt.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rd.framework.core.exception.LogUtil;
import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;

public class AddressAdapter extends AbsListAdapter<Address, ViewHolderSet.AddressViewHolder> {
	
	/**
	 * Id of the address most recently clicked. Both POST parameter maps read this field rather
	 * than a value captured per request, so each handler sets it before creating its request.
	 */
	String receiveAddressId;
	Context mContext;

	public AddressAdapter(Context mcontext, List<Address> list) {
		super(mcontext, list);
		mContext = mcontext;
	}

	@Override
	protected int getItemViewLayout() {
		return R.layout.activity_address_list_item;
	}

	@Override
	protected AddressViewHolder buildItemViewHolder(View convertView) {
		AddressViewHolder holder = new AddressViewHolder();
		holder.text_name = (TextView) convertView.findViewById(R.id.tv_name);
		holder.text_phone = (TextView) convertView.findViewById(R.id.tv_phone);
		holder.text_address = (TextView) convertView
				.findViewById(R.id.tv_address);
		holder.rb_choose = (CheckBox) convertView.findViewById(R.id.rb_choose);
		holder.btn_delete = (Button) convertView
				.findViewById(R.id.btn_delete);
		holder.btn_edit = (Button) convertView.findViewById(R.id.btn_modify);
		
		return holder;
	}

	@Override
	protected void bindDataToView(final Address object, final AddressViewHolder holder) {
		holder.text_name.setText(object.receiver);
		holder.text_phone.setText(object.telephone);
		// The three region names are joined with no separator, so "A", "B" and "C" display as
		// "ABC".
		holder.text_address.setText(object.district+object.city+object.county);
		// Only the exact string "0" leaves the box unchecked; any other value checks it. A null
		// isDefault throws a NullPointerException here.
		if(object.isDefault.equals("0")){
			holder.rb_choose.setChecked(false);
		}else{
			holder.rb_choose.setChecked(true);
		}
		
		holder.btn_edit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				receiveAddressId = object.id;
				AddressManagerActivity addressManagerActivity;
				// This cast throws a ClassCastException if the adapter was built with any other
				// kind of context.
				addressManagerActivity = (AddressManagerActivity)mContext;
				
				Intent intent = new Intent(mContext, AddressEditActivity.class);
				intent.putExtra("receiveAddressId", receiveAddressId);
				intent.putExtra("name", object.receiver);
				intent.putExtra("phone", object.telephone);
				intent.putExtra("district", object.district);
				intent.putExtra("districtId", object.districtId);
				intent.putExtra("city", object.city);
				intent.putExtra("cityId", object.cityId);
				intent.putExtra("county", object.county);
				intent.putExtra("countyId", object.countyId);
				intent.putExtra("detailAddress", object.detailAddress);
				// The edit screen is started for a result with REQUESTCODE_ADDRESS_EDIT, so the
				// manager activity can recognise when editing returns.
				addressManagerActivity.startActivityForResult(intent,AddressManagerActivity.REQUESTCODE_ADDRESS_EDIT);
				
			}
		});
		
		holder.rb_choose.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The default request is sent only when this row was not already the default. The
				// flag changes to "1" locally before the server answers, and clicking a row that
				// is already the default sends nothing.
				if(object.isDefault.equals("0")){
					object.isDefault = "1";
					receiveAddressId = object.id;
					
					httpPostDefault excecute = new httpPostDefault(mContext, false);
					excecute.excute();
				}
				// Clicking a CheckBox toggles it, so this check re-ticks the box. Without it, a
				// click on the default row would show it as unchecked.
				if(object.isDefault.equals("1")){
					holder.rb_choose.setChecked(true);
				}
				
				// Every other row is reset to "0", so the list holds at most one default. Rows are
				// matched by id, and rows with duplicate ids all keep their flag.
				for (int i = 0; i < mList.size(); i++) {
					if(!mList.get(i).id.equals(object.id)){
						mList.get(i).isDefault = "0";
					}
				}
				
				// Rebinding redraws the checkboxes from the updated isDefault values.
				notifyDataSetChanged();
			}
			
		});
		
		holder.btn_delete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The id is recorded when the dialog opens. The delete request reads the field
				// only after the user confirms.
				receiveAddressId = object.id;
				AlertDialog alertDialog = new AlertDialog.Builder(mContext)
				.setTitle("提示") // 设置标题
				.setMessage("您确定要删除吗？") // 设置显示文本
				.setNegativeButton("取消", null) // 取消按钮
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						httpPostDelete excecute = new httpPostDelete(mContext, false);
						excecute.excute();
						
					}
				}).create(); // 创建一个对话框
				alertDialog.show(); // 显示对话框
				
				
			}
		});
	}
	
	/**
	 * Request object for setting the default. Its only real behaviour is handing back
	 * httpPostDefaultData; caching and JSON parsing return null or do nothing.
	 */
	class httpPostDefault extends AbsBaseRequestData<String> {

		public httpPostDefault(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {

			return new httpPostDefaultData();
		}

		@Override
		protected String resolveJsonToObject(String jsonData) {

			return null;
		}

		@Override
		public void requestDataFromNet(
				Map<String, String> cacheParamsMap,
				AbsUIResquestHandler<String> uiResquestHandler) {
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

	class httpPostDefaultData implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {

			return "http://app.example//sec/setDefaultReceiveAddress.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			// A returnCode of "0" means success: a toast appears and the rows rebind. Any other
			// code reloads the list through executData, which replaces the optimistic local flag
			// change.
			JSONObject jobj;
			try {
				jobj = new JSONObject(responseData);
				String returnCode = jobj.getString("returnCode");
				if(returnCode.equals("0")){
					ToastUtils.showToast(mContext, "设置成功");
					notifyDataSetChanged();
					
				}else{
					((AddressManagerActivity) mContext).executData();
				}
				
			} catch (JSONException e) {
				// A response that cannot be parsed also triggers a reload, so the local default
				// flag does not stay out of step with the server.
				LogUtil.e(mContext, e.getMessage());
				((AddressManagerActivity) mContext).executData();
			}
			
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
			// A transport failure shows an error toast and reloads the list.
			ToastUtils.showToast(mContext, "保存出错!");
			((AddressManagerActivity) mContext).executData();
		}

		@Override
		public Map<String, String> getPostParamMap() {

			// The POST body has two fields: the session token and the id stored by the last click.
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("token",AppConstants.getToken(mContext));
			paramMap.put("receiveAddressId",receiveAddressId);
			
			return paramMap;
		}

	}

	/**
	 * Request object for deletion. Like httpPostDefault, it only supplies its request definition,
	 * here httpPostDeleteApi.
	 */
	class httpPostDelete extends AbsBaseRequestData<String> {

		public httpPostDelete(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {

			return new httpPostDeleteApi();
		}

		@Override
		protected String resolveJsonToObject(String jsonData) {

			return null;
		}

		@Override
		public void requestDataFromNet(
				Map<String, String> cacheParamsMap,
				AbsUIResquestHandler<String> uiResquestHandler) {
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
	class httpPostDeleteApi implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {

			return "http://app.example//sec/removeReceiveAddress.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			JSONObject jobj;
			try {
				jobj = new JSONObject(responseData);
				String returnCode = jobj.getString("returnCode");
				// Only a returnCode of "0" reloads the list after a delete. A non-zero code
				// neither shows a message nor reloads.
				if(returnCode.equals("0")){
					ToastUtils.showToast(mContext, "删除成功");
					AddressManagerActivity addressManagerActivity;
					addressManagerActivity = (AddressManagerActivity)mContext;
					addressManagerActivity.executData();
				}
				
			} catch (JSONException e) {
				// A parse failure logs the error, shows a toast and reloads.
				LogUtil.e(mContext, e.getMessage());
				ToastUtils.showToast(mContext, "保存出错!");
				((AddressManagerActivity) mContext).executData();
			}
			
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
			// A transport failure on delete only shows a toast. Unlike the default request, it
			// does not reload the list.
			ToastUtils.showToast(mContext, "保存出错!");
		}

		@Override
		public Map<String, String> getPostParamMap() {

			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("token",AppConstants.getToken(mContext));
			paramMap.put("receiveAddressId",receiveAddressId);
			
			return paramMap;
		}

	}
}
