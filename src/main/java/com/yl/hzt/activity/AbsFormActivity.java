/*
 * Base activity for forms that post to a server once their input has been checked. A view given to
 * setSubmitView gets a click listener. A click runs the FireEye field rules first and then the
 * subclass's customCheck, and only if both pass does it start a Post request. The request's
 * HttpPostFileInterface takes the parameter map and URL from the subclass's abstract methods. The
 * reply's returnCode and returnMsg are copied into responseData and passed to OnResponseSuccess,
 * while an empty body or a failed request goes to onRequestFailuredCustomer. formCheckHelper
 * exists only after onCreate, so addValidFeild must be called after super.onCreate.
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.github.lanvetix.fireeye.FireEye;
import com.github.lanvetix.fireeye.MessageDisplay;
import com.github.lanvetix.fireeye.Type;
import com.yl.hzt.sysbeans.HttpResponseData;
import com.yl.hzt.util.StringUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rd.framework.core.exception.LogUtil;
import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;

/**
 * <p/>
 * 功能：表单提交数据的基类。
 * 子类继承后不必每次都要自己新建post或get。
 */
public abstract class AbsFormActivity extends AbsBaseActivity {

    private View submitView;

    protected HttpResponseData responseData;

    /**
     * 第三方数据校验框架
     */
    protected FireEye formCheckHelper;

    protected HttpPostFileInterface httpPostRequest;

    private ViewGroup formContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // messageDisplay is set by a field initializer, which runs at construction, so it is
        // already non-null when FireEye receives it here.
        formCheckHelper = new FireEye(mainlayout, messageDisplay);
    }

    /**
     * edittext检测后的提示。
     */
    protected MessageDisplay messageDisplay = new MessageDisplay() {

        @Override
        public void dismiss(TextView field) {
            // Clears any error shown on the field when its check passes again.
            field.setError(null);
        }

        @Override
        public void show(TextView field, String message) {
            // Failures are reported as a short toast, not as an error icon on the field.
            Toast.makeText(AbsFormActivity.this, message, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 存储提交的view
     *
     * @param view
     */
    protected void setSubmitView(View view) {
        this.submitView = view;

        //增加其监听事件，方便表单提交
        if (this.submitView != null) {
            // Replaces any click listener the view already had.
            submitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkFormValid() == true) {
                        // Each valid click builds a new Post and passes false for isCacheData.
                        new Post(AbsFormActivity.this, false).excute();
                    }
                }
            });
        }
    }

    /**
     * 获取需要检测的Edittext
     *
     * @param resId
     * @param type
     */
    protected void addValidFeild(int resId, Type type) {
        formCheckHelper.add(resId, type);
    }

    protected void addValidFeild(TextView valuedTextView, Type type) {
        formCheckHelper.add(valuedTextView, type);
    }

    protected void addValidFeild(TextView valuedTextView, Type... typeArgs) {
        formCheckHelper.add(valuedTextView, typeArgs);
    }

    /**
     * 检测数据是否合理。检查成功之后，使用自定义检测，如密码是否与其它匹配啊等等
     *
     * @return
     */
    private boolean checkFormValid() {
        // true => debugging mode on
        formCheckHelper.debug(true);
        formCheckHelper.applyInputType();
        boolean isValid = formCheckHelper.test();

        /*
        表单校验结果，如果输入框中都满足条件的话。进行自定义检测
         */
        if (isValid) {
            // The subclass's check runs only when every registered field rule has passed.
            return customCheck();
        }
        return false;
    }

    /**
     * 在检测通过之后，进行自定义的检测工作
     *
     * @return
     */
    public abstract boolean customCheck();

    /**
     * 设置Post的参数,,参数Map是已经封装好后台的判定基本条件的Map值。
     *
     * @return
     */
    abstract protected Map<String, String> setPostParamMap();

    /**
     * 设置Url请求的链接。
     *
     * @return
     */
    abstract protected String setUrl();

    /**
     * 请求Post的回调接口。
     */
    class HttpPostFileInterface implements HttpPostRequestInterface {

        @Override
        public Map<String, String> getPostParamMap() {
            return setPostParamMap();
        }

        /**
         *@return 返回RequestUrl
         */
        @Override
        public String bulidUrl() {
            return setUrl();
        }

        /**
         * 请求的返回数据。
         * @param responeseJson   the result string from server.
         */
        @Override
        public void onRequestCompleted(String responeseJson) {
            //对服务器返回的数据进行处理，其中有returnCode，和message表示返回状态
            if (!StringUtils.isEmptyOrNull(responeseJson)) {
                // responseData is rebuilt for every non-empty reply, so it always holds the latest
                // response.
                responseData = new HttpResponseData(responeseJson);
                String returnCode = null;
                String returnMsg = null;
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(responeseJson);
                    // getString throws JSONException when a key is missing or the body is not
                    // JSON. The catch leaves the remaining values null, and success is still
                    // reported.
                    returnCode = jsonObject.getString("returnCode");
                    returnMsg = jsonObject.getString("returnMsg");
                } catch (JSONException e) {
                    LogUtil.e(AbsFormActivity.this, e.getMessage());
                }
                // For example, the body {"returnCode":"0"} gives code "0" and message null, and
                // the missing key is logged.
                responseData.setResponeseCode(returnCode);
                responseData.setResponeseMessage(returnMsg);
            } else {
                // A null or empty body is handled as a failed request.
                onRequestFailuredCustomer(responeseJson);
                // Returning here keeps OnResponseSuccess from running for an empty reply.
                return;
            }
            OnResponseSuccess(responeseJson, responseData);
        }

        @Override
        public void onRequestFailured(String errorString) {
            onRequestFailuredCustomer(errorString);
        }
    }

    /**
     * 处理post表单提交的网络请求。
     */
    public class Post extends AbsBaseRequestData<String> {

        public Post(Context mcontext, boolean isCacheData) {
            super(mcontext, isCacheData);
        }

        @Override
        public HttpRequestInterface getHttpRequestInterface() {
            // The parameters and URL are read from the subclass when the request is built, not
            // when the Post is created.
            return new HttpPostFileInterface();
        }

        @Override
        protected String getCacheFileName() {
            return "rdCache";
        }

        @Override
        protected String resolveJsonToObject(String jsonData) {
            return null;
        }

        @Override
        public void requestDataFromNet(Map<String, String> extendParamMap, AbsUIResquestHandler<String> uiResquestHandler) {

        }

        @Override
        public String getDataFromCache() {
            return null;
        }
    }

    /**
     * 请求返回数据成功时的操作。其中response封装了返回的run time code 和 message
     *
     * @param result   返回的响应吗
     * @param response 返回的返回码和描述
     */
    abstract protected void OnResponseSuccess(String result, HttpResponseData response);

    /**
     * 请求返回数据失败时的操作。
     *
     * @param result
     */
    abstract protected void onRequestFailuredCustomer(String result);

}
