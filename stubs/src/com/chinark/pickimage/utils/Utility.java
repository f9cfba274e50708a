// Stand-in for the chinark pickimage module (com.chinark.pickimage.utils): a short toast.
package com.chinark.pickimage.utils;

import android.content.Context;
import android.widget.Toast;

public class Utility {

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
