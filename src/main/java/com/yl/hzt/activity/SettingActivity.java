/*
 * Shows the settings screen: rows to change the password, open the about page and clear caches,
 * plus a switch icon for message notifications. The switch state lives in the "message_state"
 * preference and is mirrored in flag, which picks the icon at start and is flipped with each tap.
 * Clearing the cache asks for confirmation in a CustomChooseDialog before deleting anything.
 */
package com.yl.hzt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.yl.hzt.R;
import com.yl.hzt.util.SharedPreferencesUtil;
import com.yl.hzt.widgets.CleanCache;
import com.yl.hzt.widgets.CustomChooseDialog;

import rd.framework.core.util.io.SdcardUtil;

public class SettingActivity extends AbsBaseActivity implements View.OnClickListener {

	RelativeLayout rl_password, rl_about, rl_huancun;

	Button rl_logout;
	RelativeLayout rl_msg;
	ImageView iv_switch;
	private SharedPreferencesUtil build;
	/**
	 * Mirrors the stored "message_state"; false shows icon_on and true shows icon_off, so the
	 * stored value is the inverse of what the icon shows.
	 */
	boolean flag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.activity_setting);
		initView();
		build = SharedPreferencesUtil.Build(this);
		flag = build.getBooleanValue("message_state");
		if (!flag) {
			iv_switch.setImageResource(R.drawable.icon_on);
		} else {
			iv_switch.setImageResource(R.drawable.icon_off);
		}
		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("设置", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void initView() {
		rl_msg = (RelativeLayout) findViewById(R.id.rl_msg);
		rl_password = (RelativeLayout) findViewById(R.id.rl_password);
		rl_password.setOnClickListener(this);
		iv_switch = (ImageView) findViewById(R.id.iv_switch);
		iv_switch.setOnClickListener(this);
		rl_about = (RelativeLayout) findViewById(R.id.rl_about);
		rl_about.setOnClickListener(this);
		rl_huancun = (RelativeLayout) findViewById(R.id.rl_huancun);
		rl_huancun.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_password:// 修改密码
			Intent intent = new Intent(this, ModifyPasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_switch:
			// Icon, field and preference change in one step so they stay in step; e.g. flag false
			// shows icon_off, sets flag true and stores true.
			if (!flag) {
				iv_switch.setImageResource(R.drawable.icon_off);
				flag = true;
				build.putBooleanValue("message_state", flag);
			} else {
				iv_switch.setImageResource(R.drawable.icon_on);
				flag = false;
				build.putBooleanValue("message_state", flag);
			}
			break;
		case R.id.rl_about:// 关于医药云
			Intent it_about = new Intent(SettingActivity.this,
					AboutYYYActivity.class);
			startActivity(it_about);

			break;
		/* 清除缓存 */
		case R.id.rl_huancun:
			final CustomChooseDialog dialog = new CustomChooseDialog(this);
			dialog.setTitle("确定要清除缓存吗？");
			dialog.setOnPositiveListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Deletion runs only from the positive button, after the dialog is dismissed,
					// and covers the internal cache, the external cache and an "img" path under
					// the SD card root.
					CleanCache clean = new CleanCache();
					clean.cleanInternalCache(SettingActivity.this);
					clean.cleanExternalCache(SettingActivity.this);
					clean.cleanCustomCache(SdcardUtil.getSDCardPath() + "img");
					Toast.makeText(SettingActivity.this, "缓存清除完毕", 0).show();
				}
			});
			dialog.setOnNegativeListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();

			break;
		default:
			break;
		}
	}
}
