/*
 * Single callback method receiving the AbsListView whose state is being reported.
 */
package com.yl.hzt.adapter;

import android.widget.AbsListView;

/**
 * 监听滚动完毕 接口
 */
public interface OnScrollStopedListener {
	public abstract void onScrollStoped(AbsListView listView);
}
