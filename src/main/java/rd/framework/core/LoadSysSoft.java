package rd.framework.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import rd.framework.core.util.io.FileUtils;
import rd.framework.core.util.io.SdcardUtil;

/**
 * Starts the system camera, album and crop screens. Their answers come back to the activity's
 * onActivityResult: camera with request code 2, album with 1, crop with the code given.
 */
public class LoadSysSoft {

	private static final int REQUEST_CAMERA = 2;
	private static final int REQUEST_ALBUM = 1;

	/** A new file path for a photo, in the SD card's img folder. */
	public String getPicFilePath() {
		File dir = new File(SdcardUtil.getSDCardPath() + "img");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, FileUtils.getInstance().getPhotoFileName()).getAbsolutePath();
	}

	/** Takes a photo with the camera into picFilePath. */
	public void getImageFromCamera(Activity activity, String picFilePath) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(picFilePath)));
		activity.startActivityForResult(intent, REQUEST_CAMERA);
	}

	/** Picks a picture from the album. */
	public void getImageFromAlbum(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, REQUEST_ALBUM);
	}

	/** Crops the picture at uri to outputX x outputY; with returnData the bitmap comes back as "data". */
	public void CropImageUri(Activity activity, Uri uri, int outputX, int outputY, int requestCode,
			boolean returnData) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", returnData);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		activity.startActivityForResult(intent, requestCode);
	}
}
