/*
 * Feeds a gallery of product pictures from a URL array. Each page is an image sized to the full
 * screen width and 180dp tall. Each bind first shows a placeholder drawable. For a non-null URL it
 * then asks ThumbUrlUtil for a thumbnail URL sized 1080x1920 when ScreenUtils reports a screen
 * width of exactly 1080, or 720x1080 for any other width, and loads it through the loader named
 * "img".
 */
package com.yl.hzt.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chinark.pickimage.utils.ScreenUtils;
import com.yl.hzt.R;
import com.yl.hzt.util.ThumbUrlUtil;

import rd.framework.http.imageload.ImageLoader;

public class GoodsDetailGalleryAdapter extends BaseAdapter {

    Context mContext;
    String[] urlArray;

    public GoodsDetailGalleryAdapter(Context context, String[] urls) {
        mContext = context;
        urlArray = urls;
    }

    @Override
    public int getCount() {
        // A null array gives zero pages, so the list does not ask for any position.
        return urlArray == null ? 0 : urlArray.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.drug_gallery_item, null);

            vh = new ViewHolder();
            vh.imageView = (ImageView) convertView.findViewById(R.id.iv_item);

            // Sizes are computed only on first inflation; recycled pages keep the params already
            // set.
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();

            // applyDimension turns 180dp into pixels: 540 px at density 3.0, or 360 px at density
            // 2.0.
            int mheight=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, dm);
            int mWidth=dm.widthPixels;

            android.widget.LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(mWidth, mheight);

            // 这里size是像素
            vh.imageView.setLayoutParams(params);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        //image set
        vh.imageView.setImageResource(R.drawable.no_image);
        // A null entry keeps the placeholder and never reaches the loader.
        if (urlArray[position] != null) {
            ImageLoader imgLoader = ImageLoader.getInstance("img");
            // Only an exact width of 1080 picks the larger size; a 1440-wide screen, for example,
            // gets 720x1080.
            if (ScreenUtils.getScreenW()==1080) {
                String url = ThumbUrlUtil.getThumbUrl(urlArray[position], 1080, 1920);
                imgLoader.addTask(url, vh.imageView);
            }else{
                String url = ThumbUrlUtil.getThumbUrl(urlArray[position], 720, 1080);
                imgLoader.addTask(url, vh.imageView);
            }

            imgLoader.doTask();
        } else {
            vh.imageView.setImageResource(R.drawable.no_image);
        }

        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    public static class ViewHolder {
        ImageView imageView;
    }
}
