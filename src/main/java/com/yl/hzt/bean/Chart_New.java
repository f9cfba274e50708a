/*
 * Holds a list of chat records whose type and direction are string codes, as documented on those
 * fields.
 */
package com.yl.hzt.bean;

import java.io.Serializable;
import java.util.List;

public class Chart_New implements Serializable {
	public String returnCode;
	public String returnMsg;
	public List<ChatRecord> returnObj;

	/**
	 * Static, so records can be created alone.
	 */
	public static class ChatRecord implements Serializable {
		public String id;
		/** 内容 */
		public String chatContent;

		/** 聊天类型:1.文字，2.图片 */
		public String chatType;
		/** 发送时间 */
		public String sendTime;
		/** 消息的流向：上行：0，下行：1 */
		public String direction;
		public String patientId;
		public String doctorId;
	}
}
