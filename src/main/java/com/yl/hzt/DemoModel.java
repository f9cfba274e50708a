package com.yl.hzt;

import android.content.Context;

/**
 * Chat settings model of DemoHelper; DemoHelper only makes it.
 */
public class DemoModel {

	public DemoModel(Context ctx) {
	}
}
