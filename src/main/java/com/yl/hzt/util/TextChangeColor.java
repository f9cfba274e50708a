/*
 * Highlights one TextView in a list: the one at index num gets the app's blue color and every
 * other one gets opaque black, so an out-of-range num turns all of them black.
 */
package com.yl.hzt.util;

import android.content.Context;
import android.widget.TextView;

import com.yl.hzt.R;

import java.util.List;

public class TextChangeColor {

	/**
	 * 描述：改变文本框中的字体颜色
	 */
	public static void changeTextColor(List<TextView> tViewList, int num, Context context) {
		for (int i = 0; i < tViewList.size(); i++) {
			if(num == i) {
				tViewList.get(i).setTextColor(context.getResources().getColor(R.color.blue));
			} else {
				tViewList.get(i).setTextColor(0xFF000000);
			}
		}
	}
}
