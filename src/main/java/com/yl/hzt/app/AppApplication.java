package com.yl.hzt.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.yl.hzt.DemoHelper;

import java.util.ArrayList;
import java.util.List;

import rd.framework.core.http.HttpRequest;
import rd.framework.http.imageload.ImageLoader;

/**
 * The application: keeps the open screens and the area chosen in the area screens, starts the
 * chat helper and sets up the image loaders so that pictures are fetched through the hzt.server
 * setting.
 */
public class AppApplication extends Application {

	private static AppApplication instance;

	/** Area name shown in the profile. */
	public static String areaName;
	/** "provinceId-cityId" chosen in the area screens. */
	public static String districtId_cityId;
	/** "provinceId-cityId-countyId" chosen in the area screens. */
	public static String districtId_cityId_countryId;

	/** The screens open now, oldest first (logout finishes them all). */
	public List<Activity> activityManager = new ArrayList<Activity>();

	public static AppApplication getInstance() {
		return instance;
	}

	public static Context getContext() {
		return instance.getApplicationContext();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		registerActivityLifecycleCallbacks(new ActivityTracker());
		// chat (Hyphenate/EaseUI) and the helper's stored user name
		DemoHelper.getInstance().init(this);
		// The framework loader also sets up universal-image-loader's singleton.
		ImageLoader.init(this);
		initPicasso();
	}

	/** Picasso's singleton with each picture's URL passed through HttpRequest.serverUrl. */
	private void initPicasso() {
		Picasso picasso = new Picasso.Builder(this).requestTransformer(new Picasso.RequestTransformer() {
			@Override
			public Request transformRequest(Request request) {
				if (request.uri == null) {
					return request;
				}
				return request.buildUpon().setUri(Uri.parse(HttpRequest.serverUrl(request.uri.toString())))
						.build();
			}
		}).build();
		try {
			Picasso.setSingletonInstance(picasso);
		} catch (IllegalStateException e) {
			// set by an earlier start in this process; that one applies serverUrl the same way
			picasso.shutdown();
		}
	}

	private class ActivityTracker implements ActivityLifecycleCallbacks {

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			activityManager.add(activity);
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			activityManager.remove(activity);
		}

		@Override
		public void onActivityStarted(Activity activity) {
		}

		@Override
		public void onActivityResumed(Activity activity) {
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}
	}
}
