/*
 * Shows one doctor's profile and that doctor's bookable visit slots, and offers actions on the
 * doctor. onCreate reads the doctor id, relation type and flags from the launching Intent, binds
 * the views and asks for the slots; onResume, which Android runs after onCreate and on every
 * return, asks for both the doctor details and the slots. The detail response fills the shared
 * doctor, returnCode and title, and fills id when the Intent gave none. If it had to fill id, it
 * asks for the slots again. The click listener, the slot request and the slot adapter all read
 * these shared fields, so actions need the detail response first.
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.adapter.MedicalSchoolAdapter;
import com.yl.hzt.bean.DoctorMess;
import com.yl.hzt.bean.Time;
import com.yl.hzt.util.StringUtils;
import com.yl.hzt.util.ToastUtils;
import com.yl.hzt.widgets.CircleImageView;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;
import rd.framework.http.imageload.ImageLoader;

public class MedicalSchoolActivity extends AbsBaseActivity{
    private TextView fanhui;
    private TextView name;
    private TextView type;
    private TextView area;
    private TextView introduce;
    private TextView hospital;
    private GridView gv;
    private CircleImageView head_image;
    private RelativeLayout rl_three;
    /**
     * Set only in the chat branch of the click listener, from doctor.photoUrl when still empty,
     * and passed on to ChartActivity.
     */
    private String photoUrl;
    private boolean from_ApplicInfoActivity;
    private boolean from_search;
    private boolean from_search_back;
    /**
     * Copy of doctor.returnCode from the latest detail response; null until one arrives, and
     * handed to the slot adapter.
     */
    private String returnCode;
    /**
     * Defaults to "2" and is replaced only by a non-empty "relationType" extra; forwarded to
     * ApplicInfoActivity.
     */
    private String relationType = "2";
    private String title;
    /**
     * Starts empty, but getStringExtra returns null when the extra is missing, so it may be null.
     * The isEmptyOrNull checks cover both cases until doctor.id fills it. It is sent as doctorId
     * by the detail and slot requests.
     */
    private String id = "";
    private String doctorUrl;
    private ImageView image_xxjh,image_jmh,image_zxwz,rl_two_image4;
    private MedicalSchoolAdapter adapter,adapter2;
    /**
     * Null until the first detail response parses; replaced by each later response.
     */
    private DoctorMess doctor;
    private Time time;
    private List<Time.VisitList> listVisit;
    private ImageView no_time,no_jianli;
    private boolean flag = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medicalschool);
        id = getIntent().getStringExtra("id");
        from_ApplicInfoActivity = getIntent().getBooleanExtra("from_ApplicInfoActivity", false);
        from_search = getIntent().getBooleanExtra("from_search", false);
        from_search_back = getIntent().getBooleanExtra("from_search_back", false);
        String _relationType = getIntent().getStringExtra("relationType");
        if (!StringUtils.isEmptyOrNull(_relationType)) {
            relationType = _relationType;
        }
        doctorUrl = getIntent().getStringExtra("photoUrl");
        gv = (GridView)findViewById(R.id.gv);
        initView();
        // This first slot request carries the id from the Intent, which may be empty; onResume
        // follows at once with both requests.
        executeAgreeTime();
    }

    View.OnClickListener click = new View.OnClickListener(){
        public void onClick(View v){
            // Every branch except back dereferences doctor, so any other click before the detail
            // response returns here.
            if (v.getId() != R.id.fanhui && doctor == null) return;
            switch (v.getId()){
                case R.id.fanhui:
                    finish();
                    break;
                case R.id.rl_two_image2://建立申请
                    Log.d("uuu","doctor.returnCode=="+doctor.returnCode);
                    // "48" sets the same icons the detail response sets for that code, shows a
                    // toast and reloads the slots. "47" opens ApplicInfoActivity with the relation
                    // type and doctor id. Any other code does nothing.
                    if(doctor.returnCode.equals("48")){
                        image_jmh.setImageResource(R.drawable.jmh_no);
                        Toast.makeText(MedicalSchoolActivity.this, "当前医生已经是您的医生了", Toast.LENGTH_SHORT).show();
                        image_xxjh.setImageResource(R.drawable.xxjh_yes);
                        image_zxwz.setImageResource(R.drawable.zxwz_yes);
                        executeAgreeTime();
                    }else if(doctor.returnCode.equals("47")){
                        image_jmh.setImageResource(R.drawable.jmh_yes);
                        image_xxjh.setImageResource(R.drawable.xxjh_no);
                        image_zxwz.setImageResource(R.drawable.zxwz_no);
                        Intent it_jmh = new Intent(MedicalSchoolActivity.this, ApplicInfoActivity.class);
                        it_jmh.putExtra("relationType", relationType);
                        it_jmh.putExtra("id", doctor.id);
                        it_jmh.putExtra("from_search", true);
                        startActivity(it_jmh);
                    }
                    break;
                case R.id.rl_two_image3://在线问诊
                    if(doctor.returnCode.equals("48")){
                        Intent it_zxwz = new Intent(MedicalSchoolActivity.this,ChartActivity.class);
                        // id, photoUrl and title fall back to the doctor's values only when empty,
                        // so an id from the Intent is kept.
                        if(StringUtils.isEmptyOrNull(id))
                            id = doctor.id;
                        it_zxwz.putExtra("doctorId", id);
                        if(StringUtils.isEmptyOrNull(photoUrl))
                            photoUrl = doctor.photoUrl;
                        it_zxwz.putExtra("photoUrl", photoUrl);
                        if(StringUtils.isEmptyOrNull(title))
                            title=doctor.fullName;
                        it_zxwz.putExtra("title", title);
                        startActivity(it_zxwz);
                    }else if(doctor.returnCode.equals("47")){
                        ToastUtils.showToast(MedicalSchoolActivity.this, "当前医生不是您的好友,不能执行此操作");
                    }
                    break;
                case R.id.rl_two_image4:
                    Intent it_qrcode = new Intent(MedicalSchoolActivity.this, QrCodeActivity.class);
                    // Uses doctor.id directly rather than the id field.
                    it_qrcode.putExtra("doctorId", doctor.id);
                    startActivity(it_qrcode);
                    break;
            }
        }
    };

    public void initView(){

        image_zxwz = (ImageView)findViewById(R.id.rl_two_image3);
        image_zxwz.setOnClickListener(click);
        // rl_two_image1 and rl_three get the listener, but no case matches their ids, so a click
        // passes the guard and falls through the switch.
        image_xxjh = (ImageView)findViewById(R.id.rl_two_image1);
        image_xxjh.setOnClickListener(click);
        image_jmh = (ImageView)findViewById(R.id.rl_two_image2);
        image_jmh.setOnClickListener(click);
        head_image = (CircleImageView)findViewById(R.id.rl_one_image);
        name = (TextView)findViewById(R.id.rl_one_yisheng);
        type = (TextView)findViewById(R.id.rl_one_yishi);
        area = (TextView)findViewById(R.id.rl_one_lingyu);
        hospital = (TextView)findViewById(R.id.rl_one_hospital);
        introduce = (TextView)findViewById(R.id.content);

        fanhui = (TextView)findViewById(R.id.fanhui);
        fanhui.setOnClickListener(click);
        rl_three = (RelativeLayout)findViewById(R.id.rl_three);
        rl_three.setOnClickListener(click);
        no_time = (ImageView)findViewById(R.id.no_time);
        no_jianli = (ImageView)findViewById(R.id.no_jianli);
        rl_two_image4 = (ImageView)findViewById(R.id.rl_two_image4);
        rl_two_image4.setOnClickListener(click);
    }

    @Override
    protected void onResume() {
        super.onResume();
        executeData();
        executeAgreeTime();
    }

    public void executeData(){
        // Builds a new request wrapper on each call; excute runs the HttpDoctor interface returned
        // by getHttpRequestInterface.
        HttpDoctorData http = new HttpDoctorData(this, false);
        http.excute();
    }

    public void executeAgreeTime(){
        // Passes isCacheData false and isProgressBar false through the three-argument HttpTimeData
        // constructor.
        HttpTimeData time = new HttpTimeData(this, false ,false);
        time.excute();
    }
    /**
     * 获取医生可预约时间
     */
    class HttpAgreeTime implements HttpPostRequestInterface{
        @Override
        public String bulidUrl() {
            return "http://api.example//sec/getdoctorvisitdata.json";
        }

        @Override
        public void onRequestCompleted(String responseData) {
            Gson gson = new Gson();
            time = gson.fromJson(responseData, Time.class);
            if(time.returnCode.equals("0")){
                listVisit = time.visitList;
                // Builds the adapter without a returnCode, unlike HttpTime, which passes the
                // current one.
                adapter = new MedicalSchoolAdapter(MedicalSchoolActivity.this, listVisit);
                gv.setAdapter(adapter);
                setGridViewHeightBasedOnChildren(gv,adapter);
            }
        }

        @Override
        public void onRequestFailured(String requestErrorMsg) {
        }

        @Override
        public Map<String, String> getPostParamMap() {
            Map<String, String> map = new HashMap<String,String>();
            map.put("token", AppConstants.getToken(MedicalSchoolActivity.this));
            // Reads doctor.id, so building these parameters needs doctor already set.
            map.put("doctorId", doctor.id);
            return map;
        }
    }

    /**
     * Wraps HttpAgreeTime for the framework. Its remaining overrides return null or do nothing.
     */
    class HttpAgreeTimeData extends AbsBaseRequestData<String>{

        public HttpAgreeTimeData(Context mcontext, boolean isCacheData) {
            super(mcontext, isCacheData);
        }

        @Override
        public void requestDataFromNet(Map<String, String> map,
                                       AbsUIResquestHandler<String> absUIResquestHandler) {
        }

        @Override
        public HttpRequestInterface getHttpRequestInterface() {
            return new HttpAgreeTime();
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
    /**
     * 获取医生详细资料
     */
    class HttpDoctorData extends AbsBaseRequestData<String>{

        public HttpDoctorData(Context mcontext, boolean isCacheData) {
            super(mcontext, isCacheData);
        }

        @Override
        public void requestDataFromNet(Map<String, String> map,
                                       AbsUIResquestHandler<String> absUIResquestHandler) {

        }

        @Override
        public HttpRequestInterface getHttpRequestInterface() {
            // A fresh HttpDoctor supplies the URL, the POST parameters and the response handling
            // for each run.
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
        public String getDataFromCache() {
            return null;
        }
    }
    /**
     * 获取医生详细资料
     */
    class HttpDoctor implements HttpPostRequestInterface{

        @Override
        public String bulidUrl() {
            return "http://api.example//sec/getdoctordetaildata.json";
        }

        @Override
        public void onRequestCompleted(String responseData) {
            Log.d("uuu", "responseData="+responseData);
            Gson gson = new Gson();
            // The parsed object replaces doctor before any check, so the click listener sees it
            // even in the "57" case below.
            doctor = gson.fromJson(responseData, DoctorMess.class);
            returnCode = doctor.returnCode;
            // On "57" the server's message is shown and the method returns. doctor and returnCode
            // are already updated, but the views, title and id keep their old values.
            if(returnCode.equals("57")){
                // A duration of 0 equals Toast.LENGTH_SHORT.
                Toast.makeText(MedicalSchoolActivity.this, doctor.returnMsg, 0).show();
                return;
            }
            // Without an id from the Intent, the earlier slot requests sent an empty or null
            // doctorId. Taking the id from the response and reloading fixes that.
            if(StringUtils.isEmptyOrNull(id)){
                id = doctor.id;
                executeAgreeTime();
            }

            title = doctor.fullName;
            name.setText(title);
            hospital.setText(doctor.hospital);
            type.setText(doctor.jobtitle);
            area.setText(doctor.dept);
            String jianli = doctor.introduce;
            // Only null hides the text and shows the no_jianli placeholder; an empty string is set
            // as empty text.
            if(jianli!=null){
                introduce.setText(jianli);
            }else{
                introduce.setVisibility(View.GONE);
                no_jianli.setVisibility(View.VISIBLE);
            }


            // With no photo, sex "1" picks the male placeholder; any other value, null included,
            // picks the female one.
            if(doctor.photoUrl==null||doctor.photoUrl.equals("")){
                if("1".equals(doctor.sex)){
                    head_image.setImageResource(R.drawable.no_icon_male);
                }else{
                    head_image.setImageResource(R.drawable.no_icon_female);
                }
            }else{
                // Border color 0 is fully transparent in ARGB.
                head_image.setBorderColor(0);
                // addTask queues the download for head_image, and doTask starts the queued work.
                ImageLoader imageLoader = ImageLoader.getInstance(MedicalSchoolActivity.this);
                imageLoader.addTask(doctor.photoUrl, head_image);
                imageLoader.doTask();
            }
            // These icon sets match the ones the click listener applies for the same codes. Other
            // codes leave the icons unchanged.
            if(returnCode.equals("48")){
                image_jmh.setImageResource(R.drawable.jmh_no);
                image_xxjh.setImageResource(R.drawable.xxjh_yes);
                image_zxwz.setImageResource(R.drawable.zxwz_yes);
            }else if(returnCode.equals("47")){
                image_jmh.setImageResource(R.drawable.jmh_yes);
                image_xxjh.setImageResource(R.drawable.xxjh_no);
                image_zxwz.setImageResource(R.drawable.zxwz_no);
            }

        }
        @Override
        public void onRequestFailured(String requestErrorMsg) {
        }

        @Override
        public Map<String, String> getPostParamMap() {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", AppConstants.getToken(MedicalSchoolActivity.this));
            // May be null or empty when the Intent had no id; the response then supplies it.
            map.put("doctorId", id);
            String rs = getIntent().getStringExtra("resultString");
            // A missing "resultString" extra becomes an empty string before URL-encoding. The
            // one-argument URLEncoder.encode uses the platform default charset.
            map.put("resultString", URLEncoder.encode(rs==null?"":rs));
            return map;
        }

    }

    /**
     * 获取医生可预约时间
     */
    class HttpTimeData extends AbsBaseRequestData<String>{
        public HttpTimeData(Context mcontext, boolean isCacheData) {
            super(mcontext, isCacheData);
        }

        /**
         * Used by executeAgreeTime to choose the progress-bar setting.
         */
        public HttpTimeData(Context mcontext, boolean isCacheData,
                            boolean isProgressBar) {
            super(mcontext, isCacheData, isProgressBar);
        }

        @Override
        public void requestDataFromNet(Map<String, String> map,
                                       AbsUIResquestHandler<String> absUIResquestHandler) {

        }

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
        public String getDataFromCache() {
            return null;
        }
    }
    //获取医生可预约时间
    class HttpTime implements HttpPostRequestInterface{
        @Override
        public String bulidUrl() {
            return "http://api.example//sec/getdoctorvisitdata.json";
        }
        @Override
        public Map<String, String> getPostParamMap() {
            Map<String, String> map = new HashMap<String,String>();
            map.put("token", AppConstants.getToken(MedicalSchoolActivity.this));
            // Same id as the detail request, so before the detail response arrives it may be null
            // or empty.
            map.put("doctorId", id);
            return map;
        }

        @Override
        public void onRequestCompleted(String responseData) {
            Gson gson = new Gson();
            time = gson.fromJson(responseData, Time.class);
            // A code other than "0" leaves the grid and its adapter unchanged.
            if(time.returnCode.equals("0")){
                listVisit = time.visitList;//获取可预约的时间段
                // Passes returnCode as the latest detail response left it, or null if slots arrive
                // first.
                adapter2 = new MedicalSchoolAdapter(MedicalSchoolActivity.this, listVisit ,returnCode);
                gv.setAdapter(adapter2);
                setGridViewHeightBasedOnChildren(gv,adapter2);
            }
        }

        @Override
        public void onRequestFailured(String requestErrorMsg) {
            // Failure hides the grid and shows no_time; the success path above does not make the
            // grid visible again.
            gv.setVisibility(View.GONE);
            no_time.setVisibility(View.VISIBLE);
            ToastUtils.showToast(getApplicationContext(), requestErrorMsg);
        }
    }
    /**
     * Sets the grid's height to fit every row. The row count is the item count divided by the
     * column count, rounded up. For example, 7 items in 3 columns gives 7%3=1, so 7/3+1=3 rows.
     * Only the first item of each row index, positions 0 to len-1, is measured as that row's
     * height. With rows of 100px and 10px spacing, the height is 300+10*2=320. An empty adapter
     * gives 0 rows and height 0.
     */
    public void setGridViewHeightBasedOnChildren(GridView gridView,BaseAdapter homeAdapter) {

        if (homeAdapter != null) {
            int totalHeight = 0;
            int len;
            if(homeAdapter.getCount()%gridView.getNumColumns()==0) {
                len=homeAdapter.getCount()/gridView.getNumColumns();
            }else{
                len=homeAdapter.getCount()/gridView.getNumColumns()+1;
            }
            for (int i = 0; i < len; i++) {
                View listItem = homeAdapter.getView(i, null, gridView);
                // measure(0,0) passes MeasureSpec UNSPECIFIED with size 0, so each item reports
                // its natural height.
                listItem.measure(0, 0);
                int childHeight = listItem.getMeasuredHeight();
                totalHeight += childHeight;
            }
            // Spacing is added only between rows, hence len-1, clamped to 0 for an empty grid.
            totalHeight += gridView.getVerticalSpacing()*Math.max(len - 1, 0);
            ViewGroup.LayoutParams params = gridView.getLayoutParams();
            params.height = totalHeight;
            gridView.setLayoutParams(params);
        }

    }

}
