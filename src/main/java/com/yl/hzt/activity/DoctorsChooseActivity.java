/*
 * Edits a doctor's name passed in under doctors_go. On save it returns the name under doctors_back
 * with result code RESULTDOCTORS; the back control closes the screen without setting a result.
 */
package com.yl.hzt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.yl.hzt.R;
import com.yl.hzt.util.ToastUtils;

public class DoctorsChooseActivity extends AbsBaseActivity {
	protected static final int RESULTDOCTORS = 2006;
	EditText mine_age_et;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRdContentView(R.layout.mine_doctors);
    	setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("医生", new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		//获取医生姓名，先传到这里，然后修改之后再传回去
		String dorctors_go = getIntent().getStringExtra("doctors_go");
		mine_age_et = (EditText) findViewById(R.id.mine_age_et);
		mine_age_et.setText(dorctors_go);
		setNavigationBarRightText("保存", new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String doctor = mine_age_et.getText().toString();
				// A name longer than 8 characters only shows a toast, so a 9-character name is
				// refused; an empty name is accepted and returned.
				if(doctor.length()>8){
					ToastUtils.showToast(DoctorsChooseActivity.this, "医生姓名长度不能超过8个字");
				}else{
					Intent intent = new Intent();
					intent.putExtra("doctors_back", doctor);
					setResult(RESULTDOCTORS, intent);
					finish();
				}
			}
		});
    }
}
