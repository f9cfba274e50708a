/*
 * Contact-list screen that only forwards initView, refresh and setUpView to the library base class
 * without adding behavior.
 */
package com.yl.hzt.fragment;

import com.hyphenate.easeui.ui.EaseContactListFragment;
import com.hyphenate.easeui.widget.EaseContactList;

/**
 * contact list
 *
 */
public class DoctorContactsFragment extends EaseContactListFragment {
	EaseContactList contactListLayout;
	
	@Override
	protected void initView() {
		super.initView();
	}

	@Override
	public void refresh() {
		super.refresh();
	}

	@Override
	protected void setUpView() {
		super.setUpView();
	}
}
