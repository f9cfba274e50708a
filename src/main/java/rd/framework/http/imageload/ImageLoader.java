package rd.framework.http.imageload;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import rd.framework.core.http.HttpRequest;

/**
 * Loads pictures from URLs (or local paths) into ImageViews off the UI thread: queue them with
 * addTask, start them with doTask. Hands on to universal-image-loader, whose singleton init() sets
 * up at the app's start (with the hzt.server setting applied to each picture's URL).
 */
public class ImageLoader {

	private final List<String> mUrls = new ArrayList<String>();
	private final List<ImageView> mViews = new ArrayList<ImageView>();
	private int mDefaultImageResource;

	private ImageLoader() {
	}

	public static ImageLoader getInstance(Context context) {
		return new ImageLoader();
	}

	/** The cache folder name is not used: universal-image-loader keeps one disk cache for the app. */
	public static ImageLoader getInstance(String cacheDir) {
		return new ImageLoader();
	}

	/** Sets up universal-image-loader's singleton once; the Application calls this at start. */
	public static synchronized void init(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		com.nostra13.universalimageloader.core.ImageLoader uil = com.nostra13.universalimageloader.core.ImageLoader
				.getInstance();
		if (uil.isInited()) {
			return;
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(app)
				.imageDownloader(new ServerImageDownloader(app)).defaultDisplayImageOptions(options).build();
		uil.init(config);
	}

	/** The picture a view shows until its own is loaded (and when that fails). */
	public void setDefaultImageResource(int resId) {
		mDefaultImageResource = resId;
	}

	public void addTask(String url, ImageView imageView) {
		mUrls.add(url);
		mViews.add(imageView);
	}

	/** Starts loading the queued pictures and empties the queue. */
	public void doTask() {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true);
		if (mDefaultImageResource != 0) {
			builder.showImageOnLoading(mDefaultImageResource).showImageForEmptyUri(mDefaultImageResource)
					.showImageOnFail(mDefaultImageResource);
		}
		DisplayImageOptions options = builder.build();
		for (int i = 0; i < mUrls.size(); i++) {
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(toUri(mUrls.get(i)),
					mViews.get(i), options);
		}
		mUrls.clear();
		mViews.clear();
	}

	/** A local path becomes a file:// URI. */
	private static String toUri(String url) {
		if (url != null && url.startsWith("/")) {
			return "file://" + url;
		}
		return url;
	}

	/** Sends picture requests through HttpRequest.serverUrl. */
	static class ServerImageDownloader extends BaseImageDownloader {

		ServerImageDownloader(Context context) {
			super(context);
		}

		@Override
		protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
			return super.createConnection(HttpRequest.serverUrl(url), extra);
		}
	}
}
