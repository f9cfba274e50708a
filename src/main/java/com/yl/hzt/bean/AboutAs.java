package com.yl.hzt.bean;

/**
 * Answer of /pub/aboutandroid.json: the page text as HTML in returnObj.content.
 */
public class AboutAs {
	private String returnCode;
	private AboutAsContent returnObj;

	public String getReturnCode() {
		return returnCode;
	}

	public AboutAsContent getReturnObj() {
		return returnObj;
	}

	public static class AboutAsContent {
		private String content;

		public String getContent() {
			return content;
		}
	}
}
