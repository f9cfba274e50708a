/*
 * Shows the user's points balance and a list of points history. The balance text comes from the
 * "ji_fen" intent extra. The history is fetched once in onCreate by a JiFenData request, whose
 * JiFen interface posts the token with page 0 and a large page size. A reply with returnCode "0"
 * either shows the empty view or fills the list through JiFenAdapter. The navigation bar's right
 * button opens JiFenGuiZeActivity for the points rules.
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.adapter.AbsListAdapter;
import com.yl.hzt.bean.JiFenBean;
import com.yl.hzt.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;

public class JiFenActivity extends AbsBaseActivity {
	ListView jifen_lv;
	TextView jifen_text;
	JiFenAdapter jiFenAdapter;
	/**
	 * A page size of 10000 lets one request return the whole history. page stays 0, since nothing
	 * here changes it.
	 */
	int pageSize = 10000;
	int page = 0;
	RelativeLayout rl_empty;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.jifen);
		setBackColor(Color.parseColor("#ffffff"));
		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("我的积分", new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Must run before the next line, which writes to jifen_text.
		initView();
		// The balance shown comes from the caller's extra, not from this screen's request.
		jifen_text.setText(getIntent().getStringExtra("ji_fen"));
		setNavigationBarRightText("积分规则", new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it_jfgz = new Intent(JiFenActivity.this,JiFenGuiZeActivity.class);
				startActivity(it_jfgz);
			}
		});
		// The history request starts once per onCreate, and false is passed as isCacheData.
		JiFenData jiFenData = new JiFenData(this, false);
		jiFenData.excute();
	}

	public void initView() {
		jifen_lv = (ListView) findViewById(R.id.jifen_lv);
		jifen_text = (TextView) findViewById(R.id.jifen_text);
		rl_empty = (RelativeLayout) findViewById(R.id.rl_empty);
	}

	class JiFenAdapter extends AbsListAdapter<JiFenBean.ReturnObj, JiFenViewHolder> {
		public JiFenAdapter(Context mcontext, List<JiFenBean.ReturnObj> list) {
			super(mcontext, list);
		}

		@Override
		protected int getItemViewLayout() {
			return R.layout.jifen_item;
		}

		@Override
		protected JiFenViewHolder buildItemViewHolder(View convertView) {
			JiFenViewHolder jiFenViewHolder = new JiFenViewHolder();
			jiFenViewHolder.jifen_type = (TextView) convertView.findViewById(R.id.jifen_type);
			jiFenViewHolder.jifen_time = (TextView) convertView.findViewById(R.id.jifen_time);
			jiFenViewHolder.jifen_num = (TextView) convertView.findViewById(R.id.jifen_num);
			return jiFenViewHolder;
		}

		@Override
		protected void bindDataToView(JiFenBean.ReturnObj object, JiFenViewHolder holder) {
			holder.jifen_type.setText(object.description);
			holder.jifen_time.setText(object.updateDate);
			String occurType = object.occurType;
			// occurType "0" shows the points with a plus sign and "1" with a minus sign, so 5
			// points of type "1" appear as "-5". Any other code sets no text on jifen_num.
			if ("0".equals(occurType)) {
				holder.jifen_num.setText("+" + object.points);
			} else if ("1".equals(occurType)) {
				holder.jifen_num.setText("-" + object.points);
			}
		}
	}

	/**
	 * Holds the three row views that buildItemViewHolder looks up once per inflated row, so
	 * bindDataToView can reuse them.
	 */
	public static class JiFenViewHolder {
		public TextView jifen_type;
		public TextView jifen_time;
		public TextView jifen_num;
	}

	class JiFen implements HttpPostRequestInterface {
		@Override
		public String bulidUrl() {
			return "http://api.example/jf/patientPointsDetail.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			Log.d("uuu", "responseData=" + responseData);
			Gson gson = new Gson();
			// Gson maps the reply onto JiFenBean. Only returnCode "0" leads to any view change,
			// and other codes leave the screen as it was.
			JiFenBean jiFenBean = gson.fromJson(responseData,JiFenBean.class);
			if ("0".equals(jiFenBean.returnCode)) {
				List<JiFenBean.ReturnObj> listReturnObjs = jiFenBean.returnObj;
				// An empty list shows rl_empty and hides the ListView. Otherwise the visibility is
				// swapped and a new adapter is attached for this reply's list.
				if (listReturnObjs.size() == 0) {
					rl_empty.setVisibility(View.VISIBLE);
					jifen_lv.setVisibility(View.GONE);
				} else {
					rl_empty.setVisibility(View.GONE);
					jifen_lv.setVisibility(View.VISIBLE);
					jiFenAdapter = new JiFenAdapter(JiFenActivity.this, listReturnObjs);
					jifen_lv.setAdapter(jiFenAdapter);
				}
			}
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
			ToastUtils.showToast(JiFenActivity.this, requestErrorMsg);
		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> map = new HashMap<String, String>();
			map.put("token", AppConstants.getToken(JiFenActivity.this));
			// Counters are converted to strings because the parameter map holds only strings.
			map.put("page", page + "");
			map.put("pageSize", pageSize + "");
			return map;
		}
	}

	class JiFenData extends AbsBaseRequestData<String> {
		public JiFenData(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new JiFen();
		}

		@Override
		protected String resolveJsonToObject(String jsonData) {
			return null;
		}

		@Override
		public void requestDataFromNet(Map<String, String> map,
				AbsUIResquestHandler<String> absUIResquestHandler) {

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
}
