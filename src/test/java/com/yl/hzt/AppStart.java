package com.yl.hzt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.yl.hzt.welcome.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): hosts the app under Robolectric against the backend stand-in, launches
 * SplashActivity, lets the splash delay pass and prints the screen that the app arrives at.
 * Run with {@code mvn -q test -Dtest=AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() {
		AppHost.server();
		Robolectric.buildActivity(SplashActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Activity arrived = AppHost.next();
		System.out.println("Screen: " + AppHost.screen(arrived));
	}
}
