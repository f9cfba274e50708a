/*
 * Shows doctor search results, one row per DoctorList entry with an avatar, name, department,
 * hospital and job title. The constructor keeps the given list by reference, so getCount follows
 * the list's current size.
 */
package com.yl.hzt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yl.hzt.R;
import com.yl.hzt.bean.DoctorSearchResult;
import com.yl.hzt.bean.ViewHolderSet;
import com.yl.hzt.util.StringUtils;
import com.yl.hzt.widgets.CircleImageView;

import java.util.List;

import rd.framework.http.imageload.ImageLoader;

/**
 * 科室搜索结果
 * 
 */
public class KsdzAdapter extends BaseAdapter{

	Context mContext;
	List<DoctorSearchResult.DoctorList> mList;
	
	public KsdzAdapter(Context context, List<DoctorSearchResult.DoctorList> list){
		this.mContext = context;
		this.mList = list;
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated and a fresh holder is built on every call. The holder is stored as
		// the view's tag and read straight back, so viewHolder and holder are the same object.
		View view=LayoutInflater.from(mContext).inflate(R.layout.mydoctor_search_result_list_item, null);
		ViewHolderSet.DoctorResultViewHolder holder=new ViewHolderSet.DoctorResultViewHolder();
		holder.image=(CircleImageView) view.findViewById(R.id.iv_avator);
		holder.name = (TextView) view.findViewById(R.id.tv_name);
		holder.dept = (TextView) view.findViewById(R.id.dept);
		holder.hospital = (TextView) view.findViewById(R.id.hospital);
		holder.duty = (TextView) view.findViewById(R.id.duty);
		view.setTag(holder);
		ViewHolderSet.DoctorResultViewHolder viewHolder=(ViewHolderSet.DoctorResultViewHolder)view.getTag();

		// A null or empty photo URL, or the literal text "null", uses the bundled title drawable
		// and starts no image load.
		if(StringUtils.isEmptyOrNull(mList.get(position).photoUrl) || mList.get(position).photoUrl.equals("null")){
			if ("1".equals(mList.get(position).sex)) {
				viewHolder.image.setImageResource(R.drawable.title);
			} else {
				viewHolder.image.setImageResource(R.drawable.title);
			}
		}else{
			// Otherwise the shared "cache" loader gets the same fallback drawable, then the URL is
			// queued for this row's image view and the queue is run.
			ImageLoader loader = ImageLoader.getInstance("cache");
			loader.setDefaultImageResource(R.drawable.title);
			loader.addTask(mList.get(position).photoUrl, viewHolder.image);
			loader.doTask();
		}
		viewHolder.duty.setText(mList.get(position).jobtitle);
		viewHolder.name.setText(mList.get(position).fullName);
		viewHolder.dept.setText(mList.get(position).dept);
		viewHolder.hospital.setText(mList.get(position).hospital);
		
		return view;
	}
}
