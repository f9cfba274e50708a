/*
 * Feeds a ViewPager a fixed list of ready-made views, one per page.
 */
package com.yl.hzt.welcome;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the first-start guide: one given view per page.
 */
public class MyPagerAdapter extends PagerAdapter {

	private final List<View> mViews;

	/**
	 * The activity is not kept; only the list reference is held.
	 */
	public MyPagerAdapter(Activity activity, List<View> views) {
		mViews = views;
	}

	@Override
	public int getCount() {
		return mViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The identity test works because instantiateItem returns the page view itself as its key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mViews.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view stays in mViews, so it can be added back when the page returns.
		container.removeView((View) object);
	}
}
