// Stand-in for Hyphenate EaseUI (com.hyphenate.easeui.ui): the chat screen as a plain support-v4 fragment; shows one conversation and sends what is typed or picked.
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the chat screen in code: a title bar, a message list and an input menu. The extras or
 * arguments name the peer and the chat type. The conversation is reloaded and marked read after
 * each send, on resume, and on each listener call, and the message listener is registered only
 * between onResume and onPause. Unlike EaseUI's fragment, which inflates its own layout with
 * avatars, voice input and more, each row here shows only the sender's nick and then either the
 * text or a downscaled picture.
 */
public class EaseChatFragment extends Fragment {

	/** Told of taps in the chat screen, and asked for attributes of each message typed or picked here. */
	public interface EaseChatFragmentHelper {

		void onSetMessageAttributes(EMMessage message);

		void onEnterToChatDetails();

		void onAvatarClick(String username);

		void onAvatarLongClick(String username);

		/** True when the tap was handled. */
		boolean onMessageBubbleClick(EMMessage message);

		void onMessageBubbleLongClick(EMMessage message);

		/** True when the item was handled, so the chat screen does nothing more. */
		boolean onExtendMenuItemClick(int itemId, View view);

		/** A provider of rows for messages drawn the app's own way, or null. */
		EaseCustomChatRowProvider onSetCustomChatRowProvider();
	}

	protected static final int REQUEST_CODE_LOCAL = 3;
	protected static final int ITEM_PICTURE = 2;
	private static final int THUMB_SIZE = 200;

	protected EaseTitleBar titleBar;
	protected EaseChatInputMenu inputMenu;
	/** The user, group or chat room id chatted with (extra or argument EaseConstant.EXTRA_USER_ID). */
	protected String toChatUsername;
	protected int chatType;
	protected EMConversation conversation;
	protected EaseChatInputMenu.EaseChatExtendMenuItemClickListener extendMenuItemClickListener;

	private EaseChatFragmentHelper chatFragmentHelper;
	private EaseCustomChatRowProvider customChatRowProvider;
	private ListView messageListView;
	private final List<EMMessage> messages = new ArrayList<EMMessage>();
	private MessageAdapter messageAdapter;

	private final EMMessageListener messageListener = new EMMessageListener() {

		@Override
		public void onMessageReceived(List<EMMessage> list) {
			refreshOnUiThread();
		}

		@Override
		public void onCmdMessageReceived(List<EMMessage> list) {
		}

		@Override
		public void onMessageRead(List<EMMessage> list) {
		}

		@Override
		public void onMessageDelivered(List<EMMessage> list) {
		}

		@Override
		public void onMessageChanged(EMMessage message, Object change) {
			refreshOnUiThread();
		}
	};

	public void setChatFragmentListener(EaseChatFragmentHelper helper) {
		this.chatFragmentHelper = helper;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context context = getActivity();
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		titleBar = new EaseTitleBar(context);
		root.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		messageListView = new ListView(context);
		root.addView(messageListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		inputMenu = new EaseChatInputMenu(context);
		root.addView(inputMenu, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle args = getArguments() != null ? getArguments() : getActivity().getIntent().getExtras();
		chatType = EaseConstant.CHATTYPE_SINGLE;
		if (args != null) {
			toChatUsername = args.getString(EaseConstant.EXTRA_USER_ID);
			chatType = args.getInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
		}
		setUpView();
	}

	protected void setUpView() {
		titleBar.setTitle(EaseUI.getInstance().getUser(toChatUsername).getNick());
		titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		titleBar.setRightLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (chatFragmentHelper != null) {
					chatFragmentHelper.onEnterToChatDetails();
				}
			}
		});
		if (chatFragmentHelper != null) {
			customChatRowProvider = chatFragmentHelper.onSetCustomChatRowProvider();
		}
		messageAdapter = new MessageAdapter();
		messageListView.setAdapter(messageAdapter);

