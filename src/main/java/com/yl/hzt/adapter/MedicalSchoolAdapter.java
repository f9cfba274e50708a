/*
 * Fills schedule rows from Time.VisitList entries through AbsListAdapter's layout, holder and
 * binding hooks. An optional return code picks the text shown in each row's day field.
 */
package com.yl.hzt.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.yl.hzt.R;
import com.yl.hzt.bean.Time;
import com.yl.hzt.bean.ViewHolderSet;
import com.yl.hzt.util.StringUtils;

import java.util.List;

public class MedicalSchoolAdapter extends AbsListAdapter<Time.VisitList, ViewHolderSet.MedicalSchoolTimeHolder>{

	Context mcontext;
	private String time;
	private String returnCode;
	
	public MedicalSchoolAdapter(Context mcontext, List<Time.VisitList> list) {
		super(mcontext, list);
		mcontext=this.mcontext;
	}
	
	public MedicalSchoolAdapter(Context mcontext, List<Time.VisitList> list,String returnCode) {
		super(mcontext, list);
		mcontext=this.mcontext;
		this.returnCode = returnCode;
	}

	@Override
	protected int getItemViewLayout() {
		return R.layout.medicalschool_item;
	}

	@Override
	protected ViewHolderSet.MedicalSchoolTimeHolder buildItemViewHolder(View convertView) {
		ViewHolderSet.MedicalSchoolTimeHolder holder = new ViewHolderSet.MedicalSchoolTimeHolder();
		holder.month=(TextView) convertView.findViewById(R.id.month);
		holder.week = (TextView) convertView.findViewById(R.id.week);
		holder.day=(TextView) convertView.findViewById(R.id.day);
		holder.month_day=(TextView) convertView.findViewById(R.id.month_day);
		return holder;
	}

	/**
	 * The labels do not match the view ids: weekDayStr goes into the month view, visitDateStr into
	 * the week view and typeStr into month_day.
	 */
	@Override
	protected void bindDataToView(Time.VisitList object, ViewHolderSet.MedicalSchoolTimeHolder holder) {
		holder.month.setText(object.weekDayStr);
		holder.week.setText(object.visitDateStr);
		holder.month_day.setText(object.typeStr);
		// Only return codes "48" and "47" set the day text. A null, empty or other code leaves the
		// day view as it was.
		if(!StringUtils.isEmptyOrNull(returnCode)){
			if(returnCode.equals("48")){
				holder.day.setText("预约就诊");
			}else if(returnCode.equals("47")){
				holder.day.setText("出诊");
			}
		}
	}

}
