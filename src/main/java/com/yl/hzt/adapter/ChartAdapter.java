/*
 * Renders a chat history list. Each row inflates chart_item once and caches its view lookups in a
 * holder stored as the view's tag. The direction code picks the ll_doctor side ("1") or the
 * rl_huanzhe side ("2" or "3"). The chatType code then picks plain text, a picture, a bingli
 * image, or an education card with a title, text and image. Both avatars are loaded on every bind.
 * Click listeners open a picture viewer, a record detail screen or a health message screen,
 * passing ids held in a view's content description or in a captured array. Every row is reported
 * as disabled, so only the listeners on child views react to taps.
 */
package com.yl.hzt.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.squareup.picasso.Picasso;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.activity.BingLiDetailActivity;
import com.yl.hzt.activity.GrideViewPicsDetailsActivity;
import com.yl.hzt.activity.HealthMessActivity;
import com.yl.hzt.bean.Chart_New;
import com.yl.hzt.util.PatientEducationUtil;
import com.yl.hzt.util.StringUtils;
import com.yl.hzt.util.bitmap.BitmapDecodeFactory;
import com.yl.hzt.widgets.CircleImageView;

import java.util.List;

import rd.framework.http.imageload.ImageLoader;

public class ChartAdapter extends MyBaseAdapter<Chart_New.ChatRecord> {

    Context context;
    /**
     * These two fields take the content of the latest patient-side picture or bingli row on each
     * bind. The click handlers read the view's content description instead, so each row opens its
     * own id.
     */
    String mPicId;
    String mBingLiID;
    /**
     * Avatar URL for the ll_one side. It is set only by the six-argument constructor, and when it
     * is empty, null or the text "null" the default head image is shown.
     */
    String ysUrl;
    /**
     * Local file paths that the handler decodes into avatars; they are set only by the
     * six-argument constructor.
     */
    String hzPicPath;
    String ysPicPath;
    /**
     * Options for the picture on the rl_huanzhe side. They are built only in the six-argument
     * constructor, so with the other constructors null is passed to displayImage.
     */
    DisplayImageOptions options;

    /**
     * Runs on the main looper, so its image updates happen on the UI thread whichever thread
     * posts. A message with what 1 decodes ysPicPath and what 2 decodes hzPicPath, each at a size
     * argument of 200, into the CircleImageView carried in msg.obj. Other codes are ignored.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            // Calling the super first keeps normal dispatch, so any message callback or
            // handleMessage still runs before the switch.
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1:
                    CircleImageView imageView = (CircleImageView) msg.obj;
                    Bitmap bitMap = BitmapDecodeFactory.decodeToBitmap(ysPicPath, 200);
                    imageView.setImageBitmap(bitMap);
                    break;
                case 2:
                    CircleImageView imageView1 = (CircleImageView) msg.obj;
                    Bitmap bitMap1 = BitmapDecodeFactory.decodeToBitmap(hzPicPath, 200);
                    imageView1.setImageBitmap(bitMap1);
                    break;
            }
        }
    };

    public ChartAdapter(List<Chart_New.ChatRecord> list, Context context) {
        super(list, context);
        this.context = context;
    }


    public ChartAdapter(List<Chart_New.ChatRecord> list, Context context, String picurl) {
        super(list, context);
        this.context = context;
    }


    public ChartAdapter(List<Chart_New.ChatRecord> list, Context context, String picurl,
                        String ysUrl, String hzPicPath, String ysUrlPath) {
        super(list, context);
        this.context = context;
        this.ysUrl = ysUrl;
        this.hzPicPath = hzPicPath;
        this.ysPicPath = ysUrlPath;
        // Keeps the old image until the new one arrives and waits 1000 ms before loading. It
        // caches on disk only, downsamples by powers of two and decodes as ARGB_8888. new
        // Handler() binds to the calling thread's looper, so this constructor must run on a thread
        // that has one.
        options = new DisplayImageOptions.Builder().resetViewBeforeLoading(false)
                .delayBeforeLoading(1000).cacheInMemory(false).cacheOnDisk(true)
                .considerExifParams(false).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888).displayer(new SimpleBitmapDisplayer())
                .handler(new Handler()).build();

    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    /**
     * Holds every view either side of a row can use, so one inflated layout serves both directions
     * and all message types.
     */
    public static class ChartViewHolder {
        public TextView time;
        public LinearLayout ll_doctor;
        public RelativeLayout rl_huanzhe;
        public RelativeLayout rl_huanjiao;
        public CircleImageView ll_one_avator;
        public TextView ll_one_text;
        public ImageView ll_one_picture;
        public ImageView ys_bingli;

