/*
 * Callback for a click on a list footer, given the clicked view.
 */
package com.yl.hzt.adapter;

import android.view.View;

public interface OnFooterLoadMoreListener {

	public void OnFooterClick(View v);
}
