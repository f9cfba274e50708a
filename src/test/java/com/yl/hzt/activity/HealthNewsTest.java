/*
 * Follows the news and favourites paths from a signed-in session. The news tab leads to an article
 * and its chat share, and new articles are ordered by time, including one published while the list
 * is open. Patient-education pages keep their collected flag on the server, articles collected on
 * the device are listed under Me, and the community screens are started straight from Intents.
 * publishNews returns a Runnable that withdraws the article, run in finally blocks so the other
 * tests see only the seed. flagOnServer and open are the shared steps, and the first is also used
 * by HealthNewsRulesTest.
 */
package com.yl.hzt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.yl.hzt.AppHost;
import com.yl.hzt.R;
import com.yl.hzt.account.AbsPersonalInfoActivity;
import com.yl.hzt.hj.HuanjiaoCenterDetailsActivity;
import com.yl.hzt.yjzx.DetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The news tab (list, banner) to an article and its share; patient-education pages
 * collected on the server; articles collected on this device listed under Me, my favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthNewsTest {

	@Test
	public void newsTabOpensAndSharesArticles() {
		MainTabMenuBottomActivity main = AppHost.signIn();
		HealthActivity news = AppHost.tab(main, "TAB_TAG_THREE");
		ListView list = (ListView) news.findViewById(R.id.health_lv);
		AppHost.await(() -> AppHost.screen(news).contains("高血压患者夏季注意事项"));
		// AppHost.screen joins the row's title, summary and time with " | ", so one contains check
		// covers all three fields.
		assertTrue(AppHost.screen(news).contains("高血压患者夏季注意事项 | 天热也要坚持测血压 | 2016-05-30 08:00:00"));

		// two rows come before the news: the list's own pull header and the banner
		ShopCalls.click(list, 2);
		HealthMessActivity article = AppHost.next();
		WebView page = (WebView) article.findViewById(R.id.wv);
		AppHost.await(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("夏季气温高"));
		article.findViewById(R.id.right_share).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.ll_weixin).performClick();
		// getLastReq returns the request most recently sent. The share targets a chat session
		// (WXSceneSession), carrying the article's title and a link that ends in its id, 901.
		SendMessageToWX.Req req = WXAPIFactory.getLastReq();
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals("高血压患者夏季注意事项", req.message.title);
		assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith("/zixun/detail/901.htm"));

		AdapterView<?> banner = (AdapterView<?>) list.getAdapter().getView(1, null, list);
		AppHost.await(() -> banner.getAdapter() != null);
		// Banner items 0 to 2 carry ids 901 to 903, so item 2 opens 903.
		banner.performItemClick(null, 2, 2);
		HealthMessActivity third = AppHost.next();
		assertEquals("903", third.getIntent().getStringExtra("id"));
	}

	@Test
	public void aLaterArticleComesFirst() {
		MainTabMenuBottomActivity main = AppHost.signIn();
		// Publishes an article dated after every seeded one; running the returned Runnable
		// withdraws it.
		Runnable withdraw = AppHost.server().publishNews("906", "夏季防暑小知识", "2016-06-02 08:00:00");
		try {
			HealthActivity news = AppHost.tab(main, "TAB_TAG_THREE");
			AppHost.await(() -> AppHost.screen(news).contains("夏季防暑小知识"));
			// The newer article is listed before the previous newest, so its title, time and the
			// next title appear in that order.
			assertTrue(AppHost.screen(news), AppHost.screen(news).contains("| 夏季防暑小知识 | 2016-06-02 08:00:00 | 高血压患者夏季注意事项"));

			// one published while the list is open comes first after a pull down
			Runnable withdrawLater = AppHost.server().publishNews("907", "夏季饮水有讲究", "2016-06-03 08:00:00");
			try {
				ListView list = (ListView) news.findViewById(R.id.health_lv);
				long t = SystemClock.uptimeMillis();
				// A down, a 600-pixel drag and an up on the list's top make its pull-to-refresh
				// run.
				list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 0, 0));
				list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 600, 0));
				list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 600, 0));
				// the pulled-down header stays open here, so the rows are read from the adapter
				AppHost.await(() -> "夏季饮水有讲究".contentEquals(
						((TextView) ShopCalls.view(list, 2).findViewById(R.id.goodhealthitem_content)).getText()));
				// After the refresh, the newest article sits at adapter row 2 (after the header
				// and the banner) and the one published before it at row 3.
				assertEquals(3, ShopCalls.row(list, R.id.goodhealthitem_content, "夏季防暑小知识"));
			} finally {
				withdrawLater.run();
			}
		} finally {
			withdraw.run();
		}
	}

	@Test
	public void patientEducationPageIsCollectedOnTheServer() throws Exception {
		AppHost.signIn();
		// nothing starts the patient-education pages
		HuanjiaoCenterDetailsActivity page = open("902");
		TextView state = (TextView) page.findViewById(R.id.tv_collection_text);
		// The page starts uncollected; one tap sets the server flag to 1 and switches the label to
		// the cancel text.
		assertEquals("收藏", state.getText().toString());
		page.findViewById(R.id.rl_collection).performClick();
		AppHost.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("取消收藏", state.getText().toString());
		assertEquals("1", flagOnServer("902"));

		// the page and its state now come from this device's cache
		HuanjiaoCenterDetailsActivity again = open("902");
		assertEquals("取消收藏", ((TextView) again.findViewById(R.id.tv_collection_text)).getText().toString());
		again.findViewById(R.id.rl_collection).performClick();
		AppHost.await(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("收藏", ((TextView) again.findViewById(R.id.tv_collection_text)).getText().toString());
		assertEquals("0", flagOnServer("902"));

		// The material screen loads the page for id 905 as HTML into its own WebView.
		MyHuanjiaoMeterialDetailsActivity material = AppHost.start(
				new Intent(page, MyHuanjiaoMeterialDetailsActivity.class).putExtra("id", "905"));
		WebView web = (WebView) material.findViewById(R.id.center_details);
		AppHost.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("如何正确测量体温"));
	}

	@Test
	public void articlesCollectedHereAreListedInFavourites() {
		MainTabMenuBottomActivity main = AppHost.signIn();
		SearchDoctor_btnActivity home = AppHost.tab(main, "TAB_TAG_ONE");
		ListView homeList = (ListView) home.findViewById(R.id.searchdoctor_btn_lv_show);
		// On the home tab the banner is adapter row 0, not row 1 as on the news tab.
		AdapterView<?> banner = (AdapterView<?>) homeList.getAdapter().getView(0, null, homeList);
		AppHost.await(() -> banner.getAdapter() != null);
		banner.performItemClick(null, 1, 1);
		DetailsActivity details = AppHost.next();
		details.findViewById(R.id.tv_collect).performClick();
		// The label changes with no wait, because this collect is stored on the device.
		assertEquals("已收藏", ((TextView) details.findViewById(R.id.tv_collect)).getText().toString());

		AbsPersonalInfoActivity me = AppHost.tab(main, "TAB_TAG_FIVE");
		// Row 2 of Me's settings list opens the favourites screen.
		PointsAndSignInTest.click((ListView) me.findViewById(R.id.lv_setting), 2);
		MyCollectActivity favourites = AppHost.next();
		// Awaiting a condition that is already true lets queued main-thread work run once before
		// the screen is read.
		AppHost.await(() -> true);
		assertTrue(AppHost.screen(favourites), AppHost.screen(favourites).endsWith("| 活动 | 每天走多少步最健康"));
		PointsAndSignInTest.click((ListView) favourites.findViewById(R.id.lv_news), 0);
		DetailsActivity reopened = AppHost.next();
		assertEquals("已收藏", ((TextView) reopened.findViewById(R.id.tv_collect)).getText().toString());

		// The second radio button swaps the activities fragment into the favourites content area.
		favourites.findViewById(R.id.rb2).performClick();
		AppHost.await(() -> true);
		assertTrue(favourites.getSupportFragmentManager().findFragmentById(R.id.mycollect_content)
				instanceof com.yl.hzt.fragment.HuoDongFragment);
	}

	@Test
	public void communityScreensOpen() {
		AppHost.signIn();
		android.app.Application app = RuntimeEnvironment.getApplication();
		// nothing starts the community screens
		HealthyComActivity community = AppHost.start(new Intent(app, HealthyComActivity.class));
		community.findViewById(R.id.rl_zixun).performClick();
		assertTrue(AppHost.next() instanceof HealthActivity);
		community.findViewById(R.id.huodong).performClick();
		assertTrue(AppHost.screen(AppHost.next()).contains("| 健康活动"));

		HealthyComDetailActivity group = AppHost.start(new Intent(app, HealthyComDetailActivity.class));
		// The right title image opens a popup menu: row 0 is the member list entry, and tapping
		// row 1 dismisses the popup.
		group.findViewById(R.id.navigation_right_image).performClick();
		PopupWindow menu = shadowOf(app).getLatestPopupWindow();
		ListView items = (ListView) menu.getContentView().findViewById(R.id.lv_group);
		assertEquals("群内成员", ((TextView) items.getAdapter().getView(0, null, items)).getText().toString());
		ShopCalls.click(items, 1);
		assertTrue(!menu.isShowing());

		assertTrue(AppHost.screen(AppHost.start(new Intent(app, HealthZiXunActivity.class))).contains("| 健康资讯"));
		HealthDetailActivity detail = AppHost.start(new Intent(app, HealthDetailActivity.class));
		detail.findViewById(R.id.navigation_right_text).performClick();
		// The collect button on this screen only shows a toast.
		assertEquals("您点击了收藏", ShadowToast.getTextOfLatestToast());
	}

	/** The collected flag that the server gives the page for this session. */
	static String flagOnServer(String id) {
		// Posts the id to the page endpoint and reads the "flag" field of the answer: "1" means
		// collected and "0" means not, for the current session.
		return AppHost.post("/pub/getInformationHtmlById.json", "id", id).get("flag").getAsString();
	}

	private static HuanjiaoCenterDetailsActivity open(String id) {
		HuanjiaoCenterDetailsActivity page = AppHost.start(new Intent(RuntimeEnvironment.getApplication(),
				HuanjiaoCenterDetailsActivity.class).putExtra("id", id));
		WebView web = (WebView) page.findViewById(R.id.center_details);
		// Waits until the page HTML is loaded, so callers read the collect label only after the
		// page has set it.
		AppHost.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		return page;
	}
}
