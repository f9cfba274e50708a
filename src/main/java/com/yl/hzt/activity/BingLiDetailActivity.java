/*
 * Shows one medical record: it reads the record id from the launching Intent, posts it with the
 * user token to the record-info endpoint, and fills the doctor header, remarks, time and a
 * horizontal strip of record photos from the reply. HttpBingLiDetailData is the request object
 * started in executeData; its getHttpRequestInterface hands over an HttpBingLiDetail, which
 * supplies the URL and parameters and receives the completion or failure callback. The callbacks
 * write into the views bound by initView and into the shared fields bingLiDetail, doctorUser and
 * patientMedRecordsImgList, which the photo click listener later reads.
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.adapter.BingLiDetailAdapter;
import com.yl.hzt.bean.BingLiDetail;
import com.yl.hzt.util.StringUtils;
import com.yl.hzt.util.ToastUtils;
import com.yl.hzt.widgets.HorizontalListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;
import rd.framework.http.imageload.ImageLoader;

/**
 * 病历详细页面
 */
public class BingLiDetailActivity extends AbsBaseActivity {
    
    /**
     * Last parsed reply, replaced each time a request completes.
     */
    private BingLiDetail bingLiDetail;
    private ImageView image_head;
    private HorizontalListView gv_photo;
    private TextView name,yishi,hospital,keshi,time,beizhu;
    private RelativeLayout rl_title;
    private String medRecordId;
    private LinearLayout ll_no_data;
    RelativeLayout binglidetail;
    private BingLiDetailAdapter photo_adapter;
    private BingLiDetail.DoctorUserInfoView doctorUser;
    
    RelativeLayout rl_all;
    /**
     * Photo entries of the record; set together with the gallery adapter when a reply has
     * returnCode "0", and read by the photo click listener to build the URL list.
     */
    private List<BingLiDetail.PatientMedRecordsImg> patientMedRecordsImgList;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRdContentView(R.layout.binglidetail);
        
        // Views must be bound before the request starts, because the response callbacks write into
        // them.
        initView();
        // Read before executeData, since getPostParamMap sends this value as medRecordId.
        medRecordId = getIntent().getStringExtra("medRecordId");
        
