// Stand-in for the chinark pickimage module (com.chinark.pickimage.ui): the photo wall; lists the gallery's pictures, and sends the ticked ones back to the record screen.
package com.chinark.pickimage.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.LruCache;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PhotoWallActivity extends Activity {

	/** The one screen that opens the wall; it reads "code" 100 and "paths" in onNewIntent. */
	private static final String RETURN_ACTIVITY = "com.yl.hzt.activity.PhotoManagerActivity";
	private static final int CODE_PATHS = 100;
	private static final int COLUMNS = 3;

	private final List<String> imagePaths = new ArrayList<String>();
	private final ArrayList<String> selected = new ArrayList<String>();
	private final LruCache<String, Bitmap> thumbnails = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private TextView titleView;
	private BaseAdapter adapter;
	private int cellSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cellSize = getResources().getDisplayMetrics().widthPixels / COLUMNS;

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout bar = new LinearLayout(this);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		Button back = new Button(this);
		back.setText("返回");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bar.addView(back);
		titleView = new TextView(this);
		titleView.setGravity(Gravity.CENTER);
		bar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		Button confirm = new Button(this);
		confirm.setText("确定");
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				returnSelected();
			}
		});
		bar.addView(confirm);
		root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		GridView grid = new GridView(this);
		grid.setNumColumns(COLUMNS);
		adapter = new PhotoAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = imagePaths.get(position);
				if (!selected.remove(path)) {
					selected.add(path);
				}
				updateTitle();
				adapter.notifyDataSetChanged();
			}
		});
		root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);

		loadImages();
		updateTitle();
	}

	/** The gallery's pictures, newest first. */
	private void loadImages() {
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor == null) {
			return;
		}
		try {
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				if (path != null) {
					imagePaths.add(path);
				}
			}
		} finally {
			cursor.close();
		}
		adapter.notifyDataSetChanged();
	}

	private void updateTitle() {
		titleView.setText("选择图片 (" + selected.size() + ")");
	}

	/** Hands the ticked paths, in the order ticked, to the screen that opened the wall; nothing ticked only closes. */
	private void returnSelected() {
		if (!selected.isEmpty()) {
			Intent intent = new Intent();
			intent.setClassName(this, RETURN_ACTIVITY);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("code", CODE_PATHS);
			intent.putStringArrayListExtra("paths", new ArrayList<String>(selected));
			startActivity(intent);
		}
		finish();
	}

	private Bitmap thumbnail(String path) {
		Bitmap bitmap = thumbnails.get(path);
		if (bitmap == null) {
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, bounds);
			int sample = 1;
			while (bounds.outWidth / (sample * 2) >= cellSize && bounds.outHeight / (sample * 2) >= cellSize) {
				sample *= 2;
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = sample;
			bitmap = BitmapFactory.decodeFile(path, options);
			if (bitmap != null) {
				thumbnails.put(path, bitmap);
			}
		}
		return bitmap;
	}

	private class PhotoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return imagePaths.size();
		}

		@Override
		public Object getItem(int position) {
			return imagePaths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FrameLayout cell = (FrameLayout) convertView;
			if (cell == null) {
				cell = new FrameLayout(PhotoWallActivity.this);
				cell.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
				ImageView image = new ImageView(PhotoWallActivity.this);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT));
				CheckBox check = new CheckBox(PhotoWallActivity.this);
				check.setClickable(false);
				check.setFocusable(false);
				cell.addView(check, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
			}
			String path = imagePaths.get(position);
			((ImageView) cell.getChildAt(0)).setImageBitmap(thumbnail(path));
			((CheckBox) cell.getChildAt(1)).setChecked(selected.contains(path));
			return cell;
		}
	}
}
