/*
 * Lets the user edit a hospital name, prefilled from the hospital_go extra. Save hands the text
 * back under hospital_back with result code RESULTHOSPITAL and closes the screen, unless the name
 * is over 20 characters.
 */
package com.yl.hzt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.yl.hzt.R;
import com.yl.hzt.util.ToastUtils;

/**
 * 输入医院名称
 */
public class HospitalInputActivity extends AbsBaseActivity {
	EditText mine_age_et;
	protected static final int RESULTHOSPITAL = 2003;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.mine_hospital);
		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("医院", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		String hospital_go = getIntent().getStringExtra("hospital_go");
		mine_age_et = (EditText) findViewById(R.id.mine_age_et);
		mine_age_et.setText(hospital_go);

		setNavigationBarRightText("保存", new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String hospital = mine_age_et.getText().toString();

				// The limit counts Java chars: 20 passes, while 21 shows a toast and keeps the
				// screen open.
				if (hospital.length() > 20) {
					ToastUtils.showToast(HospitalInputActivity.this, "医院名称长度不能超过20个字");
				} else {
					Intent intent = new Intent();
					intent.putExtra("hospital_back", hospital);
					// The caller tells this result apart by the code 2003, not by RESULT_OK.
					setResult(RESULTHOSPITAL, intent);
					finish();
				}
			}
		});
	}
}
