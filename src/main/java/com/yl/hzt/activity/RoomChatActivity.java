/*
 * Shows a course's chat room by putting a RoomChatFragment into R.id.container, with the screen's
 * extras as its arguments. The fragment reads the course fields from the same extras in setUpView
 * and adds three items to the input's "+" menu, sending their clicks to the tip, question wall and
 * rating screens. Sending is refused when issendmessage is "no".
 */
package com.yl.hzt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.yl.hzt.R;
import com.yl.hzt.RatingActivity;

/**
 * A course's chat room, opened from ClassContentActivity. Extras: chatType (3, chat room), userId
 * (the room id), cid (course id), doctorid (the lecturer), iscomment ("1" when the course is rated
 * already) and issendmessage ("no" once the course has ended: the room can be read, not written).
 */
public class RoomChatActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patient_chat);
		RoomChatFragment chatFragment = new RoomChatFragment();
		chatFragment.setArguments(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
	}

	/**
	 * The room's messages; the "+" menu holds the tip (打赏), the question wall and the rating.
	 */
	public static class RoomChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper {

		/**
		 * Item ids handed back in onExtendMenuItemClick, to tell the three added menu items apart.
		 */
		private static final int DASHANG = 11;
		private static final int WENDA = 12;
		private static final int PINGJIA = 13;

		String courseId;
		String doctorId;
		String isComment;
		String isSendMessage;

		@Override
		protected void setUpView() {
			// The helper is registered before the base setup runs, so any helper call made during
			// that setup already reaches this fragment.
			setChatFragmentListener(this);
			super.setUpView();
			Bundle extras = getActivity().getIntent().getExtras();
			// A missing extra leaves its field null; the checks below call equals on the constant,
			// so a null never throws.
			courseId = extras.getString("cid");
			doctorId = extras.getString("doctorid");
			isComment = extras.getString("iscomment");
			isSendMessage = extras.getString("issendmessage");
		}

		@Override
		protected void registerExtendMenuItem() {
			super.registerExtendMenuItem();
			inputMenu.registerExtendMenuItem(R.string.dashang, 0, DASHANG, extendMenuItemClickListener);
			inputMenu.registerExtendMenuItem(R.string.wendaqiang, 0, WENDA, extendMenuItemClickListener);
			inputMenu.registerExtendMenuItem(R.string.pingjia, 0, PINGJIA, extendMenuItemClickListener);
		}

		@Override
		protected void sendMessage(EMMessage message) {
			// Only the exact string "no" blocks sending: null, "yes" or any other value lets the
			// message through to the base fragment.
			if ("no".equals(isSendMessage)) {
				Toast.makeText(getActivity(), "课程已结束，不能发言", Toast.LENGTH_SHORT).show();
				return;
			}
			super.sendMessage(message);
		}

		@Override
		public boolean onExtendMenuItemClick(int itemId, View view) {
			Intent i = new Intent();
			switch (itemId) {
			case DASHANG:
				i.setClass(getActivity(), DaShangActivity.class);
				i.putExtra("couserid", courseId);
				// The tip screen gets the course id under the key "couserid", and the room id
				// comes from the base fragment's toChatUsername.
				i.putExtra("roomid", toChatUsername);
				startActivity(i);
				return true;
			case WENDA:
				i.setClass(getActivity(), QAWallActivity.class);
				i.putExtra("cid", courseId);
				i.putExtra("doctorid", doctorId);
				startActivity(i);
				return true;
			case PINGJIA:
				// iscomment "1" means the course was rated already: the click is still reported as
				// handled, but only a toast is shown.
				if ("1".equals(isComment)) {
					Toast.makeText(getActivity(), "您已评价过了", Toast.LENGTH_SHORT).show();
					return true;
				}
				i.setClass(getActivity(), RatingActivity.class);
				i.putExtra("cid", courseId);
				startActivity(i);
				return true;
			}
			// Returns false for any other id, so clicks on the base menu items are not claimed
			// here.
			return false;
		}

		@Override
		public void onSetMessageAttributes(EMMessage message) {}

		@Override
		public void onEnterToChatDetails() {}

		@Override
		public void onAvatarClick(String username) {}

		@Override
		public void onAvatarLongClick(String username) {}

		@Override
		public boolean onMessageBubbleClick(EMMessage message) {
			return false;
		}

		@Override
		public void onMessageBubbleLongClick(EMMessage message) {}

		@Override
		public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
			return null;
		}
	}
}
