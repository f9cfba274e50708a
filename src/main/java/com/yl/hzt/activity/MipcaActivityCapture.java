package com.yl.hzt.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.yl.hzt.R;

import java.io.IOException;

/**
 * 扫一扫: reads the camera's preview frames until one holds a QR code, then shows its text and opens
 * the doctor page that it names (MedicalSchoolActivity, "resultString"). The text is also the result
 * ("result") for a caller that started this screen for a result.
 */
public class MipcaActivityCapture extends AbsBaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private SurfaceView surfaceView;
	private TextView tv_result;
	private Camera camera;
	private boolean hasSurface;
	private final QRCodeReader reader = new QRCodeReader();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.activity_capture);
		setNavigationBarTitleText("扫一扫");
		setNavigationBarBackText("返回", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		tv_result = (TextView) findViewById(R.id.tv_result);
		surfaceView.getHolder().addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			camera = Camera.open();
		} catch (RuntimeException e) {
			camera = null;
		}
		if (camera == null) {
			showToast("无法打开相机");
			return;
		}
		camera.setPreviewCallback(this);
		if (hasSurface) {
			startPreview(surfaceView.getHolder());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	private void startPreview(SurfaceHolder holder) {
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		camera.startPreview();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		if (camera != null) {
			startPreview(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	/**
	 * A preview frame is NV21: its first width*height bytes are the brightness, which is all the
	 * QR reader needs. Frames without a readable code are passed over.
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		Camera.Size size = cam.getParameters().getPreviewSize();
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
				size.width, size.height, false);
		Result rawResult;
		try {
			rawResult = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			return;
		} finally {
			reader.reset();
		}
		cam.setPreviewCallback(null);
		cam.stopPreview();
		handleDecode(rawResult.getText());
	}

	private void handleDecode(String resultString) {
		tv_result.setText(resultString);
		Intent resultIntent = new Intent();
		resultIntent.putExtra("result", resultString);
		setResult(RESULT_OK, resultIntent);
		Intent it_doctor = new Intent(this, MedicalSchoolActivity.class);
		it_doctor.putExtra("resultString", resultString);
		startActivity(it_doctor);
	}
}
