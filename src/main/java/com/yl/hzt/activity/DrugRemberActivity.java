/*
 * Hosts two tabs in one container, a family list and a reminder list, and lets the navigation-bar
 * add button act on the tab that is showing. The RadioGroup listener swaps the fragment in
 * contract_content and records the current tab in flag. On the reminder tab the add button opens
 * MyRemindAdd. On the family tab it asks for a name in a dialog and stores it in taker, which
 * HttpPeopleAddParam reads when it builds the POST parameters. After the add request, MessFragment
 * is told to reload.
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.fragment.FamilyFragment;
import com.yl.hzt.fragment.MyRemindFragment;
import com.yl.hzt.util.StringUtils;
import com.yl.hzt.widgets.CustomChooseInputDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;

public class DrugRemberActivity extends AbsBaseActivity {
	private FragmentManager mFragmentManager;
	private FragmentTransaction mFragmentTransaction;
	private FamilyFragment MessFragment;
	private RadioGroup rg;
	private MyRemindFragment myRemindFragment;
	private String taker;
	/**
	 * 0 means the family tab and 1 the reminder tab. It starts at 0 to match the FamilyFragment
	 * committed in onCreate.
	 */
	private int flag=0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.drugrember);
		setBackColor(Color.parseColor("#ffffff"));
		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("用药提醒", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DrugRemberActivity.this.finish();
			}
		});
		setNavigationBarRightImageClick(R.drawable.add_doctor,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (flag == 1) {
							Intent intent = new Intent(DrugRemberActivity.this,
									MyRemindAdd.class);
							startActivity(intent);
						} else {
							final CustomChooseInputDialog inputDialog = new CustomChooseInputDialog(
									DrugRemberActivity.this);
							inputDialog
									.setOnPositiveListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											inputDialog.dismiss();
											// The value is read into taker before any request is
											// built, because getPostParamMap reads the field
											// rather than taking a parameter.
											taker = inputDialog.getTitleValue();
											// Blank or null names stop here with a toast, so no
											// request is sent.
											if (StringUtils.isBlankOrNull(taker)) {
												showToast("名字不能为空!");
											} else {
												HttpPeopleAddHelper addHelper = new HttpPeopleAddHelper(
														DrugRemberActivity.this,
														false);
												addHelper.excute();
											}
										}
									});
							inputDialog
									.setOnNegativeListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											inputDialog.dismiss();
										}
									});
							inputDialog.show();
						}
					}
				});
		rg = (RadioGroup) findViewById(R.id.rg_btn);
		mFragmentManager = getSupportFragmentManager();
		mFragmentTransaction = mFragmentManager.beginTransaction();
		// MessFragment keeps a reference to the family fragment on screen, which the add callbacks
		// need for reloadData.
		MessFragment = new FamilyFragment();
		mFragmentTransaction.replace(R.id.contract_content, MessFragment);
		mFragmentTransaction.commit();
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb1:
					flag = 0;
					mFragmentManager = getSupportFragmentManager();
					mFragmentTransaction = mFragmentManager.beginTransaction();
					// Each switch back creates a fresh FamilyFragment and repoints MessFragment at
					// it, so a later reload reaches the fragment currently shown.
					MessFragment = new FamilyFragment();
					mFragmentTransaction.replace(R.id.contract_content,
							MessFragment);
					mFragmentTransaction.commit();
					break;
				case R.id.rb2:
					flag = 1;
					myRemindFragment = new MyRemindFragment();
					mFragmentManager = getSupportFragmentManager();
					mFragmentTransaction = mFragmentManager.beginTransaction();
					mFragmentTransaction.replace(R.id.contract_content,
							myRemindFragment);
					// commitAllowingStateLoss lets the switch go through even after the activity
					// state has been saved, where plain commit would throw.
					mFragmentTransaction.commitAllowingStateLoss();
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * Hooks the add-family request into the framework's request runner; the endpoint, parameters
	 * and callbacks come from HttpPeopleAddParam, and isCacheData is false here.
	 */
	class HttpPeopleAddHelper extends AbsBaseRequestData<String> {

		public HttpPeopleAddHelper(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpPeopleAddParam();
		}

		@Override
		public void requestDataFromNet(Map<String, String> paramMap,
				AbsUIResquestHandler<String> requestHandler) {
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

	class HttpPeopleAddParam implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			return "https://api.example/remind/addFamily.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			try {
				JSONObject jsonObject = new JSONObject(responseData);
				// returnCode "0" means the name was added; any other code shows the server's
				// returnMsg and leaves the family list as it is.
				if (jsonObject.getString("returnCode").equals("0")) {
					showToast("添加成功!");
					MessFragment.reloadData();
				} else {
					showToast(jsonObject.getString("returnMsg"));
				}
			} catch (JSONException e) {
				showToast("添加失败!");
				MessFragment.reloadData();
			}
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
			// Appending "" turns a null message into the text "null" instead of passing null to
			// showToast.
			showToast(requestErrorMsg + "");
		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> map = new HashMap<String, String>();
			map.put("taker", taker);
			map.put("token", AppConstants.getToken(DrugRemberActivity.this));
			return map;
		}

	}
}
