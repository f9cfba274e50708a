/*
 * Callback carrying a View, for scroll-triggered loading of more items.
 */
package com.yl.hzt.adapter;

import android.view.View;

public interface OnScrollLoadMoreListener {

	public void OnScrollLoadMore(View v);
}
