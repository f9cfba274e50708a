/*
 * Builds a screen for creating a medication reminder and posts it to a remote service. The screen
 * collects a taker chosen on a separate screen, rows of drug name, count and unit, up to ten dose
 * times, a start and end date, and a before-meal or after-meal choice. The drug and time lists are
 * the shared state: the two inner adapters draw rows from them and write edits straight back into
 * them, and each add or delete is followed by a refresh that re-sizes the list view. On save, the
 * input is checked and copied into fields, then HttpAddHelper runs, and HttpAddParam builds the
 * POST map from those fields and handles the reply.
 */
package com.yl.hzt.activity;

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

public class MyRemindAdd extends AbsBaseActivity {

	/**
	 * Request codes that let onActivityResult tell a unit-picker result for one drug row apart
	 * from a taker-picker result.
	 */
	protected static final int REQUESTCODE_UNIT = 100;
	protected static final int REQUESTCODE_TAKER = 101;
	/**
	 * Set only from the taker picker's result, so it stays null until a taker has been chosen, and
	 * getPostParamMap puts it into the request as it is.
	 */
	private String takerId;
	/**
	 * These four fields are filled by the save handler just before the request is built, so they
	 * hold what the views showed at that moment.
	 */
	private String startDate;
	private String endDate;
	private String taker;
	private String drugInfos;

	private TextView tv_fuyaoren;// 服药人
	/**
	 * Index in this list equals the row position in lv_drug; the adapter's text watchers write
	 * into these objects as the user types.
	 */
	private List<DrugInfos> mDrugList = new ArrayList<DrugInfos>();// 存储要添加药品列表
	private List<TimeInfo> mTimeList = new ArrayList<TimeInfo>();// 存储要添加时间列表
	private ListView lv_drug;// 药品列表
	private ImageView iv_drug_add;// 增加药品按钮
	private ListView lv_time;// 时间列表
	private ImageView iv_time_add;// 添加时间按钮
	private TextView tv_date_start;// 开始日期
	private TextView tv_date_end;// 结束日期
	private RadioButton cb_canqian;
	private RadioButton cb_canhou;
	private RadioGroup rg;
	private ImageView iv_arrow_taker;// 服药人

	private DrugAdapter mDrugAdapter;
	private TimeAdapter mTimeAdapter;
	DatePickDialog datePickDialogStart = null;
	DatePickDialog datePickDialogEnd = null;

	private int flag = 0;// 0餐前，1餐后
	/**
	 * Nothing in this screen changes it, so the request always carries "1".
	 */
	private int enable = 1;// 启用还是禁用
	/**
	 * Starts at the label that matches flag 0 and changes together with flag in the radio group
	 * listener; this label, not flag, goes into the request.
	 */
	private String remark = "餐前";
	/**
	 * Rebuilt from scratch on every save as a comma-separated list of HH:mm times.
	 */
	private String times = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRdContentView(R.layout.drug_my_remind_add);

