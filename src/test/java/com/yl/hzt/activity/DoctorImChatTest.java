package com.yl.hzt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseConversationList;
import com.yl.hzt.AppHost;
import com.yl.hzt.R;
import com.yl.hzt.fragment.DoctorContactsFragment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/**
 * Tab 2 (my doctors) over the IM stand-in: my doctors, a chat with text, a health record
 * and a picture, the conversation list back into the chat, the record opened from the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorImChatTest {

	@Test
	public void chatWithMyDoctorFromTabTwo() throws Exception {
		MyDoctorEaseActivity tab = AppHost.tab(AppHost.signIn(), "TAB_TAG_TWO");
		tab.findViewById(R.id.rb2).performClick();
		AppHost.await(() -> listed(tab, R.id.mydoctor_frag_lv) >= 2);
		assertTrue(AppHost.screen(tab).contains("王建国 | 北京和平医院 | 李秀兰"));
		shadowOf((ListView) tab.findViewById(R.id.mydoctor_frag_lv)).performItemClick(0);
		Activity doctor = AppHost.next();
		AppHost.await(() -> AppHost.screen(doctor).contains("心血管内科"));
		doctor.findViewById(R.id.rl_two_image3).performClick();
		Activity chat = AppHost.next();
		assertTrue(chat instanceof DoctorChatActivity);
		assertTrue(AppHost.screen(chat).contains("返回 | 王建国 | "));

		CoursesTest.find(chat, EditText.class, null).setText("医生您好");
		CoursesTest.find(chat, Button.class, "发送").performClick();
		// health record: pick one in EaseAllBingLiActivity, its id comes back to the chat
		CoursesTest.find(chat, Button.class, "+").performClick();
		CoursesTest.find(chat, Button.class, "病历").performClick();
		Activity records = AppHost.next();
		AppHost.await(() -> listed(records, R.id.allbingli_lv) >= 1);
		tick(records, "高血压复诊，血压控制尚可");
		records.findViewById(R.id.text_send).performClick();
		AppHost.back(chat, records);
		// picture from the album
		CoursesTest.find(chat, Button.class, "图片").performClick();
		IntentForResult pickPicture = shadowOf(chat).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pickPicture.intent.getAction());
		shadowOf(chat).receiveResult(pickPicture.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
		AppHost.await(() -> true);
		assertTrue(AppHost.screen(chat).contains(" | 张明 | 医生您好 | 张明 | 点击→查看病例！ | 张明 | + | 发送"));
		chat.finish();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

		// the conversation list shows the chat; a tap asks the server who the doctor is and opens it
		tab.findViewById(R.id.rb1).performClick();
		AppHost.await(() -> AppHost.screen(tab).contains("王建国 | [图片]"));
		EaseConversationList conversations = CoursesTest.find(tab, EaseConversationList.class, null);
		shadowOf(conversations).performItemClick(0);
		Activity again = AppHost.next();
		assertEquals("101", again.getIntent().getStringExtra("doctorId"));
		assertEquals("13900000101d2", again.getIntent().getStringExtra("userId"));
		CoursesTest.find(again, TextView.class, "点击→查看病例！").performClick();
		Activity record = AppHost.next();
		AppHost.await(() -> AppHost.screen(record).contains("高血压复诊，血压控制尚可"));
		assertTrue(record instanceof BingLiDetailActivity);

		// the contact list (nothing hosts it): the doctors chatted with, by name
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DoctorContactsFragment()).commit();
		AppHost.await(() -> true);
		assertTrue(AppHost.screen(host).contains("王建国"));
	}

	@Test
	public void popupUnknownDoctorAndEmptyRecordChoice() {
		MainTabMenuBottomActivity main = AppHost.signIn();
		// a conversation with a number that the server knows no doctor by
		EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("在吗", "13900000999d2"));
		MyDoctorEaseActivity tab = AppHost.tab(main, "TAB_TAG_TWO");
		// the "+" popup: scan, then search a doctor
		tab.findViewById(R.id.add).performClick();
		ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.lv_group);
		shadowOf(menu).performItemClick(0);
		assertTrue(AppHost.next() instanceof MipcaActivityCapture);
		tab.findViewById(R.id.add).performClick();
		shadowOf(menu).performItemClick(1);
		assertTrue(AppHost.next() instanceof SearchActivity);

		// tapping that conversation shows the server's answer and opens no chat
		AppHost.await(() -> AppHost.screen(tab).contains("139****0999 | 在吗"));
		shadowOf(CoursesTest.find(tab, EaseConversationList.class, null)).performItemClick(0);
		AppHost.await(() -> "未找到该医生".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// the record choice sent with nothing ticked returns nothing to the chat
		Activity records = Robolectric.buildActivity(EaseAllBingLiActivity.class).setup().get();
		AppHost.await(() -> listed(records, R.id.allbingli_lv) >= 1);
		records.findViewById(R.id.text_send).performClick();
		assertTrue(records.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(records).getResultCode());
		assertNull(shadowOf(records).getResultIntent());
	}

	static int listed(Activity a, int listId) {
		ListView list = (ListView) a.findViewById(listId);
		return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getCount();
	}

	/** Ticks the health record that shows the remark, in the record choice. */
	static void tick(Activity records, String remark) {
		ListView list = (ListView) records.findViewById(R.id.allbingli_lv);
		ShopCalls.view(list, ShopCalls.row(list, R.id.healthfile_beizhu, remark)).findViewById(R.id.alling_item_cb).performClick();
	}

	/** A small PNG on disk, as the album hands it over. */
	static File picture() throws Exception {
		File f = File.createTempFile("photo", ".png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}
}
