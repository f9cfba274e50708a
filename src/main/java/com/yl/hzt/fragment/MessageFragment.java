/*
 * Shows the user's message conversations with doctors in a pull-to-refresh list, and opens a chat
 * screen when a row is tapped. Data comes from one POST endpoint, sent with the stored token,
 * along two paths: a one-off framework request in onResume, and a Timer task that polls every 10 s
 * until onPause or onDestroy cancels it. Both paths end in parseJson, which refills the shared
 * returnObj list in place and then shows either the list through MessageAdapter or the empty-state
 * layout. The poll runs off the main thread and forwards only changed responses through handler,
 * so parsing and view updates happen on the thread that created the fragment.
 */
package com.yl.hzt.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.activity.ChartActivity;
import com.yl.hzt.adapter.MyBaseAdapter;
import com.yl.hzt.bean.MessageBean;
import com.yl.hzt.util.ToastUtils;
import com.yl.hzt.widgets.CircleImageView;
import com.yl.hzt.widgets.XListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequest;
import rd.framework.core.http.HttpRequestInterface;
import rd.framework.core.util.io.SdcardUtil;
import rd.framework.http.imageload.ImageLoader;

public class MessageFragment extends Fragment {
    View view;
    /**
     * page is reset to 0 by pull-to-refresh and incremented by load-more.
     */
    int page = 0, pagesize = 20;
    /**
     * Backing list for the adapter; parseJson clears and refills it in place, so the adapter's
     * reference to it stays valid.
     */
    List<MessageBean.MessageItem> returnObj = new ArrayList<MessageBean.MessageItem>();

    //在离开该fragment之前，2s后开始每隔10s刷新消息数据~
    private Timer timer = new Timer();
    private TimerTask task;

    //请求数据之缓存
    private String temStr = "";

