/*
 * Drives the expert screens through AppHost the way a user does: a tap starts the next screen,
 * AppHost.next returns the activity just started, and AppHost.await polls for answers that arrive
 * off the main thread. The first test walks from the home tab through the expert list and one
 * expert's page to an article and then a course, reusing the page's single list for both. The
 * second test starts the group list and group detail screens straight from Intents, because no
 * screen links to them.
 */
package com.yl.hzt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.yl.hzt.AppHost;
import com.yl.hzt.R;
import com.yl.hzt.yjzx.DetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Experts. Home → expert list → an expert's page → an article and a course; the expert
 * group screens, which nothing starts, from an Intent.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpertsTest {

	@Test
	public void anExpertsPageOpensItsArticlesAndCourses() {
		SearchDoctor_btnActivity home = AppHost.tab(AppHost.signIn(), "TAB_TAG_ONE");
		home.findViewById(R.id.expertlayout).performClick();
		ExpertShowListActivity list = AppHost.next();
		ListView lv = (ListView) list.findViewById(R.id.expert_lv);
		// The list fills only after the expert request answers, so its adapter and row count are
		// polled rather than read at once; the seed holds exactly two experts.
		AppHost.await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
		assertTrue(AppHost.screen(list).contains("王建国  主任医师"));
		assertTrue(AppHost.screen(list).contains("李秀兰  副主任医师"));

		lv.performItemClick(null, 0, 0);
		ExpertShowContentActivity page = AppHost.next();
		assertTrue(AppHost.screen(page).contains("| 王建国 | 从事心血管内科临床工作三十年"));
		ListView items = (ListView) page.findViewById(R.id.listView1);
		assertEquals(2, items.getAdapter().getCount());
		items.performItemClick(null, 0, 0);
		DetailsActivity article = AppHost.next();
		WebView wv = (WebView) article.findViewById(R.id.webview);
		// The article body reaches the WebView through loadDataWithBaseURL, so the shadow's record
		// of that last call is where the HTML can be read.
		AppHost.await(() -> shadowOf(wv).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(wv).getLastLoadDataWithBaseURL().data.contains("<h3>高血压患者夏季注意事项</h3>"));

		((LinearLayout) page.findViewById(R.id.hsv_content)).getChildAt(1).performClick();
		// The second child of the horizontal strip switches the same list from articles to
		// courses, which is why `items` now counts one row instead of two.
		assertEquals(1, items.getAdapter().getCount());
		items.performItemClick(null, 0, 0);
		ClassContentActivity course = AppHost.next();
		assertTrue(AppHost.screen(course).contains("| 高血压的日常管理 | 2016-06-01 19:00 |"));
		assertTrue(AppHost.screen(course).contains("| 王建国医师 | 主任医师 | 北京和平医院 |"));
	}

	@Test
	public void expertGroupScreensOpenFromAnIntent() {
		AppHost.signIn();
		ZjOnLineActivity group = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ZjOnLineActivity.class));
		// For the seeded account the group list is built but holds no rows.
		assertEquals(0, ((ListView) group.findViewById(R.id.zjonline_lv)).getAdapter().getCount());
		ZjOnLineDetailActivity detail = AppHost.start(new Intent(RuntimeEnvironment.getApplication(),
				ZjOnLineDetailActivity.class));
		assertTrue(AppHost.screen(detail).contains("专家团"));
		// The left title-bar button closes the detail screen, which shows as isFinishing.
		detail.findViewById(R.id.navigation_left).performClick();
		assertTrue(detail.isFinishing());
	}
}
