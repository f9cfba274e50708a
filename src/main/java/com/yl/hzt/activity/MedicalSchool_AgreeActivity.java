/*
 * Shows one doctor's details and bookable visit slots, and lets the user book or cancel a slot,
 * open a chat, open a QR code screen, set the doctor as default, or delete the doctor. Each server
 * call is a pair of inner classes: an AbsBaseRequestData subclass, started through excute() by one
 * of the execute* methods, and an HttpPostRequestInterface that gives the URL and POST parameters
 * and handles the response. The detail request runs once from onCreate, and the slot request runs
 * on every onResume and again after each booking or cancellation. The grid click handler stores
 * the chosen slot's ids, row views and appoint flags in fields that the booking and cancel
 * requests read later, so a slot must be clicked before either request runs. Booking a slot while
 * another is held cancels the held one first, and the cancel response then starts the booking.
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.account.SelectPicPopupWindow;
import com.yl.hzt.adapter.MedicalSchool_AgreeAdapter;
import com.yl.hzt.bean.DoctorMess;
import com.yl.hzt.bean.Time;
import com.yl.hzt.util.StringUtils;
import com.yl.hzt.util.ToastUtils;
import com.yl.hzt.widgets.CircleImageView;
import com.yl.hzt.widgets.CustomChooseDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequest;
import rd.framework.core.http.HttpRequestInterface;
import rd.framework.core.util.android.CheckInternet;
import rd.framework.core.util.android.DensityUtil;
import rd.framework.http.imageload.ImageLoader;

/**
 * @Package com.yl.hzt.activity
 * @Description: 医学院推荐医生详情界面
 * @Title: MedicalSchool_AgreeActivity.java
 */
public class MedicalSchool_AgreeActivity extends AbsBaseActivity {
    /**
     * Anchor view for the default-doctor popup, which is shown at its bottom centre.
     */
    private ScrollView medical_all;
    /**
     * The first three icons have their yes/no drawables set by onResume and by the detail
     * response; no_time is shown when the slot list is empty, and no_jianli when the doctor has no
     * introduction.
     */
    private ImageView img_jmh, img_zxwz, img_xxjh, no_time, no_jianli;
    private GridView gv;

    private LinearLayout.LayoutParams linLayoutParams;
    private MedicalSchool_AgreeAdapter adapter;
    /**
     * day, week and typee point into the grid row clicked most recently; week's text becomes
     * appointDate and typee's text becomes timeType in the booking request.
     */
    private TextView fanhui, name, hospital, type, area, content, day,
            week, typee;
    private CircleImageView head_image;
    private LinearLayout rl_show;
    private RelativeLayout rl_three;
    /**
     * Text of the clicked row's type view; empty until a slot is clicked.
     */
    private String timeType = "";
    private ImageView rl_two_image4;
    /**
     * Last parsed slot response; only its visitList is used, and only when returnCode is "0".
     */
    private Time time;
    /**
     * Slots shown in the grid, indexed by grid position, so the click handler reads the clicked
     * slot with listVisit.get(position).
     */
    private List<Time.VisitList> listVisit;
    /**
     * A new popup is created on each click of the default-doctor row; HttpDefault dismisses the
     * latest one when the server reports success.
     */
    private SelectPicPopupWindow menuWindow;
    private ImageView set;
    /**
     * Set from the "id" extra and sent as doctorId by the detail, slot, booking and default
     * requests; the chat and QR screens receive it too.
     */
    private String doctorId = "";
    /**
     * Starts as the "photoUrl" extra and is replaced by the detail response's photoUrl, so the
     * chat screen gets the server value once details have loaded.
     */
    private String photoUrl;
    private String title;
    /**
     * Null until the detail response arrives; the consult and delete actions check it before using
     * it.
     */
    private DoctorMess doctor;
    private String result;
    private String appointmentId; //挂号时使用的ID
    private String cancelId; //取消预约时使用的ID

