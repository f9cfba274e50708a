/*
 * Single no-argument callback method, onRefresh, for header refresh handling.
 */
package com.yl.hzt.adapter;

public interface OnHeaderRefreshListener {

	public void onRefresh();
}
