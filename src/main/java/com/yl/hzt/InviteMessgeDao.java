package com.yl.hzt;

import android.content.Context;

/**
 * Chat invitation store of DemoHelper; DemoHelper only makes it.
 */
public class InviteMessgeDao {

	public InviteMessgeDao(Context context) {
	}
}
