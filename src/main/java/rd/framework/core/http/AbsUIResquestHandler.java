package rd.framework.core.http;

import android.os.Handler;
import android.os.Looper;

/**
 * Takes a request's answer on any thread and hands it to the UI thread.
 */
public abstract class AbsUIResquestHandler<T> {

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	/** Called on the UI thread with the answer. */
	public abstract void onSuccess(T data);

	/** Called on the UI thread with a failure text. */
	public abstract void onFailure(String errorMsg);

	public void sendSuccessMessage(final T data) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				onSuccess(data);
			}
		});
	}

	public void sendFailureMessage(final String errorMsg) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				onFailure(errorMsg);
			}
		});
	}
}
