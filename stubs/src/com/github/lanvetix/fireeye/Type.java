// Stand-in for FireEye form validation (com.github.lanvetix.fireeye): a rule for a field, with the input type it asks for (names after the library's messages in the tree's fireeye R.java).
package com.github.lanvetix.fireeye;

import android.text.InputType;

public enum Type {

	REQUIRED(0),
	NOT_BLANK(0),
	DIGITS(InputType.TYPE_CLASS_NUMBER),
	NUMERIC(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED),
	EMAIL(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS),
	MOBILE_PHONE(InputType.TYPE_CLASS_PHONE);

	/** The field's input type for this rule, 0 when the rule asks for none. */
	final int inputType;

	Type(int inputType) {
		this.inputType = inputType;
	}
}