    private static final String URL_MESSAGE = "https://api.example/sec/newMessageDoctorList.json";
    /**
     * Reused by every poll; each run overwrites its token entry.
     */
    private Map<String, String> params = new HashMap<String, String>();
    /**
     * A Handler built without a Looper binds to the thread constructing the fragment, so messages
     * posted from the Timer thread are handled there.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // arg1 of 1 marks a changed poll response whose obj is the raw JSON string.
            if (1 == msg.arg1) {
                String msgg = (String) msg.obj;

                parseJson(msgg);
            }
        }

    };

    Context context;
    XListView lv_msgs;
    private LinearLayout iv_no_message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        view = LayoutInflater.from(context)
                .inflate(R.layout.message, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Stores local paths for the patient and doctor avatar images in static AppConstants
        // fields, creating the img folder first if needed.
        AppConstants.head_url_filepath = getPicHuanZhePath();
        AppConstants.photo_url_filepath = getPicYiShengPath();

        // initView must run before the click listener is set, since it is what assigns lv_msgs.
        initView();

        //item点击事件处理
        lv_msgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // List positions are shifted by one relative to returnObj, e.g. a tap at position 1
            // reads returnObj[0].
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                //点击进入 到聊天页面 之前先判断哈，该医生，是否经过用户授权~
                //如果，未通过，则不进入聊天页面~
				/*
				 * 需要字段：
				 * 1. docotorId
					2. photoUrl
					3. title
					4.用户的photoUrl。
				 */
                if(returnObj.get(position-1).getLastMessageType().equals("3")){
                    // For type 3 messages an isAgree of "0" blocks entry with a toast; any other
                    // value opens the chat.
                    if(returnObj.get(position-1).getPatientRequestTempView().getIsAgree().equals("0")){
                        ToastUtils.showToast(context, "该医生还未通过申请");
                    }else{
                        // Extras are doctorId, photoUrl and title from the item, and hz_url_path
                        // only when a patient photo URL is stored.
                        Intent it_chat = new Intent(context, ChartActivity.class);
                        it_chat.putExtra("doctorId", returnObj.get(position - 1).getId());
                        it_chat.putExtra("photoUrl",returnObj.get(position-1).getPhotoUrl());
                        it_chat.putExtra("title", returnObj.get(position-1).getFullName());
                        //hz_ url_path
                        if(!TextUtils.isEmpty(AppConstants.getHzPhotoUrl(context))){
                            it_chat.putExtra("hz_url_path", AppConstants.getHzPhotoUrl(context));
                        }
                        startActivity(it_chat);
                    }
                }else{
                    // Types other than 3 open the chat with the same extras and no approval check.
                    Intent it_chat = new Intent(context, ChartActivity.class);
                    it_chat.putExtra("doctorId", returnObj.get(position - 1).getId());
                    it_chat.putExtra("photoUrl",returnObj.get(position-1).getPhotoUrl());
                    it_chat.putExtra("title", returnObj.get(position-1).getFullName());
                    //hz_ url_path
                    if(!TextUtils.isEmpty(AppConstants.getHzPhotoUrl(context))){
                        it_chat.putExtra("hz_url_path", AppConstants.getHzPhotoUrl(context));
                    }
                    startActivity(it_chat);
                }


            }
        });

    }

    @Override
    public void onDestroy() {
        // Cancels polling here too; each step is null-guarded because onPause may already have
        // cancelled and nulled both.
        super.onDestroy();
        //timer的取消操作
        if (task != null) {
            task.cancel();
            task = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //加载 该界面的消息数据；
        RequestMessageTableData();

        // Polling starts after the one-off load, and onPause stops it, so it runs only while the
        // fragment is resumed.
        doTastPerSec();//不停地请求数据更新~
    }


    @Override
    public void onPause() {
        super.onPause();
        //timer的取消操作
        if (task != null) {
            task.cancel();
            task = null;
        }

        // A cancelled Timer cannot schedule again, so it is dropped here and doTastPerSec builds a
        // new one on the next resume.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    //定时请求消息数据，只有数据有改变时才刷新
    private void doTastPerSec() {
        // Cancels any earlier task so this method leaves only the new task scheduled.
        if (task != null) {
            task.cancel();
        }

        if (timer == null) {
            timer = new Timer();
        }

        task = new TimerTask() {

            @Override
            public void run() {
                // 刷新消息列表
                HttpRequest request = new HttpRequest(getActivity());
                // Runs on the Timer's background thread, so the synchronous postRequest does not
                // block the UI; the token is read fresh on each run.
                params.put("token", AppConstants.getToken(getActivity()));
                String responeString = request.postRequest(URL_MESSAGE, params);

                // Only a non-null response that differs from the previous one is forwarded, e.g.
                // an unchanged list every 10 s causes no re-parse or redraw.
                if (responeString != null && !responeString.equals(temStr)) {
                    temStr = responeString;
                    Message msg = Message.obtain();
                    msg.arg1 = 1;
                    msg.obj = responeString;
                    handler.sendMessage(msg);
                }
            }
        };

        // 开启 2s 后执行，之后每 10s 执行一次
        timer.schedule(task, 2000, 10000);

    }

    public void initView() {
        lv_msgs = ((XListView) view.findViewById(R.id.lv_msgs));
        iv_no_message = (LinearLayout) view.findViewById(R.id.iv_no_message);

        // Both pull directions are enabled; refreshAdapter later calls removeLoadMore after each
        // non-empty parse.
        lv_msgs.setPullRefreshEnable(true);
        lv_msgs.setPullLoadEnable(true);
        lv_msgs.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Refresh resets page to 0 and hides the refresh indicator 3 s later, without
                // issuing a request of its own.
                page = 0;

                Handler handler = new Handler() {
                };
                handler.postDelayed(new Runnable() {
                    public void run() {
                        lv_msgs.stopRefresh();
                    }
                }, 3000);
            }

            @Override
            public void onLoadMore() {
                ++page;

                RequestMessageTableData();

                // stopLoadMore is called as soon as the request is issued, not when its response
                // arrives.
                lv_msgs.stopLoadMore();
            }
        });
    }

    /**
     * Issues the one-off request with caching and the progress indicator both off; the callbacks
     * in RequestMessageTableAPI handle the result.
     */
    private void RequestMessageTableData() {
        RequestMessageTable requestMessageTable = new RequestMessageTable(
                context, false, false);
        requestMessageTable.excute();
    }
    /**
     * Describes the request to the framework: a fixed URL, a POST body holding only the token, and
     * callbacks for success and failure.
     */
    class RequestMessageTableAPI implements HttpPostRequestInterface {

        @Override
        public String bulidUrl() {
            return URL_MESSAGE;
        }

        @Override
        public void onRequestCompleted(String responseData) {
            Log.d("uuu", "responseData="+responseData);
            parseJson(responseData);                  
        }

        @Override
        public void onRequestFailured(String requestErrorMsg) {
            //requestErrorMsg  410  401

            if(requestErrorMsg != null){
                // Error texts containing 401 or 410 also reveal the empty-message layout; every
                // failure, including a null message, is toasted.
                if(requestErrorMsg.contains("401") ||
                        requestErrorMsg.contains("410")){
                    iv_no_message.setVisibility(View.VISIBLE);
                }
            }
            ToastUtils.showToast(context, requestErrorMsg);            
        }

        @Override
        public Map<String, String> getPostParamMap() {
            HashMap<String, String> params = new HashMap<String, String>();
            String token = AppConstants.getToken(context);
            params.put("token", token);
            return params;
        }

    }

    /**
     * Only getHttpRequestInterface does work here; the parsing, cache and network hooks return
     * null or do nothing, so results go through RequestMessageTableAPI.
     */
    class RequestMessageTable extends AbsBaseRequestData<String> {

        public RequestMessageTable(Context mcontext, boolean isCacheData) {
            super(mcontext, isCacheData);
        }

        public RequestMessageTable(Context mcontext, boolean isCacheData,
                                   boolean isShowProgress) {
            super(mcontext, isCacheData, isShowProgress);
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
        public void requestDataFromNet(Map<String, String> map,
                                       AbsUIResquestHandler<String> callback) {
        }

        @Override
        public HttpRequestInterface getHttpRequestInterface() {
            return new RequestMessageTableAPI();
        }

        @Override
        protected String getCacheFileName() {
            return null;
        }

    }

    public void parseJson(String responseData) {
        // Empty or null input only shows a toast; the current list is left untouched.
        if (TextUtils.isEmpty(responseData)) {
            ToastUtils.showToast(context, "responseData 为null");
        } else {
            //这里使用gson解析~
            Gson gson = new Gson();
            MessageBean fromJson;
            try {
                fromJson = gson.fromJson(responseData,
                        MessageBean.class);
            } catch (JsonParseException e) {
                // Malformed JSON is logged and ignored, so the list keeps its previous contents.
                Log.e("uuu", "parseJson failed", e);
                return;
            }

            // A returnCode other than "0" is treated as an error, and its returnMsg is toasted.
            if (!"0".equals(fromJson.getReturnCode())) {
                ToastUtils.showToast(context,fromJson.getReturnMsg());
            } else {
                List<MessageBean.MessageItem> returnObj2 = fromJson.getReturnObj();

                // Refilling in place rather than reassigning keeps the adapter, which holds this
                // same list object, in sync.
                returnObj.clear();
                returnObj.addAll(returnObj2);

                if (returnObj.size() == 0) {
                    iv_no_message.setVisibility(View.VISIBLE);
                    lv_msgs.setVisibility(View.GONE);
                }else{
                    iv_no_message.setVisibility(View.GONE);    
                    lv_msgs.setVisibility(View.VISIBLE);
                    refreshAdapter();
                }
            }
        }
    }

    private MessageAdapter mAdapter;

    private void refreshAdapter() {
        // The adapter is created once, on the first non-empty result, and is only notified after
        // that.
        if (mAdapter == null) {
            mAdapter = new MessageAdapter(returnObj,context);
            lv_msgs.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        lv_msgs.removeLoadMore();
    }

    // 信息列表的适配器
    class MessageAdapter extends MyBaseAdapter<MessageBean.MessageItem> {
        /**
         * When built from refreshAdapter this is the same object as returnObj; getView reads rows
         * from this field.
         */
        public List<MessageBean.MessageItem> list;

        public MessageAdapter(List<MessageBean.MessageItem> list, Context context) {
            super(list, context);
            this.list = list;
        }

        public List<MessageBean.MessageItem> getList() {
            return list;
        }

        public void setList(List<MessageBean.MessageItem> list) {
            this.list = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates and binds a fresh row view; the holder is stored as the view tag
            // and read straight back.
            View view = View.inflate(MessageFragment.this.context, R.layout.message_item, null);
            MessageViewHolder holder = new MessageViewHolder();
            holder.name_patients = (TextView) view
                    .findViewById(R.id.name_patients);
            holder.civ_avator = (CircleImageView) view
                    .findViewById(R.id.civ_avator);
            //新消息标志
            holder.is_show_new_message = (ImageView) view
                    .findViewById(R.id.is_show_new_message);
            //信息内容（简短描述）
            holder.tv_message_content = (TextView) view
                    .findViewById(R.id.tv_message_content);
            holder.tv_msg_time = (TextView) view
                    .findViewById(R.id.tv_msg_time);

            view.setTag(holder);

            MessageViewHolder holder1 = (MessageViewHolder) view.getTag();
            String fullName = list.get(position).getFullName();
            String photoUrl = list.get(position).getPhotoUrl();
            String lastMessageText = list.get(position).getLastMessageText();
            //显示该医生是否有发送新消息标志	
            String hasNewMessage = list.get(position).getHasNewMessage();
            //操作消息的类型
            String lastMessageType = list.get(position).getLastMessageType();


            if (!TextUtils.isEmpty("fullName")) {
                holder1.name_patients.setText(fullName);
            }

            String current_date = list.get(position).getLastMessageTime();
            // The time string is shown as received, without formatting.
            holder1.tv_msg_time.setText(current_date);

            holder1.civ_avator.setBorderColor(Color.TRANSPARENT);
            // 将URL加入图片下载任务中
            if (!TextUtils.isEmpty(photoUrl)) {
                // Avatars load through the shared img_cache loader with default_head as the
                // placeholder; rows without a photo URL keep the layout's image.
                ImageLoader imgLoader = ImageLoader.getInstance("img_cache");
                imgLoader.setDefaultImageResource(R.drawable.default_head);
                imgLoader.addTask(photoUrl, holder1.civ_avator);
                imgLoader.doTask();
            }

            // Values other than 0 or 1 leave the indicator's visibility as the layout sets it.
            if ("0".equals(hasNewMessage)) {
                holder1.is_show_new_message.setVisibility(View.GONE);
            } else if ("1".equals(hasNewMessage)) {
                holder1.is_show_new_message.setVisibility(View.VISIBLE);
            }

            //超过15个字时只显示前14个字
            if(lastMessageText != null){
                // Example: a 20-character text shows its first 14 characters plus "...", 17
                // characters in all; a 15-character text is shown whole, and a null text leaves
                // the layout's default.
                if (lastMessageText.length() > 15) {
                    String subStr = (String) lastMessageText.subSequence(0,
                            14);
                    subStr += "...";
                    holder1.tv_message_content.setText(subStr);
                } else {
                    holder1.tv_message_content.setText(lastMessageText);
                }    
            }       

            // These type branches set nothing on the row; only the click handler acts on the
            // message type.
            if ("1".equals(lastMessageType)) {
                //普通问答消息

            } else if ("2".equals(lastMessageType)) {
                //预约消息，通常要到 点击进入到chat中，再点击同意才改状态
                if ("0".equals(list.get(position).getAppointmentInfoView()
                        .getIsAgree())) {
                    //待这个医生 同意预约
                }
            } else if ("3".equals(lastMessageType)) {
                // 医生发起的新患者申请
            }

            return view;
        }

    }

    /**
     * Holds one row's views; getView attaches it as the view tag.
     */
    static class MessageViewHolder {
        TextView name_patients;
        CircleImageView civ_avator;//头像
        ImageView is_show_new_message;
        TextView tv_message_content;
        TextView tv_msg_time;
    }

    //获取头像图片的存储地址
    private String getPicHuanZhePath() {
        // Builds the path sdcard/img/avator_huanzhe.jpg, creating img with a single-level mkdir
        // when it is absent; only the path is returned and no file is written.
        String SDCARD_ROOT = SdcardUtil.getSDCardPath();
        String IMG_PATH = SDCARD_ROOT + "/" + "img";
        File imgFile = new File(IMG_PATH);
        if (!imgFile.exists()) {
            imgFile.mkdir();
        }
        return IMG_PATH + "/" + "avator_huanzhe.jpg";
    }

    private String getPicYiShengPath() {
        // Same folder logic as getPicHuanZhePath, for the doctor avatar file avator_yisheng.jpg.
        String SDCARD_ROOT = SdcardUtil.getSDCardPath();
        String IMG_PATH = SDCARD_ROOT + "/" + "img";
        File imgFile = new File(IMG_PATH);
        if (!imgFile.exists()) {
            imgFile.mkdir();
        }
        return IMG_PATH + "/" + "avator_yisheng.jpg";
    }
}