		setBackColor(getResources().getColor(R.color.white));
		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("提醒详情", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Checks the taker first, then every drug row in order; the first failed check shows a
		// toast and stops the save without sending anything.
		setNavigationBarRightText("保存", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startDate = tv_date_start.getText().toString();
				endDate = tv_date_end.getText().toString();
				taker = tv_fuyaoren.getText().toString();

				if (TextUtils.isEmpty(taker)) {
					showToast("请选择服药人");
					return;
				}

				for (int i = 0; i < mDrugList.size(); i++) {
					String drug_name = mDrugList.get(i).drugName;
					int drug_num = mDrugList.get(i).drugCount;
					String drug_unit = mDrugList.get(i).drugUnit;

					if (TextUtils.isEmpty(drug_name)) {
						showToast("请输入药品名称");
						return;
					}

					// A count of 0 means the number field was left empty, because the number
					// watcher maps empty text to 0.
					if (drug_num == 0) {
						showToast("请输入数值大于0的药品数量");
						return;
					}

					if (TextUtils.isEmpty(drug_unit)) {
						showToast("请选择药品单位");
						return;
					}

				}
				// Gson writes the list as a JSON array of objects keyed drugName, drugCount and
				// drugUnit, taken from the DrugInfos field names.
				Gson gson = new Gson();
				drugInfos = gson.toJson(mDrugList);
				// Cleared first so a second tap on save does not append to the previous string.
				times = "";
				for (int i = 0; i < mTimeList.size(); i++) {
					times += mTimeList.get(i).time + ",";
				}
				// Cuts the trailing comma, for example "07:00,12:00," becomes "07:00,12:00"; with
				// no time rows, times stays empty.
				if (mTimeList.size() > 0) {
					times = times.substring(0, times.length() - 1);
				}
				// Runs only after the fields above are set, because HttpAddParam reads them when
				// it builds its POST map; false is passed as isCacheData.
				HttpAddHelper addHelper = new HttpAddHelper(MyRemindAdd.this,
						false);
				addHelper.excute();
			}

		});
		initView();
		initData();
		refreshDrugAdapter();
		refreshTimeAdapter();
	}

	/**
	 * Seeds one drug row with a count of 1 and a default unit, and one time row at 07:00 with the
	 * first-dose label; both adapters hide the delete button for row 0.
	 */
	private void initData() {
		DrugInfos initItemDrugInfos = new DrugInfos();
		initItemDrugInfos.drugName = "";
		initItemDrugInfos.drugCount = 1;
		initItemDrugInfos.drugUnit = "粒";
		mDrugList.add(initItemDrugInfos);

		TimeInfo timeInfo = new TimeInfo();
		timeInfo.timeNum = "第一次";
		timeInfo.time = "07:00";
		mTimeList.add(timeInfo);

	}

	/**
	 * Binds the views and click handlers, and sets the default date range to today through one
	 * month ahead.
	 */
	private void initView() {
		tv_fuyaoren = (TextView) findViewById(R.id.tv_fuyaoren);

		lv_drug = (ListView) findViewById(R.id.lv_drug);
		lv_time = (ListView) findViewById(R.id.lv_time);
		iv_drug_add = (ImageView) findViewById(R.id.iv_drug_add);
		iv_time_add = (ImageView) findViewById(R.id.iv_time_add);
		iv_drug_add.setOnClickListener(clickListener);
		iv_time_add.setOnClickListener(clickListener);

		tv_date_start = (TextView) findViewById(R.id.tv_date_start);
		tv_date_end = (TextView) findViewById(R.id.tv_date_end);
		tv_date_start.setOnClickListener(clickListener);
		tv_date_end.setOnClickListener(clickListener);

		String curDateString = DateTimeUtils.getCurDate();
		Calendar calendar = Calendar.getInstance();// 此时打印它获取的是系统当前时间
		// Calendar.add clamps the day when the next month is shorter, so day 31 moves to that
		// month's last day.
		calendar.add(Calendar.MONTH, 1); // 得到下一个月
		Date nextDate = calendar.getTime();
		// Uses yyyy-MM-dd, the same pattern the date pickers parse and write.
		String nextDateString = DateTimeUtils.getTime(nextDate.getTime(),
				new SimpleDateFormat("yyyy-MM-dd"));
		tv_date_start.setText(curDateString);
		tv_date_end.setText(nextDateString);

		cb_canqian = (RadioButton) findViewById(R.id.cb_canqian);
		cb_canhou = (RadioButton) findViewById(R.id.cb_canhou);
		rg = (RadioGroup) findViewById(R.id.rg);
		// Keeps flag and remark in step with the checked button; any other id leaves both
		// unchanged.
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.cb_canqian:
					flag = 0;
					remark = "餐前";
					break;
				case R.id.cb_canhou:
					flag = 1;
					remark = "餐后";
					break;

				default:
					break;
				}
			}
		});

		iv_arrow_taker = (ImageView) findViewById(R.id.iv_arrow_taker);
		iv_arrow_taker.setOnClickListener(clickListener);

	}

	/**
	 * The first call creates and attaches the adapter; later calls only notify it. In both cases
	 * the height is recomputed, since the list is sized to show every row at once.
	 */
	public void refreshDrugAdapter() {
		if (mDrugAdapter == null) {
			mDrugAdapter = new DrugAdapter();
			lv_drug.setAdapter(mDrugAdapter);
		} else {
			mDrugAdapter.notifyDataSetChanged();
		}
		setListViewHeightBasedOnChildren(lv_drug, mDrugAdapter);
	}

	public void refreshTimeAdapter() {
		if (mTimeAdapter == null) {
			mTimeAdapter = new TimeAdapter();
			lv_time.setAdapter(mTimeAdapter);
		} else {
			mTimeAdapter.notifyDataSetChanged();
		}
		setListViewHeightBasedOnChildren(lv_time, mTimeAdapter);
	}

	/**
	 * Builds a fresh row view for each position through getView with no recycled view, measures
	 * it, and sums the heights plus one divider between each pair of rows. Example: three rows of
	 * 120 px with a 2 px divider give 360 + 2 × 2 = 364 px, which becomes the list's layout
	 * height.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView,
			BaseAdapter adapter) {
		BaseAdapter homeAdapter = adapter;
		if (homeAdapter == null) {
			return;
		}
		int totalHeight = 0;
		int len = homeAdapter.getCount();
		int childHeight = 0;
		for (int i = 0; i < len; i++) {
			View listItem = homeAdapter.getView(i, null, listView);
			// A spec of 0 is MeasureSpec.UNSPECIFIED with size 0, so each row reports its natural
			// height.
			listItem.measure(0, 0); // 计算子项View 的宽高
			childHeight = listItem.getMeasuredHeight();
			totalHeight += childHeight; // 统计所有子项的总高度
		}

		totalHeight += listView.getDividerHeight()
				* (homeAdapter.getCount() - 1);
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight;
		listView.setLayoutParams(params);
	}

	/**
	 * Shared handler for the add buttons, the two date fields and the taker arrow, chosen by view
	 * id.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.iv_drug_add:
				DrugInfos initItemDrugInfos = new DrugInfos();
				initItemDrugInfos.drugName = "";
				initItemDrugInfos.drugCount = 1;
				initItemDrugInfos.drugUnit = "粒";
				mDrugList.add(initItemDrugInfos);
				refreshDrugAdapter();
				break;
			case R.id.iv_time_add:
				// The time list is capped at ten rows. The current size is the index the new row
				// will take, so size 1 gives addTime(1), which appends the second dose at 12:00.
				if (mTimeList.size() == 10) {
					showToast("很抱歉，系统最多只能添加十次哦");
					return;
				}
				addTime(mTimeList.size());
				refreshTimeAdapter();
				break;
			case R.id.tv_date_start:

				datePickDialogStart = new DatePickDialog(MyRemindAdd.this,
						new DatePickDialog.IgetDate() {
							@Override
							public void getDate(int year, int month, int day) {
								datePickDialogStart.dismiss();
								// The picker's month is zero-based, so one is added. The int sum
								// is done before the string join, so month 2 and day 5 become "03"
								// and "05" after padding.
								String monthStr = 1 + month + "";
								String dayStr = day + "";
								if (monthStr.length() == 1) {
									monthStr = "0" + monthStr;
								}
								if (dayStr.length() == 1) {
									dayStr = "0" + dayStr;
								}
								String startDay = year + "-" + monthStr + "-"
										+ dayStr;
								String endDay = tv_date_end.getText()
										.toString();
								SimpleDateFormat sdf = new SimpleDateFormat(
										"yyyy-MM-dd");

								// Rejects a start later than the current end, leaving the old
								// value shown. If either string fails to parse, the check is
								// skipped and the new start is still written.
								try {
									Date startDate = sdf.parse(startDay);
									Date endDate = sdf.parse(endDay);
									if (startDate.getTime() > endDate.getTime()) {
										showToast("开始日期不能大于截止日期");
										return;
									}
								} catch (ParseException e) {
									e.printStackTrace();
								}

								tv_date_start.setText(startDay);
							}
						}, "请选择日期", "确定", "取消");
				// The dialog is shown first and then limited to twenty years ahead and preset to
				// the date the field already holds.
				datePickDialogStart.show();
				Calendar c = Calendar.getInstance();
				c.add(Calendar.YEAR, 20);
				long maxDate = c.getTimeInMillis();
				datePickDialogStart.setMaxDate(maxDate);

				String startDateString = tv_date_start.getText().toString();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				try {
					Date startDate = sdf.parse(startDateString);
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(startDate);
					datePickDialogStart.updateDate(
							calendar.get(Calendar.YEAR),
							calendar.get(Calendar.MONTH),
							calendar.get(Calendar.DAY_OF_MONTH));

				} catch (ParseException e) {
					e.printStackTrace();
				}
				break;

			case R.id.tv_date_end:
				// Same flow as the start picker, but it checks the chosen end against the current
				// start. Equal dates pass because only a strictly later start is rejected.
				datePickDialogEnd = new DatePickDialog(MyRemindAdd.this,
						new DatePickDialog.IgetDate() {
							@Override
							public void getDate(int year, int month, int day) {
								datePickDialogEnd.dismiss();
								String monthStr = 1 + month + "";
								String dayStr = day + "";
								if (monthStr.length() == 1) {
									monthStr = "0" + monthStr;
								}
								if (dayStr.length() == 1) {
									dayStr = "0" + dayStr;
								}
								String endDay = year + "-" + monthStr + "-"
										+ dayStr;
								String startDay = tv_date_start.getText()
										.toString();
								SimpleDateFormat sdf = new SimpleDateFormat(
										"yyyy-MM-dd");

								try {
									Date startDate = sdf.parse(startDay);
									Date endDate = sdf.parse(endDay);
									if (startDate.getTime() > endDate.getTime()) {
										showToast("截止日期不能小于开始日期");
										return;
									}
								} catch (ParseException e) {
									e.printStackTrace();
								}

								tv_date_end.setText(endDay);
							}
						}, "请选择日期", "确定", "取消");
				datePickDialogEnd.show();
				Calendar cEnd = Calendar.getInstance();
				cEnd.add(Calendar.YEAR, 20);
				long maxDateEnd = cEnd.getTimeInMillis();
				datePickDialogEnd.setMaxDate(maxDateEnd);

				String endDateString = tv_date_end.getText().toString();
				SimpleDateFormat sdfEnd = new SimpleDateFormat("yyyy-MM-dd");
				try {
					Date endDate = sdfEnd.parse(endDateString);
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(endDate);
					datePickDialogEnd.updateDate(calendar.get(Calendar.YEAR),
							calendar.get(Calendar.MONTH),
							calendar.get(Calendar.DAY_OF_MONTH));

				} catch (ParseException e) {
					e.printStackTrace();
				}

				break;
			// Opens the taker picker; its name and id come back in onActivityResult under
			// REQUESTCODE_TAKER.
			case R.id.iv_arrow_taker:
				Intent it_taker = new Intent(MyRemindAdd.this,
						MyRemindAddPerson.class);
				startActivityForResult(it_taker, REQUESTCODE_TAKER);
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUESTCODE_UNIT && resultCode == RESULT_OK) {
			int positon = data.getIntExtra("position", -1);
			String uniName = data.getStringExtra("text");
			if (positon != -1) {
				mDrugList.get(positon).drugUnit = uniName;
				refreshDrugAdapter();
			}
		}
		// The name is shown on screen and kept in taker; the id is kept only for the request.
		if (requestCode == REQUESTCODE_TAKER && resultCode == RESULT_OK) {
			// 这里需要传入服药人id
			taker = data.getStringExtra("taker");
			takerId = data.getStringExtra("takerId");
			tv_fuyaoren.setText(taker);
		}
	}

	/**
	 * One drug row; the field names become the JSON keys sent in drugInfos.
	 */
	class DrugInfos {
		public String drugName;
		public int drugCount;
		public String drugUnit;
	}

	/**
	 * Draws one editable row per mDrugList entry, using the adapter position as the index into
	 * that list.
	 */
	class DrugAdapter extends BaseAdapter {

		public DrugAdapter() {

		}

		@Override
		public int getCount() {
			return mDrugList.size();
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// The row layout is inflated and its views looked up only when no recycled view is
			// passed in; the holder is kept in the view's tag.
			if(convertView ==null){
				convertView = LayoutInflater.from(MyRemindAdd.this)
						.inflate(R.layout.drug_my_remind_add_list_item, null);
				DrugViewHolder viewHolder = new DrugViewHolder();
				viewHolder.et_drug_name = (EditText) convertView.findViewById(R.id.et_drug_name);
				viewHolder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
				viewHolder.et_drug_number= (EditText) convertView.findViewById(R.id.et_drug_number);
				viewHolder.tv_drug_unit= (TextView) convertView.findViewById(R.id.tv_drug_unit);
				viewHolder.iv_arrow= (ImageView) convertView.findViewById(R.id.iv_arrow);
				convertView.setTag(viewHolder);
			}
			DrugViewHolder viewHolder= (DrugViewHolder) convertView.getTag();
			// A recycled row still carries the watchers from the position it last showed. Removing
			// them before setText stops that text from being written into the other row's entry,
			// and stops watchers piling up on one field.
			if (viewHolder.nameWatcher != null) {
				viewHolder.et_drug_name.removeTextChangedListener(viewHolder.nameWatcher);
			}
			if (viewHolder.numberWatcher != null) {
				viewHolder.et_drug_number.removeTextChangedListener(viewHolder.numberWatcher);
			}
			
			if (position == 0) {
				viewHolder.iv_delete.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.iv_delete.setVisibility(View.VISIBLE);
			}
			viewHolder.et_drug_name.setText(mDrugList.get(position).drugName);
			viewHolder.et_drug_number.setText(mDrugList.get(position).drugCount+ "");
			viewHolder.tv_drug_unit.setText(mDrugList.get(position).drugUnit);
			// The watcher is stored in the holder so the next bind of this view can remove it. It
			// copies each edit into the entry for this position.
			viewHolder.et_drug_name.addTextChangedListener(viewHolder.nameWatcher = new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					mDrugList.get(position).drugName = s.toString();
				}
			});
			viewHolder.et_drug_number.addTextChangedListener(viewHolder.numberWatcher = new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// Empty text is stored as 0, which the save handler then rejects with a toast.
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
					Intent intent = new Intent(MyRemindAdd.this,
							MyRemindAddUnit.class);
					// The row position goes with the intent so the chosen unit can be written back
					// to the same entry.
					intent.putExtra("position", position);
					startActivityForResult(intent, REQUESTCODE_UNIT);

				}
			});
			viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final CustomChooseDialog dialog = new CustomChooseDialog(
							MyRemindAdd.this);
					dialog.setTitle("确定要删除吗?");
					dialog.setOnPositiveListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
							// Removes the entry at the position captured when this row was bound,
							// then redraws and re-measures the list.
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
	
	/**
	 * Caches a drug row's views along with the watchers currently attached to its two edit fields.
	 */
	class DrugViewHolder{
		public EditText et_drug_name;
		public ImageView iv_delete;
		public EditText et_drug_number;
		public TextView tv_drug_unit;
		public ImageView iv_arrow;
		public TextWatcher nameWatcher;
		public TextWatcher numberWatcher;
		
	}

	/**
	 * One dose time: timeNum is the ordinal label shown on the row, and time is the HH:mm text
	 * that goes into times.
	 */
	class TimeInfo {
		String timeNum;
		String time;
	}

	/**
	 * Draws one row per mTimeList entry. The single timePickerDialog field is shared by all rows,
	 * and the open dialog's callback dismisses it through this field.
	 */
	class TimeAdapter extends BaseAdapter {
		TimePickerDialog timePickerDialog = null;

		public TimeAdapter() {
		}

		@Override
		public int getCount() {
			return mTimeList.size();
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			if(convertView == null){
				convertView = LayoutInflater.from(MyRemindAdd.this)
						.inflate(R.layout.drug_my_remind_add_list_item1, null);
				TimeViewHolder viewHolder = new TimeViewHolder();
				viewHolder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
				viewHolder.tv_time= (TextView) convertView.findViewById(R.id.tv_time);
				viewHolder.iv_clear= (Button) convertView.findViewById(R.id.iv_clear);
				convertView.setTag(viewHolder);
				
			}
			TimeViewHolder viewHolder = (TimeViewHolder) convertView.getTag();
			
			if (position == 0) {
				viewHolder.iv_clear.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.iv_clear.setVisibility(View.VISIBLE);
			}

			viewHolder.tv_time.setText(mTimeList.get(position).time);
			// Relabels the entry from its current position before the label is shown, so labels
			// renumber after a delete. For example, deleting the second of three rows moves the
			// old third row to position 1, and it is shown with the second-dose label. Position 0
			// has no case in resetTime and keeps its label.
			resetTime(position);
			viewHolder.tv_num.setText(mTimeList.get(position).timeNum);

			viewHolder.iv_clear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					final CustomChooseDialog dialog = new CustomChooseDialog(
							MyRemindAdd.this);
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
			// Opens a time picker preset to the row's current text. The callback writes the chosen
			// time to both the text view and the list entry.
			viewHolder.tv_time.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					final TextView curTextView = (TextView) view;
					timePickerDialog = new TimePickerDialog(MyRemindAdd.this,
							new TimePickerDialog.OnTimeSetListener() {
								@Override
								public void onTimeSet(TimePicker view,
										int hourOfDay, int minute) {
									timePickerDialog.dismiss();
									String  hourString = String.valueOf(hourOfDay);
									String  minuteString = String.valueOf(minute);
									// Pads hour and minute to two digits, so 9 and 5 become
									// "09:05".
									if(hourString.length() ==1){
										hourString="0"+hourString;
									}
									if(minuteString.length() ==1){
										minuteString="0"+minuteString;
									}
									String  timeString= hourString+":"+minuteString;

									curTextView.setText(timeString);
									mTimeList.get(position).time = timeString;
								}
							}, "请选择时间", "确定", "取消");
					timePickerDialog.show();
					String curString = curTextView.getText().toString();
					String[] splitValue = curString.split(":");
					// The picker is preset only when the text splits into exactly two parts around
					// the colon.
					if(splitValue!= null && splitValue.length ==2){
						String hourValue = splitValue[0];
						String minuteValue = splitValue[1];
						int intHourValule = Integer.parseInt(hourValue); // 当前小时
						int intMinuteValue = Integer.parseInt(minuteValue); // 当前分钟
						timePickerDialog.updateTime(intHourValule, intMinuteValue);
					}
				}
			});
			
			return convertView;
		}

	}

	/**
	 * Caches the label, time and delete views of one time row.
	 */
	class TimeViewHolder{
		public TextView tv_num;
		public TextView tv_time;
		public Button iv_clear;
	}
	
	/**
	 * Appends a default entry for the index the new row will take. Indices 1 to 3 get distinct
	 * times, 4 to 9 all start at 17:00, and any other index adds nothing. The caller's ten-row cap
	 * keeps index 10 from being reached.
	 */
	public void addTime(int position) {
		switch (position) {
		case 1:
			TimeInfo timeInfo = new TimeInfo();
			timeInfo.timeNum = "第二次";
			timeInfo.time="12:00";
			mTimeList.add(timeInfo);
			break;
		case 2:
			TimeInfo timeInfo1 = new TimeInfo();
			timeInfo1.timeNum = "第三次";
			timeInfo1.time="17:00";
			mTimeList.add(timeInfo1);
			break;
		case 3:
			TimeInfo timeInfo2 = new TimeInfo();
			timeInfo2.timeNum = "第四次";
			timeInfo2.time="22:00";
			mTimeList.add(timeInfo2);
			break;
		case 4:
			TimeInfo timeInfo3 = new TimeInfo();
			timeInfo3.timeNum = "第五次";
			timeInfo3.time="17:00";
			mTimeList.add(timeInfo3);
			break;
		case 5:
			TimeInfo timeInfo4 = new TimeInfo();
			timeInfo4.timeNum = "第六次";
			timeInfo4.time="17:00";
			mTimeList.add(timeInfo4);
			break;
		case 6:
			TimeInfo timeInfo5 = new TimeInfo();
			timeInfo5.timeNum = "第七次";
			timeInfo5.time="17:00";
			mTimeList.add(timeInfo5);
			break;
		case 7:
			TimeInfo timeInfo6 = new TimeInfo();
			timeInfo6.timeNum = "第八次";
			timeInfo6.time="17:00";
			mTimeList.add(timeInfo6);
			break;
		case 8:
			TimeInfo timeInfo7 = new TimeInfo();
			timeInfo7.timeNum = "第九次";
			timeInfo7.time="17:00";
			mTimeList.add(timeInfo7);
			break;
		case 9:
			TimeInfo timeInfo8 = new TimeInfo();
			timeInfo8.timeNum = "第十次";
			timeInfo8.time="17:00";
			mTimeList.add(timeInfo8);
			break;
		}
	}

	/**
	 * Sets only the ordinal label for the given index and leaves the time unchanged; index 0 and
	 * indices above 9 are left as they are.
	 */
	public void resetTime(int position) {
		TimeInfo timeInfo = mTimeList.get(position);
		switch (position) {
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

	/**
	 * Request wrapper built by the save handler. It supplies HttpAddParam as the request
	 * description, and its cache-related overrides return null.
	 */
	class HttpAddHelper extends AbsBaseRequestData<String> {

		public HttpAddHelper(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpAddParam();
		}

		@Override
		protected String resolveJsonToObject(String jsonData) {
			return null;
		}

		@Override
		protected String getCacheFileName() {
			return null;
		}

		@Override
		public void requestDataFromNet(Map<String, String> params,
				AbsUIResquestHandler<String> handler) {
		}

		@Override
		public String getDataFromCache() {
			return null;
		}

	}

	/**
	 * An inner class, so it reads the activity's current field values when its methods run, not
	 * when it was created.
	 */
	class HttpAddParam implements HttpPostRequestInterface {
		@Override
		public String bulidUrl() {
			return "https://remind-service.example/remind/add.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			// Expects a JSON reply with a string returnCode. "0" shows a success toast and closes
			// the screen; any other code shows returnMsg. A reply that fails JSON parsing is only
			// logged, so the screen stays open.
			try {
				JSONObject jsonObject = new JSONObject(responseData);
				if (jsonObject.getString("returnCode").equals("0")) {
					showToast("添加成功!");
					finish();
				} else {
					showToast(jsonObject.getString("returnMsg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
			// Appending "" turns a null message into the text "null" instead of passing null to
			// showToast.
			showToast(requestErrorMsg + "");
		}

		@Override
		public Map<String, String> getPostParamMap() {
			// drugInfos carries the Gson array and times the comma-joined list; the token is read
			// from AppConstants each time the map is built.
			Map<String, String> map = new HashMap<String, String>();
			map.put("takerId", takerId);
			map.put("startDate", startDate);
			map.put("endDate", endDate);
			map.put("enable", enable + "");
			map.put("remark", remark);
			map.put("times", times);
			map.put("drugInfos", drugInfos);
			map.put("token", AppConstants.getToken(MyRemindAdd.this));
			return map;
		}
	}
}
