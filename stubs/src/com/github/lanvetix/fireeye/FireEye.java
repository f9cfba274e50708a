// Stand-in for FireEye form validation (com.github.lanvetix.fireeye): holds a form's fields and their rules, gives each field the input type its rules ask for, and tests the fields against them.
package com.github.lanvetix.fireeye;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FireEye {

	private static final String TAG = "FireEye";

	private final View form;
	private final Map<TextView, List<Type>> fields = new LinkedHashMap<TextView, List<Type>>();
	private boolean debug;

	private final MessageDisplay messageDisplay;

	/** form holds the fields added by id; messageDisplay shows and clears the messages of test. */
	public FireEye(View form, MessageDisplay messageDisplay) {
		this.form = form;
		this.messageDisplay = messageDisplay;
	}

	/** The TextView with viewId in the form. */
	public void add(int viewId, Type... types) {
		add((TextView) form.findViewById(viewId), types);
	}

	public void add(TextView field, Type... types) {
		List<Type> rules = fields.get(field);
		if (rules == null) {
			rules = new ArrayList<Type>();
			fields.put(field, rules);
		}
		rules.addAll(Arrays.asList(types));
	}

	/** On: applyInputType logs what it does. */
	public void debug(boolean debug) {
		this.debug = debug;
	}

	/** Gives each field the input type of its last rule that asks for one. */
	public void applyInputType() {
		for (Map.Entry<TextView, List<Type>> entry : fields.entrySet()) {
			for (Type type : entry.getValue()) {
				if (type.inputType != 0) {
					entry.getKey().setInputType(type.inputType);
					if (debug) {
						Log.d(TAG, "field " + entry.getKey().getId() + ": " + type + " input type");
					}
				}
			}
		}
	}

	/** Checks each field against its rules; the first rule a field breaks shows its message. True when all pass. */
	public boolean test() {
		boolean passed = true;
		for (Map.Entry<TextView, List<Type>> entry : fields.entrySet()) {
			TextView field = entry.getKey();
			messageDisplay.dismiss(field);
			for (Type type : entry.getValue()) {
				if (!field.getText().toString().matches(type.pattern)) {
					messageDisplay.show(field, type.message);
					passed = false;
					break;
				}
			}
		}
		return passed;
	}
}
