/*
 * Edits an existing medication reminder received as the Intent extra "remind_data" and posts the
 * changes to a server. IntentData copies the reminder's times, drug list, remark and taker id into
 * this activity's fields, and initView then shows the taker, dates and remark. Two adapters write
 * the user's edits straight back into mDrugList and mTimeList, and onActivityResult fills in drug
 * units and the taker from picker screens. Saving checks the rows, turns them into strings held in
 * fields, and starts HttpEditHelper. HttpEditParam then reads those fields to build the POST body,
 * so they must be set before the request runs.
 */
package com.yl.hzt.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.bean.RemindBean;
import com.yl.hzt.util.DateTimeUtils;
import com.yl.hzt.widgets.CustomChooseDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.simonvt.datepicker.DatePickDialog;
import net.simonvt.timepicker.TimePicker;
import net.simonvt.timepicker.TimePickerDialog;

import org.json.JSONException;
import org.json.JSONObject;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;

public class MyRemindEdit extends AbsBaseActivity {
	/**
	 * Request codes that tell the unit-picker result apart from the taker-picker result in
	 * onActivityResult.
	 */
	protected static final int REQUESTCODE_UNIT = 100;
	protected static final int REQUESTCODE_TAKER = 101;
	private TextView tv_fuyaoren;
	private TextView tv_date_start;
	private TextView tv_date_end;
	private RadioGroup rg;
	private RadioButton cb_canqian;
	private RadioButton cb_canhou;
	private ListView lv_drug;
	private ListView lv_time;
	private ImageView iv_drug_add;
	private ImageView iv_arrow_taker;
	private ImageView iv_time_add;
	/**
	 * IntentData replaces this with the reminder's own list, so row edits change that list object
	 * in place; DrugAdapter rows index into it by position.
	 */
	private List<RemindBean.RemindDrugInfo> mDrugList = new ArrayList<RemindBean.RemindDrugInfo>();
	private DrugAdapter mDrugAdapter;
	/**
	 * One entry per dose time; the add button stops at ten entries, which is also the last label
	 * that addTime and resetTime can assign.
	 */
	private List<TimeInfo> mTimeList = new ArrayList<TimeInfo>();
	private TimeAdapter mTimeAdapter;
	DatePickDialog datePickDialogStart = null;
	DatePickDialog datePickDialogEnd = null;
	private int flag = 0;
	private String startDate;
	private String endDate;
	private int enable = 1;//是否生效 
	private String remark = "餐前";
	/**
	 * Comma-joined dose times, rebuilt on every save attempt and sent as the "times" POST field.
	 */
	private String times = "";
	private String taker;
	private String takerId;
	/**
	 * JSON form of mDrugList, built on save and sent as "drugInfos".
	 */
	private String drugInfos;
	RemindBean.RemindItem remind_data;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.drug_my_remind_add);
		setBackColor(getResources().getColor(R.color.white));
		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		// The left navigation action closes the screen without saving anything.
		setNavigationBarLeftTextBack("提醒详情", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyRemindEdit.this.finish();
			}
		});
		
		// The save action reads the form, checks the taker and every drug row, and builds the
		// string fields that getPostParamMap sends.
		setNavigationBarRightText("保存", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// These are read from the views at save time because the date pickers and the
				// taker picker write only to the views, not to the fields.
				startDate = tv_date_start.getText().toString();
				endDate = tv_date_end.getText().toString();
				taker = tv_fuyaoren.getText().toString();
				if(TextUtils.isEmpty(taker)){
					MyRemindEdit.this.showToast("请选择服药人");
					return;
				}else{
					// The first row that fails a check stops the save with a toast. A count of 0
					// appears when the number box is cleared, because numberWatcher maps empty
					// text to 0.
					for(int i = 0; i < mDrugList.size(); i++){
						String drug_name = mDrugList.get(i).drugName;
						int drug_num = mDrugList.get(i).drugCount;
						String drug_unit = mDrugList.get(i).drugUnit;
						if(TextUtils.isEmpty(drug_name)){
							showToast("请输入药品名称");
							return;
						}else if(drug_num == 0){
							showToast("请输入数值大于0的药品数量");
							return;
						}else if(TextUtils.isEmpty(drug_unit)){
							showToast("请选择药品单位");
							return;
						}
					}
					Gson gson = new Gson();
					drugInfos = gson.toJson(mDrugList);
					// Reset first because times is a field and the loop appends to it. Example:
					// "08:00" and "12:00" build "08:00,12:00,", and the substring drops the
					// trailing comma. An empty list leaves "".
					times = "";
					for(int i = 0; i <mTimeList.size();i++){
						times += mTimeList.get(i).time + ",";
					}
					if(mTimeList.size() > 0){
						times = times.substring(0, times.length()-1);
					}
					// false is passed as isCacheData, so this request is not read from or written
					// to a cache.
					HttpEditHelper EditHelper =  new HttpEditHelper(MyRemindEdit.this, false);
					EditHelper.excute();
				}
			}
		});
		// Order matters: IntentData must run before initView, which reads remind_data and remark.
		// The refresh calls must come after initView, because they need lv_drug and lv_time.
		IntentData();
		initView();
		initData();
		refreshDrugAdapter();
		refreshTimeAdapter();
	}
	
	public void IntentData(){
		
		// The launching screen must supply this extra; the next line dereferences it without a
		// null check.
		remind_data = (RemindBean.RemindItem) getIntent().getSerializableExtra("remind_data");
		List<String> listTime = remind_data.times;
		for(int i = 0; i < listTime.size(); i++){
			TimeInfo timeInfo = new TimeInfo();
			timeInfo.time = listTime.get(i);
			mTimeList.add(timeInfo);
			// Incoming times carry only the time string, so each entry gets its ordinal label from
			// its index.
			resetTime(i);
		}
		// The reminder's list is used directly, not copied.
		mDrugList = remind_data.drugInfos;
		remark = remind_data.remark;
		takerId = remind_data.takerId;
	}

	private void initData() {
		
	}
	
	private void initView() {
		tv_fuyaoren = (TextView) findViewById(R.id.tv_fuyaoren);
		tv_fuyaoren.setText(remind_data.taker);
		lv_drug = (ListView) findViewById(R.id.lv_drug);
		lv_time = (ListView) findViewById(R.id.lv_time);
		iv_drug_add = (ImageView) findViewById(R.id.iv_drug_add);
		iv_time_add = (ImageView) findViewById(R.id.iv_time_add);
		iv_drug_add.setOnClickListener(clickListener );
		iv_time_add.setOnClickListener(clickListener );
		tv_date_start = (TextView) findViewById(R.id.tv_date_start);
		tv_date_end = (TextView) findViewById(R.id.tv_date_end);
		tv_date_start.setOnClickListener(clickListener );
		tv_date_end.setOnClickListener(clickListener );
		String startTime = DateTimeUtils.getCurDate();
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, 1);
		Date nextDate = calendar.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String endTime = DateTimeUtils.getTime(nextDate.getTime(), sdf);
		// Both date pickers later parse these texts with the pattern yyyy-MM-dd, so the stored
		// dates must use that form to preselect and compare.
		tv_date_start.setText(remind_data.startDate);
		tv_date_end.setText(remind_data.endDate);
		cb_canqian = (RadioButton) findViewById(R.id.cb_canqian);
		cb_canhou = (RadioButton) findViewById(R.id.cb_canhou);
		rg = (RadioGroup) findViewById(R.id.rg);
		enable = remind_data.enable;
		// Any remark other than "餐后" selects the before-meal button.
		rg.check("餐后".equals(remark) ? R.id.cb_canhou : R.id.cb_canqian);
        // The listener is registered after rg.check, so setting the initial state does not run it.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.cb_canqian:
					flag = enable;
					remark = "餐前";
					break;
				case R.id.cb_canhou:
					flag = enable;
					remark = "餐后";
					break;
				}
			}
		});
		iv_arrow_taker = (ImageView) findViewById(R.id.iv_arrow_taker);
		iv_arrow_taker.setOnClickListener(clickListener );
	}
	/**
	 * One listener serves the two date fields, the taker arrow and both add buttons, dispatching
	 * on the clicked view's id.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_date_start:
				datePickDialogStart = new DatePickDialog(MyRemindEdit.this, new DatePickDialog.IgetDate() {
					
					@Override
					public void getDate(int year, int month, int day) {
						datePickDialogStart.dismiss();
						// The code adds 1 to the picker's month and pads one-digit values.
						// Example: month 2 and day 5 become "03" and "05".
						String month1 = String.valueOf(month+1);
						String day1 = String.valueOf(day);
						if(month1.length() == 1){
							month1 = "0" + month1;
						};
						if(day1.length() == 1){
							day1 = "0" + day1;
						}
						String datatime = year+"-"+month1+"-"+day1;
						String datatime2 = tv_date_end.getText().toString();
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						try {
							// A start date later than the end date is rejected with a toast and
							// the field keeps its old value. If either text fails to parse, the
							// error is only logged and the new date is still set.
							Date d1 = sdf.parse(datatime);
							Date d2 = sdf.parse(datatime2);
							if(d1.getTime() > d2.getTime()){
								showToast("开始日期不能大于截止日期");
								return;
							}
							
						} catch (ParseException e) {
							e.printStackTrace();
						}
						
						tv_date_start.setText(datatime);
					}
				}, "请选择日期", "确定", "取消");
				// The dialog is shown first, then capped at 20 years from now and moved to the
				// field's current date. If that text does not parse, the picker keeps its own
				// default.
				datePickDialogStart.show();
				Calendar c=Calendar.getInstance();
				c.add(Calendar.YEAR, 20);
				long maxTime=c.getTimeInMillis();
				datePickDialogStart.setMaxDate(maxTime);
				String time = tv_date_start.getText().toString();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				try {
					Date d1 = sdf.parse(time);
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(d1);
					datePickDialogStart.updateDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DATE));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				break;
			// This mirrors the start-date case with the comparison reversed. Equal dates pass
			// because the check uses a strict greater-than.
			case R.id.tv_date_end:
				datePickDialogEnd = new DatePickDialog(MyRemindEdit.this, new DatePickDialog.IgetDate() {
					
					@Override
					public void getDate(int year, int month, int day) {
						datePickDialogEnd.dismiss();
						String month1 = String.valueOf(month+1);
						String day1 = String.valueOf(day);
						if(month1.length() == 1){
							month1 = "0" + month1;
						};
						if(day1.length() == 1){
							day1 = "0" + day1;
						}
						String datatime = year+"-"+month1+"-"+day1;
						String datatime2 = tv_date_start.getText().toString();
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						try {
							Date d1 = sdf.parse(datatime2);
							Date d2 = sdf.parse(datatime);
							if(d1.getTime() > d2.getTime()){
								showToast("截止日期不能小于开始日期");
								return;
							}
							
						} catch (ParseException e) {
							e.printStackTrace();
						}
						
						tv_date_end.setText(datatime);
					}
					
				}, "请选择日期", "确定", "取消");
				datePickDialogEnd.show();
				Calendar c1=Calendar.getInstance();
				c1.add(Calendar.YEAR, 20);
				long maxTime1=c1.getTimeInMillis();
				datePickDialogEnd.setMaxDate(maxTime1);
				String time1 = tv_date_end.getText().toString();
				SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
				try {
					Date d = sdf2.parse(time1);
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(d);
					datePickDialogEnd.updateDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DATE));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				break;
			// The chosen taker's name and id come back through onActivityResult under
			// REQUESTCODE_TAKER.
			case R.id.iv_arrow_taker:
				Intent it_taker = new Intent(MyRemindEdit.this,MyRemindAddPerson.class);
				startActivityForResult(it_taker, REQUESTCODE_TAKER);
				break;
			case R.id.iv_drug_add:
				// A new drug row starts with an empty name, a count of 1 and the unit "粒". Its
				// empty name blocks saving until the user fills it in.
				RemindBean.RemindDrugInfo initItemDrugInfos = new RemindBean.RemindDrugInfo();
				initItemDrugInfos.drugName = "";
				initItemDrugInfos.drugCount = 1;
				initItemDrugInfos.drugUnit = "粒";
				mDrugList.add(initItemDrugInfos);
				refreshDrugAdapter();
				break;
			case R.id.iv_time_add:
				// This guard keeps the list at ten entries at most.
				if(mTimeList.size() == 10){
					showToast("很抱歉，系统最多只能添加十次哦");
					return;
				}
				addTime(mTimeList.size());
				refreshTimeAdapter();
				break;
			}
		}
	};
	/**
	 * The adapter is created and attached on the first call; later calls only notify it. Both
	 * paths then resize the list so every row is shown.
	 */
	public void refreshDrugAdapter() {
		if(mDrugAdapter == null){
			mDrugAdapter = new DrugAdapter();
			lv_drug.setAdapter(mDrugAdapter);
		}else{
			mDrugAdapter.notifyDataSetChanged();
		}
		setListViewHeightBasedOnChildren(lv_drug,mDrugAdapter);
	}
	
	public void refreshTimeAdapter(){
		if(mTimeAdapter == null){
			mTimeAdapter = new TimeAdapter();
			lv_time.setAdapter(mTimeAdapter);
		}else{
			mTimeAdapter.notifyDataSetChanged();
		}
		setListViewHeightBasedOnChildren(lv_time,mTimeAdapter);
	}
	
	/**
	 * The list's height is set to the divider heights plus every row's measured height. Example:
	 * three rows of 120 px with 2 px dividers give 2*2 + 360 = 364. measure(0, 0) passes
	 * MeasureSpec.UNSPECIFIED for both axes, so each row reports its natural size.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView,BaseAdapter adapter){
		if(adapter==null){
			return;
		}
		int totalHeight=0;
		//计算所有的系统自带的分割线的总高度
		totalHeight=listView.getDividerHeight()*(adapter.getCount()-1);
		for(int i=0,len=adapter.getCount();i<len;i++){
			//listAdapter.getView方法，用来计算每个子项的高度
			View listItem=adapter.getView(i, null, listView);
			//通知listview的子view自己的计算后的大小
			listItem.measure(0, 0);
			//获取子item的高度
			int childHeight=listItem.getMeasuredHeight();
			totalHeight+=childHeight;
		}
		ViewGroup.LayoutParams params=listView.getLayoutParams();
		params.height=totalHeight;
		listView.setLayoutParams(params);
	}
	
	/**
	 * Binds each mDrugList entry to an editable row. The row's watchers and click handlers capture
	 * the position they were bound with.
	 */
	class DrugAdapter extends BaseAdapter{

		
		public int getCount() {
			return mDrugList.size();
		}

		
		public Object getItem(int position) {
			return null;
		}

		
		public long getItemId(int position) {
			return 0;
		}
		
		public View getView(final int position, View convertView, ViewGroup parent) {
			// The view holder is built only when a row is inflated; recycled rows reuse it through
			// the view's tag.
			if(convertView == null){
				convertView  = LayoutInflater.from(MyRemindEdit.this).inflate(R.layout.drug_my_remind_add_list_item, null);
				DrugViewHolder viewHolder = new DrugViewHolder();
				viewHolder.et_drug_name = (EditText) convertView .findViewById(R.id.et_drug_name);
				viewHolder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
				viewHolder.et_drug_number = (EditText) convertView.findViewById(R.id.et_drug_number);
				viewHolder.tv_drug_unit = (TextView) convertView.findViewById(R.id.tv_drug_unit);
				viewHolder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
				convertView.setTag(viewHolder);
			}
			DrugViewHolder viewHolder = (DrugViewHolder) convertView.getTag();
			
				// The first row's delete button is hidden, so that row cannot be removed from this
				// screen.
				if(position == 0){
					viewHolder.iv_delete.setVisibility(View.INVISIBLE);
				}else{
					viewHolder.iv_delete.setVisibility(View.VISIBLE);
				}
				
			// The old watchers are removed before setText. Otherwise, filling a recycled row would
			// fire watchers bound to its previous position and overwrite that item's name or
			// count.
			viewHolder.et_drug_name.removeTextChangedListener(viewHolder.nameWatcher);
			viewHolder.et_drug_number.removeTextChangedListener(viewHolder.numberWatcher);
			viewHolder.et_drug_name.setText(mDrugList.get(position).drugName);
			viewHolder.et_drug_number.setText(mDrugList.get(position).drugCount+"");
			viewHolder.tv_drug_unit.setText(mDrugList.get(position).drugUnit);
			// The new watcher is kept in the holder so the next bind of this view can remove it.
			viewHolder.et_drug_name.addTextChangedListener(viewHolder.nameWatcher = new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					mDrugList.get(position).drugName = s.toString();
				}
			});
			
			viewHolder.et_drug_number.addTextChangedListener(viewHolder.numberWatcher = new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// Empty text is stored as 0 so the save check can reject it.
					if(TextUtils.isEmpty(s.toString())){
						mDrugList.get(position).drugCount = 0;
					}else{
						mDrugList.get(position).drugCount = Integer.parseInt(s.toString());
					}
				}
			});
			
			viewHolder.iv_arrow.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The row's position goes to the unit picker, which must return it, together
					// with "text", for onActivityResult to know which row to update.
					Intent intent = new Intent(MyRemindEdit.this, MyRemindAddUnit.class);
					intent.putExtra("position", position);
					startActivityForResult(intent, REQUESTCODE_UNIT);
				}
			});
			
			viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Deletion happens only after the user confirms in the dialog. The list is
					// then refreshed so the rows and the list height match the shorter list.
					final CustomChooseDialog dialog = new CustomChooseDialog(MyRemindEdit.this);
					dialog.setTitle("确定要删除吗?");
					dialog.setOnPositiveListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							mDrugList.remove(position);
							refreshDrugAdapter();
						}
					});
					
					dialog.setOnNegativeListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();										
						}
					});
					dialog.show();
				}
			});
			return convertView;
		}
	}
	
	class DrugInfos{
		public String drugName;
		public int drugCount;
		public String drugUnit;
	}
	
	class DrugViewHolder{
		public EditText et_drug_name;
		public ImageView iv_delete;
		public EditText et_drug_number;
		public TextView tv_drug_unit;
		public ImageView iv_arrow;
		public TextWatcher nameWatcher;
		public TextWatcher numberWatcher;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A unit result without a position comes back as -1 and is ignored.
		if(requestCode == REQUESTCODE_UNIT && resultCode == Activity.RESULT_OK){
			int positon = data.getIntExtra("position", -1);
			String uniName = data.getStringExtra("text");
			if(positon != -1){
				mDrugList.get(positon).drugUnit = uniName;
				refreshDrugAdapter();
			}
		}
		// The taker id returned here replaces the one from remind_data and is what getPostParamMap
		// sends.
		if(requestCode == REQUESTCODE_TAKER && resultCode == Activity.RESULT_OK){
			taker = data.getStringExtra("taker");
			takerId = data.getStringExtra("takerId");
			tv_fuyaoren.setText(taker);
		}
	}
	
	/**
	 * The argument is the index the new entry will take. The label and default time are chosen by
	 * its 1-based slot. Slots 2 to 4 get 12:00, 17:00 and 22:00, and slots 5 to 10 all get 17:00.
	 */
	public void addTime(int position){
		switch (position + 1) {
		case 2:
			TimeInfo timeInfo2 = new TimeInfo();
			timeInfo2.timeNum = "第二次";
			timeInfo2.time = "12:00";
			mTimeList.add(timeInfo2);
			break;
		case 3:
			TimeInfo timeInfo3 = new TimeInfo();
			timeInfo3.timeNum = "第三次";
			timeInfo3.time = "17:00";
			mTimeList.add(timeInfo3);
			
			break;
		case 4:
			TimeInfo timeInfo4 = new TimeInfo();
			timeInfo4.timeNum = "第四次";
			timeInfo4.time = "22:00";
			mTimeList.add(timeInfo4);
			
			break;
		case 5:
			TimeInfo timeInfo5 = new TimeInfo();
			timeInfo5.timeNum = "第五次";
			timeInfo5.time = "17:00";
			mTimeList.add(timeInfo5);
			
			break;
		case 6:
			TimeInfo timeInfo6 = new TimeInfo();
			timeInfo6.timeNum = "第六次";
			timeInfo6.time = "17:00";
			mTimeList.add(timeInfo6);
			
			break;
		case 7:
			TimeInfo timeInfo7 = new TimeInfo();
			timeInfo7.timeNum = "第七次";
			timeInfo7.time = "17:00";
			mTimeList.add(timeInfo7);
			
			break;
		case 8:
			TimeInfo timeInfo8 = new TimeInfo();
			timeInfo8.timeNum = "第八次";
			timeInfo8.time = "17:00";
			mTimeList.add(timeInfo8);
			
			break;
		case 9:
			TimeInfo timeInfo9 = new TimeInfo();
			timeInfo9.timeNum = "第九次";
			timeInfo9.time = "17:00";
			mTimeList.add(timeInfo9);
			
			break;
		case 10:
			TimeInfo timeInfo10 = new TimeInfo();
			timeInfo10.timeNum = "第十次";
			timeInfo10.time = "17:00";
			mTimeList.add(timeInfo10);
			
			break;
		}
	}
	
	/**
	 * Sets the ordinal label from the current index only. Because TimeAdapter calls it on every
	 * bind, labels renumber after a deletion. Example: after deleting the second of three, the old
	 * third entry at index 1 shows "第二次".
	 */
	public void resetTime(int position){
		TimeInfo timeInfo = mTimeList.get(position);
		switch (position) {
		case 0:
			timeInfo.timeNum = "第一次";
			break;
		case 1:
			timeInfo.timeNum = "第二次";
			break;
		case 2:
			timeInfo.timeNum = "第三次";
			break;
		case 3:
			timeInfo.timeNum = "第四次";
			break;
		case 4:
			timeInfo.timeNum = "第五次";
			break;
		case 5:
			timeInfo.timeNum = "第六次";
			break;
		case 6:
			timeInfo.timeNum = "第七次";
			break;
		case 7:
			timeInfo.timeNum = "第八次";
			break;
		case 8:
			timeInfo.timeNum = "第九次";
			break;
		case 9:
			timeInfo.timeNum = "第十次";
			break;		
		}
	}	
	
	/**时间的数据结构，由用户选择*/
	class TimeInfo{
		String timeNum;
		String time;
	}
	
	/**时间适配器*/
	class TimeAdapter extends BaseAdapter{
		/**
		 * This is kept as a field so the time-set callback can dismiss the dialog that invoked it.
		 */
		TimePickerDialog timePickerDialog=null;
		
		public int getCount() {
			return mTimeList.size();
		}
	
		
		public Object getItem(int position) {
			return null;
		}
	
		
		public long getItemId(int position) {
			return 0;
		}
		public View getView(final int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				convertView = LayoutInflater.from(MyRemindEdit.this).inflate(R.layout.drug_my_remind_add_list_item1, null);
				TimeViewHolder viewHolder = new TimeViewHolder();
				viewHolder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
				viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				viewHolder.iv_clear = (Button) convertView.findViewById(R.id.iv_clear);
				convertView.setTag(viewHolder);
			}
			TimeViewHolder viewHolder = (TimeViewHolder) convertView.getTag();
				// The first dose time has its clear button hidden, so it cannot be removed from
				// this screen.
				if(position == 0){
					viewHolder.iv_clear.setVisibility(View.INVISIBLE);
				}else{
					viewHolder.iv_clear.setVisibility(View.VISIBLE);
				}
			viewHolder.tv_time.setText(mTimeList.get(position).time);
			// The label is recomputed from the position before it is shown, so it always matches
			// the entry's current index.
			resetTime(position);
			viewHolder.tv_num.setText(mTimeList.get(position).timeNum);
			viewHolder.iv_clear.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					final CustomChooseDialog dialog = new CustomChooseDialog(MyRemindEdit.this);
					dialog.setTitle("确定要删除吗?");
					dialog.setOnPositiveListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							mTimeList.remove(position);
							refreshTimeAdapter();
						}
					});
					
					dialog.setOnNegativeListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();										
						}
					});
					dialog.show();
				}
			});
			// Tapping a time opens a picker preset to that time. The chosen value is written back
			// to both the view and the list.
			viewHolder.tv_time.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					final TextView curTextView = (TextView) v;
					timePickerDialog = new TimePickerDialog(MyRemindEdit.this, new TimePickerDialog.OnTimeSetListener() {
						
						
						public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
							timePickerDialog.dismiss();
							// Each value is padded to two digits. Example: hour 8 and minute 5
							// give "08:05".
							String hour = String.valueOf(hourOfDay);
							String min = String.valueOf(minute);
							if(hour.length() == 1){
								hour = "0" + hour;
							}
							if(min.length() == 1){
								min = "0" + min;
							}
							String time = hour + ":" + min;
							curTextView.setText(time);
							// The model is updated here because the save handler builds times from
							// mTimeList, not from the views.
							mTimeList.get(position).time = time;
						}
					}, "请选择时间", "确定", "取消");
					timePickerDialog.show();
					// The picker is preset only when the text splits into exactly two parts around
					// ":".
					String timeString = curTextView.getText().toString();
					String[] split = timeString.split(":");
					if(split != null && split.length == 2){
						String timeHour = split[0];
						String timeMin = split[1];
						int intHour = Integer.parseInt(timeHour);
						int intMin = Integer.parseInt(timeMin);
						timePickerDialog.updateTime(intHour, intMin);
					}
					
				}
			});
			return convertView;
		}
		
	}
	
	class TimeViewHolder{
		public TextView tv_num;
		public Button iv_clear;
		public TextView tv_time;
	}
	
	/**
	 * Only getHttpRequestInterface supplies anything: an HttpEditParam with the URL, the POST
	 * fields and the response handling. The other overrides return null or do nothing.
	 */
	class HttpEditHelper extends AbsBaseRequestData<String>{

		public HttpEditHelper(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpEditParam();
		}

		
		protected String resolveJsonToObject(String jsonData) {
			return null;
		}

		
		protected String getCacheFileName() {
			return null;
		}

		
		public void requestDataFromNet(Map<String, String> map,
				AbsUIResquestHandler<String> absUIResquestHandler) {
			
		}

		
		public String getDataFromCache() {
			return null;
		}
		
	}
	
	class HttpEditParam implements HttpPostRequestInterface{

		
		public String bulidUrl() {
			return "http://api.example/remind/edit.json";
		}

		
		/**
		 * A returnCode of "0" means success and closes the screen. Any other code shows the
		 * server's returnMsg. A body that is not valid JSON, or lacks these keys, is only logged.
		 */
		public void onRequestCompleted(String responseData) {
			try {
				JSONObject jsonObject = new JSONObject(responseData);
				if(jsonObject.getString("returnCode").equals("0")){
					showToast("修改成功!");
					MyRemindEdit.this.finish();
				}else{
					showToast(jsonObject.getString("returnMsg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		
		public void onRequestFailured(String requestErrorMsg) {
			showToast(requestErrorMsg+"");
		}

		
		/**
		 * The values are read when the request asks for them, so they reflect what the save
		 * handler last set, plus the id of the reminder being edited and the session token from
		 * AppConstants.
		 */
		public Map<String, String> getPostParamMap() {
			Map<String,String> map = new HashMap<String, String>();
			map.put("id", remind_data.id);
			map.put("takerId", takerId);
			map.put("startDate", startDate);
			map.put("endDate", endDate);
			map.put("enable", enable + "");
			map.put("remark", remark);
			map.put("times", times);
			map.put("drugInfos", drugInfos);
			map.put("token", AppConstants.getToken(MyRemindEdit.this));
			return map;
		}
		
	}
}
