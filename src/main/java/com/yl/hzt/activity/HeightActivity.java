/*
 * Edits the user's height in centimetres. The field is prefilled from the height_go extra with its
 * unit text removed and takes digits only. Save builds an HttpHeightData request, whose HttpHeight
 * posts the token and the field text as tall. A returnCode of "0" shows a success toast and closes
 * the screen; any other code shows the server's returnMsg and keeps the screen open.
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

/**
 * 修改身高
 *
 */
public class HeightActivity extends AbsBaseActivity {
    protected static final int MODIFY_HEIGHT_RESPONSE = 7;
    private EditText per_info;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRdContentView(R.layout.activity_per_info_modify);
        per_info = (EditText) findViewById(R.id.per_info);
        per_info.setHint("请输入身高/cm");
        // TYPE_CLASS_NUMBER with no decimal flag gives a digits-only keyboard, so whole
        // centimetres are entered.
        per_info.setInputType(InputType.TYPE_CLASS_NUMBER);
        String height_go = getIntent().getStringExtra("height_go");
        if(!TextUtils.isEmpty(height_go)){
            // Keeps the text before the first 'c', so "175cm" becomes "175"; a value with no 'c'
            // is kept whole.
            per_info.setText(height_go.split("c")[0]);
        }else{
            // A null or empty extra is set as it is, which leaves the field empty.
            per_info.setText(height_go);
        }
        setNavigationBarLeftImageBack(R.drawable.back_jiantou);
        setNavigationBarLeftTextBack("身高", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setNavigationBarRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new request object is built on each Save tap.
                HeightActivity.HttpHeightData httpHeightData = new HeightActivity.HttpHeightData(HeightActivity.this,false);
                httpHeightData.excute();
            }
        });
    }
    class HttpHeightData extends AbsBaseRequestData<String> {
        public HttpHeightData(Context mcontext, boolean isCacheData) {
            super(mcontext, isCacheData);
        }

        @Override
        protected String getCacheFileName() {
            return null;
        }

        @Override
        public void requestDataFromNet(Map<String, String> params, AbsUIResquestHandler<String> resHandler) {

        }

        @Override
        protected String resolveJsonToObject(String json) {
            return null;
        }

        @Override
        public String getDataFromCache() {
            return null;
        }

        @Override
        public HttpRequestInterface getHttpRequestInterface() {
            return new HeightActivity.HttpHeight();
        }
    }
    class HttpHeight implements HttpPostRequestInterface{

        @Override
        public String bulidUrl() {
            return "https://portal.example//sec/updatepersonaldata.json";
        }

        @Override
        public void onRequestFailured(String requestErrorMsg) {

        }

        @Override
        public void onRequestCompleted(String result) {
            try {
                JSONObject object = new JSONObject(result);
                // returnCode is read as a string and compared with "0"; a response without
                // returnCode throws JSONException.
                if(object.getString("returnCode").equals("0")){
                    ToastUtils.showToast(HeightActivity.this,"身高修改成功");
                    HeightActivity.this.finish();
                }else{
                    // A response without returnMsg also throws here, so no toast is shown and the
                    // screen stays open.
                    ToastUtils.showToast(HeightActivity.this,object.getString("returnMsg"));
                }
            } catch (JSONException e) {
                // Unparseable or incomplete responses end here; the stack trace is printed and the
                // screen is left as it was.
                e.printStackTrace();
            }
        }

        @Override
        public Map<String, String> getPostParamMap() {
            Map<String,String> map = new HashMap<>();
            map.put("token",AppConstants.getToken(HeightActivity.this));
            // The field text is read at the moment the map is built and sent unchanged, so 175
            // goes out as "175".
            map.put("tall",per_info.getText().toString());

            return map;
        }
    }
}
