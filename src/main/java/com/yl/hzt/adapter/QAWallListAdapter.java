/*
 * Shows question-and-answer entries, each with the asker's name and photo, creation time, question
 * text and answer. getView reuses a recycled LinearLayout when given, otherwise inflates one, then
 * looks up its views by id on every call and fills them from the QAlistBean at that position.
 * Photos go through a single framework ImageLoader obtained in the constructor.
 */
package com.yl.hzt.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yl.hzt.R;
import com.yl.hzt.bean.QAlistBean;

import java.util.List;

import rd.framework.http.imageload.ImageLoader;

public class QAWallListAdapter extends BaseAdapter {
	Context context;
	List<QAlistBean> list;
	ImageLoader imageLoader;

	public QAWallListAdapter(Context context, List<QAlistBean> list) {
		this.context = context;
		this.list = list;
		// The default head image is set once here and covers every row.
		imageLoader = ImageLoader.getInstance(context);
		imageLoader.setDefaultImageResource(R.drawable.default_head);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout ll;
		if (convertView == null) {
			ll = (LinearLayout) View.inflate(context, R.layout.qawalladapter_temp, null);
		} else {
			ll = (LinearLayout) convertView;

		}
		// No holder is cached, so these five lookups repeat on every bind, for new and recycled
		// rows alike.
		ImageView pic = (ImageView) ll.findViewById(R.id.imageView1);
		TextView name = (TextView) ll.findViewById(R.id.name);
		TextView time = (TextView) ll.findViewById(R.id.time);
		TextView wenti = (TextView) ll.findViewById(R.id.wenti);
		TextView ask = (TextView) ll.findViewById(R.id.ask);
		// Each item must return a non-null getqAPatBean(), which supplies both the name here and
		// the photo URL below.
		name.setText(list.get(position).getqAPatBean().getFullName());
		time.setText(list.get(position).getCreateTime());
		wenti.setText(list.get(position).getIssueContent());
		ask.setText(list.get(position).getAnswer());
		imageLoader.addTask(list.get(position).getqAPatBean().getPhotoUrl(), pic);
		imageLoader.doTask();
		return ll;
	}
}
