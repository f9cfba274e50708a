// Stand-in for FireEye form validation (com.github.lanvetix.fireeye): shows and clears a field's validation message.
package com.github.lanvetix.fireeye;

import android.widget.TextView;

public interface MessageDisplay {

	void show(TextView field, String message);

	void dismiss(TextView field);
}
