package com.yl.hzt.bean;

import java.io.Serializable;
import java.util.List;

public class Health implements Serializable{
	public String returnCode;
	public String returnMsg; 
	public List<HealthContent> returnObj;
	/**
	 * Static, so content items can be created without a Health, and Serializable so they can
	 * be stored along with it.
	 */
	public static class HealthContent implements Serializable{
		public String id;
		public String createTime;
		public String deleteTime;
		public String flag;
		public String pictureUrl;
		public String zstitle;
		public String zstitle2;
		public String updateTime;
		public String publishedTime;
		public String timer;

	}
	
}
