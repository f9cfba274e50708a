/*
 * Runs the home tab's topic and sign-in shortcuts, plus the Me tab's points, points rules, coin
 * exchange and member centre, under Robolectric against the test server. The main test reads each
 * counter before acting and compares after, so its checks hold whatever the signed-in account
 * already had. Signing in raises the sign-in counter by one and adds a +5 history line, and
 * exchanging 50 points gives one coin.
 */
package com.yl.hzt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.yl.hzt.AppHost;
import com.yl.hzt.R;
import com.yl.hzt.account.AbsPersonalInfoActivity;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Topic page and daily sign-in from the home tab; points, points rules, coin exchange and
 * the member centre from the Me tab.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsAndSignInTest {

	@Test
	public void signInEarnsPointsThatShowAndExchange() {
		MainTabMenuBottomActivity main = AppHost.signIn();
		SearchDoctor_btnActivity home = AppHost.tab(main, "TAB_TAG_ONE");

		home.findViewById(R.id.ll_image2).performClick();
		Topic_twoActivity topic = AppHost.next();
		String url = shadowOf((WebView) topic.findViewById(R.id.wv)).getLastLoadedUrl();
		// The URL is passed as the failure message, so a mismatch shows what was actually loaded.
		assertTrue(url, url.contains("Activity.aspx?u=3&handle=blt_android_request&appSession="));

		home.findViewById(R.id.ll_image3).performClick();
		SignActivity sign = AppHost.next();
		TextView num = (TextView) sign.findViewById(R.id.num);
		AppHost.await(() -> num.length() > 0);
		// The counter is read first, so the later check depends only on the change and not on
		// earlier sign-ins.
		int before = Integer.parseInt(num.getText().toString());
		assertEquals("每日签到可获得5积分", ((TextView) sign.findViewById(R.id.signdesc)).getText().toString());
		TextView month = (TextView) sign.findViewById(R.id.popupwindow_calendar_month);
		Calendar cal = Calendar.getInstance();
		// Calendar months start at 0, hence the +1: March is shown as 3月.
		assertEquals(cal.get(Calendar.YEAR) + "年" + (cal.get(Calendar.MONTH) + 1) + "月", month.getText().toString());
		sign.findViewById(R.id.leftbtn).performClick();
		// Going back one month is mirrored with Calendar.add, which also wraps January back to
		// December of the year before.
		cal.add(Calendar.MONTH, -1);
		assertEquals(cal.get(Calendar.YEAR) + "年" + (cal.get(Calendar.MONTH) + 1) + "月", month.getText().toString());
		Button btn = (Button) sign.findViewById(R.id.btn_signIn);
		btn.performClick();
		AppHost.await(() -> "签到成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!btn.isEnabled());
		// Signing in disables the button and raises the counter by exactly one.
		assertEquals(String.valueOf(before + 1), num.getText().toString());
		assertEquals("今日已签，明日继续", btn.getText().toString());
		// the next visit reads today's sign-in from the server
		home.findViewById(R.id.ll_image3).performClick();
		SignActivity again = AppHost.next();
		Button againBtn = (Button) again.findViewById(R.id.btn_signIn);
		// The fresh screen must learn from the server that today is done, so its button also ends
		// up disabled.
		AppHost.await(() -> !againBtn.isEnabled());
		assertEquals(String.valueOf(before + 1), ((TextView) again.findViewById(R.id.num)).getText().toString());

		AbsPersonalInfoActivity me = AppHost.tab(main, "TAB_TAG_FIVE");
		TextView dou = (TextView) me.findViewById(R.id.dou_text);
		AppHost.await(() -> dou.length() > 0);
		int points = Integer.parseInt(dou.getText().toString());
		me.findViewById(R.id.dou).performClick();
		JiFenActivity jifen = AppHost.next();
		ListView history = (ListView) jifen.findViewById(R.id.jifen_lv);
		AppHost.await(() -> history.getAdapter() != null);
		assertEquals(String.valueOf(points), ((TextView) jifen.findViewById(R.id.jifen_text)).getText().toString());
		// The history must hold a daily sign-in line and a +5 entry, which matches the five points
		// the sign-in screen promises.
		assertTrue(AppHost.screen(jifen), AppHost.screen(jifen).contains("| 每日签到 | "));
		assertTrue(AppHost.screen(jifen).contains(" | +5"));

		jifen.findViewById(R.id.navigation_right_text).performClick();
		JiFenGuiZeActivity rules = AppHost.next();
		WebView rulesView = (WebView) rules.findViewById(R.id.jifenguize_wv);
		AppHost.await(() -> shadowOf(rulesView).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(rulesView).getLastLoadDataWithBaseURL().data.contains("积分规则"));

		me.findViewById(R.id.jkbbtn).performClick();
		ExchangeActivity exchange = AppHost.next();
		((EditText) exchange.findViewById(R.id.jfedit)).setText("50");
		// Typing 50 shows one coin before submitting, so 50 points convert to 1 coin.
		assertEquals("健康币：1", ((TextView) exchange.findViewById(R.id.jkbtext)).getText().toString());
		int coins = Integer.parseInt(((TextView) exchange.findViewById(R.id.coin)).getText().toString());
		exchange.findViewById(R.id.submit).performClick();
		AppHost.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "您成功兑换 1 个健康币".equals(
				String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		// After the exchange, the points are 50 below the Me tab's reading and the coins are 1
		// above the count read before.
		assertEquals(String.valueOf(points - 50), ((TextView) exchange.findViewById(R.id.jfvalue)).getText().toString());
		assertEquals(String.valueOf(coins + 1), ((TextView) exchange.findViewById(R.id.coin)).getText().toString());

		me.findViewById(R.id.dou).performClick();
		JiFenActivity after = AppHost.next();
		AppHost.await(() -> ((ListView) after.findViewById(R.id.jifen_lv)).getAdapter() != null);
		// Reopening the points screen loads a fresh history, which holds the exchange line and a
		// -50 entry.
		assertTrue(AppHost.screen(after), AppHost.screen(after).contains("| 兑换健康币1个 | "));
		assertTrue(AppHost.screen(after).contains(" | -50"));
	}

	@Test
	public void memberCentreRowsOpenTheirScreens() {
		MainTabMenuBottomActivity main = AppHost.signIn();
		AbsPersonalInfoActivity me = AppHost.tab(main, "TAB_TAG_FIVE");
		// Row 3 of the Me settings list opens the member centre, whose rows 0 to 2 each open their
		// own screen.
		click((ListView) me.findViewById(R.id.lv_setting), 3);
		VIPCenterActivity vip = AppHost.next();
		assertTrue(AppHost.screen(vip).endsWith("| 会员中心 | 我的卡券 | 我的59豆 | 邀请好友 | 我的订单"));
		ListView rows = (ListView) vip.findViewById(R.id.vipcenter_lv);
		click(rows, 0);
		assertTrue(AppHost.next() instanceof MyCardActivity);
		click(rows, 1);
		assertTrue(AppHost.next() instanceof MyDouActivity);
		click(rows, 2);
		assertTrue(AppHost.next() instanceof InviteFriendActivity);
		// nothing starts the beans detail
		DouDetailActivity detail = AppHost.start(new Intent(vip, DouDetailActivity.class));
		assertTrue(AppHost.screen(detail).contains("59豆明细"));
	}

	/**
	 * Taps a row through a freshly built row view, and the position also serves as the row id.
	 */
	static void click(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}
}
