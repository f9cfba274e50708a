/*
 * Checks three edge rules of the news screens, each in a signed-in session driven through AppHost.
 * Loading past the last page of news leaves the list as it is and says so. With no active network
 * the news tab shows the news and banners stored on an earlier online visit. A collect request for
 * a page that another screen instance has already collected shows the server's answer. The last
 * test reads the server-side flag through HealthNewsTest.flagOnServer.
 */
package com.yl.hzt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.yl.hzt.AppHost;
import com.yl.hzt.R;
import com.yl.hzt.hj.HuanjiaoCenterDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The news list's end, its offline cache, and a collect that the server refuses. */
@RunWith(RobolectricTestRunner.class)
public class HealthNewsRulesTest {

	@Test
	public void loadingPastTheLastNewsSaysSoAndTheBannerStillOpens() {
		MainTabMenuBottomActivity main = AppHost.signIn();
		HealthActivity news = AppHost.tab(main, "TAB_TAG_THREE");
		ListView list = (ListView) news.findViewById(R.id.health_lv);
		AppHost.await(() -> AppHost.screen(news).contains("高血压患者夏季注意事项"));
		int rows = list.getAdapter().getCount();
		// The last adapter row is the load-more footer; tapping it when no page is left shows a
		// toast and adds no rows.
		list.getAdapter().getView(rows - 1, null, list).performClick();
		AppHost.await(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(rows, list.getAdapter().getCount());

		// Adapter row 1 is the banner, itself an AdapterView whose own adapter is set only when
		// the banner answer arrives.
		AdapterView<?> banner = (AdapterView<?>) list.getAdapter().getView(1, null, list);
		AppHost.await(() -> banner.getAdapter() != null);
		banner.performItemClick(null, 0, 0);
		HealthMessActivity article = AppHost.next();
		// Banner item 0 starts the article screen with id 901 in its Intent.
		assertEquals("901", article.getIntent().getStringExtra("id"));
	}

	@Test
	public void offlineTheTabShowsWhatItStored() {
		MainTabMenuBottomActivity main = AppHost.signIn();
		HealthActivity first = AppHost.tab(main, "TAB_TAG_THREE");
		ListView firstList = (ListView) first.findViewById(R.id.health_lv);
		// This first online visit fills the stored news and banners that the offline visit below
		// reads back.
		AppHost.await(() -> AppHost.screen(first).contains("高血压患者夏季注意事项"));
		AdapterView<?> firstBanner = (AdapterView<?>) firstList.getAdapter().getView(1, null, firstList);
		AppHost.await(() -> firstBanner.getAdapter() != null);

		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network info makes the connectivity check report no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		HealthActivity news = AppHost.tab(main, "TAB_TAG_THREE");
		ListView list = (ListView) news.findViewById(R.id.health_lv);
		// the list (and the banner row in it) comes with the news answer
		AppHost.await(() -> list.getAdapter() != null);
		AdapterView<?> banner = (AdapterView<?>) list.getAdapter().getView(1, null, list);
		// offline, the banners are the stored ones, set without a banner request
		assertNotNull(banner.getAdapter());
		// Banner item 1 opens id 902 even offline, because its data comes from what was stored.
		banner.performItemClick(null, 1, 1);
		assertEquals("902", AppHost.<HealthMessActivity>next().getIntent().getStringExtra("id"));
		assertTrue(AppHost.screen(news).contains("| 高血压患者夏季注意事项 | 天热也要坚持测血压 |"));
	}

	@Test
	public void collectingWhatTheServerAlreadyHoldsShowsItsAnswer() throws Exception {
		AppHost.signIn();
		Intent open = new Intent(RuntimeEnvironment.getApplication(), HuanjiaoCenterDetailsActivity.class)
				.putExtra("id", "904");
		HuanjiaoCenterDetailsActivity page = AppHost.start(open);
		TextView state = (TextView) page.findViewById(R.id.tv_collection_text);
		AppHost.await(() -> "收藏".equals(state.getText().toString()));
		// another device collects the page meanwhile
		HuanjiaoCenterDetailsActivity other = AppHost.start(open);
		other.findViewById(R.id.rl_collection).performClick();
		AppHost.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

		page.findViewById(R.id.rl_collection).performClick();
		// The server reports the page as already collected. That answer appears as a toast while
		// the first page's label stays as it was, and the server flag stays at 1.
		AppHost.await(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("收藏", state.getText().toString());
		assertEquals("1", HealthNewsTest.flagOnServer("904"));
	}
}
