/*
 * Shows the details of one course, which arrives in the intent as a MyClassListBean. The main
 * button's action depends on three flags copied from the bean: isRunning ("0", "1" or "2"), isPay
 * and isComment. On create the screen registers the doctor in DemoHelper's EaseUser map and
 * requests the doctor's average score. For an unpaid course the button opens a payment dialog that
 * posts attendCourse. For a paid course it fetches user base info, registers each user in the Ease
 * map and opens RoomChatActivity for the course's chat room. The share icon opens a
 * SharePopupWindow whose WeChat rows post a message through a thread pool to mHandler, which
 * builds and sends a WeChat web page message on the main thread.
 */
package com.yl.hzt.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.easeui.domain.EaseUser;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.yl.hzt.AppConstants;
import com.yl.hzt.DemoHelper;
import com.yl.hzt.R;
import com.yl.hzt.RatingActivity;
import com.yl.hzt.bean.ClassDoctorBean;
import com.yl.hzt.sysbeans.MyClassListBean;
import com.yl.hzt.util.PopMenu;
import com.yl.hzt.util.ToastUtils;
import com.yl.hzt.util.Constant;
import com.yl.hzt.yjzx.SharePopupWindow;
import com.yl.hzt.yjzx.ThreadPoolManager;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rd.framework.core.DialogProgress;
import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;
import rd.framework.http.imageload.ImageLoader;

/**
 * Implements OnClickListener so one onClick serves the doctor row, the main button and the two
 * WeChat rows of the share popup, which receives this activity as its listener in showPupWindow.
 */
public class ClassContentActivity extends AbsBaseActivity implements OnClickListener {

    /**
     * Copied from the bean in InItDate and compared with equals, so they must be non-null before
     * onClick or setDate runs; setDate sets it to "1" after a successful payment.
     */
    String isPay;
    String isComment;
    String isRunning;
    /**
     * Starts as "yes" and becomes "no" only when the course has ended (isRunning "2"); it is
     * forwarded to the chat screen as the "issendmessage" extra.
     */
    String isSendMessage = "yes";
    TextView showTitle, showStartTime, showEndTime, showArea, showJifen, showJoinNum, showGetJifen, showDashang, showDoctorName, showDoctorJob, showDoctorHosName, showDoctorPj,showDesc;
    Button submitBtn;
    MyClassListBean classBean;
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH:mm");
    /**
     * Shown when a WeChat share row is tapped and dismissed inside shareToWeixin just before the
     * request is sent.
     */
    DialogProgress progress = null;
    String courseId;
    private IWXAPI api;
    /**
     * Rebuilt by initWXInfos at the start of every share, so each share sends a fresh request and
     * message.
     */
    private SendMessageToWX.Req req;
    private WXMediaMessage msg;
    private ThreadPoolManager threadPoolManager;
    TextView showYhValue;
    /**
     * Coupon amount as a string: "0" hides the discount line, and any other value is parsed as an
     * int and subtracted from the price.
     */
    String youhuiValue;
    String doctorId;
    ImageView showPic;
    PopMenu popMenu;
    /**
     * A new popup is created on each tap of the share icon; the WeChat cases in onClick dismiss
     * it, so those view ids only arrive after showPupWindow has run.
     */
    private SharePopupWindow menuWindow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: classBean must be read before InItDate, and InItObj must bind the views
        // before InItDate writes to them.
        super.onCreate(savedInstanceState);
        setRdContentView(R.layout.activity_content_class);
        setNavigationBarTitleText("课程详情");
        // The "item" extra must hold a MyClassListBean; if it is absent, the first bean access in
        // InItDate fails.
        classBean = (MyClassListBean) getIntent().getSerializableExtra("item");
        setNavigationBarBackText("返回", new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setNavigationBarRightImageClick(R.drawable.icon_tab_share, new OnClickListener() {

            @Override
            public void onClick(View v) {
                showPupWindow();

            }
        });

        progress = new DialogProgress(this);
        popMenu = new PopMenu(this);
        popMenu.setOnItemClickListener(popmenuItemClickListener);
        // Positions 0 and 1 are handled in popmenuItemClickListener; position 2 only reaches the
        // final dismiss there.
        popMenu.addItems(new String[]{"问答墙", "评价", "退出"});
        InItObj();
        InItDate();
        // Runs last; its response fills showDoctorPj asynchronously, after the rest of the screen
        // is already populated.
        getPingFenInfo();
    }

