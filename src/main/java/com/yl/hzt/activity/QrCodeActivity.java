/*
 * Shows a doctor's QR code page in a WebView. The page address is built from the doctorId intent
 * extra. An xUtils GET to that address acts as a reachability check: on success the WebView loads
 * the same address itself, and on failure the library's message is shown as a toast.
 */
package com.yl.hzt.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.yl.hzt.R;
import com.yl.hzt.util.ToastUtils;

public class QrCodeActivity extends AbsBaseActivity {
    WebView qrcode_wv;
    String id;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRdContentView(R.layout.qrcode);
        qrcode_wv = (WebView) findViewById(R.id.qrcode_wv);
        setNavigationBarLeftImageBack(R.drawable.back_jiantou);

        setNavigationBarLeftTextBack("医生二维码", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A null extra is concatenated as the text "null" into the page address.
        id=getIntent().getStringExtra("doctorId");
        Log.d("uuu","id=="+id);
        HttpUtils httpUtils = new HttpUtils();
        // The response body is not used. This request only decides whether the WebView load runs.
        httpUtils.send(HttpRequest.HttpMethod.GET,
                "http://web-server.example/home/qrcode/"+id+".htm",
                new RequestCallBack<String>() {
                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        ToastUtils.showToast(QrCodeActivity.this,msg);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        // The WebView fetches the page again on its own, rather than showing the
                        // string already downloaded.
                        qrcode_wv.loadUrl("http://web-server.example/home/qrcode/"+id+".htm");
                    }
                });
    }


}
