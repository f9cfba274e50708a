/*
 * Lets the user pick a start date and an end date, each through its own date dialog. Each chosen
 * date is shown as year-MM-dd on the text view that was tapped. A year later than the current one
 * is refused with a toast. Below the pickers, a list with an adapter over blood-pressure records
 * is created with a null list. The list is then resized once to the summed height of its rows.
 */
package com.yl.hzt.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.yl.hzt.R;
import com.yl.hzt.adapter.AbsListAdapter;
import com.yl.hzt.bean.XueYaJackson;
import com.yl.hzt.util.ToastUtils;

import java.util.Calendar;
import java.util.List;

import net.simonvt.datepicker.DatePickDialog;

public class TimeFragment extends Fragment {
	View view;
	/**
	 * Captured in onCreateView. The dialogs and toasts use it later.
	 */
	Context context;
	ListView timefrag_lv;
	TextView time_open,time_end;
	/**
	 * Hold the last accepted start and end dates. A rejected choice leaves the previous value
	 * unchanged.
	 */
	private String date01,date02;
	TimeFragmentAdapter timeFragmentAdapter;
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		context=getActivity();
		// Inflated with a null root, so layout_ attributes on the layout's root element are not
		// applied.
		view=LayoutInflater.from(getActivity()).inflate(R.layout.timefrag, null);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		timefrag_lv=(ListView)view.findViewById(R.id.timefrag_lv);
		
		// Runs after the list lookup and before the adapter is set.
		initView();
		
		timeFragmentAdapter=new TimeFragmentAdapter(context,null);
		timefrag_lv.setAdapter(timeFragmentAdapter);
		
		// Called once here, so the height reflects only the rows the adapter has at this moment.
		setListViewHeightBasedOnChildren(timefrag_lv, timeFragmentAdapter);
	}
	
	public void initView(){
		time_open=(TextView)view.findViewById(R.id.time_open);
		time_open.setOnClickListener(click);
		time_end=(TextView)view.findViewById(R.id.time_end);
		time_end.setOnClickListener(click);
	}
	
	/**
	 * One listener serves both date views and branches on the clicked view's id.
	 */
	View.OnClickListener click=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.time_open:// 选择开始日期
				DatePickDialog datePickDialog = new DatePickDialog(
						context,
						new DatePickDialog.IgetDate() {
							@Override
							public void getDate(int year, int month, int day) {
								// The month is treated as zero-based and shifted up by one. Month
								// 8 becomes "9" and is padded to "09". Day 5 becomes "05", and 12
								// is left as it is.
								String month1 = month + 1 + "";
								String day1 = day + "";
								if (Integer.parseInt(month1) >= 0
										&& Integer.parseInt(month1) <= 9) {
									month1 = "0" + month1;
								}
								if (Integer.parseInt(day1) >= 0
										&& Integer.parseInt(day1) <= 9) {
									day1 = "0" + day1;
								}
								// Only the year is compared, so a later month or day within the
								// current year is accepted.
								int cuurentYear = Calendar.getInstance().get(Calendar.YEAR);
								if(year>cuurentYear){
									ToastUtils.showToast(context, "选择的年份不能大于当前年份");
								}else {
								date01 = year+ "-" + month1
										+ "-" + day1 + "";
								time_open.setText(date01);
								}
							}
						}, "请选择日期", "确定", "取消");
				datePickDialog.show();
				break;
				case R.id.time_end:// 选择结束日期
					DatePickDialog datePickDialog2 = new DatePickDialog(
							context,
							new DatePickDialog.IgetDate() {
								@Override
								public void getDate(int year, int month, int day) {
									// Same padding and year rule as the start date, but the result
									// is stored in date02.
									String month1 = month + 1 + "";
									String day1 = day + "";
									if (Integer.parseInt(month1) >= 0
											&& Integer.parseInt(month1) <= 9) {
										month1 = "0" + month1;
									}
									if (Integer.parseInt(day1) >= 0
											&& Integer.parseInt(day1) <= 9) {
										day1 = "0" + day1;
									}
									int cuurentYear = Calendar.getInstance().get(Calendar.YEAR);
									if(year>cuurentYear){
										ToastUtils.showToast(context, "选择的年份不能大于当前年份");
									}else {
										date02 = year+ "-" + month1
											+ "-" + day1 + "";
										time_end.setText(date02);
									}

								}
							}, "请选择日期", "确定", "取消");
					datePickDialog2.show();


					break;

			default:
				break;
			}
		}
	};
	
	/**
	 * 重置listview的高度，跟内容一样高
	 * 
	 * @param listView
	 *            ListView 控件
	 */
	public void setListViewHeightBasedOnChildren(ListView listView,BaseAdapter mAdapter) {
		BaseAdapter listAdapter = mAdapter;
		if (listAdapter == null) {
			return;
		}

		// Each row is built fresh with no recycled view and measured with unspecified width and
		// height, then the row heights are summed.
		int totalHeight = 0;
		int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			int childHeight = listItem.getMeasuredHeight();
			totalHeight += childHeight;
		}

		// Divider space between rows is added. Example: three rows of 40 px with 1 px dividers
		// give 120 + 2 = 122.
		totalHeight += listView.getDividerHeight()
				* (listAdapter.getCount() - 1);

		// The list comes from an inflated layout inside a parent, so its layout params already
		// exist here.
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight;
		listView.setLayoutParams(params);
	}
	
	
	
	/**
	 * Views of one row: the time and the two blood-pressure values.
	 */
	class TimeViewHolder{
		TextView text_time;
		TextView text_diya;
		TextView text_gaoya;
	}
	class TimeFragmentAdapter extends AbsListAdapter<XueYaJackson, TimeViewHolder>{

		public TimeFragmentAdapter(Context mcontext, List<XueYaJackson> list) {
			super(mcontext, list);
		}

		@Override
		protected int getItemViewLayout() {
			return R.layout.timefrag_item;
		}

		@Override
		protected TimeViewHolder buildItemViewHolder(View convertView) {
			TimeViewHolder timeViewHolder=new TimeViewHolder();
			// The time label uses the id text1 in timefrag_item.
			timeViewHolder.text_time=(TextView)convertView.findViewById(R.id.text1);
			timeViewHolder.text_diya=(TextView)convertView.findViewById(R.id.text_diya);
			timeViewHolder.text_gaoya=(TextView)convertView.findViewById(R.id.text_gaoya);
			
			return timeViewHolder;
		}

		@Override
		protected void bindDataToView(XueYaJackson object, TimeViewHolder holder) {
			
		}
		
	}
}
