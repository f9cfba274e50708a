/*
 * Lists course entries from MyClassListBean and reuses a recycled row when one is passed in. Each
 * row shows the title, the trimmed start and end times, the attendance count, the score and a
 * status badge chosen by isRunning.
 */
package com.yl.hzt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yl.hzt.R;
import com.yl.hzt.sysbeans.MyClassListBean;

import java.util.List;

public class MYClassAdapter extends BaseAdapter{

	Context context;
	List<MyClassListBean> list;
	
	public MYClassAdapter(Context context,List<MyClassListBean> list){
		this.context =context;
		this.list = list;
	}
	public int getCount() {
		return list.size();
	}

	public Object getItem(int i) {
		return list.get(i);
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int i, View convertView, ViewGroup viewgroup) {
		LinearLayout item =null;
		// A null convertView means there is no row to recycle. Otherwise convertView must be a
		// LinearLayout, because it is cast and refilled.
		if(convertView==null){
			item = (LinearLayout)View.inflate(context, R.layout.myclass_adapter_temp, null);
		}else{
			item =(LinearLayout)convertView;
		}
		TextView title = (TextView) item.findViewById(R.id.title);
		TextView data = (TextView) item.findViewById(R.id.datavalue);
		TextView time = (TextView) item.findViewById(R.id.timevalue);
		TextView area = (TextView) item.findViewById(R.id.areavalue);
		TextView persoNum =(TextView) item.findViewById(R.id.joinpersonnum);
		TextView score = (TextView) item.findViewById(R.id.score);
		ImageView pic = (ImageView) item.findViewById(R.id.imageView2);
		title.setText(list.get(i).getCourseTitle());
		String starttimes = list.get(i).getCourseStartTimes();
		String endtimes = list.get(i).getCourseEndTimes();
		String isRunning = list.get(i).getIsRunning();
		String startMonday=null;
		String endMonday = null;
		if(starttimes!=null&&!starttimes.equals("")){
			// Drops the first five and the last three characters, so a 16-character value keeps
			// characters 5 through 12. A non-empty value shorter than eight characters makes
			// substring throw.
			startMonday = starttimes.substring(5, starttimes.length()-3);
		}
		
		if(endtimes!=null&&!endtimes.equals("")){
			endMonday= endtimes.substring(5, endtimes.length()-3);
		}
		// A null or empty start or end time leaves startMonday or endMonday null, and setText with
		// null shows an empty field.
		data.setText(startMonday);
		time.setText(endMonday);
		persoNum.setText(list.get(i).getAttentNum());
		score.setText(list.get(i).getScore());
		// isRunning must be non-null here. Values other than "0", "1" and "2" set no badge, so a
		// recycled row keeps the previous item's background.
		if(isRunning.equals("0")){
			pic.setBackgroundResource(R.drawable.dsh);
		}else if(isRunning.equals("1")){
			pic.setBackgroundResource(R.drawable.jxz);
		}else if(isRunning.equals("2")){
			pic.setBackgroundResource(R.drawable.yjs);
		}
		
		return item;
	}

}
