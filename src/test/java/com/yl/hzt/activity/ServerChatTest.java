/*
 * Tests the chat screen against the app's server as AppHost runs it. The server's doctorSays
 * queues a doctor's message, and the chat shows it on its next poll. texts reads the chat list's
 * adapter into "direction:content" strings, where the assertions use 1 for the doctor and 2 for
 * the patient, and last gives the newest. openChat reaches the chat through the UI and is also
 * used by other tests; leave and stopTimer pause the chat and cancel the services' timers so
 * nothing keeps polling after a test.
 */
package com.yl.hzt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.yl.hzt.AppHost;
import com.yl.hzt.R;
import com.yl.hzt.bean.Chart_New;
import com.yl.hzt.service.ChartService;
import com.yl.hzt.service.HomeGetNewMsgService;
import com.yl.hzt.util.SharedPreferencesUtil;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/**
 * Chat with a doctor over the app's server: ChartActivity (history, polling, text, a shared
 * health record, a photo), the messages list, the new-message services.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerChatTest {

	@Test
	public void chatFromTheDoctorPage() throws Exception {
		MainTabMenuBottomActivity main = AppHost.signIn();
		AppHost.server().doctorSays("13800138000", "101", "请按时服药");
		ChartActivity chat = openChat(main, "王建国");
		// The doctor's message, queued before the chat opened, shows with direction 1.
		AppHost.await(() -> last(chat).equals("1:请按时服药"));
		// This count is kept to check later that exactly four records are added: the sent text,
		// the doctor's reply, the health record and the photo.
		int shown = texts(chat).size();

		((EditText) chat.findViewById(R.id.input_sms)).setText("好的谢谢");
		chat.findViewById(R.id.iv_send_sms2).performClick();
		AppHost.await(() -> last(chat).equals("2:好的谢谢"));
		// Sending a text clears the input box.
		assertEquals("", ((EditText) chat.findViewById(R.id.input_sms)).getText().toString());
		// the doctor's answer comes with the next poll
		AppHost.server().doctorSays("13800138000", "101", "记得复诊");
		AppHost.await(() -> last(chat).equals("1:记得复诊"));

		// share a health record
		chat.findViewById(R.id.iv_send_sms).performClick();
		chat.findViewById(R.id.ll_image_bingli).performClick();
		Activity records = AppHost.next();
		AppHost.await(() -> DoctorImChatTest.listed(records, R.id.allbingli_lv) >= 1);
		// tick checks the row with that text; sending then closes the list, and the record shows
		// in the chat as "2:401".
		DoctorImChatTest.tick(records, "高血压复诊，血压控制尚可");
		records.findViewById(R.id.text_send).performClick();
		AppHost.await(records::isFinishing);
		assertEquals("上传病历成功", ShadowToast.getTextOfLatestToast());
		AppHost.await(() -> last(chat).equals("2:401"));

		// a photo from the album
		chat.findViewById(R.id.ll_image_tupian).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btn_pick_photo).performClick();
		// The album pick is answered by feeding the started request a result that holds a picture
		// file's Uri.
		IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
		shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(DoctorImChatTest.picture())));
		AppHost.await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		// The photo appears as a patient message holding the uploaded file's address on the local
		// server.
		assertTrue(last(chat).matches("2:http://127\\.0\\.0\\.1:\\d+/files/up\\d+\\.jpg"));
		assertEquals(shown + 4, texts(chat).size());
		leave(chat);
	}

	@Test
	public void historyPagesAndARefusedText() {
		AppHost.signIn();
		// Eight messages from doctor 106 are more than one history page holds.
		for (int i = 1; i <= 8; i++) {
			AppHost.server().doctorSays("13800138000", "106", "消息" + i);
		}
		ChartActivity chat = chat("106");
		// The first page shows the newest six, so it starts at message 3.
		AppHost.await(() -> texts(chat).size() == 6);
		assertEquals("1:消息3", texts(chat).get(0));
		// pulling the list down loads the older page in front
		chat.onRefresh();
		// idleFor moves the main looper's clock on by two seconds so the delayed refresh work
		// runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		AppHost.await(() -> texts(chat).size() == 8);
		// The older page, messages 1 and 2, is put in front, which makes eight.
		assertEquals("1:消息1", texts(chat).get(0));
		chat.onRefresh();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// A further pull with nothing older only raises a toast and leaves the count at eight.
		AppHost.await(() -> "没有更多历史消息了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(8, texts(chat).size());

		// 106 is not the patient's doctor: the server refuses the text, which stays
		((EditText) chat.findViewById(R.id.input_sms)).setText("您好");
		chat.findViewById(R.id.iv_send_sms2).performClick();
		AppHost.await(() -> "当前医生不是您的好友,不能执行此操作".equals(ShadowToast.getTextOfLatestToast()));
		// A refused text stays in the input and adds no record.
		assertEquals("您好", ((EditText) chat.findViewById(R.id.input_sms)).getText().toString());
		assertEquals(8, texts(chat).size());
		leave(chat);
	}

	@Test
	public void messagesListAndNewMessageServices() throws Exception {
		AppHost.signIn();
		AppHost.server().doctorSays("13800138000", "102", "请您明天上午来医院复查一下血压和血糖");
		// the home screen's service tells which doctors wrote
		HomeGetNewMsgService told = Robolectric.buildService(HomeGetNewMsgService.class).create().startCommand(0, 1).get();
		AppHost.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "com.yl.hzt.receiver".equals(i.getAction()) && i.getStringArrayListExtra("ids").contains("102")));
		// The timer is cancelled right away, otherwise it would keep polling during later tests.
		stopTimer(told);

		// the messages list (MainMyDoctorActivity, nothing starts it): last text cut at 14 characters
		Activity messages = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainMyDoctorActivity.class));
		AppHost.await(() -> DoctorImChatTest.listed(messages, R.id.lv_msgs) > 0);
		View row = doctorRow(messages, "李秀兰");
		// The row shows the first 14 characters of the message followed by "...".
		assertEquals("请您明天上午来医院复查一下血...", ((TextView) row.findViewById(R.id.tv_message_content)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.is_show_new_message).getVisibility());

		// the chat service polls the chosen doctor's records, which reads them
		SharedPreferencesUtil.Build(messages).putStringValue("doctorId", "102");
		ChartService service = Robolectric.buildService(ChartService.class).create().startCommand(0, 1).get();
		Activity again = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainMyDoctorActivity.class));
		// A fresh list shows the new-message mark for 李秀兰 gone once the service has read the
		// records.
		AppHost.await(() -> DoctorImChatTest.listed(again, R.id.lv_msgs) > 0
				&& doctorRow(again, "李秀兰").findViewById(R.id.is_show_new_message).getVisibility() == View.GONE);
		stopTimer(service);

		ListView rows = (ListView) again.findViewById(R.id.lv_msgs);
		// ShopCalls.row finds the position whose name field matches the given name.
		shadowOf(rows).performItemClick(ShopCalls.row(rows, R.id.name_patients, "李秀兰"));
		Activity chat = AppHost.next();
		// The chat opens with the doctor's id and name passed as extras.
		assertEquals("102", chat.getIntent().getStringExtra("doctorId"));
		assertEquals("李秀兰", chat.getIntent().getStringExtra("title"));
		leave(chat);
	}

	/** My doctors (tab 2) → search a doctor → the doctor's page → online consultation. */
	static ChartActivity openChat(MainTabMenuBottomActivity main, String doctorName) {
		MyDoctorEaseActivity tab = AppHost.tab(main, "TAB_TAG_TWO");
		tab.findViewById(R.id.rb2).performClick();
		// The search button exists only after the rb2 view has loaded, hence the wait.
		AppHost.await(() -> tab.findViewById(R.id.mydocotr_search) != null);
		tab.findViewById(R.id.mydocotr_search).performClick();
		Activity search = AppHost.next();
		((EditText) search.findViewById(R.id.et_search)).setText(doctorName);
		search.findViewById(R.id.iv_search).performClick();
		// Exactly one doctor must match the name before the first row is opened.
		AppHost.await(() -> DoctorImChatTest.listed(search, R.id.lv) == 1);
		shadowOf((ListView) search.findViewById(R.id.lv)).performItemClick(0);
		Activity doctor = AppHost.next();
		// The doctor page counts as loaded once its text contains "医院".
		AppHost.await(() -> AppHost.screen(doctor).contains("医院"));
		doctor.findViewById(R.id.rl_two_image3).performClick();
		// The consultation button starts the chat, which next() returns.
		return AppHost.next();
	}

	/** The services' timers outlive them; stopped, they ask and read nothing in later tests. */
	private static void stopTimer(Object service) throws Exception {
		// The field is looked up on the service's own class; getDeclaredField throws if that class
		// declares no field named timer.
		Field timer = service.getClass().getDeclaredField("timer");
		timer.setAccessible(true);
		((Timer) timer.get(service)).cancel();
	}

	/** The messages list's row of the doctor. */
	private static View doctorRow(Activity messages, String name) {
		ListView rows = (ListView) messages.findViewById(R.id.lv_msgs);
		return ShopCalls.view(rows, ShopCalls.row(rows, R.id.name_patients, name));
	}

	/** Pauses the chat, which stops its polling (it would read the doctor's new messages in later tests). */
	static void leave(Activity chat) {
		// Instrumentation runs onPause as the system would.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(chat);
	}

	/** The chat screen as MessageFragment opens it. */
	private static ChartActivity chat(String doctorId) {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), ChartActivity.class);
		it.putExtra("doctorId", doctorId);
		it.putExtra("photoUrl", "");
		it.putExtra("title", "医生");
		return AppHost.start(it);
	}

	static String last(ChartActivity chat) {
		List<String> shown = texts(chat);
		// Returns an empty string when nothing is shown yet, so awaits that compare against a
		// message simply see false.
		return shown.isEmpty() ? "" : shown.get(shown.size() - 1);
	}

	/** The chat records shown, each as direction:content. */
	static List<String> texts(ChartActivity chat) {
		List<String> out = new ArrayList<>();
		ListAdapter a = ((ListView) chat.findViewById(R.id.message_chat_listview)).getAdapter();
		// A null adapter gives an empty list, and items that are not ChatRecord are skipped.
		for (int i = 0; a != null && i < a.getCount(); i++) {
			if (a.getItem(i) instanceof Chart_New.ChatRecord) {
				Chart_New.ChatRecord c = (Chart_New.ChatRecord) a.getItem(i);
				out.add(c.direction + ":" + c.chatContent);
			}
		}
		return out;
	}
}