    private String relationType = "2";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medicalschool_agree);
        doctorId = getIntent().getStringExtra("id");
        photoUrl = getIntent().getStringExtra("photoUrl");
        // The detail request reads doctorId for its POST parameters, so it starts only after the
        // extra has been read.
        executeData();
        initView();
        // relationType keeps its default "2" unless the intent supplies a non-empty value.
        String _relationType = getIntent().getStringExtra("relationType");
        if (!StringUtils.isEmptyOrNull(_relationType)) {
            relationType = _relationType;
        }

        result = getIntent().getStringExtra("result");
    }

    /**
     * Resets the three icons to the jmh_no, xxjh_yes and zxwz_yes state and reloads the slots each
     * time the screen comes to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        img_jmh.setImageResource(R.drawable.jmh_no);
        img_xxjh.setImageResource(R.drawable.xxjh_yes);
        img_zxwz.setImageResource(R.drawable.zxwz_yes);

        // Passing true makes HttpTime choose between the grid and the no_time placeholder again,
        // so an emptied or refilled slot list is reflected on return.
        executeTime(true);
    }

    /**
     * @Title: initView
     * @Description: 初始化控件
     */
    public void initView() {

        // Binds the views and attaches the shared click listener to the back button, the consult
        // and QR icons, the delete icon and the default-doctor row; img_jmh gets no listener.
        medical_all = (ScrollView) findViewById(R.id.medical_all);


        img_zxwz = (ImageView) findViewById(R.id.rl_two_image3);
        img_zxwz.setOnClickListener(click);
        img_xxjh = (ImageView) findViewById(R.id.rl_two_image1);
        img_xxjh.setOnClickListener(click);
        gv = (GridView) findViewById(R.id.gv);
        linLayoutParams = (LinearLayout.LayoutParams) gv.getLayoutParams();
        img_jmh = (ImageView) findViewById(R.id.rl_two_image2);

        head_image = (CircleImageView) findViewById(R.id.rl_one_image);
        name = (TextView) findViewById(R.id.rl_one_yisheng);
        type = (TextView) findViewById(R.id.rl_one_yishi);
        area = (TextView) findViewById(R.id.rl_one_lingyu);
        hospital = (TextView) findViewById(R.id.rl_one_hospital);
        content = (TextView) findViewById(R.id.content);


        fanhui = (TextView) findViewById(R.id.fanhui);
        fanhui.setOnClickListener(click);
        set = (ImageView) findViewById(R.id.set);
        set.setOnClickListener(click);//删除
        rl_three  = (RelativeLayout) findViewById(R.id.rl_three);//设置默认

        rl_three.setOnClickListener(click);

        no_time = (ImageView) findViewById(R.id.no_time);
        no_jianli = (ImageView) findViewById(R.id.no_jianli);
        rl_two_image4 = (ImageView) findViewById(R.id.rl_two_image4);
        rl_two_image4.setOnClickListener(click);

        // Clicking a slot records its id and row views, finds whether any slot is already held,
        // and opens a confirmation dialog whose positive action depends on both.
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // appointmentId keeps the clicked slot's id, while cancelId starts with it and is
                // replaced below by the first held slot. For slots A "0", B "1", C "0" and a click
                // on C, cancelId ends as B's id.
                appointmentId = listVisit.get(position).appointmentId;

                cancelId = listVisit.get(position).appointmentId;

                day = (TextView) view.findViewById(R.id.day);
                week = (TextView) view.findViewById(R.id.week);
                typee = (TextView) view.findViewById(R.id.type);

                // timeType and the row's week TextView are read later by HttpYY.getPostParamMap, so
                // they must be captured here before executeYY runs.
                timeType = typee.getText().toString();

                rl_show = (LinearLayout) view.findViewById(R.id.rl_show);

                // The clicked slot's own flag; HttpCancel reads it after cancelling to decide
                // whether to book next.
                _isAppoint = listVisit.get(position).isAppoint;

                boolean isAppoint = false;

                // Only the first slot whose isAppoint is "1" is taken, because the loop breaks
                // there.
                for (Time.VisitList obj : listVisit) {
                    if (obj.isAppoint.equals("1")) {
                        cancelId = obj.appointmentId;
                        isAppoint = true;
                        break;
                    }
                }

                // Copied into a field because both the dialog listener and the HttpCancel response
                // run after this method has returned.
                appoint = isAppoint;

                final CustomChooseDialog dialog =
                        new CustomChooseDialog(MedicalSchool_AgreeActivity.this);

                //没有预约
                if (_isAppoint.equals("0")) {
                    // For an unbooked slot, if another is held the confirmation cancels it and
                    // HttpCancel then books this one; otherwise the confirmation books directly.
                    if (isAppoint) {
                        dialog.setTitle("如果您要选择本次预约,将要为您取消上次预约!");
                    } else {
                        dialog.setTitle("您确定要预约吗?");
                    }

                    dialog.setOnPositiveListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (appoint) {
                                executeCancel();
                            } else {
                                executeYY();
                            }

                            dialog.dismiss();
                        }
                    });

                } else if (_isAppoint.equals("1")) {
                    // For a held slot only cancellation is offered; cancelId is the first held
                    // slot found by the loop, which is the clicked slot when it is the only one
                    // held.
                    dialog.setTitle("您确定要取消预约吗?");
                    dialog.setOnPositiveListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            executeCancel();
                            dialog.dismiss();
                        }
                    });
                }


                // For an isAppoint value other than "0" or "1", the dialog gets no title and no
                // positive listener, and only this dismiss action works.
                dialog.setOnNegativeListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * @Title: executeCancel
     * @Description: 提交取消预约
     */
    public void executeCancel() {
        // Cancels the appointment in cancelId, with no progress ring; the response then either
        // books the clicked slot or reloads the slots.
        HttpCancelData data = new HttpCancelData(this, false, false);
        data.excute();
    }

    /**
     * @Title: executeYY
     * @Description: 提交预约
     */
    public void executeYY() {
        // Books the slot last clicked in the grid, using the week text and timeType captured by
        // the click handler.
        HttpYYData data = new HttpYYData(this, false);
        data.excute();
    }

    /**
     * @Title: executeDelete
     * @Description: 提交删除
     */
    public void executeDelete() {
        // Called only when doctor is non-null, because HttpDelete sends doctor.id.
        HttpDeleteDoctor data = new HttpDeleteDoctor(this, false);
        data.excute();
    }

    /**
     * @Title: executeData
     * @Description: 医生详情
     */
    public void executeData() {
        // Started from onCreate only; its response fills the header views and the three icons.
        HttpDoctorData data = new HttpDoctorData(this, false);
        data.excute();
    }

    /**
     * @Title: executeTime
     * @Description: 出诊时间
     */
    boolean is_first_wai;

    /**
     * Stores the flag for HttpTime, which switches between the grid and no_time only when it is
     * true. onResume passes true, while the reloads after booking or cancelling pass false and
     * keep the current visibility.
     */
    public void executeTime(boolean is_first) {
        is_first_wai = is_first;
        HttpTimeData data = new HttpTimeData(this, false, false);
        data.excute();
    }

    /**
     * Whether any slot was held at the last grid click; HttpCancel uses it together with
     * _isAppoint.
     */
    boolean appoint = false;
    /**
     * The clicked slot's isAppoint; "0" means the click was on an unbooked slot.
     */
    String _isAppoint = "0";
    /**
     * Shared by the screen's views and the default-doctor popup; it dispatches on the clicked
     * view's id.
     */
    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fanhui:
                    finish();
                    break;

                case R.id.rl_two_image3:// 咨询问诊
                    // With no connection, or before the doctor has loaded, nothing happens and no message is shown.
                    if (doctor != null && CheckInternet.checkInternet(getApplicationContext())) {
                        Intent intent = new Intent(MedicalSchool_AgreeActivity.this,
                                DoctorChatActivity.class);
                        // The chat id is the doctor's telephone plus "d2", the same id HttpDelete
                        // uses to delete the conversation.
                        intent.putExtra("userId", doctor.telephone + "d2");
                        intent.putExtra("doctorId", doctorId);
                        intent.putExtra("photoUrl", photoUrl);
                        intent.putExtra("from_search", true);
                        startActivity(intent);
                    }
                    break;

                case R.id.rl_two_image4: //二维码
                    Intent it_qrcode = new Intent(MedicalSchool_AgreeActivity.this, QrCodeActivity.class);
                    it_qrcode.putExtra("doctorId", doctorId);
                    startActivity(it_qrcode);

                    break;

                case R.id.rl_three:// 设置默认
                    // The popup receives this same listener; a click on a view with id
                    // btn_pick_photo is handled by the case below.
                    menuWindow = new SelectPicPopupWindow(MedicalSchool_AgreeActivity.this, click);
                    menuWindow.set_btn_pick_photo("设为默认医生");
                    menuWindow.showAtLocation(medical_all, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    break;

                case R.id.btn_pick_photo:// 设为默认医生
                    // Sends the default-doctor request; the popup stays open unless the server
                    // returns "0".
                    new HttpDefaultData(MedicalSchool_AgreeActivity.this, false).excute();
                    break;

                case R.id.set:// 删除
                    final CustomChooseDialog dialog_back =
                            new CustomChooseDialog(MedicalSchool_AgreeActivity.this);
                    dialog_back.setTitle("确定要删除吗？");
                    dialog_back.setOnPositiveListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The dialog closes before the check; deleting needs the loaded
                            // doctor, so a tap before the details arrive only shows the failure
                            // toast.
                            dialog_back.dismiss();
                            if (doctor != null) {
                                executeDelete();
                            } else {
                                Toast.makeText(MedicalSchool_AgreeActivity.this,
                                        "删除失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    dialog_back.setOnNegativeListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog_back.dismiss();
                        }
                    });
                    dialog_back.show();
                    break;
            }
        }
    };

    /**
     * Sets the grid's height to the summed height of one measured item per row, plus 10dp. A null
     * adapter leaves the height unchanged.
     */
    public void setGridViewHeightBasedOnChildren(GridView gridView,
                                                 BaseAdapter adapter) {
        BaseAdapter homeAdapter = adapter;
        if (homeAdapter == null) {
            return;

        }
        int totalHeight = 0;
        int len;
        // Row count rounds up. With 7 items in 3 columns, 7 % 3 is 1, so len is 7 / 3 + 1 = 3;
        // with 6 items it is exactly 2.
        if (homeAdapter.getCount() % gridView.getNumColumns() == 0) {
            len = homeAdapter.getCount() / gridView.getNumColumns();

        } else {
            len = homeAdapter.getCount() / gridView.getNumColumns() + 1;
        }

        // 按行数累计高度
        for (int i = 0; i < len; i++) {

            // Row i is measured from item i, so for 3 rows items 0, 1 and 2 are measured, not the
            // tallest item in each row.
            View listItem = homeAdapter.getView(i, null, gridView);
            // 会回调adapter方法进行填充
            listItem.measure(0, 0); // 计算子项View 的宽高

            int childHeight = listItem.getMeasuredHeight();

            totalHeight += childHeight; // 统计所有子项的总高度

        }

        ViewGroup.LayoutParams params = gridView.getLayoutParams();

        // For 3 rows of 60px each, the height becomes 180px plus dip2px(10).
        params.height = totalHeight
                + (DensityUtil.dip2px(this, 10));
        gridView.setLayoutParams(params);

    }

    /**
     * @ClassName: HttpDoctorData
     * @Description:
     */
    class HttpDoctorData extends AbsBaseRequestData<String> {

        public HttpDoctorData(Context mcontext, boolean isCacheData) {
            super(mcontext, isCacheData);
        }

        /**
         * Supplies HttpDoctor, which holds the URL, the parameters and the response handling; the
         * cache and parse overrides below return null or do nothing.
         */
        @Override
        public HttpRequestInterface getHttpRequestInterface() {
            return new HttpDoctor();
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

    /**
     * @ClassName: HttpDoctor
     * @Description:
     */
    class HttpDoctor implements HttpPostRequestInterface {
        @Override
        public String bulidUrl() {
            return "https://clinic.example//sec/getdoctordetaildata.json";
        }

        /**
         * Parses the whole response into doctor, sets the header texts and avatar, and sets the
         * three icons from returnCode.
         */
        @Override
        public void onRequestCompleted(String responseData) {
            Log.d("uuu", "患者详情=" + responseData);
            Gson gson = new Gson();
            doctor = gson.fromJson(responseData, DoctorMess.class);

            String returnCode = doctor.returnCode;

            title = doctor.fullName;
            photoUrl = doctor.photoUrl;
            // Without a photo URL, the avatar is chosen from sex: "1" gives the male placeholder,
            // "0" the female one, and any other value leaves the current image.
            if (TextUtils.isEmpty(photoUrl)) {
                if ("1".equals(doctor.sex)) {
                    head_image.setImageResource(R.drawable.no_icon_male);
                } else if ("0".equals(doctor.sex)) {
                    head_image.setImageResource(R.drawable.no_icon_female);
                }

            } else {
                ImageLoader imageLoader = ImageLoader
                        .getInstance(MedicalSchool_AgreeActivity.this);
                head_image.setBorderColor(0);
                // The male placeholder shows until the image loader fills head_image from
                // photoUrl.
                head_image.setImageResource(R.drawable.no_icon_male);
                imageLoader.addTask(photoUrl, head_image);
                imageLoader.doTask();

                // The photo is also downloaded to AppConstants.photo_url_filepath on a separate
                // thread; nothing here waits for the download.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        HttpRequest request = new HttpRequest(MedicalSchool_AgreeActivity.this);
                        request.downloadFile(photoUrl, AppConstants.photo_url_filepath);
                    }
                }.start();
            }

            name.setText(title);
            hospital.setText(doctor.hospital);
            type.setText(doctor.jobtitle);
            area.setText(doctor.dept);
            String jianli = doctor.introduce;// 简历赋值给介绍
            // Only a null introduce hides the text and shows no_jianli; an empty string is still
            // set as the text.
            if (jianli != null) {
                content.setText(jianli);
            } else {
                content.setVisibility(View.GONE);
                no_jianli.setVisibility(View.VISIBLE);//暂无简历
            }

            if (!StringUtils.isEmptyOrNull(doctor.photoUrl)) {
                head_image.setBorderColor(0);
                ImageLoader imageLoader = ImageLoader
                        .getInstance(MedicalSchool_AgreeActivity.this);

                imageLoader.addTask(photoUrl, head_image);

                imageLoader.doTask();
            }

            // "48" and "47" set opposite icon states; any other code leaves the icons as onResume
            // set them.
            if (returnCode.equals("48")) {
                img_jmh.setImageResource(R.drawable.jmh_no);
                img_xxjh.setImageResource(R.drawable.xxjh_yes);
                img_zxwz.setImageResource(R.drawable.zxwz_yes);
            } else if (returnCode.equals("47")) {
                img_jmh.setImageResource(R.drawable.jmh_yes);
                img_xxjh.setImageResource(R.drawable.xxjh_no);
                img_zxwz.setImageResource(R.drawable.zxwz_no);
            }

        }

        /**
         * A failed detail request leaves the header empty and doctor null, so consult does nothing
         * and delete shows its failure toast.
         */
        @Override
        public void onRequestFailured(String requestErrorMsg) {

        }

        @Override
        public Map<String, String> getPostParamMap() {
            Map<String, String> params = new HashMap<String, String>();
            params.put("token",
                    AppConstants.getToken(MedicalSchool_AgreeActivity.this));
            params.put("doctorId", doctorId);
            String rs = getIntent().getStringExtra("resultString");

            // resultString is the intent's extra of that name, or an empty string when it is
            // absent.
            params.put("resultString", rs == null ? "" : rs);
            return params;
        }
    }

    /**
     * @ClassName: HttpTimeData
     * @Description:
     */
    class HttpTimeData extends AbsBaseRequestData<String> {

        public HttpTimeData(Context mcontext, boolean isCacheData) {
            super(mcontext, isCacheData);
        }

        public HttpTimeData(Context mcontext, boolean isCacheData,
                            boolean isShowProgress) {// false:不显示进度圈
            super(mcontext, isCacheData, isShowProgress);
        }

        /**
         * Supplies HttpTime; executeTime uses the three-argument constructor with progress off.
         */
        @Override
        public HttpRequestInterface getHttpRequestInterface() {
            return new HttpTime();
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

    /**
     * @ClassName: HttpTime
     * @Description:
     */
    class HttpTime implements HttpPostRequestInterface {
        @Override
        public String bulidUrl() {
            return "https://clinic.example//sec/getdoctorvisitdata.json";
        }

        /**
         * Only returnCode "0" changes the screen: listVisit is replaced, a new adapter is built,
         * and the grid height is recomputed for the new rows.
         */
        @Override
        public void onRequestCompleted(String responseData) {
            Gson gson = new Gson();
            time = gson.fromJson(responseData, Time.class);

            if (time.returnCode.equals("0")) {
                listVisit = time.visitList;
                // The grid and no_time swap only on a first load; after a booking or cancellation
                // the previous visibility is kept.
                if (is_first_wai) {
                    if (listVisit.size() > 0) {
                        no_time.setVisibility(View.GONE);
                        gv.setVisibility(View.VISIBLE);
                    } else {
                        gv.setVisibility(View.GONE);
                        no_time.setVisibility(View.VISIBLE);
                    }
                }

                adapter = new MedicalSchool_AgreeAdapter(
                        MedicalSchool_AgreeActivity.this, listVisit, doctorId);

                gv.setAdapter(adapter);

                setGridViewHeightBasedOnChildren(gv, adapter);
            }

        }

        /**
         * On failure both the grid and the placeholder are hidden and a network-failure toast is
         * shown.
         */
        @Override
        public void onRequestFailured(String requestErrorMsg) {

            gv.setVisibility(View.GONE);
            no_time.setVisibility(View.GONE);
            ToastUtils.showToast(getApplicationContext(), "网络请求失败");
        }

        @Override
        public Map<String, String> getPostParamMap() {
            Map<String, String> params = new HashMap<String, String>();
            params.put("token",
                    AppConstants.getToken(MedicalSchool_AgreeActivity.this));
            params.put("doctorId", doctorId);
            return params;
        }
    }

    class HttpYYData extends AbsBaseRequestData<String> {

        public HttpYYData(Context mcontext, boolean isCacheData) {
            super(mcontext, isCacheData);
        }

        @Override
        public HttpRequestInterface getHttpRequestInterface() {
            return new HttpYY();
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

    class HttpYY implements HttpPostRequestInterface {
        @Override
        public String bulidUrl() {
            return "https://clinic.example//pto/appoint.json";
        }

        /**
         * Whatever the returnCode, the slots are reloaded without changing visibility; a non-"0"
         * code adds a booking-failure toast, and unparseable JSON skips the reload.
         */
        @Override
        public void onRequestCompleted(String responseData) {

            try {
                JSONObject obj = new JSONObject(responseData);

                if (obj.getString("returnCode").equals("0")) {


                    executeTime(false);
                } else {
                    Toast.makeText(getApplicationContext(), "预约失败", Toast.LENGTH_SHORT).show();
                    executeTime(false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onRequestFailured(String requestErrorMsg) {

            // A failed booking shows the error text and still reloads the slots.
            Toast.makeText(getApplicationContext(), requestErrorMsg, Toast.LENGTH_SHORT).show();
            executeTime(false);
        }

        @Override
        public Map<String, String> getPostParamMap() {
            Map<String, String> params = new HashMap<String, String>();
            params.put("token", AppConstants.getToken(getApplicationContext()));
            params.put("doctorId", doctorId);
            // appointDate comes from the week TextView of the last clicked row, so this runs only
            // after a grid click has set week.
            params.put("appointDate", week.getText().toString());
            params.put("timeType", timeType);


            return params;
        }
    }

    class HttpCancelData extends AbsBaseRequestData<String> {

        public HttpCancelData(Context mcontext, boolean isCacheData, boolean isProgressBar) {
            super(mcontext, isCacheData, isProgressBar);
        }

        @Override
        public HttpRequestInterface getHttpRequestInterface() {
            return new HttpCancel();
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

    class HttpCancel implements HttpPostRequestInterface {
        @Override
        public String bulidUrl() {
            return "https://clinic.example//pto/cancelAppointment.json";
        }

        /**
         * On returnCode "0" this either books or reloads; any other code, or bad JSON, does
         * nothing and shows no message.
         */
        @Override
        public void onRequestCompleted(String responseData) {

            try {
                JSONObject obj = new JSONObject(responseData);
                String returnCode = obj.getString("returnCode");
                if (returnCode.equals("0")) {

                    // This case is cancel-then-book. With B held and C clicked, appoint is true
                    // and _isAppoint is "0", so C is booked next; clicking B itself gives
                    // _isAppoint "1", so only the slots reload.
                    if (appoint && _isAppoint.equals("0")) {
                        executeYY();
                    } else {

                        executeTime(false);
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onRequestFailured(String requestErrorMsg) {

            // A failed cancellation shows the error text and does not reload the slots or book.
            Toast.makeText(getApplicationContext(), requestErrorMsg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public Map<String, String> getPostParamMap() {
            Map<String, String> params = new HashMap<String, String>();
            params.put("token", AppConstants.getToken(getApplicationContext()));
            // cancelId is the held slot's id when any slot was held at the click, otherwise the
            // clicked slot's id.
            params.put("appointmentId", cancelId);
            return params;
        }
    }

    /**
     * @ClassName: HttpDefault
     * @Description:
     */
    class HttpDefault implements HttpPostRequestInterface {
        @Override
        public String bulidUrl() {
            return "https://clinic.example/pto/updatePrimaryDoctor.json";
        }

        /**
         * On "0" a success toast is shown and the popup is dismissed; any other code shows the
         * server's returnMsg with the popup left open.
         */
        @Override
        public void onRequestCompleted(String responseData) {
            try {
                JSONObject object = new JSONObject(responseData);
                if ("0".equals(object.getString("returnCode"))) {
                    ToastUtils.showToast(MedicalSchool_AgreeActivity.this, "设置默认医生成功");
                    menuWindow.dismiss();
                } else {
                    String msg = object.getString("returnMsg");
                    ToastUtils.showToast(MedicalSchool_AgreeActivity.this, msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRequestFailured(String requestErrorMsg) {
            ToastUtils.showToast(MedicalSchool_AgreeActivity.this, requestErrorMsg);
        }

        @Override
        public Map<String, String> getPostParamMap() {
            Map<String, String> params = new HashMap<String, String>();
            params.put("token",
                    AppConstants.getToken(MedicalSchool_AgreeActivity.this));
            params.put("doctorId", doctorId);
            return params;
        }
    }

    /**
     * @ClassName: HttpDefaultData
     * @Description:
     */
    class HttpDefaultData extends AbsBaseRequestData<String> {

        public HttpDefaultData(Context mcontext, boolean isCacheData) {
            super(mcontext, isCacheData);
        }

        @Override
        public HttpRequestInterface getHttpRequestInterface() {
            return new HttpDefault();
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

    class HttpDeleteDoctor extends AbsBaseRequestData<String> {

        public HttpDeleteDoctor(Context mcontext, boolean isCacheData) {
            super(mcontext, isCacheData);
        }

        @Override
        public HttpRequestInterface getHttpRequestInterface() {
            return new HttpDelete();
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

    class HttpDelete implements HttpPostRequestInterface {
        @Override
        public String bulidUrl() {
            return "https://clinic.example//sec/cancelattentiondoctor.json";
        }

        /**
         * On "0" this shows a success toast, deletes the chat conversation with id telephone plus
         * "d2" along with its messages, and closes the screen; any other code shows the failure
         * toast.
         */
        @Override
        public void onRequestCompleted(String responseData) {

            try {
                JSONObject obj = new JSONObject(responseData);

                if (obj.getString("returnCode").equals("0")) {
                    Toast.makeText(MedicalSchool_AgreeActivity.this, "删除成功",
                            Toast.LENGTH_SHORT).show();

                    img_jmh.setImageResource(R.drawable.jmh_yes);
                    String easeId = doctor.telephone + "d2";
                    EMClient.getInstance().chatManager().deleteConversation(easeId, true);
                    finish();
                } else {
                    Toast.makeText(MedicalSchool_AgreeActivity.this,
                            "删除失败", Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onRequestFailured(String requestErrorMsg) {
            // Any request failure shows the same failure toast as a non-"0" code.
            Toast.makeText(MedicalSchool_AgreeActivity.this,
                    "删除失败", Toast.LENGTH_SHORT).show();

        }

        @Override
        public Map<String, String> getPostParamMap() {
            Map<String, String> params = new HashMap<String, String>();
            params.put("token",
                    AppConstants.getToken(MedicalSchool_AgreeActivity.this));
            // The id is taken from the loaded doctor, not from the doctorId extra, so doctor must
            // be non-null here.
            params.put("doctorId", doctor.id);
            return params;
        }
    }
}
