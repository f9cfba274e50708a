/*
 * Shows the activities page: onCreateView inflates the huodongfragment layout from the hosting
 * activity's context without attaching it to the container, and keeps both in fields;
 * onActivityCreated adds nothing beyond the superclass call.
 */
package com.yl.hzt.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yl.hzt.R;

/**
 * 活动页面
 */
public class HuoDongFragment extends Fragment {
	View view;
	Context mcontext;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mcontext = getActivity();
		view = LayoutInflater.from(mcontext)
				.inflate(R.layout.huodongfragment, null);
	return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

}
