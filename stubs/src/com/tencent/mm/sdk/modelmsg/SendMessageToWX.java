// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.modelmsg): the request to share a message to a chat or to Moments.
package com.tencent.mm.sdk.modelmsg;

public class SendMessageToWX {

	public static class Req {

		/** To a chat. */
		public static final int WXSceneSession = 0;
		/** To Moments. */
		public static final int WXSceneTimeline = 1;

		public String transaction;
		public WXMediaMessage message;
		public int scene;
	}
}
