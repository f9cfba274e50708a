package com.yl.hzt;

import android.content.Context;

/**
 * Chat invitation store of DemoHelper; DemoHelper only makes it.
 */
public class InviteMessgeDao {

	protected Context context;

	public InviteMessgeDao(Context context) {
		this.context = context;
	}
}
