package com.yl.hzt.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.yl.hzt.AppHost;
import com.yl.hzt.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The host's part for the health screens: list taps, pickers. */
final class HealthHost {

	private HealthHost() {
	}

	/**
	 * Like AppHost.await, and lets the looper's clock run on too, so that laid-out lists show what
	 * their adapters changed (a layout pass waits for the next frame).
	 */
	static void until(BooleanSupplier condition) {
		AppHost.await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return condition.getAsBoolean();
		});
	}

	/** Brings a screen back to the front, as when the screen above it closes. */
	static void front(ActivityController<?> c) {
		c.pause().resume();
		AppHost.await(() -> true);
	}

	/** A tap on a list row. */
	static void tap(AdapterView<?> list, int position) {
		if (list instanceof ListView) {
			shadowOf((ListView) list).populateItems();
		}
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** A tap on the first row of the list whose texts contain the word (scrolled to or not). */
	static void tap(ListView list, String word) {
		int at = find(list, word);
		list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
	}

	/** The row of the list whose texts contain the word, scrolled into sight. */
	static View row(ListView list, String word) {
		int at = find(list, word);
		list.setSelection(at);
		until(() -> at >= list.getFirstVisiblePosition() && at <= list.getLastVisiblePosition());
		return list.getChildAt(at - list.getFirstVisiblePosition());
	}

	private static int find(ListView list, String word) {
		int at = DoctorSteps.row(list, word);
		if (at < 0) {
			throw new AssertionError("no row with " + word + " in " + listed(list));
		}
		return at;
	}

	/** The texts of all rows that the list's adapter holds, on screen or not. */
	static String listed(View list) {
		StringBuilder out = new StringBuilder();
		ListView l = (ListView) list;
		for (int i = 0; l != null && l.getAdapter() != null && i < l.getAdapter().getCount(); i++) {
			out.append(texts(l.getAdapter().getView(i, null, l))).append("| ");
		}
		return out.toString();
	}

	/** A tap on the title bar's right-hand text (save, record data, ...). */
	static void right(Activity a) {
		a.findViewById(R.id.navigation_right_text).performClick();
	}

	static String texts(View v) {
		StringBuilder out = new StringBuilder();
		if (v instanceof TextView) {
			out.append(((TextView) v).getText()).append(' ');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return out.toString();
	}

	/** Picks a date in the date dialog that the screen just opened and confirms it. */
	static void pickDate(int year, int month, int day) {
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		d.updateDate(year, month, day);
		d.getButton(Dialog.BUTTON_POSITIVE).performClick();
		AppHost.await(() -> !d.isShowing());
	}

	/** Puts a picture into the device's gallery (the album that the photo wall lists). */
	static void galleryPicture(String name, int width) throws IOException {
		ContentResolver res = RuntimeEnvironment.getApplication().getContentResolver();
		ContentValues v = new ContentValues();
		v.put(MediaStore.Images.Media.DISPLAY_NAME, name);
		v.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		Uri uri = res.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
		String path;
		try (Cursor c = res.query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
			c.moveToFirst();
			path = c.getString(0);
		}
		new File(path).getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(path)) {
			Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