    /**
     * Binds the views; the doctor row and the main button both route their clicks to this
     * activity's onClick.
     */
    public void InItObj() {
        showTitle = (TextView) findViewById(R.id.content_title);
        showStartTime = (TextView) findViewById(R.id.content_starttime);
        showEndTime = (TextView) findViewById(R.id.content_endtime);
        showArea = (TextView) findViewById(R.id.content_area);
        showJifen = (TextView) findViewById(R.id.content_jifen);
        showJoinNum = (TextView) findViewById(R.id.content_joinpersonnum);
        showGetJifen = (TextView) findViewById(R.id.content_getjifen);
        showDashang = (TextView) findViewById(R.id.content_dashang);
        showYhValue = (TextView) findViewById(R.id.youhui_value);
        showDoctorName = (TextView) findViewById(R.id.doctorname);
        showDoctorJob = (TextView) findViewById(R.id.doctorjob);
        showDoctorHosName = (TextView) findViewById(R.id.doctorhosname);
        showDoctorPj = (TextView) findViewById(R.id.doctorpj_value);
        showDesc = (TextView) findViewById(R.id.classdesc);
        showPic = (ImageView) findViewById(R.id.doctorpic);
        RelativeLayout doctorLayout = (RelativeLayout) findViewById(R.id.doctorlayout);
        doctorLayout.setOnClickListener(this);

        submitBtn = (Button) findViewById(R.id.btn_send_msg);
        submitBtn.setOnClickListener(this);
    }

