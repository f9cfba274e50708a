// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.modelmsg): a message to share (title, description, thumbnail, media object).
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXMediaMessage {

	/** What is shared, e.g. a WXWebpageObject. */
	public interface IMediaObject {
	}

	public String title;
	public String description;
	/** The thumbnail as JPEG bytes. */
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public void setThumbImage(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
		thumbData = out.toByteArray();
	}
}
