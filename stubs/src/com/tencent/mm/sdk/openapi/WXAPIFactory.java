// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi): WeChat is a host app that is not here, so the handle accepts each request and keeps the last one.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {

	private static volatile SendMessageToWX.Req lastReq;

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {

			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public boolean sendReq(SendMessageToWX.Req req) {
				lastReq = req;
				return true;
			}
		};
	}

	/** The last request any handle accepted, or null. */
	public static SendMessageToWX.Req getLastReq() {
		return lastReq;
	}
}
