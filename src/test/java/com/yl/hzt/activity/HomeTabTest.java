/*
 * Runs the home tab and the older home screen under Robolectric, with AppHost signing in, seeding
 * the test server, waiting on asynchronous loads and reading each screen as text. One test follows
 * a single path from the course list through a banner article to collecting it locally and sharing
 * it. The other two check that an unknown article id loads no page, and that the older screen
 * fetches the first doctor's timeline after a delay and opens that doctor's chat.
 */
package com.yl.hzt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.ListView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.yl.hzt.AppHost;
import com.yl.hzt.R;
import com.yl.hzt.widgets.BannerGalleryView;
import com.yl.hzt.yjzx.DBKnowledgeCollectDao;
import com.yl.hzt.yjzx.DetailsActivity;
import com.yl.hzt.yjzx.NewsEntity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The home tab (news banner → article, collect, share; best courses) and the older HomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

	@Test
	public void bannerArticleIsCollectedAndShared() {
		SearchDoctor_btnActivity home = AppHost.tab(AppHost.signIn(), "TAB_TAG_ONE");
		ListView lv = (ListView) home.findViewById(R.id.searchdoctor_btn_lv_show);
		// The list fills asynchronously, and four rows means both headers and both courses are in
		// place before anything is read.
		AppHost.await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 4);
		// two headers (banner, shortcuts), then the two best courses
		assertTrue(AppHost.screen(home).contains("高血压的日常管理 | 王建国 | 主任医师 | 北京和平医院 | 06-01 19:00"));
		// Position 3 is the second course, because positions 0 and 1 are the two headers.
		assertEquals("糖尿病饮食指导", ((com.yl.hzt.sysbeans.MyClassListBean) lv.getItemAtPosition(3)).getCourseTitle());

		// Asking the adapter for position 0 with no recycled view builds the banner header, whose
		// own adapter then loads the articles.
		BannerGalleryView banner = (BannerGalleryView) lv.getAdapter().getView(0, null, lv);
		AppHost.await(() -> banner.getAdapter() != null && banner.getAdapter().getCount() > 1);
		// Clicks the item right after the selected one, so the banner must hold more than one item
		// first.
		banner.performItemClick(banner.getSelectedView(), banner.getSelectedItemPosition() + 1, 0);
		DetailsActivity details = AppHost.next();
		WebView wv = (WebView) details.findViewById(R.id.webview);
		AppHost.await(() -> shadowOf(wv).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(wv).getLastLoadDataWithBaseURL().data.contains("<h3>每天走多少步最健康</h3>"));

		details.findViewById(R.id.tv_collect).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertTrue(AppHost.screen(details).endsWith("| 已收藏"));
		DBKnowledgeCollectDao dao = new DBKnowledgeCollectDao(details);
		// The article is read back from the local store by its id, 902, which shows that the tap
		// wrote it there and did not only change the label.
		assertEquals("每天走多少步最健康", dao.getDataById("902").getTitle());

		details.findViewById(R.id.navigation_right_image).performClick();
		View popup = null;
		// The share popup sits in its own window, outside the activity's view tree, so every
		// window is searched and the last one holding the friends row is kept.
		for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
			popup = v.findViewById(R.id.ll_weixin_friends) != null ? v : popup;
		}
		popup.findViewById(R.id.ll_weixin_friends).performClick();
		SendMessageToWX.Req req = WXAPIFactory.getLastReq();
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		assertEquals("http://portal.example/zixun/detail/902.htm", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
	}

	@Test
	public void unknownArticleShowsTheServersAnswer() {
		AppHost.signIn();
		NewsEntity.KnowlogeItemItem item = new NewsEntity.KnowlogeItemItem();
		item.setId("999");
		item.setTitle("无");
		DetailsActivity details = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
				.putExtra("item", item));
		AppHost.await(() -> "没有该资讯".equals(ShadowToast.getTextOfLatestToast()));
		// The server has no article 999, so the web view must never have been handed any HTML.
		assertEquals(null, shadowOf((WebView) details.findViewById(R.id.webview)).getLastLoadDataWithBaseURL());
	}

	@Test
	public void olderHomeShowsTheFirstDoctorsTimelineAndOpensItsChat() {
		AppHost.signIn();
		AppHost.server().doctorSays("13800138000", "101", "明天复查血压");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
		// the timeline is asked for one second after the first doctor is selected
		AppHost.await(() -> AppHost.screen(home).contains("@王建国"));
		// Idling the main looper for two seconds lets the delayed timeline request run before the
		// test waits for its text.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		AppHost.await(() -> AppHost.screen(home).contains("明天复查血压"));
		assertTrue(AppHost.screen(home).contains("王建国 | 北京和平医院 | 李秀兰 | 北京和平医院"));

		home.findViewById(R.id.rl_chat).performClick();
		ChartActivity chat = AppHost.next();
		// The chat opens for doctor 101, the same id the seeded message came from.
		assertEquals("101", chat.getIntent().getStringExtra("doctorId"));
	}
}