        executeData();
        //头部左边放置回退键和文本
        setNavigationBarLeftImageBack(R.drawable.back_jiantou);
        setNavigationBarLeftTextBack("病历详情", new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens the full-screen viewer with every photo URL of the record and the tapped index, so
        // the viewer can start at that photo; rows exist only once the adapter built from
        // patientMedRecordsImgList is set, so the list is filled by then.
        gv_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it_photo = new Intent(BingLiDetailActivity.this,GrideViewPicsDetailsActivity.class);
                ArrayList<String> imageUrls = new ArrayList<String>();
                for (int i = 0; i < patientMedRecordsImgList.size(); i++) {
                    imageUrls.add(patientMedRecordsImgList.get(i).imageUrl);//取出添加进去
                }
                it_photo.putStringArrayListExtra("url_details_pics", imageUrls);//获取图片集合
                it_photo.putExtra("position", position);//position是点击位置
                it_photo.putExtra("from_zhenduan_horlistview", true);
                startActivity(it_photo);
            }
        });
    }
    /**
     * 请求病历详情数据
     */
    public void executeData(){
        // Both flags false: going by the constructor's parameter names, no cached data and no
        // progress indicator.
        HttpBingLiDetailData http = new HttpBingLiDetailData(this, false, false);
        http.excute();
    }
    
    public void initView(){
        rl_all = (RelativeLayout) findViewById(R.id.rl_all);
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
        name = (TextView) findViewById(R.id.healthfile_doctorname);
        yishi = (TextView) findViewById(R.id.healthfile_yishi);
        hospital = (TextView) findViewById(R.id.healthfile_hospital);
        keshi = (TextView) findViewById(R.id.healthfile_keshi);
        time = (TextView) findViewById(R.id.healthfile_time2);
        beizhu = (TextView) findViewById(R.id.healthfile_beizhu);
        gv_photo = (HorizontalListView) findViewById(R.id.gv_photo);
        image_head =(ImageView) findViewById(R.id.healthfile_head);
        rl_title =(RelativeLayout) findViewById(R.id.rl_one);
    }
    /**
     * Supplies URL and POST parameters for the record-info request and turns the reply into screen
     * state.
     */
    class HttpBingLiDetail implements HttpPostRequestInterface{

        @Override
        public String bulidUrl() {
            return "https://app.example//pto/medRecordInfo.json";
        }

        @Override
        public Map<String, String> getPostParamMap() {
            Map<String, String> map = new HashMap<String, String>();
            // The token identifies the user; medRecordId comes from the launching Intent.
            map.put("token", AppConstants.getToken(BingLiDetailActivity.this));
            map.put("medRecordId", medRecordId);
            return map;
        }

        @Override
        public void onRequestCompleted(String responseData) {
             Gson gson = new Gson();
             bingLiDetail = gson.fromJson(responseData,BingLiDetail.class);
             // Only codes "0" and "404" change the screen; any other code leaves the views as they
             // are.
             if(bingLiDetail.returnCode.equals("0")){
                 doctorUser = bingLiDetail.returnObj.doctorUser;
                 // Without doctorUser the header fields stay as laid out, but remarks, time and
                 // photos below are still filled.
                 if(doctorUser!=null){//判断doctorUser为否为空
                     ll_no_data.setVisibility(View.GONE);
                     rl_all.setVisibility(View.VISIBLE);
                     rl_title.setVisibility(View.VISIBLE);
                     String doctorname = doctorUser.fullName;
                     if(!StringUtils.isEmptyOrNull(doctorname)){
                         // Names over 8 characters are cut: a 10-character name shows its first 8
                         // characters followed by "...".
                         if(doctorname.length()>8){//医生名称名称太长
                             String sub_doctorname = doctorname.subSequence(0, 8).toString();
                             name.setText(sub_doctorname+"...");
                         }else{
                             name.setText(doctorname);
                         }
                     }
                     if(doctorUser.jobtitle!=null){
                         yishi.setText(doctorUser.jobtitle);
                     }
                     String 
                     hospital_str = doctorUser.hospital;
                     if(!"hospital_str".equals(null)&&!StringUtils.isEmptyOrNull(hospital_str)){
                         // Same cut at 10 characters: a 12-character hospital name shows 10
                         // characters plus "...".
                         if(hospital_str.length()>10){
                             String sub_hospital = hospital_str.subSequence(0, 10).toString();
                             hospital.setText(sub_hospital+"...");
                         }else{
                             hospital.setText(hospital_str);
                         }
                     }
                     if(doctorUser.dept!=null){
                         keshi.setText(doctorUser.dept);
                     }
                     // The avatar is queued on the shared loader and the queue is run at once.
                     if(doctorUser.photoUrl!=null){
                         ImageLoader imageLoader = ImageLoader.getInstance(BingLiDetailActivity.this);
                         imageLoader.addTask(doctorUser.photoUrl, image_head);
                         imageLoader.doTask();
                     }
                 }
                 String beizhu_detail =  bingLiDetail.returnObj.remarks;
                 // The literal text "null" is treated like an empty remark and clears the field.
                 if(!"null".equals(beizhu_detail)&&!TextUtils.isEmpty(beizhu_detail)){
                     // Remarks over 35 characters show their first 34 characters plus "..."; a
                     // 40-character remark shows characters 0 to 33, while one of exactly 35
                     // characters is shown whole.
                     if(beizhu_detail.length()>35){//备注字符串太长
                         String sub_beizhu = beizhu_detail.subSequence(0, 34).toString();
                         beizhu.setText(sub_beizhu+"...");
                     }else{
                         beizhu.setText(beizhu_detail);
                     }
                 }else{
                     beizhu.setText("");
                 }
                 // Time and photos are set whether or not doctorUser was present.
                 time.setText(bingLiDetail.returnObj.createTime);
                 patientMedRecordsImgList = bingLiDetail.returnObj.patientMedRecordsImgList;
                 // The gallery adapter wraps the reply's image list; the click listener reads the
                 // same list by position.
                 photo_adapter=new BingLiDetailAdapter(BingLiDetailActivity.this,patientMedRecordsImgList);
                 gv_photo.setAdapter(photo_adapter);
             }else if(bingLiDetail.returnCode.equals("404")){
                 // Record not found: the empty-state layout replaces the details and the server
                 // message is toasted.
                 ll_no_data.setVisibility(View.VISIBLE);
                 rl_all.setVisibility(View.GONE);
                 ToastUtils.showToast(BingLiDetailActivity.this, bingLiDetail.returnMsg);
             }
        }

        @Override
        public void onRequestFailured(String requestErrorMsg) {
            // A transport failure shows the same empty state as a 404; the toast is skipped when
            // no message text is given.
            ll_no_data.setVisibility(View.VISIBLE);
            rl_all.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(requestErrorMsg)){
                ToastUtils.showToast(BingLiDetailActivity.this, requestErrorMsg);
            }
            
        }
        
    }
    
    /**
     * Request object launched by executeData; here it hands over an HttpBingLiDetail through
     * getHttpRequestInterface, while its other overrides do nothing or return null.
     */
    class HttpBingLiDetailData extends AbsBaseRequestData<String>{

        public HttpBingLiDetailData(Context mcontext, boolean isCacheData,boolean isShowProgress) {
            super(mcontext, isCacheData,isShowProgress);
        }

        @Override
        public HttpRequestInterface getHttpRequestInterface() {
            return new HttpBingLiDetail();
        }

        @Override
        public void requestDataFromNet(Map<String, String> map,
                AbsUIResquestHandler<String> absUIResquestHandler) {
            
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
        protected String getCacheFileName() {
            return null;
        }
        
    }
  }
