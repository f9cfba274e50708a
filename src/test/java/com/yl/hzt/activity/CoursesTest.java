/*
 * Drives the course screens: from the home tab's course list to a course's detail, joining it, the
 * chat room with its question wall, tipping and rating, then My Courses on the Me tab and sharing
 * a course. The points tests check the server after each step, because tips and paid sign-ups
 * spend the user's points. The helpers openCourse, points and tip are shared. find searches a
 * screen's views depth-first by type and, optionally, by text, for the room's buttons, which have
 * no id used here.
 */
package com.yl.hzt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.yl.hzt.AppHost;
import com.yl.hzt.R;
import com.yl.hzt.RatingActivity;
import com.yl.hzt.account.AbsPersonalInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Courses. Home → course list → detail → join → chat room (question wall, tip, rating);
 * Me → my courses.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursesTest {

	@Test
	public void joinACourseAndFindItInMyCourses() {
		MainTabMenuBottomActivity main = AppHost.signIn();
		ClassContentActivity detail = openCourse(main, 1);
		// The course at position 1 costs 0 points, so its button enters the classroom straight
		// away.
		assertTrue(AppHost.screen(detail).contains("糖尿病饮食指导 | 2016-06-05 19:00 | 2016-06-05 20:30 | 0积分"));
		assertEquals("进入课堂", ((Button) detail.findViewById(R.id.btn_send_msg)).getText().toString());

		detail.findViewById(R.id.btn_send_msg).performClick();
		// Confirming the dialog joins the course, shows the payment toast and opens the chat room.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		RoomChatActivity room = AppHost.next();
		assertEquals("支付成功,进入聊天室!", ShadowToast.getTextOfLatestToast());
		assertEquals("room802", room.getIntent().getStringExtra("userId"));
		// With null text, find returns the first EditText in depth-first order, which is the
		// room's message box.
		find(room, EditText.class, null).setText("老师好");
		find(room, Button.class, "发送").performClick();
		AppHost.await(() -> AppHost.screen(room).contains("张明 | 老师好"));

		AbsPersonalInfoActivity me = AppHost.tab(main, "TAB_TAG_FIVE");
		ListView menu = (ListView) me.findViewById(R.id.lv_setting);
		// Row 5 of the Me menu is My Courses; here the click is made with no row view.
		menu.performItemClick(null, 5, 5);
		MyJoinClassActivity mine = AppHost.next();
		ListView lv = (ListView) mine.findViewById(R.id.class_lv);
		// My Courses holds two rows, the course just joined and 高血压的日常管理, which the user has
		// already joined.
		AppHost.await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
		assertTrue(AppHost.screen(mine).contains("| 高血压的日常管理 |"));
		assertTrue(AppHost.screen(mine).contains("| 糖尿病饮食指导 |"));
	}

	@Test
	public void roomToolsAskTipAndRate() {
		MainTabMenuBottomActivity main = AppHost.signIn();
		ClassContentActivity detail = openCourse(main, 0);
		// The course's average rating loads asynchronously, so its value is awaited before
		// entering.
		AppHost.await(() -> "4.8".equals(((TextView) detail.findViewById(R.id.doctorpj_value)).getText().toString()));
		detail.findViewById(R.id.btn_send_msg).performClick();
		RoomChatActivity room = AppHost.next();

		find(room, Button.class, "问答墙").performClick();
		QAWallActivity qa = AppHost.next();
		// The title's right text opens a dialog in which the question is typed and sent.
		qa.findViewById(R.id.navigation_right_text).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dectext)).setText("饭后能运动吗");
		ShadowDialog.getLatestDialog().findViewById(R.id.apply_ok).performClick();
		AppHost.await(() -> AppHost.screen(qa).contains("饭后能运动吗"));
		assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());

		find(room, Button.class, "打赏").performClick();
		DaShangActivity tip = AppHost.next();
		// Reads the points before tipping, so the drop can be checked against the tip.
		int points = points(tip);
		// the reward starts at 10, as the user has more points than that
		assertEquals(10, tip.addAndSubView1.getNum());
		// Two "+" taps raise the reward from 10 to 12. The wrong password is refused and the
		// screen stays open, so the second try sends the same 12.
		tip(tip, 2, "654321");
		AppHost.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		tip.findViewById(R.id.btn_send_msg).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dectext)).setText("123456");
		ShadowDialog.getLatestDialog().findViewById(R.id.apply_ok).performClick();
		AppHost.await(tip::isFinishing);
		assertEquals("打赏成功", ShadowToast.getTextOfLatestToast());
		AppHost.await(() -> AppHost.screen(room).contains("打赏  12 个59豆给讲课老师"));
		find(room, Button.class, "打赏").performClick();
		DaShangActivity again = AppHost.next();
		// A new tip screen reads the points again, now 12 fewer.
		assertEquals(points - 12, points(again));

		find(room, Button.class, "评价").performClick();
		RatingActivity rating = AppHost.next();
		// The five ratings sum to 21, and 21 / 5 gives the 4.2 average that the course shows
		// afterwards.
		int[] stars = {5, 4, 3, 5, 4};
		int[] bars = {R.id.RatingBar01, R.id.RatingBar02, R.id.RatingBar03, R.id.RatingBar04, R.id.RatingBar05};
		for (int i = 0; i < 5; i++) {
			((RatingBar) rating.findViewById(bars[i])).setRating(stars[i]);
		}
		((EditText) rating.findViewById(R.id.dectext)).setText("讲得清楚");
		rating.findViewById(R.id.submitrating).performClick();
		AppHost.await(rating::isFinishing);

		// the course now shows the rating's average and the tip; the 课程 list's row the same average
		ClassContentActivity after = openCourse(main, 0);
		assertEquals("4.2", ((com.yl.hzt.sysbeans.MyClassListBean) after.getIntent().getSerializableExtra("item")).getScore());
		AppHost.await(() -> "4.2".equals(((TextView) after.findViewById(R.id.doctorpj_value)).getText().toString()));
		assertEquals("17", ((TextView) after.findViewById(R.id.content_dashang)).getText().toString());
	}

	@Test
	public void aPricedCourseIsNotJoinedWithoutPayment() {
		MainTabMenuBottomActivity main = AppHost.register("13571100101", "abcdef");
		// 20 points for registering, 11 tipped: 9 left, too few for the course's 10
		AppHost.post("/sec/courseAward.json", "courseId", "803", "money", "11", "password",
				rd.framework.core.security.SecurityFactory.getMD5().encrypt("abcdef"));
		// Position 2 is the priced course, worth 10 points, so its button offers to sign up
		// instead of entering.
		ClassContentActivity detail = openCourse(main, 2);
		assertTrue(AppHost.screen(detail).contains("10积分"));
		assertEquals("去报名", ((Button) detail.findViewById(R.id.btn_send_msg)).getText().toString());
		detail.findViewById(R.id.btn_send_msg).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The refused sign-up leaves the button unchanged and spends no points.
		AppHost.await(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("去报名", ((Button) detail.findViewById(R.id.btn_send_msg)).getText().toString());
		assertEquals("9", points());

		AppHost.post("/sec/addSign.json"); // 14 points: enough
		detail.findViewById(R.id.btn_send_msg).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.await(() -> "报名成功，等待课程开始".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("等待开始...", ((Button) detail.findViewById(R.id.btn_send_msg)).getText().toString());
		// 14 points minus the course's 10 leaves 4, and the newest entry in the points history
		// names the course signed up for.
		assertEquals("4", points());
		assertEquals("报名课程：哮喘患者的自我管理", AppHost.post("/jf/patientPointsDetail.json")
				.getAsJsonArray("returnObj").get(0).getAsJsonObject().get("description").getAsString());
	}

	@Test
	public void sharingACourseToMomentsGoesToMoments() {
		ClassContentActivity detail = openCourse(AppHost.signIn(), 0);
		detail.findViewById(R.id.navigation_right_image).performClick();
		View popup = null;
		// The share menu is a popup window, so every window view is scanned; the last one holding
		// ll_weixin_friends is kept.
		for (View v : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
			popup = v.findViewById(R.id.ll_weixin_friends) != null ? v : popup;
		}
		popup.findViewById(R.id.ll_weixin_friends).performClick();
		// The share is sent asynchronously; WXAPIFactory.getLastReq is awaited until its title is
		// the course name, and its scene must be the moments timeline.
		AppHost.await(() -> com.tencent.mm.sdk.openapi.WXAPIFactory.getLastReq() != null
				&& com.tencent.mm.sdk.openapi.WXAPIFactory.getLastReq().message.title.equals("高血压的日常管理"));
		assertEquals(com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req.WXSceneTimeline,
				com.tencent.mm.sdk.openapi.WXAPIFactory.getLastReq().scene);
	}

	/** Home → course list → the course at position. */
	static ClassContentActivity openCourse(MainTabMenuBottomActivity main, int position) {
		// Tab TAB_TAG_ONE is home, where rl_four opens the course list. The list is awaited until
		// it holds all three courses, and the course is clicked by position with no row view.
		SearchDoctor_btnActivity home = AppHost.tab(main, "TAB_TAG_ONE");
		home.findViewById(R.id.rl_four).performClick();
		MyClassActivity courses = AppHost.next();
		ListView lv = (ListView) courses.findViewById(R.id.class_lv);
		AppHost.await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
		lv.performItemClick(null, position, position);
		return AppHost.next();
	}

	/** The user's points as the tip screen shows them. */
	static int points(DaShangActivity tip) {
		TextView shown = (TextView) tip.findViewById(R.id.jifen_value);
		// The points arrive asynchronously, so the text is awaited before being parsed; anything
		// that is not a whole number makes parseInt throw.
		AppHost.await(() -> shown.length() > 0);
		return Integer.parseInt(shown.getText().toString());
	}

	/** The signed-in user's points on the server. */
	static String points() {
		return AppHost.post("/jf/patientPoints.json").getAsJsonObject("returnObj").get("points").getAsString();
	}

	/** Tips n points with the password. */
	static void tip(DaShangActivity tip, int n, String password) {
		// Each "+" tap raises the reward by one, so from the starting 10, n = 2 gives 12. The
		// password is then typed into the dialog that the send button opens.
		for (int i = 0; i < n; i++) {
			find(tip, Button.class, "+").performClick();
		}
		tip.findViewById(R.id.btn_send_msg).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.dectext)).setText(password);
		d.findViewById(R.id.apply_ok).performClick();
	}

	@SuppressWarnings("unchecked")
	static <T extends View> T find(Activity a, Class<T> type, String text) {
		return (T) find(a.getWindow().getDecorView(), type, text);
	}

	static View find(View v, Class<?> type, String text) {
		// When a text is given, the view is cast to TextView, so text can only be used with
		// TextView types. A null text matches any view of the type. Children are searched in order
		// and the first match found in preorder is returned.
		if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), type, text);
			if (f != null) {
				return f;
			}
		}
		return null;
	}
}
