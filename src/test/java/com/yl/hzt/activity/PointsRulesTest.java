/*
 * Drives the exchange screen reached from the Me tab and checks it through its texts, a toast and
 * the latest alert dialog, with each test signing in afresh through AppHost. The first test types
 * amounts into the points box and reads the state label, which updates as the text changes, then
 * submits a refused amount. The second test overwrites the stored token with one the server
 * rejects, then follows the app from the exchange screen to SignActivity on the home tab.
 * exchanged is the shared check that no success dialog appeared.
 */
package com.yl.hzt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.yl.hzt.AppHost;
import com.yl.hzt.R;
import com.yl.hzt.account.AbsPersonalInfoActivity;
import com.yl.hzt.util.SharedPreferencesUtil;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The exchange amount rules and the answers to a session the server no longer knows. */
@RunWith(RobolectricTestRunner.class)
public class PointsRulesTest {

	@Test
	public void exchangeTakesWholeCoinsWithinThePointsHeld() {
		MainTabMenuBottomActivity main = AppHost.signIn();
		AbsPersonalInfoActivity me = AppHost.tab(main, "TAB_TAG_FIVE");
		me.findViewById(R.id.jkbbtn).performClick();
		ExchangeActivity exchange = AppHost.next();
		String points = ((TextView) exchange.findViewById(R.id.jfvalue)).getText().toString();
		EditText amount = (EditText) exchange.findViewById(R.id.jfedit);
		TextView state = (TextView) exchange.findViewById(R.id.submittext);

		amount.setText("70");
		// 70 is not a multiple of 50, so the label reports a wrong amount as soon as the text
		// changes, with no click needed.
		assertEquals("兑换金额错误", state.getText().toString());
		// more than held is cut to the points held
		amount.setText("99999");
		assertEquals(points, amount.getText().toString());
		// The clamped value passes only if the points held are themselves a multiple of 50: 120
		// held leaves 120 in the box and the error label, while 150 gives "兑换".
		assertEquals(Integer.parseInt(points) % 50 == 0 ? "兑换" : "兑换金额错误", state.getText().toString());

		amount.setText("70");
		exchange.findViewById(R.id.submit).performClick();
		// Runs the main looper for a second so any reply to the click is handled before the dialog
		// and the points are read.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertFalse(exchanged());
		// A refused amount leaves the shown points as they were.
		assertEquals(points, ((TextView) exchange.findViewById(R.id.jfvalue)).getText().toString());
	}

	@Test
	public void anUnknownSessionIsReported() {
		MainTabMenuBottomActivity main = AppHost.signIn();
		AbsPersonalInfoActivity me = AppHost.tab(main, "TAB_TAG_FIVE");
		me.findViewById(R.id.jkbbtn).performClick();
		ExchangeActivity exchange = AppHost.next();
		// The token in shared preferences is replaced after the screen is open, so the next
		// request carries a token the server does not know.
		SharedPreferencesUtil.Build(main).putStringValue("token", "expired");

		((EditText) exchange.findViewById(R.id.jfedit)).setText("50");
		exchange.findViewById(R.id.submit).performClick();
		AppHost.await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(exchanged());

		SearchDoctor_btnActivity home = AppHost.tab(main, "TAB_TAG_ONE");
		home.findViewById(R.id.ll_image3).performClick();
		SignActivity sign = AppHost.next();
		// any toast shown, not only the latest: the main tab's polling toasts the lost session too
		AppHost.await(() -> ShadowToast.showedToast("获取失败，请稍候在试"));
		Button btn = (Button) sign.findViewById(R.id.btn_signIn);
		assertTrue(btn.isEnabled());
		// When SignActivity's request fails, its count stays empty and its button stays enabled.
		assertEquals("", ((TextView) sign.findViewById(R.id.num)).getText().toString());
	}

	/** Whether the dialog that tells of a done exchange shows. */
	static boolean exchanged() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// String.valueOf turns a null title into "null", which does not match, so a dialog without
		// a title counts as no exchange.
		return d != null && String.valueOf(shadowOf(d).getTitle()).startsWith("您成功兑换");
	}
}
