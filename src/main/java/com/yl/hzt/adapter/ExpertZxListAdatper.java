/*
 * Lists expert news items; each row shows a picture, a title and a second title. Any row the list
 * passes back is reused by casting it to LinearLayout, and the picture and text views are looked
 * up by id on each call. Picture URLs go straight to the loader fetched in the constructor, and no
 * default image is set here.
 */
package com.yl.hzt.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yl.hzt.R;
import com.yl.hzt.bean.ExpertZxBean;

import java.util.List;

import rd.framework.http.imageload.ImageLoader;

/***
 * 专家资讯
 *
 */
public class ExpertZxListAdatper extends BaseAdapter {
    Context context;
    List<ExpertZxBean> list;
    ImageLoader imageLoader;

    /**
     * The loader is fetched once here and shared by every row.
     */
    public ExpertZxListAdatper(Context context, List<ExpertZxBean> list) {
        super();
        this.context = context;
        this.list = list;
        imageLoader = ImageLoader.getInstance(context);
    }

    @Override
    public int getCount() {
        // Row count follows the list's size; ids are positions, so they shift when items are
        // inserted or removed.
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout ll;
        // A row is inflated only when the list has none to hand back.
        if (convertView == null) {
            ll = (LinearLayout) View.inflate(context,
                    R.layout.list_item_expert_zx, null);
        } else {
            ll = (LinearLayout) convertView;
        }

        // These lookups run on every call, for new and recycled rows alike.
        ImageView pic = (ImageView) ll.findViewById(R.id.iv_pic);
        TextView title = (TextView) ll.findViewById(R.id.tv_title);
        TextView title_two = (TextView) ll.findViewById(R.id.tv_second_title);

        title.setText(list.get(position).getZxTitle());
        title_two.setText(list.get(position).getZxTitle2());
        // The URL is passed without an empty check, queued against this row's picture view, and
        // then doTask runs the queue.
        imageLoader.addTask(list.get(position).getPictureUrl(), pic);
        imageLoader.doTask();
        return ll;
    }

}
