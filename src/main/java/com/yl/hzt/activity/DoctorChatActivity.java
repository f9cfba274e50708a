package com.yl.hzt.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.yl.hzt.R;
import com.yl.hzt.fragment.DoctorChatFragment;

/**
 * Chat with one doctor. Hosts DoctorChatFragment, which reads the caller's extras: userId (the
 * doctor's chat id), doctorId, photoUrl and from_search.
 */
public class DoctorChatActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_chat);
		DoctorChatFragment chatFragment = new DoctorChatFragment();
		chatFragment.setArguments(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
	}
}