        public CircleImageView ll_two_avator;
        public TextView ll_two_text;
        public ImageView ll_two_picture;
        public ImageView hz_bingli;

        public TextView zixun_title;
        public TextView zixun_content;
        public ImageView zixun_image;


    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ChartViewHolder holder;
        // The first use of a view inflates it and does all lookups. A recycled view reuses its
        // tagged holder, so each branch below must set visibility itself.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.chart_item, null);
            holder = new ChartViewHolder();
            holder.time = (TextView) convertView.findViewById(R.id.time);

            holder.rl_huanzhe = (RelativeLayout) convertView.findViewById(R.id.ll_two);
            holder.ll_doctor = (LinearLayout) convertView.findViewById(R.id.ll_one);

            holder.ll_one_avator = (CircleImageView) convertView.findViewById(R.id.ll_one_avator);
            holder.ll_one_text = (TextView) convertView.findViewById(R.id.ll_one_text);
            holder.ll_one_picture = (ImageView) convertView.findViewById(R.id.ll_one_picture);
            holder.ys_bingli = (ImageView) convertView.findViewById(R.id.ll_one_bingli);

            holder.zixun_title = (TextView) convertView.findViewById(R.id.huanjiao_name);
            holder.zixun_content = (TextView) convertView.findViewById(R.id.huanjiao_content);
            holder.zixun_image = (ImageView) convertView.findViewById(R.id.huanjiao_image);
            /**咨询*/
            holder.rl_huanjiao = (RelativeLayout) convertView.findViewById(R.id.rl_huanjiao);

            holder.ll_two_avator = (CircleImageView) convertView.findViewById(R.id.ll_two_avator);
            holder.ll_two_text = (TextView) convertView.findViewById(R.id.ll_two_text);
            holder.ll_two_picture = (ImageView) convertView.findViewById(R.id.ll_two_picture);
            holder.hz_bingli = (ImageView) convertView.findViewById(R.id.ll_two_bingli);

            convertView.setTag(holder);
        } else {
            holder = (ChartViewHolder) convertView.getTag();
        }
        // Both codes are compared with equals and so must be non-null. A direction other than "1",
        // "2" or "3" leaves the views as the recycled row had them.
        final String direction = list.get(position).direction;
        final String chatType = list.get(position).chatType;
        final String back_time = list.get(position).sendTime;
        holder.time.setText(back_time);

        // The rl_huanzhe avatar is loaded with Picasso at 50 by 50, center-cropped, on every bind
        // even when that side is hidden. With no URL the default drawable is used.
        String hz_url = AppConstants.getHzPhotoUrl(context);
        if (StringUtils.isEmptyOrNull(hz_url) == false && hz_url != null) {
            Picasso.with(context).load(hz_url).resize(50, 50).centerCrop().into(holder.ll_two_avator);
        } else {
            holder.ll_two_avator.setImageResource(R.drawable.default_nan_small);//患者头像设置为默认
        }

        // The literal text "null" is treated like an empty URL, so the default head image is
        // shown.
        if (!TextUtils.isEmpty(ysUrl) && !"null".equals(ysUrl)) {
            ImageLoader imageLoader_ysUrl = ImageLoader.getInstance(context);
            imageLoader_ysUrl.addTask(ysUrl, holder.ll_one_avator);
            imageLoader_ysUrl.doTask();
        } else {
            holder.ll_one_avator.setImageResource(R.drawable.default_head);
        }