		extendMenuItemClickListener = new EaseChatInputMenu.EaseChatExtendMenuItemClickListener() {
			@Override
			public void onClick(int itemId, View view) {
				if (chatFragmentHelper != null && chatFragmentHelper.onExtendMenuItemClick(itemId, view)) {
					return;
				}
				if (itemId == ITEM_PICTURE) {
					selectPicFromLocal();
				}
			}
		};
		registerExtendMenuItem();
		inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {
			@Override
			public void onSendMessage(String content) {
				sendTextMessage(content);
			}
		});
		refreshMessages();
	}

	/** Puts the items of the "+" menu in place: here the picture from the gallery. */
	protected void registerExtendMenuItem() {
		// Only the gallery picture item is registered, whereas EaseUI also registers taking a
		// photo and sending a location.
		inputMenu.registerExtendMenuItem("图片", 0, ITEM_PICTURE, extendMenuItemClickListener);
	}

	@Override
	public void onResume() {
		super.onResume();
		EMClient.getInstance().chatManager().addMessageListener(messageListener);
		if (messageAdapter != null) {
			refreshMessages();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		EMClient.getInstance().chatManager().removeMessageListener(messageListener);
	}

	protected void selectPicFromLocal() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, REQUEST_CODE_LOCAL);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_LOCAL && resultCode == Activity.RESULT_OK && data != null
				&& data.getData() != null) {
			String path = imagePath(data.getData());
			if (path != null) {
				sendImageMessage(path);
			}
		}
	}

	protected void sendTextMessage(String content) {
		sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
	}

	protected void sendImageMessage(String imagePath) {
		sendMessage(EMMessage.createImageSendMessage(imagePath, false, toChatUsername));
	}

	/** Sends with this chat's type and the helper's attributes, then shows it. */
	protected void sendMessage(EMMessage message) {
		if (chatType == EaseConstant.CHATTYPE_GROUP) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		} else if (chatType == EaseConstant.CHATTYPE_CHATROOM) {
			message.setChatType(EMMessage.ChatType.ChatRoom);
		}
		if (chatFragmentHelper != null) {
			chatFragmentHelper.onSetMessageAttributes(message);
		}
		EMClient.getInstance().chatManager().sendMessage(message);
		refreshMessages();
	}

	private EMConversation.EMConversationType conversationType() {
		if (chatType == EaseConstant.CHATTYPE_GROUP) {
			return EMConversation.EMConversationType.GroupChat;
		}
		if (chatType == EaseConstant.CHATTYPE_CHATROOM) {
			return EMConversation.EMConversationType.ChatRoom;
		}
		return EMConversation.EMConversationType.Chat;
	}

	/** Reloads the conversation, marks it read and scrolls to its newest message. */
	private void refreshMessages() {
		conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, conversationType(), true);
		messages.clear();
		if (conversation != null) {
			conversation.markAllMessagesAsRead();
			messages.addAll(conversation.getAllMessages());
		}
		messageAdapter.notifyDataSetChanged();
		if (!messages.isEmpty()) {
			messageListView.setSelection(messages.size() - 1);
		}
	}

	private void refreshOnUiThread() {
		Activity activity = getActivity();
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (isAdded() && messageAdapter != null) {
						refreshMessages();
					}
				}
			});
		}
	}

	private String imagePath(Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = getActivity().getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/** The picture at path scaled down to about THUMB_SIZE, or null if it cannot be read. */
	private static Bitmap thumbnail(String path) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bounds);
		int sample = 1;
		while (bounds.outWidth / sample > THUMB_SIZE || bounds.outHeight / sample > THUMB_SIZE) {
			sample *= 2;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	private class MessageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final EMMessage message = messages.get(position);
			if (customChatRowProvider != null) {
				View custom = customChatRowProvider.getCustomChatRow(message, parent);
				if (custom != null) {
					return custom;
				}
			}
			Context context = parent.getContext();
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.VERTICAL);
			row.setGravity(message.direct() == EMMessage.Direct.SEND ? Gravity.END : Gravity.START);
			int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
			row.setPadding(pad, pad, pad, pad);

			TextView name = new TextView(context);
			name.setText(EaseUI.getInstance().getUser(message.getFrom()).getNick());
			name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (chatFragmentHelper != null) {
						chatFragmentHelper.onAvatarClick(message.getFrom());
					}
				}
			});
			name.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (chatFragmentHelper != null) {
						chatFragmentHelper.onAvatarLongClick(message.getFrom());
					}
					return true;
				}
			});
			row.addView(name);

			View bubble;
			Bitmap picture = message.getType() == EMMessage.Type.IMAGE ? thumbnail(message.getLocalUrl()) : null;
			if (picture != null) {
				ImageView image = new ImageView(context);
				image.setImageBitmap(picture);
				bubble = image;
			} else {
				TextView text = new TextView(context);
				text.setText(message.getType() == EMMessage.Type.IMAGE ? "[图片]" : message.getText());
				bubble = text;
			}
			bubble.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (chatFragmentHelper != null) {
						// The helper's return value is ignored here. In EaseUI, false lets the
						// chat row fall back to its own handling, such as opening the full image.
						chatFragmentHelper.onMessageBubbleClick(message);
					}
				}
			});
			bubble.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (chatFragmentHelper != null) {
						chatFragmentHelper.onMessageBubbleLongClick(message);
					}
					return true;
				}
			});
			row.addView(bubble);
			return row;
		}
	}
}