    public void InItDate() {
        // Registers the doctor's chat identity first, so it is already in the Ease map before any
        // chat screen opens.
        setEaseUserData();
        isPay = classBean.getIs_attented();
        isComment = classBean.getIs_commented();
        isRunning = classBean.getIsRunning();
        courseId = classBean.getId();
        doctorId = classBean.getDoctorUserId();
        youhuiValue = classBean.getCoupon();
        showTitle.setText(classBean.getCourseTitle());
        showStartTime.setText(forMatTime(classBean.getCourseStartTimes()));
        showEndTime.setText(forMatTime(classBean.getCourseEndTimes()));
        showJifen.setText("" + classBean.getCoursePrice() + "积分  ");

        // With price "50" and coupon "10" the label shows a discounted value of 40 and the
        // original price is struck through; a non-numeric price or coupon throws
        // NumberFormatException.
        if (youhuiValue.equals("0")) {
            showYhValue.setVisibility(View.GONE);
        } else {
            int value = Integer.valueOf(classBean.getCoursePrice()) - Integer.valueOf(youhuiValue);
            showYhValue.setText("/优惠后" + value + "积分");
            // setFlags replaces all paint flags, leaving only strike-through and anti-alias.
            showJifen.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        showJoinNum.setText("满 "+classBean.getLowestNum() + " 人开讲，共" + classBean.getAttentNum() + "人报名");

        showDesc.setText(classBean.getCourseIntroduce());

        // Total points are the sign-up count times the price, computed in int: 12 sign-ups at 30
        // give "360".
        String jifenTottle = "" + Integer.valueOf(classBean.getAttentNum()) * Integer.valueOf(classBean.getCoursePrice());
        showGetJifen.setText(jifenTottle);
        showDashang.setText( classBean.getPoints());
        showDoctorName.setText(classBean.getcPatBean().getFullName() + "医师");
        showDoctorJob.setText(classBean.getcPatBean().getJobtitle());
        showDoctorHosName.setText(classBean.getcPatBean().getHospital());
        // The photo is loaded only when the URL is non-empty; otherwise the layout's own image
        // stays.
        if (!classBean.getcPatBean().getPhotoUrl().equals("")) {
            ImageLoader imageLoader = ImageLoader.getInstance(ClassContentActivity.this);
            imageLoader.setDefaultImageResource(R.drawable.title);
            imageLoader.addTask(classBean.getcPatBean().getPhotoUrl(), showPic);
            imageLoader.doTask();
        }


        // Button label table: isRunning "0" shows a waiting label if paid or a sign-up label if
        // not, "1" shows enter-classroom, and "2" shows replay if paid or ended if not. Any other
        // value keeps the layout's text.
        if (isRunning.equals("0")) {
            if (isPay.equals("1")) {
                submitBtn.setText("等待开始...");
            } else {
                submitBtn.setText("去报名");
            }

        } else if (isRunning.equals("1")) {
            submitBtn.setText("进入课堂");

        } else if (isRunning.equals("2")) {
            // An ended course disables message sending in the chat room it may still open for
            // replay.
            isSendMessage = "no";
            if (isPay.equals("1")) {
                submitBtn.setText("看回放");

            } else {
                submitBtn.setText("已结束");

            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.doctorlayout:
                // Opens the doctor's page, passing the doctor's name as title, id and photo URL,
                // and marks the entry with from_search true.
                Intent it_detail = new Intent(this, MedicalSchool_AgreeActivity.class);
                String title = classBean.getcPatBean().getFullName();
                it_detail.putExtra("title", title);
                it_detail.putExtra("id", classBean.getcPatBean().getId());
                it_detail.putExtra("photoUrl", classBean.getcPatBean().getPhotoUrl());
                it_detail.putExtra("from_search", true);
                startActivity(it_detail);
                break;
            case R.id.btn_send_msg:
                // Paid and not started only shows a wait toast; paid and running or ended fetches
                // user info and then opens the chat. Unpaid and ended shows a toast, and every
                // other unpaid case shows the payment dialog.
                if (isPay.equals("1")) {
                    if (isRunning.equals("0")) {
                        ToastUtils.showToast(this, "课程未开始请等待...");
                    } else {
                        ToastUtils.showToast(ClassContentActivity.this, "您已付费");
                        getEaseUserInfo();
                    }

                } else if (isRunning.equals("2")) {
                    ToastUtils.showToast(ClassContentActivity.this, "课程已结束，去看看其他课程吧");
                } else {
                    showDialog();
                }
                break;
            // Dismisses the popup, shows progress, and lets a pool task post message 0; the share
            // itself runs in mHandler on the main thread.
            case R.id.ll_weixin:
                menuWindow.dismiss();
                threadPoolManager = ThreadPoolManager.getInstance();
                progress.show();
                threadPoolManager.addTask(new Runnable() {
                    @Override
                    public void run() {
                        Message msg = mHandler.obtainMessage(0);
                        mHandler.sendMessage(msg);

                    }
                });
                break;
            // Same flow as the session share, but message 1 selects the WeChat timeline.
            case R.id.ll_weixin_friends:
                menuWindow.dismiss();
                threadPoolManager = ThreadPoolManager.getInstance();
                progress.show();
                threadPoolManager.addTask(new Runnable() {
                    @Override
                    public void run() {
                        Message msg = mHandler.obtainMessage(1);
                        mHandler.sendMessage(msg);

                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Parses the attendCourse reply; missing keys throw JSONException, which the caller catches
     * and logs without a toast.
     */
    public void setDate(String responseData) throws JSONException {
        JSONObject json = new JSONObject(responseData);
        if (json.getString("returnCode").equals("0")) {
            // Updated here so that later button taps take the paid branch without reloading the
            // bean.
            isPay = "1";
            // After paying, "0" only relabels the button, while "1" and "2" go straight on to
            // fetching user info and opening the chat.
            if (isRunning.equals("0")) {
                ToastUtils.showToast(this, "报名成功，等待课程开始");
                submitBtn.setText("等待开始...");
            } else if (isRunning.equals("1")) {
                ToastUtils.showToast(this, "支付成功,进入聊天室!");
                getEaseUserInfo();
            } else if (isRunning.equals("2")) {
                ToastUtils.showToast(this, "付费成功，观看回放。");
                getEaseUserInfo();
            }


        } else {
            ToastUtils.showToast(this, "" + json.getString("returnMsg"));
        }
    }

    /**
     * Confirming posts attendCourse; the reply comes back through
     * HttpPostHeaderFileDataApi.onRequestCompleted to setDate. Cancelling only dismisses the
     * dialog.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("支付");
        builder.setMessage("您将支付一些59豆用于参加该课程");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This local api shadows the IWXAPI field of the same name.
                HttpHeaderAvatorUpload api = new HttpHeaderAvatorUpload(ClassContentActivity.this, false);
                api.excute();

                dialog.dismiss();

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Wraps the attendCourse call: the request comes from HttpPostHeaderFileDataApi, the other
     * overrides return null or do nothing, and it is built with isCacheData false.
     */
    class HttpHeaderAvatorUpload extends AbsBaseRequestData<String> {

        public HttpHeaderAvatorUpload(Context mcontext, boolean isCacheData) {
            super(mcontext, isCacheData);
        }

        @Override
        public HttpRequestInterface getHttpRequestInterface() {
            return new HttpPostHeaderFileDataApi();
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
        public void requestDataFromNet(Map<String, String> map, AbsUIResquestHandler<String> absUIResquestHandler) {

        }

        @Override
        public String getDataFromCache() {
            return null;
        }
    }

    /**
     * Posts courseId and token to attendCourse, with the token also in the URL query. Success goes
     * to setDate and a failure shows a retry toast.
     */
    class HttpPostHeaderFileDataApi implements HttpPostRequestInterface {

        @Override
        public String bulidUrl() {
            return "http://api.example//sec/attendCourse.json?token=" + AppConstants.getToken(ClassContentActivity.this);
        }

        @Override
        public void onRequestCompleted(String responseData) {
            Log.d("uuu", "responseData=" + responseData);
            try {
                setDate(responseData);
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        @Override
        public void onRequestFailured(String requestErrorMsg) {
            ToastUtils.showToast(ClassContentActivity.this, "提交失败，稍后重试！");
        }

        @Override
        public Map<String, String> getPostParamMap() {
            HashMap<String, String> requestMap = new HashMap<String, String>();
            requestMap.put("courseId", courseId);
            requestMap.put("token", AppConstants.getToken(ClassContentActivity.this));
            return requestMap;
        }
    }

    /**
     * Registers the doctor as an EaseUser keyed by telephone plus "d2", with the full name plus a
     * title suffix as nickname and the photo URL as avatar; Map.put replaces any earlier entry
     * under that key.
     */
    public void setEaseUserData() {
        ClassDoctorBean doctorBean = classBean.getcPatBean();
        EaseUser user = new EaseUser(doctorBean.getTelephone() + "d2");
        user.setNick(doctorBean.getFullName() + " 医师");
        user.setNickname(doctorBean.getFullName() + " 医师");
        user.setAvatar(doctorBean.getPhotoUrl());
        DemoHelper.getInstance().getEaseMap().put(doctorBean.getTelephone() + "d2", user);
    }

    /**
     * Splits on ':' and keeps the first two parts, so "08:30:00" becomes "08:30"; a time string
     * without ':' throws ArrayIndexOutOfBoundsException.
     */
    public String forMatTime(String time) {
        String[] times = time.split(":");
        return times[0] + ":" + times[1];

    }

    /**
     * Starts the user info request; its success path ends in jsonUserInfoDate, which opens the
     * chat room.
     */
    public void getEaseUserInfo() {
        HttpEaseUserInfoUpload api = new HttpEaseUserInfoUpload(this, false);
        api.excute();
    }

    /**
     * Same wrapper pattern as HttpHeaderAvatorUpload, delegating to HttpUserInfoApi with caching
     * disabled.
     */
    class HttpEaseUserInfoUpload extends AbsBaseRequestData<String> {

        public HttpEaseUserInfoUpload(Context mcontext, boolean isCacheData) {
            super(mcontext, isCacheData);
        }

        @Override
        public HttpRequestInterface getHttpRequestInterface() {
            return new HttpUserInfoApi();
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
        public void requestDataFromNet(Map<String, String> map, AbsUIResquestHandler<String> absUIResquestHandler) {

        }

        @Override
        public String getDataFromCache() {
            return null;
        }
    }

    /**
     * Posts token, courseId and userType "3". On returnCode "0" it passes the returnObj string to
     * jsonUserInfoDate; otherwise it shows returnMsg in a long toast.
     */
    class HttpUserInfoApi implements HttpPostRequestInterface {

        @Override
        public String bulidUrl() {
            return "http://portal.example/message_web/pub/getUserBaseInfo.json?token=" + AppConstants.getToken(ClassContentActivity.this);
        }

        @Override
        public void onRequestCompleted(String responseData) {
            Log.d("uuu", "responseData=" + responseData);
            try {
                JSONObject json = new JSONObject(responseData);
                if (json.getString("returnCode").equals("0")) {
                    jsonUserInfoDate(json.getString("returnObj"));
                } else {
                    ToastUtils.showLongToast(json.getString("returnMsg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onRequestFailured(String requestErrorMsg) {
            ToastUtils.showToast(ClassContentActivity.this, "提交失败，稍后重试！");
        }

        @Override
        public Map<String, String> getPostParamMap() {
            HashMap<String, String> requestMap = new HashMap<String, String>();
            requestMap.put("token", AppConstants.getToken(ClassContentActivity.this));
            requestMap.put("courseId", courseId);
            requestMap.put("userType", "3");

            return requestMap;
        }
    }

    /**
     * returnObj must be a JSON array. Each entry becomes an EaseUser keyed by telephone plus "p3",
     * so users stay separate from the doctor's "d2" key even when the phone numbers match.
     */
    public void jsonUserInfoDate(String responseData) throws JSONException {
        JSONArray arrayInfoList = new JSONArray(responseData);
        for (int i = 0; i < arrayInfoList.length(); i++) {
            JSONObject userJson = arrayInfoList.getJSONObject(i);
            String userPhoneId = userJson.getString("telephone") + "p3";
            EaseUser eUser = new EaseUser(userPhoneId);
            eUser.setAvatar(userJson.getString("photoUrl"));
            eUser.setNickname(userJson.getString("fullName"));
            eUser.setNick(userJson.getString("fullName"));
            DemoHelper.getInstance().getEaseMap().put(userPhoneId, eUser);

        }
        // Runs after the loop, so an empty array still opens the chat. It passes the chat room id,
        // course id, doctor id, comment flag and send flag.
        startActivity(new Intent(ClassContentActivity.this, RoomChatActivity.class).putExtra("chatType", Constant.CHATTYPE_CHATROOM).
                putExtra("userId", classBean.getChartRoomId())
                .putExtra("cid", courseId).putExtra("doctorid", doctorId).putExtra("iscomment", isComment).putExtra("issendmessage", isSendMessage));
    }

    /**
     * 评分跟问答墙
     */
    AdapterView.OnItemClickListener popmenuItemClickListener = new AdapterView.OnItemClickListener() {

        // Position 0 opens the Q&A wall for this course and doctor, and position 1 opens rating
        // unless already rated. Case 0 dismisses before its break and again after the switch.
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent i = new Intent();
            switch (position) {
                case 0:
                    i.setClass(ClassContentActivity.this, QAWallActivity.class);
                    i.putExtra("cid", courseId);
                    i.putExtra("doctorid", doctorId);
                    startActivity(i);
                    popMenu.dismiss();
                    break;
                case 1:
                    // isComment is only set from the bean in InItDate, so this check uses the
                    // value loaded when the screen opened.
                    if (isComment.equals("1")) {
                        ToastUtils.showToast(ClassContentActivity.this, "您已评价过了");
                        popMenu.dismiss();
                        return;
                    }
                    i.setClass(ClassContentActivity.this, RatingActivity.class);
                    i.putExtra("cid", courseId);
                    startActivity(i);
                    break;
            }
            popMenu.dismiss();
        }
    };

    /**
     * Posts token and courseId to getDoctorPoints. On success it writes the avgScore string into
     * the doctor rating view; otherwise it shows returnMsg.
     */
    class HttpPingFenApi implements HttpPostRequestInterface {

        @Override
        public String bulidUrl() {
            return "http://api.example//sec/getDoctorPoints.json?token=" + AppConstants.getToken(ClassContentActivity.this);
        }

        @Override
        public void onRequestCompleted(String responseData) {
            Log.d("uuu", "responseData=" + responseData);
            try {
                JSONObject json = new JSONObject(responseData);
                if (json.getString("returnCode").equals("0")) {
                    String PfenSc = json.getString("avgScore");
                    showDoctorPj.setText(PfenSc);

                } else {
                    ToastUtils.showLongToast(json.getString("returnMsg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onRequestFailured(String requestErrorMsg) {
            ToastUtils.showToast(ClassContentActivity.this, "提交失败，稍后重试！");
        }

        @Override
        public Map<String, String> getPostParamMap() {
            HashMap<String, String> requestMap = new HashMap<String, String>();
            requestMap.put("token", AppConstants.getToken(ClassContentActivity.this));
            requestMap.put("courseId", courseId);
            return requestMap;
        }
    }

    /**
     * Called once from onCreate; it has no effect on the button state.
     */
    public void getPingFenInfo() {
        HttpPingFenUpload api = new HttpPingFenUpload(this, false);
        api.excute();
    }

    /**
     * Same wrapper pattern again, delegating to HttpPingFenApi with caching disabled.
     */
    class HttpPingFenUpload extends AbsBaseRequestData<String> {

        public HttpPingFenUpload(Context mcontext, boolean isCacheData) {
            super(mcontext, isCacheData);
        }

        @Override
        public HttpRequestInterface getHttpRequestInterface() {
            return new HttpPingFenApi();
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
        public void requestDataFromNet(Map<String, String> map, AbsUIResquestHandler<String> absUIResquestHandler) {

        }

        @Override
        public String getDataFromCache() {
            return null;
        }
    }

    /**
     * Creates and registers the WeChat API object; shareToWeixin calls it lazily, on the first
     * share only.
     */
    private void regToWx() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * 弹出sharePopupWindow
     */
    private void showPupWindow() {
        // Passes this activity as the click listener and anchors the popup at the bottom center of
        // the root view.
        menuWindow = new SharePopupWindow(ClassContentActivity.this, this);
        // 显示窗口 设置layout在PopupWindow中显示的位置

        menuWindow.showAtLocation(findViewById(R.id.root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Type 0 targets a WeChat chat session and any other value the timeline; the current time in
     * milliseconds tags the transaction.
     */
    private void shareToWeixin(int type) {
        initWXInfos();
        if (type == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        if (progress.isShowing()) {
            progress.dismiss();
        }
        // Lazy creation means the WeChat API is registered only when the first share happens.
        if (api == null) {
            regToWx();
        }
        api.sendReq(req);

    }

    /**
     * Builds a web page message whose link is made from the doctor user id and course id. It uses
     * the course title as title, the doctor's name and job title as description, and the
     * share_icon resource as thumbnail.
     */
    private void initWXInfos() {
        WXTextObject textObj = new WXTextObject();
        textObj.text = "591患者端";
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = "http://portal.example/message_web/pub/course/3/" + classBean.getDoctorUserId() + "/" + classBean.getId() + ".htm";
        msg = new WXMediaMessage();
        msg.mediaObject = wxWebpageObject;
        Bitmap iconBmp = BitmapFactory.decodeResource(getResources(), R.drawable.share_icon);

        msg.setThumbImage(iconBmp);
        msg.title = classBean.getCourseTitle();
        msg.description = classBean.getcPatBean().getFullName() + "  " + classBean.getcPatBean().getJobtitle();
        req = new SendMessageToWX.Req();


    }

    /**
     * Created as a field during construction, so it is bound to the main thread's looper. It maps
     * what 0 and 1 to shareToWeixin and ignores other values.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    shareToWeixin(0);
                    break;
                case 1:
                    shareToWeixin(1);
                    break;

            }
        }
    };
}
