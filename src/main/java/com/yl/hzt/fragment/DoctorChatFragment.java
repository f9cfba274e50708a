/*
 * Customizes the library chat screen for a chat with one doctor. setUpView registers this fragment
 * as the chat helper and reads doctorId, photoUrl and from_search from the host intent; the title
 * bar's right button later passes these to MedicalSchool_AgreeActivity. Each outgoing message is
 * tagged with the patient's stored photo and name when they are present. An extra input-menu item
 * opens EaseAllBingLiActivity for a result, and each id it returns is sent as a message with type
 * "bl" and paBookID. Tapping such a bubble reads those attributes back and opens
 * BingLiDetailActivity.
 */
package com.yl.hzt.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.activity.BingLiDetailActivity;
import com.yl.hzt.activity.EaseAllBingLiActivity;
import com.yl.hzt.activity.HealthMessActivity;
import com.yl.hzt.activity.MedicalSchool_AgreeActivity;

import java.io.File;
import java.util.List;

import rd.framework.core.util.io.SdcardUtil;

public class DoctorChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper{

	/**
	 * Item id given to the extra input-menu entry; onExtendMenuItemClick compares against it to
	 * start the picker.
	 */
	private static final int BINGLI = 11;
	/**
	 * Request code for the picker activity; onActivityResult only acts on results that carry this
	 * code.
	 */
	private static final int	BINGLI_JUMP_RESULT	= 51;

	/**
	 * Set in setUpView and sent as the "id" extra when the title bar's right button is tapped.
	 */
	String doctorId;//用户或者医生的id
	boolean from_search;
	String photoUrl;
	/**
	 * sendEaseMessage checks this file at send time: if it exists, each message is this image,
	 * otherwise a fixed text.
	 */
	String savePhtotUrl = SdcardUtil.getSDCardPath()+"/591flie"+"/binglipic.png";
	protected void setUpView() {
    	setChatFragmentListener(this);
		super.setUpView();
		// Requires the host intent to carry an extras bundle; all three values are forwarded
		// unchanged by DoctorContentListener.
		doctorId = getActivity().getIntent().getExtras().getString("doctorId");
		photoUrl = getActivity().getIntent().getExtras().getString("photoUrl");
		from_search = getActivity().getIntent().getExtras().getBoolean("from_search");
		titleBar.setRightImageResource(R.drawable.new_hz_detail);
		titleBar.setRightLayoutClickListener(new DoctorContentListener());
	}
	@Override
	public void onSetMessageAttributes(EMMessage message) {
		// Each attribute is added only when its stored value is non-null and non-empty, so no
		// blank avatar or name is attached.
		String pauserPic = AppConstants.getHzPhotoUrl(getActivity());
        if (!TextUtils.isEmpty(pauserPic)) {
			message.setAttribute("PauserPic", pauserPic);//修改患者头像
        }
        String pauserName = AppConstants.getHzFullName(getActivity());
        if (!TextUtils.isEmpty(pauserName)) {
			message.setAttribute("PauserName", pauserName);//修改患者姓名
        }
	}
	@Override
	protected void registerExtendMenuItem() {
		super.registerExtendMenuItem();
		// Reuses the take-picture icon, and routes clicks through the parent's listener to
		// onExtendMenuItemClick with id BINGLI.
		inputMenu.registerExtendMenuItem(R.string.bingli, R.drawable.ease_chat_takepic_selector, BINGLI, extendMenuItemClickListener);
	}
	@Override
	public void onEnterToChatDetails() {}
	@Override
	public void onAvatarClick(String username) {}
	@Override
	public void onAvatarLongClick(String username) {}

	@Override
	public boolean onMessageBubbleClick(EMMessage message) {
		boolean isConsumer = false;
		if(message.getStringAttribute("type", "").equals("bl"))
		{
			String blId = message.getStringAttribute("paBookID", "");
			Intent it = new Intent(getActivity(), BingLiDetailActivity.class);
			it.putExtra("medRecordId", blId);
			getActivity().startActivity(it);
			isConsumer = true;

		}else if("hjzl".equals(message.getStringAttribute("type", "")))
   {
	   // An "hjzl" bubble opens HealthMessActivity, with its newsID attribute passed as "id".
	   String hjzlId = message.getStringAttribute("newsID", "");
	   Intent it = new Intent(getActivity(),HealthMessActivity.class);
	   it.putExtra("id", hjzlId);
	   startActivity(it);
   }
		return isConsumer;
	}

	/**
	 * Title-bar right-button handler that forwards the three values read in setUpView to the
	 * doctor detail screen.
	 */
	public class DoctorContentListener implements View.OnClickListener
	{
		public void onClick(View arg0) {
			Intent it_detail = new Intent(getActivity(), MedicalSchool_AgreeActivity.class);
			it_detail.putExtra("id", doctorId);
			it_detail.putExtra("photoUrl", photoUrl);
			it_detail.putExtra("from_search", from_search);
			startActivity(it_detail);
		}
	}

	@Override
	public void onMessageBubbleLongClick(EMMessage message) {}
	@Override
	public boolean onExtendMenuItemClick(int itemId, View view) {
		// Only BINGLI starts the picker; other ids do nothing, and the method returns false in
		// every case.
		switch (itemId) {
		case BINGLI:
			Intent it_bingli = new Intent(getActivity(), EaseAllBingLiActivity.class);
			startActivityForResult(it_bingli, BINGLI_JUMP_RESULT);
			break;
		}
		return false;
	}
	@Override
	public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
		// Null keeps the parent's default chat rows.
		return null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {

				case BINGLI_JUMP_RESULT:
					//患者选择完病例信息后向环信发送病例消息
					if(data != null)
					{
						// Each id in the returned list is sent as its own message, in list order;
						// an empty list sends nothing.
						List<String> blArray = data.getStringArrayListExtra("bingliarray");
						for(int i=0;i<blArray.size();i++)
						{
							sendEaseMessage(blArray.get(i));
						}
					}

					break;
			}
		}
	}
	/**
	 * Builds one message per id and attaches type "bl" and paBookID, the same attributes
	 * onMessageBubbleClick reads back. It then passes the message to the chat manager, addressed
	 * to toChatUsername.
	 */
	public void sendEaseMessage(String id)
	{
	    EMMessage message = null;
	    File dirFile = new File(savePhtotUrl);
	    if(dirFile.exists())
	    {
            message = EMMessage.createImageSendMessage(savePhtotUrl, false, toChatUsername);
	    }else
	    {
	    	message = EMMessage.createTxtSendMessage("点击→查看病例！", toChatUsername);
	    }
        message.setAttribute("type", "bl");
        message.setAttribute("paBookID", id);
        EMClient.getInstance().chatManager().sendMessage(message);
	}
}
