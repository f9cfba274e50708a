// Stand-in for Hyphenate EaseUI (com.hyphenate.easeui.widget): the chat input (text box, send, "+" menu of extra items), built in code.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * All views are built in this constructor: a text box, a "+" button, a send button and the row of
 * extra items. EaseUI's menu also has voice and emoji input and must be set up with init before
 * use.
 */
public class EaseChatInputMenu extends LinearLayout {

	/** Told which extra item was tapped. */
	public interface EaseChatExtendMenuItemClickListener {
		void onClick(int itemId, View view);
	}

	/** Told the typed text when send is tapped. */
	public interface ChatInputMenuListener {
		/**
		 * This is the only callback. EaseUI's listener also has methods for big expressions and
		 * for holding the speak button.
		 */
		void onSendMessage(String content);
	}

	private final EditText editText;
	private final LinearLayout extendMenu;
	private ChatInputMenuListener listener;

	public EaseChatInputMenu(Context context) {
		super(context);
		setOrientation(VERTICAL);

		LinearLayout inputRow = new LinearLayout(context);
		inputRow.setOrientation(HORIZONTAL);
		editText = new EditText(context);
		inputRow.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		Button moreButton = new Button(context);
		moreButton.setText("+");
		inputRow.addView(moreButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		Button sendButton = new Button(context);
		sendButton.setText("发送");
		inputRow.addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(inputRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		extendMenu = new LinearLayout(context);
		extendMenu.setOrientation(HORIZONTAL);
		extendMenu.setVisibility(View.GONE);
		addView(extendMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		moreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				extendMenu.setVisibility(extendMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = editText.getText().toString();
				if (content.trim().length() > 0 && listener != null) {
					listener.onSendMessage(content);
					editText.setText("");
				}
			}
		});
	}

	public void setChatInputMenuListener(ChatInputMenuListener listener) {
		this.listener = listener;
	}

	/** Adds an item to the "+" menu, named by a string resource, with an optional icon (0 for none). */
	public void registerExtendMenuItem(int nameRes, int drawableRes, int itemId,
			EaseChatExtendMenuItemClickListener clickListener) {
		registerExtendMenuItem(getContext().getString(nameRes), drawableRes, itemId, clickListener);
	}

	public void registerExtendMenuItem(String name, int drawableRes, final int itemId,
			final EaseChatExtendMenuItemClickListener clickListener) {
		Button item = new Button(getContext());
		item.setText(name);
		if (drawableRes != 0) {
			item.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
		}
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				extendMenu.setVisibility(View.GONE);
				if (clickListener != null) {
					clickListener.onClick(itemId, v);
				}
			}
		});
		extendMenu.addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}
}
