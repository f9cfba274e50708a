/*
 * Holds a return code, a message and a payload kept as one plain string.
 */
package com.yl.hzt.bean;

public class HealthMess {
	public String returnCode;
	public String returnMsg;
	public String returnObj;

}
