// Stand-in for FireEye form validation (com.github.lanvetix.fireeye): a rule for a field, with the input type it asks for, the text it accepts and its message (names after the library's messages in the tree's fireeye R.java).
package com.github.lanvetix.fireeye;

import android.text.InputType;

public enum Type {

	REQUIRED(0, "(?s).+", "必填项"),
	NOT_BLANK(0, "(?s).*\\S.*", "不能为空白"),
	DIGITS(InputType.TYPE_CLASS_NUMBER, "\\d+", "只能输入数字"),
	NUMERIC(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED, "[-+]?\\d+(\\.\\d+)?", "请输入数值"),
	EMAIL(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, "[^@\\s]+@[^@\\s]+\\.[^@\\s]+", "邮箱格式不正确"),
	MOBILE_PHONE(InputType.TYPE_CLASS_PHONE, "1\\d{10}", "手机号码格式不正确");

	/** The field's input type for this rule, 0 when the rule asks for none. */
	final int inputType;

	/** The whole text must match this for the rule to pass; message tells the user when it does not. */
	final String pattern;
	final String message;

	Type(int inputType, String pattern, String message) {
		this.inputType = inputType;
		this.pattern = pattern;
		this.message = message;
	}
}
