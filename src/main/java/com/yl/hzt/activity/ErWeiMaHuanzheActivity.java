/*
 * Shows the user's QR code screen. The avatar and name come from the launching intent's
 * "photoUrl", "sex" and "name" extras, and the code image is fetched from the server. onCreate
 * fills the header first, then starts RequestErWeiMaPic, whose POST definition
 * RequestErWeiMaPicAPI sends the token and, when returnCode is "0", loads the returned imageUrl
 * into imageView.
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.util.ToastUtils;
import com.yl.hzt.widgets.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;
import rd.framework.http.imageload.ImageLoader;

/**
 * 病人信息二维码
 */
public class ErWeiMaHuanzheActivity extends AbsBaseActivity {
	private ImageView imageView;// 二维码
	private CircleImageView iv_unLogin_avatar;
	private TextView text_name; // 名字

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.activity_show_erweima);
		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("我的二维码", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		imageView = (ImageView) findViewById(R.id.imageView);
		iv_unLogin_avatar = (CircleImageView) findViewById(R.id.iv_unLogin_avatar);
		// 0 is a fully transparent ARGB color, so the circle is drawn without a visible border.
		iv_unLogin_avatar.setBorderColor(0);
		text_name = (TextView) findViewById(R.id.name);

		// 性别和头像
		String photoUrl = getIntent().getStringExtra("photoUrl");

		String sex = getIntent().getStringExtra("sex");

		// A photo URL wins over the sex-based default; with neither, the avatar keeps whatever the
		// layout gives it.
		if (!TextUtils.isEmpty(photoUrl)) {
			ImageLoader imageLoader = ImageLoader.getInstance(this);
			// 添加图片加载任务
			imageLoader.addTask(photoUrl, iv_unLogin_avatar);
			// 启动图片加载
			imageLoader.doTask();
		} else {
			// 根据性别显示默认头像 sex 1是男性 0是女性
			if (TextUtils.isEmpty(sex)) {
				// 暂不设置性别
			} else if ("1".equals(sex)) {
				iv_unLogin_avatar.setImageResource(R.drawable.no_icon_male);
			} else if ("0".equals(sex)) {
				iv_unLogin_avatar.setImageResource(R.drawable.no_icon_female);
			} else {
				// Any other non-empty sex value falls back to the male placeholder.
				iv_unLogin_avatar.setImageResource(R.drawable.no_icon_male);
			}
		}

		String name = getIntent().getStringExtra("name");
		text_name.setText(name);

		// Started after the header is filled; the QR image appears only when the reply arrives.
		RequestErWeiMaPic requestErWeiMaPic = new RequestErWeiMaPic(this, false);
		requestErWeiMaPic.excute();
	}

	class RequestErWeiMaPic extends AbsBaseRequestData<String> {

		public RequestErWeiMaPic(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new RequestErWeiMaPicAPI();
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

	class RequestErWeiMaPicAPI implements HttpPostRequestInterface {

		/**
		 * 获取使用HttpClient得到的参数
		 * 
		 * @return map
		 */
		public Map<String, String> getPostParamMap() {
			HashMap<String, String> map = new HashMap<String, String>();
			// The token is the only parameter and identifies whose code the server returns.
			map.put("token", AppConstants.getToken(ErWeiMaHuanzheActivity.this));

			return map;

		}

		@Override
		public void onRequestCompleted(String responseData) {
			// 传回来了二维码图片的url
			try {
				JSONObject jsonObject = new JSONObject(responseData);

				// getString throws JSONException when returnCode or imageUrl is missing, which
				// lands in the catch and leaves the QR image blank.
				String returnCode = jsonObject.getString("returnCode");
				if (!"0".equals(returnCode)) {
					// 请求失败
					ToastUtils.showToast("请求网络失败");
				} else {
					String imageUrl = jsonObject.getString("imageUrl");

					// 获取到了地址之后
					ImageLoader imageLoader = ImageLoader.getInstance("cache");
					// An empty imageUrl queues nothing, but doTask is still called.
					if (!TextUtils.isEmpty(imageUrl)) {
						imageLoader.addTask(imageUrl, imageView);
					}
					imageLoader.doTask();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		/**
		 * A network failure here shows no toast and no image.
		 */
		@Override
		public void onRequestFailured(String requestErrorMsg) {

		}

		@Override
		public String bulidUrl() {
			return "https://api.example//sec/getTwodimensionalCode.json";
		}
	}
}
