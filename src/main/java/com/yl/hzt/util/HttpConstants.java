/*
 * Holds two HTTP header names as lowercase strings: expires and cache-control.
 */
package com.yl.hzt.util;

public class HttpConstants {
	
	/**
	 * 描述：服务活动时间
	 */
	public static final String EXPIRES = "expires";
	
	/**
	 * 描述：服务活动时间是否缓存，可缓存或不可缓存
	 */
	public static final String CACHE_CONTROL = "cache-control";

}
