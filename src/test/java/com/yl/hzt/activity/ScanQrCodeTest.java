package com.yl.hzt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.yl.hzt.AppHost;
import com.yl.hzt.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Scan a QR code from the Me tab (the my-doctors menu's way to the scanner: DoctorImChatTest). */
@RunWith(RobolectricTestRunner.class)
public class ScanQrCodeTest {

	/** A 640x480 NV21 preview frame, white, with the QR code of text in the middle (or none). */
	static byte[] frame(String text) throws WriterException {
		int w = 640;
		int h = 480;
		byte[] nv21 = new byte[w * h * 3 / 2];
		Arrays.fill(nv21, 0, w * h, (byte) 0xF0);
		Arrays.fill(nv21, w * h, nv21.length, (byte) 128);
		if (text != null) {
			BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
			for (int y = 0; y < m.getHeight(); y++) {
				for (int x = 0; x < m.getWidth(); x++) {
					nv21[(y + 90) * w + x + 170] = m.get(x, y) ? (byte) 0x10 : (byte) 0xF0;
				}
			}
		}
		return nv21;
	}

	@Test
	public void meTabScansADoctorsCode() throws WriterException {
		Activity me = AppHost.tab(AppHost.signIn(), "TAB_TAG_FIVE");
		ListView menu = me.findViewById(R.id.lv_setting);
		menu.performItemClick(null, DoctorSteps.row(menu, "扫一扫"), 0);
		ActivityController<MipcaActivityCapture> scanner = AppHost.nextControlled();
		MipcaActivityCapture capture = scanner.get();
		SurfaceView preview = capture.findViewById(R.id.preview_view);
		for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(preview.getHolder()); // the window system's part: the surface is there
		}
		Camera camera = ReflectionHelpers.getField(capture, "camera"); // the device
		assertTrue(shadowOf(camera).isPreviewing());

		shadowOf(camera).invokePreviewCallback(frame(null));
		assertEquals("将二维码放入框内，即可自动扫描", ((TextView) capture.findViewById(R.id.tv_result)).getText().toString());
		assertTrue(shadowOf(camera).isPreviewing()); // no code yet: the scan goes on

		// a doctor's code: the page address on the app's server host (a fixed text, as some texts
		// render to frames that the reader cannot decode)
		String code = "http://hzt.example/home/qrcode/101.htm";
		shadowOf(camera).invokePreviewCallback(frame(code));
		assertEquals(code, ((TextView) capture.findViewById(R.id.tv_result)).getText().toString());
		assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
		assertEquals(code, shadowOf(capture).getResultIntent().getStringExtra("result"));
		assertFalse(shadowOf(camera).isPreviewing());
		Activity page = AppHost.next(); // the scanned doctor's page, with the visit slots
		AppHost.await(() -> AppHost.screen(page).contains("王建国 | 主任医师 | 心血管内科 | 北京和平医院"));
		AppHost.await(() -> ((GridView) page.findViewById(R.id.gv)).getCount() == 3);

		// back to the scanner: a code that names no doctor (only a port that is a doctor's id)
		HealthHost.front(scanner);
		ShadowToast.reset();
		shadowOf((Camera) ReflectionHelpers.getField(capture, "camera")).invokePreviewCallback(frame("http://127.0.0.1:102/about.htm"));
		assertTrue(AppHost.next() instanceof MedicalSchoolActivity);
		AppHost.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals("未找到该医生", ShadowToast.getTextOfLatestToast());
	}
}
