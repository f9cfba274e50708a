/*
 * Binds appointment-slot rows from Time.VisitList entries and marks each slot as open or already
 * booked by its isAppoint flag. The constructors also keep the same list in listVisit, and the
 * second one stores the given id as doctorId.
 */
package com.yl.hzt.adapter;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yl.hzt.R;
import com.yl.hzt.bean.DoctorMess;
import com.yl.hzt.bean.Time;
import com.yl.hzt.bean.ViewHolderSet;

import java.util.List;

public class MedicalSchool_AgreeAdapter extends AbsListAdapter<Time.VisitList, ViewHolderSet.MedicalSchoolTimeHolder>{
	private List<Time.VisitList> listVisit;
	private boolean multiChoose;
	Context mcontext;
	private Time time;
	private DoctorMess doctor;
	private String type;
	private LinearLayout.LayoutParams linLayoutParams;
	private GridView gv;
	private MedicalSchool_AgreeAdapter adapter;
	private String id ="";
	ViewHolderSet.MedicalSchoolTimeHolder mHolder;
	private String week;
	private String doctorId;
	private String appointId;
	
	public MedicalSchool_AgreeAdapter(Context mcontext, List<Time.VisitList> list) {
		super(mcontext, list);
		this.mcontext=mcontext;
		listVisit = list;
	}
	
	public MedicalSchool_AgreeAdapter(Context mcontext, List<Time.VisitList> list,String id) {
		super(mcontext, list);
		this.mcontext=mcontext;
		this.doctorId = id;
		listVisit = list;
	}

	@Override
	protected int getItemViewLayout() {
		return R.layout.medicalschool_agree_item;
	}

	@Override
	protected ViewHolderSet.MedicalSchoolTimeHolder buildItemViewHolder(View convertView) {
		ViewHolderSet.MedicalSchoolTimeHolder holder = new ViewHolderSet.MedicalSchoolTimeHolder();
		holder.month=(TextView) convertView.findViewById(R.id.month);
		holder.week = (TextView) convertView.findViewById(R.id.week);
		holder.day=(TextView) convertView.findViewById(R.id.day);
		holder.month_day=(TextView) convertView.findViewById(R.id.month_day);
		holder.rl_show = (LinearLayout) convertView.findViewById(R.id.rl_show);
		holder.type = (TextView) convertView.findViewById(R.id.type);
		return holder;
	}

	@Override
	protected void bindDataToView(final Time.VisitList object, ViewHolderSet.MedicalSchoolTimeHolder holder) {
		holder.month.setText(object.weekDayStr);
		// week and appointId are fields that every bind overwrites, so after a pass they hold the
		// values of the row bound last, not of any particular row.
		week = object.visitDateStr;
		holder.week.setText(week);
		holder.month_day.setText(object.typeStr);
		holder.type.setText(object.type);
		appointId = object.appointmentId;
		// isAppoint must be non-null. "0" shows the book-a-visit label on the time_bac background,
		// and any other value shows the cancel label on the czsj_off background.
		if(object.isAppoint.equals("0")){
			holder.day.setText("预约就诊");
			holder.rl_show.setBackgroundResource(R.drawable.time_bac);
		}else{
			holder.day.setText("取消预约");
			holder.rl_show.setBackgroundResource(R.drawable.czsj_off);
		}
	}
}
