/*
 * Builds a loading dialog in code, with no layout file. A vertical, centred layout with padding
 * and a translucent dark background holds a spinner above a white caption, and the window behind
 * it is made transparent.
 */
package rd.framework.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small "loading" dialog: a spinner and a line of text.
 */
public class DialogProgress extends Dialog {

	public DialogProgress(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		// The padding is 16 dp in pixels; at density 2.0 that is 32 px on each side.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);
		layout.setBackgroundColor(0xCC000000);
		layout.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText("正在加载...");
		text.setTextColor(Color.WHITE);
		layout.addView(text);
		setContentView(layout);
		if (getWindow() != null) {
			// Clearing the window's own background leaves only the layout's dark rectangle
			// visible.
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		// setCancelable is not called, so the back key still cancels, as a Dialog does by default.
		setCanceledOnTouchOutside(false);
	}
}