        // Direction "1" shows only the ll_doctor side. Within it, each chatType branch shows one
        // content view and hides the other three.
        if (direction.equals("1")) {
            holder.rl_huanzhe.setVisibility(View.GONE);
            holder.ll_doctor.setVisibility(View.VISIBLE);


            if (chatType.equals("1")) {
                holder.ll_one_text.setVisibility(View.VISIBLE);
                holder.ll_one_picture.setVisibility(View.GONE);
                holder.ys_bingli.setVisibility(View.GONE);
                holder.rl_huanjiao.setVisibility(View.GONE);
                holder.ll_one_text.setText(list.get(position).chatContent);
            } else if (chatType.equals("2")) {
                // For a picture message the content is both the image URL to load and the id sent
                // to the viewer. Empty content leaves the row's views unchanged.
                if (!StringUtils.isEmptyOrNull(list.get(position).chatContent)) {
                    holder.ll_one_text.setVisibility(View.GONE);
                    holder.ll_one_picture.setVisibility(View.VISIBLE);
                    holder.ys_bingli.setVisibility(View.GONE);
                    holder.rl_huanjiao.setVisibility(View.GONE);

                    ImageLoader imageLoader = ImageLoader.getInstance(context);
                    imageLoader.addTask(list.get(position).chatContent, holder.ll_one_picture);
                    imageLoader.doTask();

                    // the click handler reads the picture id from the content description
                    holder.ll_one_picture.setContentDescription(list.get(position).chatContent);
                    // A new listener is attached on each bind; it takes the id from the clicked
                    // view, not from the position, so recycling cannot send a stale id.
                    holder.ll_one_picture.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            ImageView url = (ImageView) v;
                            Intent it = new Intent(context, GrideViewPicsDetailsActivity.class);
                            it.putExtra("mPicId", url.getContentDescription());
                            it.putExtra("from_chart_pic", true);
                            context.startActivity(it);
                        }
                    });

                }
            } else if (chatType.equals("3")) {
                if (!StringUtils.isEmptyOrNull(list.get(position).chatContent)) {
                    holder.ll_one_text.setVisibility(View.GONE);
                    holder.ll_one_picture.setVisibility(View.GONE);
                    holder.ys_bingli.setVisibility(View.VISIBLE);
                    holder.rl_huanjiao.setVisibility(View.GONE);
                    ImageLoader imageLoader = ImageLoader.getInstance(context);
                    imageLoader.addTask(list.get(position).chatContent, holder.ys_bingli);
                    imageLoader.doTask();
                }
            } else if (chatType.equals("4")) {  //健康宣教
                if (!StringUtils.isEmptyOrNull(list.get(position).chatContent)) {
                    holder.ll_one_text.setVisibility(View.GONE);
                    holder.ll_one_picture.setVisibility(View.GONE);
                    holder.ys_bingli.setVisibility(View.GONE);
                    holder.rl_huanjiao.setVisibility(View.VISIBLE);

                    final String chatContent = list.get(position).chatContent;
                    // The unwrapped parts are used by index: 0 is the id for the health message
                    // screen, 1 the image URL, 2 the title and 3 the body. The content must yield
                    // at least four parts. The array is final so the click listener can read the
                    // id later.
                    final String[] unwrap = PatientEducationUtil.unwrap(chatContent);
                    // This branch uses the instance keyed "img_cache" rather than the
                    // context-based one used elsewhere.
                    ImageLoader instance = ImageLoader.getInstance("img_cache");
                    instance.addTask(unwrap[1], holder.zixun_image);
                    instance.doTask();
                    holder.zixun_title.setText(unwrap[2]);
                    holder.zixun_content.setText(unwrap[3]);
                    holder.rl_huanjiao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, HealthMessActivity.class);
                            intent.putExtra("id", unwrap[0]);

                            context.startActivity(intent);
                        }
                    });
                }
            } else if (chatType.equals("6")) {
                // Types "6" and "5" render exactly like plain text type "1".
                holder.ll_one_text.setVisibility(View.VISIBLE);
                holder.ll_one_picture.setVisibility(View.GONE);
                holder.ys_bingli.setVisibility(View.GONE);
                holder.rl_huanjiao.setVisibility(View.GONE);
                holder.ll_one_text.setText(list.get(position).chatContent);
            } else if (chatType.equals("5")) {
                holder.ll_one_text.setVisibility(View.VISIBLE);
                holder.ll_one_picture.setVisibility(View.GONE);
                holder.ys_bingli.setVisibility(View.GONE);
                holder.rl_huanjiao.setVisibility(View.GONE);
                holder.ll_one_text.setText(list.get(position).chatContent);
            }

        } else if (direction.equals("2")) {
            // Direction "2" shows only the rl_huanzhe side, with the same chatType codes as the
            // ll_doctor side except that it has no education card.
            holder.rl_huanzhe.setVisibility(View.VISIBLE);
            holder.ll_doctor.setVisibility(View.GONE);

            if (chatType.equals("1")) {
                holder.ll_two_text.setVisibility(View.VISIBLE);
                holder.ll_two_picture.setVisibility(View.GONE);
                holder.hz_bingli.setVisibility(View.GONE);
                holder.ll_two_text.setText(list.get(position).chatContent);
            } else if (chatType.equals("2")) {
                if (!StringUtils.isEmptyOrNull(list.get(position).chatContent)) {
                    holder.ll_two_text.setVisibility(View.GONE);
                    holder.ll_two_picture.setVisibility(View.VISIBLE);
                    holder.hz_bingli.setVisibility(View.GONE);


                    // This side loads pictures through Universal Image Loader with the options
                    // field, not through the framework ImageLoader.
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                            .displayImage(list.get(position).chatContent, holder.ll_two_picture, options);

                }
                // The id and listener are set even when the content is empty, so tapping the
                // hidden or stale picture opens the viewer with an empty id.
                mPicId = list.get(position).chatContent;
                holder.ll_two_picture.setContentDescription(mPicId);
                holder.ll_two_picture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ImageView url = (ImageView) v;
                        Intent it = new Intent(context, GrideViewPicsDetailsActivity.class);
                        it.putExtra("mPicId", url.getContentDescription());
                        it.putExtra("from_chart_pic", true);

                        context.startActivity(it);
                    }
                });

            } else if (chatType.equals("3")) {
                if (!StringUtils.isEmptyOrNull(list.get(position).chatContent)) {
                    holder.ll_two_text.setVisibility(View.GONE);
                    holder.ll_two_picture.setVisibility(View.GONE);
                    holder.hz_bingli.setVisibility(View.VISIBLE);
                    ImageLoader imageLoader = ImageLoader.getInstance(context);
                    imageLoader.addTask(list.get(position).chatContent, holder.hz_bingli);
                    imageLoader.doTask();
                }

                // As with pictures, the bingli id and its listener are set whatever the content. A
                // tap opens BingLiDetailActivity with the content as medRecordId.
                mBingLiID = list.get(position).chatContent;
                holder.hz_bingli.setContentDescription(mBingLiID);
                holder.hz_bingli.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ImageView url = (ImageView) v;
                        Intent it = new Intent(context, BingLiDetailActivity.class);
                        it.putExtra("medRecordId", url.getContentDescription());
                        context.startActivity(it);
                    }
                });


            } else if (chatType.equals("6")) {
                holder.ll_two_text.setVisibility(View.VISIBLE);
                holder.ll_two_picture.setVisibility(View.GONE);
                holder.hz_bingli.setVisibility(View.GONE);
                holder.ll_two_text.setText(list.get(position).chatContent);
            } else if (chatType.equals("5")) {
                holder.ll_two_text.setVisibility(View.VISIBLE);
                holder.ll_two_picture.setVisibility(View.GONE);
                holder.hz_bingli.setVisibility(View.GONE);
                holder.ll_two_text.setText(list.get(position).chatContent);
            }

        } else if (direction.equals("3")) {
            // Direction "3" always renders as plain text on the rl_huanzhe side, whatever the
            // chatType.
            holder.rl_huanzhe.setVisibility(View.VISIBLE);
            holder.ll_doctor.setVisibility(View.GONE);
            holder.ll_two_text.setVisibility(View.VISIBLE);
            holder.ll_two_picture.setVisibility(View.GONE);
            holder.hz_bingli.setVisibility(View.GONE);
            holder.ll_two_text.setText(list.get(position).chatContent);
        }

        // The same view is returned whether it was inflated or recycled, now bound to this
        // position.
        return convertView;
    }
}
