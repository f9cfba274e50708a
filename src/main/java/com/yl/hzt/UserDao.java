package com.yl.hzt;

import android.content.Context;

/**
 * Chat contacts store of DemoHelper; DemoHelper only makes it.
 */
public class UserDao {

	public UserDao(Context context) {
	}
}
