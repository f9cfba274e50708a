/*
 * Edits the user's weight. The screen pre-fills a numeric field from the "weight_go" extra, and
 * the save button runs an HttpWeightData request. HttpWeightData hands the framework an HttpWeight
 * object, which supplies the endpoint, builds the POST parameters from the token and the field's
 * current text, and handles the JSON reply. A reply with returnCode "0" shows a toast and closes
 * the screen. Any other code shows the server's returnMsg and keeps the screen open for another
 * try.
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;

public class WeightActivity extends AbsBaseActivity {
    protected static final int MODIFY_WEIGHT_RESPONSE = 9;
    private EditText per_info;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRdContentView(R.layout.activity_per_info_modify);

        per_info = (EditText) findViewById(R.id.per_info);
        per_info.setHint("请输入体重/kg");
        // TYPE_CLASS_NUMBER is set without the decimal flag, so only whole kilograms can be typed.
        per_info.setInputType(InputType.TYPE_CLASS_NUMBER);//只能输入数字
        String weight_go = getIntent().getStringExtra("weight_go");
        // The extra carries a unit suffix, and splitting at "k" keeps the part before it, e.g.
        // "65kg" becomes "65". A missing or empty extra goes to the else branch and leaves the
        // field blank.
        if (!TextUtils.isEmpty(weight_go)) {
            per_info.setText(weight_go.split("k")[0]);
        } else {
            per_info.setText(weight_go);
        }
        setNavigationBarLeftImageBack(R.drawable.back_jiantou);
        setNavigationBarLeftTextBack("体重", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeightActivity.this.finish();
            }
        });
        setNavigationBarRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpWeightData weightData = new HttpWeightData(WeightActivity.this, false);
                weightData.excute();
            }
        });
    }

    //修改体重
    class HttpWeight implements HttpPostRequestInterface {

        @Override
        public String bulidUrl() {
            return "https://api.example//sec/updatepersonaldata.json";
        }

        @Override
        public void onRequestCompleted(String responseData) {
            try {
                JSONObject jsonObject = new JSONObject(responseData);
                // A reply that is not JSON, or that lacks returnCode or returnMsg, throws
                // JSONException. The exception is only printed, so the user sees no message and
                // the screen stays open.
                if (jsonObject.getString("returnCode").equals("0")) {
                    ToastUtils.showToast(WeightActivity.this, "体重修改成功");
                    finish();
                } else {
                    ToastUtils.showToast(WeightActivity.this, jsonObject.getString("returnMsg"));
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
            // The weight is sent as the raw field text at the moment the parameters are built, so
            // an empty field sends an empty value.
            map.put("token", AppConstants.getToken(WeightActivity.this));
            map.put("weight", per_info.getText().toString());
            return map;
        }
    }

    /**
     * Request wrapper created with isCacheData false. Its cache and parsing hooks return null, and
     * the reply is handled in HttpWeight.onRequestCompleted.
     */
    class HttpWeightData extends AbsBaseRequestData<String> {

        public HttpWeightData(Context mcontext, boolean isCacheData) {
            super(mcontext, isCacheData);
        }

        @Override
        public HttpRequestInterface getHttpRequestInterface() {
            return new HttpWeight();
        }

        @Override
        protected String getCacheFileName() {
            return null;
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
        public void requestDataFromNet(Map<String, String> map, AbsUIResquestHandler<String> absUIResquestHandler) {

        }
    }

}
