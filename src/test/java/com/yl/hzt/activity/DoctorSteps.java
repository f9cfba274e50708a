package com.yl.hzt.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.yl.hzt.AppHost;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;


/** Steps that the tests of jobs 5 and 6 share: results between screens, list rows. */
final class DoctorSteps {

	private DoctorSteps() {
	}

	/** Starts the screen that caller started for a result (as the system would). */
	static <T extends Activity> T forResult(Activity caller, ShadowActivity.IntentForResult[] asked) {
		AppHost.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
		asked[0] = shadowOf(caller).getNextStartedActivityForResult();
		return AppHost.start(asked[0].intent);
	}

	/** Hands the finished screen's result back to its caller. */
	static void giveBack(Activity caller, ShadowActivity.IntentForResult asked, Activity done) {
		shadowOf(caller).receiveResult(asked.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
		AppHost.await(() -> true);
	}

	/** The position of the first row that shows the text, -1 if none. */
	static int row(AdapterView<?> list, String text) {
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
				return i;
			}
		}
		return -1;
	}

	/** The texts that a row view shows. */
	static String texts(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText() + "|";
		}
		StringBuilder out = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return out.toString();
	}
}
