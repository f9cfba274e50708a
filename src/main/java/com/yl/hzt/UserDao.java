package com.yl.hzt;

import android.content.Context;

/**
 * Chat contacts store of DemoHelper; DemoHelper only makes it.
 */
public class UserDao {

	protected Context context;

	public UserDao(Context context) {
		this.context = context;
	}
}
